package com.cyroza.ecmall.core.widget;

/**
 * What a CustomCountDownTimer tells its owner: each tick with the time left, and the end.
 */
public interface CountDownTimeCallback {
    void countDownTimeRunning(long millisUnFinished);

    void countDownTimeFinsh();
}
