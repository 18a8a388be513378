/*
 * Receives TickScheduler callbacks, either plain or with the timer's remaining milliseconds.
 */
package com.cyroza.ecmall.zhibobus.liveroom.callback;

public interface TickListener {
    void onTick();

    void onTickElapsed(long elapsed);
}
