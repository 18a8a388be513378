/*
 * MyCountDownTimer calls both on the main thread; onTick gets the milliseconds left.
 */
package com.dornezo.gomepaybsdk.view.timer;

/** 倒计时的每一跳与结束 */
public interface OnCountDownTimerListener {
    void onTick(long millisUntilFinished);

    void onFinish();
}
