package com.cyroza.ecmall.business.login.verification.contract;

import android.content.Intent;

/** A verification screen's presenter: it fills the screen, sends the code and handles results. */
public interface Presenter {
    void init();

    void loadCardInfo();

    void sendVerificationCode();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
