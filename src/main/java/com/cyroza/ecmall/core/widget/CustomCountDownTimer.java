/*
 * Forwards the platform countdown's ticks and its finish to an optional CountDownTimeCallback, so
 * an owner can follow a countdown without subclassing CountDownTimer.
 */
package com.cyroza.ecmall.core.widget;

import android.os.CountDownTimer;

/**
 * A CountDownTimer that hands each tick and its end to a CountDownTimeCallback.
 */
public class CustomCountDownTimer extends CountDownTimer {
    private CountDownTimeCallback countDownCallback;

    public CustomCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * The field is read on each tick, so a callback set or replaced after start() takes effect
     * from the next tick; with null, ticks and the finish go unreported.
     */
    public void setCountDownCallback(CountDownTimeCallback countDownCallback) {
        this.countDownCallback = countDownCallback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (countDownCallback != null) {
            countDownCallback.countDownTimeRunning(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (countDownCallback != null) {
            countDownCallback.countDownTimeFinsh();
        }
    }
}
