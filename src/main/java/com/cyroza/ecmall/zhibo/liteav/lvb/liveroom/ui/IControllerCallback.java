/*
 * Callbacks a controller raises to its host for back presses, play mode switches, window play
 * listeners and float position changes.
 */
package com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.ui;

import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.IMLVBLiveRoomListener;

public interface IControllerCallback {
    void onBackPressed(int type);

    void onSwitchPlayMode(int playMode);

    void setWindowPlayCallback(IMLVBLiveRoomListener.WindowPlayCallback listener);

    void onFloatPositionChange(int x, int y);
}
