package cn.cyroza.staff.buss.videoguide.floatwindow;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;

import cn.cyroza.staff.buss.push.bean.IMPushInfo;
import cn.cyroza.staff.buss.videoguide.constant.VideoGuideConstants;
import cn.cyroza.staff.buss.videoguide.manager.VideoGuideManager;
import cn.cyroza.staff.buss.videoguide.permission.PermissionManager;
import cn.cyroza.staff.buss.videoguide.permission.VideoFloatView;
import cn.cyroza.staff.buss.videoguide.ui.activity.VideoGuideActivity;

import com.dalmevan.sessionsdk.ViEVideoView;

/**
 * The small window that a video guide call goes on in while its screen is left: once the call
 * allows it (showFloatWindow), any other screen of the app that comes up shows the call's video in
 * a window over it (over other apps too, with the overlay permission); the call screen, opened
 * again, takes the video back and the window goes; the call's end removes it.
 */
public class FloatWindowManager {
    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Application application;
    private boolean enabled;
    private VideoFloatView floatView;
    /** A call put through while the window shows, not yet taken up (push/utils' call card brings one). */
    private IMPushInfo pendingCall;

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    /** The application whose screens the window follows. */
    public void init(Context context) {
        if (application != null) {
            return;
        }
        application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                if (activity instanceof VideoGuideActivity) {
                    hide();
                    VideoGuideManager.getInstance().callScreenShown();
                } else if (enabled) {
                    // after the screen's own window, so the float window lies over it
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            show();
                        }
                    });
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** The call may go on in the window once its screen is left. */
    public void enable() {
        enabled = true;
    }

    /** The call is over: the window goes and no screen brings it back. */
    public void dismiss() {
        enabled = false;
        pendingCall = null;
        hide();
    }

    public ViEVideoView getVideoView() {
        return VideoGuideManager.getInstance().getVideoView();
    }

    /**
     * How far this phone's clock runs ahead of the server's that stamps the pushes (ms): the call
     * card counts a push's expiry from it. No server time is known here, so none.
     */
    public long getTimeDiff() {
        return 0;
    }

    public boolean isCallPending() {
        return pendingCall != null;
    }

    /** Opens the call screen of the call waiting, in place of the one the window shows. */
    public void handlePendingCall() {
        Intent intent = new Intent(application, VideoGuideActivity.class)
                .putExtra(VideoGuideConstants.intentKey, pendingCall)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pendingCall = null;
        application.startActivity(intent);
    }

    /**
     * A window a quarter of the screen wide, as tall as the video's 3:4, at the right edge below the
     * status bar; with no overlay permission, none.
     */
    private void show() {
        if (!enabled || floatView != null || !PermissionManager.getInstance().hasFloatWindowPermission(application)) {
            return;
        }
        WindowManager windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        Point screen = new Point();
        windowManager.getDefaultDisplay().getSize(screen);
        int width = screen.x / 4;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, width * 4 / 3,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = screen.x - width;
        params.y = VideoFloatView.getStatusBarHeight(application);
        floatView = new VideoFloatView(application);
        floatView.setParams(params);
        floatView.setIsShowing(true);
        windowManager.addView(floatView, params);
    }

    private void hide() {
        if (floatView == null) {
            return;
        }
        floatView.setIsShowing(false);
        ((WindowManager) application.getSystemService(Context.WINDOW_SERVICE)).removeView(floatView);
        floatView = null;
    }
}
