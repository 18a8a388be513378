package com.cyroza.ecmall.friendcircle.viewmodel.proxy;

import com.cyroza.liteav.play.SuperPlayerView;

/**
 * The preview's player as its view model reaches it, without holding the view: the video stops
 * when it is deleted.
 */
public class DynamicVideoPreviewPlayerProxy {
    private final SuperPlayerView player;

    public DynamicVideoPreviewPlayerProxy(SuperPlayerView player) {
        this.player = player;
    }

    public void release() {
        player.release();
    }
}
