/*
 * Receives a visibility change as a single visible flag.
 */
package com.cyroza.ecmall.zhibobus.liveroom.callback;

public interface VisibilityListener {
    void onVisibilityChanged(boolean isVisible);
}
