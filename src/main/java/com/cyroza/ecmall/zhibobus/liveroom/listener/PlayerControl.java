/*
 * Lets callers drive a player's speed, start, pause, resume and seeking, read its state, and
 * register a PlayStatusListener.
 */
package com.cyroza.ecmall.zhibobus.liveroom.listener;

public interface PlayerControl {
    void setPlayRate(float rate);

    void startPlay();

    void pausePlayer();

    void resumePlayer();

    void onSeekHandle(boolean istrue);

    void setSeekProgress(int pgs);

    void setCurrentTime();

    boolean getPlayStatus();

    void setPlayStatusListener(PlayStatusListener listener);
}
