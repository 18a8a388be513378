/*
 * onTick receives the shared timer's remaining milliseconds; onFinish ends one-shot tasks.
 */
package com.cyroza.ecmall.zhibobus.liveroom.listener;

public interface TimerCallback {
    void onTick(long until);

    void onFinish();
}
