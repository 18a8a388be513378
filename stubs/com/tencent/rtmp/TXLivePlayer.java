// Stand-in for the live SDK's stream player, which no registry serves: it keeps the stream URL,
// the render view, the volume and what is paused; no stream is fetched or decoded.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    private String playUrl;
    private TXCloudVideoView renderView;
    private int volume = 100;
    private boolean videoPaused;
    private boolean audioPaused;
    private int renderRotation;

    public TXLivePlayer(Context context) {
    }

    /** Returns 0, or -1 when the URL is empty. */
    public int startPlay(String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        playUrl = url;
        videoPaused = false;
        audioPaused = false;
        return 0;
    }

    public void stopPlay() {
        playUrl = null;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setRenderView(TXCloudVideoView view) {
        renderView = view;
    }

    public TXCloudVideoView getRenderView() {
        return renderView;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public void setPlayoutVolume(int volume) {
        this.volume = volume;
    }

    public void pauseVideo() {
        videoPaused = true;
    }

    public void resumeVideo() {
        videoPaused = false;
    }

    public void pauseAudio() {
        audioPaused = true;
    }

    public void resumeAudio() {
        audioPaused = false;
    }
}
