// Stand-in for the player module's video view (the first commit doesn't hold the player module; a
// player is a renderer that isn't rebuilt): it takes the model to play and keeps whether it plays,
// decodes nothing and shows the file's name (or the title of an address played); its loading view
// shows while a video is looked up. Its callback is told when it goes full screen and back,
// never of an end, as no video ends.
package com.cyroza.liteav.play;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

public class SuperPlayerView extends FrameLayout {
    private final TextView title;
    private OnSuperPlayerViewCallback callback;
    private SuperPlayerModel model;
    private boolean playing;
    private LinearLayout loadingView;

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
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
        title.setText(model.videoPath != null ? new File(model.videoPath).getName() : model.title);
        stopLoadingAnimation();
    }

    /** The view shown while a video is looked up; full: the player fills the screen's width. */
    public void setActivityFull(boolean full, LinearLayout loadingView) {
        this.loadingView = loadingView;
    }

    public void startLoadingAnimation() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void stopLoadingAnimation() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /** Where the video stands, as mm:ss (it does not move: nothing is decoded). */
    public String getCurrentProgress() {
        return "00:00";
    }

    public OnSuperPlayerViewCallback getmPlayerViewCallback() {
        return callback;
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
