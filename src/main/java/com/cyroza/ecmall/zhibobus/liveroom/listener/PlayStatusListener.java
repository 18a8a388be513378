/*
 * Reports the player's current state and whether the view should refresh.
 */
package com.cyroza.ecmall.zhibobus.liveroom.listener;

public interface PlayStatusListener {
    void updatePlayStatus(boolean currentState,boolean updateView);
}
