// Stand-in for the live SDK's on-demand player, which no registry serves: it keeps the view it
// renders into and whether it is paused; no media is decoded.
package com.tencent.rtmp;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private TXCloudVideoView playerView;
    private boolean paused;

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
