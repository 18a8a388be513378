// Stand-in for the VAP animation player's view (the gift animations of a live room), which no
// registry serves and which decodes video with the device's codecs: nothing is drawn; a play of
// an existing file starts and completes at once, a missing file fails.
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qgame.animplayer.inter.IAnimListener;

import java.io.File;

public class AnimView extends FrameLayout {
    private IAnimListener listener;

    public AnimView(Context context) {
        super(context);
    }

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimListener(IAnimListener listener) {
        this.listener = listener;
    }

    public void startPlay(File file) {
        if (listener == null) {
            return;
        }
        if (file == null || !file.exists()) {
            listener.onFailed(10007, "file not found");
            return;
        }
        AnimConfig config = new AnimConfig();
        if (listener.onVideoConfigReady(config)) {
            listener.onVideoStart();
            listener.onVideoComplete();
        }
        listener.onVideoDestroy();
    }
}
