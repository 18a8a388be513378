package com.cyroza.ecmall.business.login.verification.contract;

/** The phone input screen as its presenters see it. */
public interface VerificationPhoneView {
    void setVerificationName(CharSequence name);

    void setVerificationDesc(CharSequence desc);

    String getVerificationPhone();
}
