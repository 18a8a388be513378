/*
 * Shows the shared video view as a small floating overlay window that the user can drag, tap or
 * let snap to a screen edge. The constructor moves the video view held by FloatWindowManager into
 * this layout, and the owner must call setParams with the window's layout params before any touch
 * arrives, because dragging and snapping rewrite those params and push them through WindowManager.
 * onTouchEvent routes a drag to moveWithTouch, a release after movement to snapToEdge, and a
 * release without movement to handleTap. A snap posts a FloatMoveAnimator that keeps running on
 * the UI thread until it reaches the target or the window stops showing.
 */
package cn.cyroza.staff.buss.videoguide.permission;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

import cn.cyroza.staff.buss.base.app.AppBuss;
import cn.cyroza.staff.buss.base.util.AppLog;
import cn.cyroza.staff.buss.videoguide.R;
import cn.cyroza.staff.buss.videoguide.floatwindow.FloatWindowManager;
import cn.cyroza.staff.buss.videoguide.ui.activity.VideoGuideActivity;

/**
 * 视频导购小悬浮窗
 * 移动到边界（控件部分不可见）时应自动回到可见区域
 */
public class VideoFloatView extends FrameLayout {

    /**
     * Used by snapToEdge as the lowest y the window may rest at, so the window is never left under
     * the status bar.
     */
    private int statusBarHeight;
    private float lastRawX;
    private float lastRawY;

    /**
     * True while a snap animation runs. onTouchEvent swallows every event then, so a drag cannot
     * fight the animator over layoutParams.
     */
    private boolean animating = false;
    private boolean showing = false;

    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;

    /**
     * The press point inside the view, kept so that dragging moves the window by the finger's
     * motion rather than pinning the view's corner to the finger.
     */
    private float touchOffsetX;
    private float touchOffsetY;

    private float downRawX;
    private float downRawY;

    public VideoFloatView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        inflate(getContext(), R.layout.sv_float_window_layout, this);
        FrameLayout floatContainer = (FrameLayout) findViewById(R.id.float_video_container);
        statusBarHeight = getStatusBarHeight(getContext());
        AppLog.info("AVCallFloatView", "checkDeviceHasNavigationBar(getContext()):" + hasNavigationBar(getContext()));

        // A view can have only one parent, so the video view is detached from its old parent
        // before being added here. removeAllViews on that parent also removes any siblings it
        // holds.
        floatContainer.removeAllViews();
        ViewParent surfaceParent = FloatWindowManager.getInstance().getVideoView().getParent();

