/*
 * Holds one SuperPlayerView in a lazily created singleton and relays pause, resume, release and
 * rotation events to it, along with an enabled flag that callers read and set. Every player call
 * is skipped while no player is set, so calls before setPlayer or after destroyPlayer do nothing.
 */
package com.cyroza.social.topic.utils;

import android.content.res.Configuration;
import android.view.KeyEvent;

import com.cyroza.liteav.play.SuperPlayerView;

public class TopicVideoPlayerManager {
    protected TopicVideoPlayerManager() {

    }

    private static volatile TopicVideoPlayerManager instance;

    public static TopicVideoPlayerManager getInstance() {
        if (instance == null) {
            synchronized (TopicVideoPlayerManager.class) {
                if (instance == null)
                    instance = new TopicVideoPlayerManager();
            }
        }

        return instance;
    }

    private SuperPlayerView player;

    public void setPlayer(SuperPlayerView player) {
        this.player = player;
    }

    public void pausePlayer() {
        if (player != null) {
            player.onPause();
        }
    }

    public void resumePlayer() {
        if (player != null) {
            player.onResume();
        }
    }

    /**
     * Releases the player but keeps the reference and sets enabled back to true; destroyPlayer
     * releases and drops the reference without touching enabled.
     */
    public void releasePlayer() {
        if (player != null) {
            player.release();
            setEnabled(true);
        }
    }

    public void destroyPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Always returns false, so key events are never consumed here.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Orientations other than landscape and portrait leave the player as it is.
     */
    public void handleOrientationChange(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 转到横屏
            if (player != null) {
                player.showFullScreen();
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 转到竖屏
            if (player != null) {
                player.showPlayWindow();
            }
        }
    }

    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }
}
