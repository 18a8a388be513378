/*
 * Playback contract: play, pause, stop, resume, speed, seek, mute, and a StateCallback for state
 * changes.
 */
package com.cyroza.ecmall.zhibobus.liveroom.callback;

public interface PlayerControl {
    void play();

    void pause();

    void stop();

    void resume();

    boolean isPlaying();

    void setSpeed(float speed);

    void seek(int seconds);

    void setMuted(boolean isMuted);

    void setListener(StateCallback callback);
}