        if (surfaceParent != null && surfaceParent instanceof ViewGroup) {
            ((ViewGroup) surfaceParent).removeAllViews();
        }
        floatContainer.addView(FloatWindowManager.getInstance().getVideoView());
    }

    public void setParams(WindowManager.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    public void setIsShowing(boolean isShowing) {
        showing = isShowing;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (animating) {
            return true;//消耗事件
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //避免拖动视频悬浮窗顶部时会突兀地跳到左上角的情况
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                moveWithTouch();
                break;
            case MotionEvent.ACTION_UP:
                // Movement is measured from the down point to the last MOVE position, not to the
                // UP position. With no MOVE events both are equal, so the release counts as a tap.
                if (Math.abs(downRawX - lastRawX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        || Math.abs(downRawY - lastRawY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    snapToEdge();
                } else {
                    handleTap();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 手指抬起且手指没有移动，判断为单击事件
     */
    private long lastClickTime = 0;

    private void handleTap() {
        // With no pending call, or with the app in the background, a tap opens VideoGuideActivity.
        // Only while a call is pending and the app is in the foreground does the tap go to
        // handlePendingCall.
        if (!FloatWindowManager.getInstance().isCallPending() || AppBuss.isAppBackground) {
            // Taps that come within 3000 ms of the last launch are ignored, so quick repeated taps
            // start the activity only once.
            if (System.currentTimeMillis() - lastClickTime < 3000) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            Intent intent = new Intent(getContext(), VideoGuideActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pIntent = PendingIntent.getActivity(getContext(), 0, intent, 0);
            try {
                pIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
            return;
        }

        FloatWindowManager.getInstance().handlePendingCall();
    }

    private void snapToEdge() {
        animating = true;

        Point screenSize = new Point();
        windowManager.getDefaultDisplay().getSize(screenSize);
        int screenWidth = screenSize.x;
        int screenHeight = screenSize.y;

        int xMoveDistance;

        // Despite its name, this is the x of the window's horizontal centre. A centre in the left
        // half snaps to x = 0, and any other centre snaps so that the right edge meets the screen
        // edge. Example: screen 1080, x 100, width 200 gives a centre of 200, which is at most
        // 540, so the move is -100.
        int halfWidth = layoutParams.x + getWidth() / 2;
        if (halfWidth <= screenWidth / 2) {
            xMoveDistance = -layoutParams.x;
        } else if (halfWidth >= (screenWidth - getWidth() / 2)) {
            xMoveDistance = screenWidth - layoutParams.x - getWidth();
        } else {
            xMoveDistance = screenWidth - layoutParams.x - getWidth();
        }

        int yMoveDistance;

        // Vertically the window moves only if it is above the status bar or its bottom reaches the
        // screen bottom; otherwise y stays as it is.
        if (layoutParams.y < statusBarHeight) {
            yMoveDistance = statusBarHeight - layoutParams.y;
        } else if (layoutParams.y + getHeight() >= screenHeight) {
            yMoveDistance = screenHeight - layoutParams.y - getHeight();
        } else {
            yMoveDistance = 0;
        }

        AppLog.debug("AVCallFloatView", "xDistance  " + xMoveDistance + "   yDistance" + yMoveDistance);

        int duration;
        // Duration scales with the larger move: 600 ms for a full screen width, 900 ms for a full
        // screen height. In the example above, -100 / 1080 * 600 truncates to -55, which becomes
        // 55 ms after Math.abs.
        if (Math.abs(xMoveDistance) > Math.abs(yMoveDistance)) {
            //水平滑动
            duration = (int) ((xMoveDistance / (float) screenWidth) * 600f);
        } else {
            //竖直滑动
            duration = (int) ((yMoveDistance / (float) screenHeight) * 900f);
        }
        // post runs the first frame on the UI thread. Math.abs is needed because a leftward or
        // upward move gives a negative duration.
        post(new FloatMoveAnimator(Math.abs(duration), xMoveDistance, yMoveDistance, System.currentTimeMillis()));
    }

    private class FloatMoveAnimator implements Runnable {
        private int startX;
        private int startY;

        private int deltaX;
        private int deltaY;

        private int duration;
        private long startTime;

        private Interpolator interpolator;

        public FloatMoveAnimator(int duration, int deltaX, int deltaY, long startTime) {
            this.duration = duration;
            this.startTime = startTime;
            interpolator = new AccelerateDecelerateInterpolator();
            this.deltaX = deltaX;
            this.deltaY = deltaY;

            // The start position is captured once, and every frame is computed from it instead of
            // adding steps, so rounding errors do not build up.
            this.startX = layoutParams.x;
            this.startY = layoutParams.y;
        }

        @Override
        public void run() {
            // Checked before interpolating, so the fraction stays at or below 1 and a zero
            // duration ends without dividing. The exact end is written because int truncation can
            // stop short. animating is cleared here and when the window is hidden.
            if (System.currentTimeMillis() >= (startTime + duration)) {
                //timeUp
                if (!(layoutParams.x == startX + deltaX && layoutParams.y == startY + deltaY)) {
                    layoutParams.x = startX + deltaX;
                    layoutParams.y = startY + deltaY;
                    windowManager.updateViewLayout(VideoFloatView.this, layoutParams);
                }
                animating = false;
                return;
            }

            // The elapsed fraction lies between 0 and 1 here and is eased so the motion speeds up
            // and then slows down.
            float delta = interpolator.getInterpolation((System.currentTimeMillis() - startTime) / (float) duration);

            int xMoveDistance = (int) (deltaX * delta);
            int yMoveDistance = (int) (deltaY * delta);

            AppLog.debug("AVCallFloatView", "delta:  " + delta + "  xMoveDistance  " + xMoveDistance + "   yMoveDistance  " + yMoveDistance);
            layoutParams.x = startX + xMoveDistance;
            layoutParams.y = startY + yMoveDistance;

            // Once the window is hidden, frames stop and the flag is cleared. The new x and y stay
            // in layoutParams but are not applied to the window.
            if (!showing) {
                animating = false;
                return;
            }
            if (windowManager != null) {
                windowManager.updateViewLayout(VideoFloatView.this, layoutParams);
            }
            // Schedules the next frame about 16 ms later, roughly one display frame at 60 Hz.
            postDelayed(this, 16);
        }
    }

    /**
     * 跟随手指移动视频悬浮窗位置
     */
    private void moveWithTouch() {
        if (layoutParams != null) {
            // Raw coordinates minus the press offset keep the grabbed point under the finger.
            // Example: pressed at (30, 40) inside the view with the finger at raw (500, 800), the
            // window goes to (470, 760).
            layoutParams.x = (int) (lastRawX - touchOffsetX);
            layoutParams.y = (int) (lastRawY - touchOffsetY);
            AppLog.debug("AVCallFloatView", "x  " + layoutParams.x + "   y  " + layoutParams.y);

            if (windowManager != null) windowManager.updateViewLayout(this, layoutParams);
        }
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status bar height dimension by name and returns it in pixels.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = context.getResources().getDimensionPixelSize(resourceId);
        return height;
    }

    /**
     * Starts from the platform's config_showNavigationBar flag when that resource exists. A
     * qemu.hw.mainkeys system property of "1" then forces false and "0" forces true, read through
     * reflection. If the reflection call throws, the exception is dropped and the config value is
     * returned.
     */
    public static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNav = false;
        if (id > 0) {
            hasNav = resources.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method method = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) method.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            }
        } catch (Exception e) {
        }
        return hasNav;
    }
}
