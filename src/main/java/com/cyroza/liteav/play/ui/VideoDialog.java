/*
 * Shows a SupportVideoView in a dialog sized to the full screen, with a back control that
 * dismisses it. When built from an Activity, it registers application-wide lifecycle callbacks
 * that resume, pause or destroy the video, but only for that Activity. Every dismiss runs release,
 * which stops the player, drops the context and unregisters those callbacks.
 */
package com.cyroza.liteav.play.ui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.cyroza.liteav.play.R;

/**
 * 在dialog里面内嵌 SupportVideoView
 */
public class VideoDialog extends Dialog {
    private Context context;
    private SupportVideoView videoView;

    public VideoDialog(@NonNull Context context) {
        super(context, R.style.video_dialog_style);
        this.context = context;
        // Callbacks are only registered for an Activity context; otherwise application stays null
        // and release skips unregistering.
        if (context instanceof Activity) {
            application = ((Activity) context).getApplication();
            // lifecycleCallbacks is already set here even though it is declared below, because
            // field initializers run before the constructor body.
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        setCanceledOnTouchOutside(false);
        initLayout();
    }

    /**
     * 初始化布局
     */
    private void initLayout() {
        //获设备屏幕宽度 高度
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        // The content is laid out at the default display's full pixel width and height.
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        //使用屏幕的宽高作为Dialog显示的面积
        ViewGroup.LayoutParams dialogLayoutParams = new ViewGroup.LayoutParams(width, height);
        View superplayer_im_video_dialog = View.inflate(getContext(), R.layout.superplayer_im_video_dialog, null);
        setContentView(superplayer_im_video_dialog, dialogLayoutParams);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        videoView = findViewById(R.id.support_video_view);
    }

    private Application application;

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // The identity comparison with the host Activity filters out events from every other
            // Activity in the process.
            if (activity == context) {
                if (videoView != null) {
                    videoView.resume();
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity == context) {
                if (videoView != null) {
                    videoView.pause();
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == context) {
                if (videoView != null) {
                    videoView.onDestroy();
                }
            }
        }
    };

    @Override
    public void dismiss() {
        // Dismissal by any route, including the back control, also releases the player.
        super.dismiss();
        release();
    }

    public void release() {
        videoView.onDestroy();
        // With context null, the activity == context checks no longer match any Activity, so a
        // later callback would not act.
        context = null;
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }


    /**
     * Plain delegation; playback follows the Activity callbacks and dismiss rather than the
     * dialog's own start and stop.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
