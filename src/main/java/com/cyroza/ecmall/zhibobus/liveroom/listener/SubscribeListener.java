/*
 * Reports a subscribe or unsubscribe choice as a single flag.
 */
package com.cyroza.ecmall.zhibobus.liveroom.listener;

public interface SubscribeListener {
    void subscribe(boolean isSubscribe);
}
