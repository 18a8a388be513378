package com.cyroza.ecmall.business.login.verification.contract;

import org.cyroza.widget.verification.VerificationAction;

import java.util.List;

/** The code input screen as its presenters see it. */
public interface CodeInputView {
    void setVerificationName(CharSequence name);

    void setVerificationDesc(CharSequence desc);

    /** The code's length and the listener of its input. */
    void setEditCount(int count, VerificationAction.OnVerificationCodeChangedListener listener);

    String getVerificationCode();

    /** Starts the countdown before the code may be sent again. */
    void setSendMsgTime(int seconds);

    /** The list of reasons why no code arrives. */
    void showDialog(List<String> tips);

    /** The code was refused: the input starts again. */
    void verifyFail();
}
