// Stand-in for the player module's video view (the first commit doesn't hold the player module; a
// player is a renderer that isn't rebuilt): it takes the model to play and keeps whether it plays,
// decodes nothing and shows the file's name. Its callback is told when it goes full screen and back,
// never of an end, as no video ends.
package com.cyroza.liteav.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;

public class SuperPlayerView extends FrameLayout {
    private final TextView title;
    private OnSuperPlayerViewCallback callback;
    private SuperPlayerModel model;
    private boolean playing;

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = new TextView(context);
        title.setTextColor(0xFFFFFFFF);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void hideLayoutBottom() {
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        this.callback = callback;
    }

    public void playWithModel(SuperPlayerModel model) {
        this.model = model;
        playing = true;
        title.setText(new File(model.videoPath).getName());
    }

    /** Plays over the whole screen (the device turned to landscape); the callback is told. */
    public void showFullScreen() {
        if (callback != null) {
            callback.onStartFullScreenPlay();
        }
    }

    /** Plays in its own window again (back to portrait); the callback is told. */
    public void showPlayWindow() {
        if (callback != null) {
            callback.onStopFullScreenPlay();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void onResume() {
        playing = model != null;
    }

    public void onPause() {
        playing = false;
    }

    public void release() {
        playing = false;
        model = null;
    }

    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();

        void onPlayEnd();

        void onBtnPlayPause();

        void onBtnPlayResume();

        void onRequestError(String msg);

        void onFloatWindowClick();
    }
}
