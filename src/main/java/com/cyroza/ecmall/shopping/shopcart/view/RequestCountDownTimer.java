package com.cyroza.ecmall.shopping.shopcart.view;

import android.os.CountDownTimer;

/**
 * The delay before a goods count change is sent: each tap on + or - starts it again, so only the
 * count where the taps stop goes to the server (in onFinish).
 */
public abstract class RequestCountDownTimer extends CountDownTimer {

    public RequestCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
