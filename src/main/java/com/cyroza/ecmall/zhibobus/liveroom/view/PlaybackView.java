/*
 * Contract for the playback UI: total time, play and end status, progress as position and duration
 * or as a percent, errors, and foreground image visibility.
 */
package com.cyroza.ecmall.zhibobus.liveroom.view;

public interface PlaybackView {


    void setTotalPlayTime(String playTime);

    void updatePlayStatusUI(boolean isPlaying, boolean isEnd);

    void updatePlayProgress(int currentPosition, int duration,String playTime);

    void updatePlayProgress(int percent, String secondPlayTime);

    void showPlaybackError(String message);

    void showForegroundImg(boolean isShow);
}
