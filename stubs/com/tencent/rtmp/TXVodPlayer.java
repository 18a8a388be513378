// Stand-in for the live SDK's on-demand player, which no registry serves: it keeps the view it
// renders into, its settings and whether it plays; no media is decoded, so a started play reports
// its begin event (afterwards, on the main thread, as a player reports it once the stream comes) and
// stays at position 0.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private TXCloudVideoView playerView;
    private ITXVodPlayListener listener;
    private TXVodPlayConfig config;
    private boolean autoPlay = true;
    private boolean hardwareDecode;
    private int renderMode;
    private String url;
    private boolean playing;
    private boolean paused;
    private float rate = 1f;

    public TXVodPlayer() {
    }

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean enableHardwareDecode(boolean enable) {
        hardwareDecode = enable;
        return true;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    /** Starts the url: 0, or -1 for an empty one. */
    public int startPlay(String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        this.url = url;
        playing = autoPlay;
        paused = !autoPlay;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null && url.equals(this.url)) {
                listener.onPlayEvent(this, 2004, new Bundle()); // PLAY_EVT_PLAY_BEGIN
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        url = null;
        return 0;
    }

    public boolean isPlaying() {
        return playing && !paused;
    }

    public void seek(int seconds) {
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        playing = url != null;
    }
}
