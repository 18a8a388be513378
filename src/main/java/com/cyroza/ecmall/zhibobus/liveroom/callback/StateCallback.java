/*
 * Receives a playback change as a playing flag and a loading flag.
 */
package com.cyroza.ecmall.zhibobus.liveroom.callback;

public interface StateCallback {
    void onStateChanged(boolean playing, boolean loading);
}
