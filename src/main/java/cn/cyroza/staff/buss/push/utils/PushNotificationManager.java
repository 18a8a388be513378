/*
 * Process-wide singleton that places push overlays on top of the current activity and clears them
 * as activities change. handlePush chooses by push type: 1 adds a CustomNotification and 4 adds a
 * CustomGuideDialog to the decor view, each sliding down to the status bar with a ringtone, and 7
 * closes the guide dialog with a matching video number. Weak references keep the latest banner and
 * dialog findable without holding them alive. Lifecycle callbacks clear visible overlays when an
 * activity is created, re-send a pending type 4 push after a resume, and stop the ringtone when an
 * activity is destroyed.
 */
package cn.cyroza.staff.buss.push.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import cn.cyroza.staff.buss.base.app.AppBuss;
import cn.cyroza.staff.buss.base.ui.ActivityStack;
import cn.cyroza.staff.buss.push.bean.IMPushInfo;
import cn.cyroza.staff.buss.push.ui.activity.RealOrderListActivity;
import cn.cyroza.staff.buss.videoguide.manager.VideoGuideManager;
import cn.cyroza.staff.buss.videoguide.ui.activity.VideoGuideActivity;
import cn.cyroza.staff.buss.videoguide.util.SoundConfigUtils;

import com.cyroza.ecmall.gpermission.GomePermissionActivity;
import com.cyroza.mobile.widget.titlebar.util.StatusBarUtils;

import java.lang.ref.WeakReference;

public class PushNotificationManager implements Application.ActivityLifecycleCallbacks {
    /**
     * volatile makes the double-checked getInstance safe to publish, so no thread receives a
     * partly built instance.
     */
    private static volatile PushNotificationManager instance;

    public static PushNotificationManager getInstance() {
        if (instance == null) {
            synchronized (PushNotificationManager.class) {
                if (instance == null) {
                    instance = new PushNotificationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Latest banner and guide dialog shown. Once set, each field is only replaced or cleared,
     * never set back to null, so get() may return null at any time.
     */
    private WeakReference<CustomNotification> notificationRef;
    private WeakReference<CustomGuideDialog> guideDialogRef;

    /**
     * Registration happens on the first getInstance call, so lifecycle callbacks only arrive after
     * that call; AppBuss.mApplication must already be set.
     */
    protected PushNotificationManager() {
        AppBuss.mApplication.registerActivityLifecycleCallbacks(this);
    }


    /**
     * 全局处理推送消息
     */
    public void handlePush(IMPushInfo pushInfo) {
        // Types 1 and 4 need a live, unfinished current activity and are skipped on the video
        // guide and real order list screens. Type 7 only closes a dialog, and any other type is
        // ignored.
        if (pushInfo.getPushType() == 1 || pushInfo.getPushType() == 4) {
            Activity activity = ActivityStack.getInstance().getCurrentActivity();
            if(activity == null || activity.isFinishing()) {
                return;
            }
            if(activity instanceof VideoGuideActivity){
                return;
            }

            //选单界面
            if(activity instanceof RealOrderListActivity){
                return;
            }

            // The decor view is the window's root, so the overlay is drawn over the whole activity
            // content.
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            if (pushInfo.getPushType() == 1) {
                showNotification(pushInfo, decorView);
            } else if(pushInfo.getPushType() == 4){
                showGuideDialog(pushInfo, decorView);
            }
        } else if(pushInfo.getPushType() == 7) {
            dismissMatchingGuide(pushInfo);
        }
    }

    public void showNotification(IMPushInfo pushInfo, final ViewGroup decorView) {
        // The banner gets the application context, so the activity it starts from its own button
        // needs FLAG_ACTIVITY_NEW_TASK.
        CustomNotification notification = new CustomNotification(decorView.getContext().getApplicationContext());
        notificationRef = new WeakReference<>(notification);
        // The banner has not been laid out yet, so getHeight would return 0. Measuring gives the
        // height used to start it hidden above the top.
        final int notificationHeight = measureView(notification)[1];
        notification.bindData(pushInfo);
        notification.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        decorView.addView(notification);
        // Slides from fully above the screen to just below the status bar in 500 ms. For example,
        // a height of 200 and a status bar of 60 move translationY from -200 to 60.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(notification, PropertyValuesHolder.ofFloat("translationY", -notificationHeight, StatusBarUtils.getStatusBarHeight(decorView.getContext().getApplicationContext())))
                .setDuration(500);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The lookup skips the newest banner. So this removes an older banner left in the
                // same decor view once the new one is in place.
                CustomNotification notification = findNotification(decorView);
                if (notification != null) {
                    ViewParent viewParent = notification.getParent();

                    if (viewParent != null && viewParent instanceof ViewGroup) {
                        notification.stopTimer();
                        ((ViewGroup) viewParent).removeView(notification);
                    }
                }
            }
        });

        // Plays the new-visitor ringtone. It stops on an animated dismiss, when a new activity is
        // created, or when any activity is destroyed.
        notification.setVisibility(View.VISIBLE);
        //自定义通知开始就播铃音
        SoundConfigUtils.getInstance(AppBuss.mApplication).play(SoundConfigUtils.MusicType.NEW_VISTOR);
    }


    public void showGuideDialog(IMPushInfo pushInfo, final ViewGroup decorView) {

        // Returns without showing anything while the last dialog is still alive and its window is
        // visible.
        if(guideDialogRef != null && guideDialogRef.get() != null) {
            CustomGuideDialog last = guideDialogRef.get();
            if(last.getWindowVisibility() == View.VISIBLE && guideDialogRef != null && guideDialogRef.get() != null) {
                return; //已有弹窗显示时,不重复弹出
            }
        }

        CustomGuideDialog dialog = new CustomGuideDialog(decorView.getContext().getApplicationContext());
        guideDialogRef = new WeakReference<>(dialog);
        final int dialogHeight = measureView(dialog)[1];
        dialog.bindPushInfo(pushInfo);
        // The dialog fills the decor view, unlike the banner, which wraps its content.
        dialog.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decorView.addView(dialog);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(dialog, PropertyValuesHolder.ofFloat("translationY", -dialogHeight, StatusBarUtils.getStatusBarHeight(decorView.getContext().getApplicationContext())))
                .setDuration(500);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removes an older dialog left in this decor view and skips the newest one held in
                // guideDialogRef.
                CustomGuideDialog dialog = findGuideDialog(decorView);
                if (dialog != null) {
                    ViewParent viewParent = dialog.getParent();

                    if (viewParent != null && viewParent instanceof ViewGroup) {
                        dialog.stopTimer();
                        ((ViewGroup) viewParent).removeView(dialog);
                    }
                }
            }
        });

        dialog.setVisibility(View.VISIBLE);
        //自定义通知开始就播铃音
        SoundConfigUtils.getInstance(AppBuss.mApplication).play(SoundConfigUtils.MusicType.NEW_VISTOR);

    }

    private void dismissMatchingGuide(IMPushInfo pushInfo) {
        if(guideDialogRef != null && guideDialogRef.get() != null) {
            CustomGuideDialog dialog = guideDialogRef.get();
            // Closes only a visible dialog whose video number is non-empty and equals the push's.
            // After a match the reference is cleared, so a repeated push for the same video does
            // nothing.
            if(dialog.getWindowVisibility() == View.VISIBLE
                    && !TextUtils.isEmpty(dialog.getVideoNumber())
                    && dialog.getVideoNumber().equals(pushInfo.getVideoNumber())) {

                dialog.dismiss(true);
                SoundConfigUtils.getInstance(AppBuss.mApplication).stop();
                guideDialogRef.clear();
            }
        }
    }

    public void dismissAll() {
        Activity activity = ActivityStack.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) return;
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();

        if (decorView != null) {
            CustomNotification notification = null;
            CustomGuideDialog dialog = null;
            // The scan stops at the first banner or guide dialog it meets, so each call removes at
            // most one overlay, without animation.
            for (int i = 0; i < decorView.getChildCount(); i++) {
                if (decorView.getChildAt(i) instanceof CustomNotification) {
                    notification = (CustomNotification) decorView.getChildAt(i);
                    break;
                }else if(decorView.getChildAt(i) instanceof CustomGuideDialog){
                    dialog = (CustomGuideDialog) decorView.getChildAt(i);
                    break;
                }
            }

            if (notification != null) {
                notification.dismiss(false);
            }

            if(dialog!=null) {
                dialog.dismiss(false);
            }
        }
    }

    /**
     * UNSPECIFIED lets the view take its natural size with no limit from a parent. The result is
     * {width, height}.
     */
    private int[] measureView(View view) {
        int[] dimen = new int[2];
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        view.measure(widthMeasureSpec, heightMeasureSpec);
        dimen[0] = view.getMeasuredWidth();
        dimen[1] = view.getMeasuredHeight();
        return dimen;
    }

    /**
     * notificationRef is always set here, because only showNotification's end listener calls this
     * method, after showNotification has assigned it.
     */
    private CustomNotification findNotification(ViewGroup decorView) {
        if (decorView != null) {
            // 去除最新的通知
            for (int i = 0; i < decorView.getChildCount(); i++) {
                if (decorView.getChildAt(i) instanceof CustomNotification
                        && decorView.getChildAt(i) != notificationRef.get()) {
                    return (CustomNotification) decorView.getChildAt(i);
                }
            }
        }
        return null;
    }

    /**
     * guideDialogRef is always set here, because only showGuideDialog's end listener calls this
     * method, after showGuideDialog has assigned it.
     */
    private CustomGuideDialog findGuideDialog(ViewGroup decorView) {
        if (decorView != null) {
            // 去除最新的弹窗
            for (int i = 0; i < decorView.getChildCount(); i++) {
                if (decorView.getChildAt(i) instanceof CustomGuideDialog
                        && decorView.getChildAt(i) != guideDialogRef.get()) {
                    return (CustomGuideDialog) decorView.getChildAt(i);
                }
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A newly created activity other than GomePermissionActivity removes a still-visible
        // banner at once, stops the ringtone and clears the reference, so the banner does not stay
        // on the previous activity.
        if (!(activity instanceof GomePermissionActivity) && notificationRef != null && notificationRef.get() != null) {
            CustomNotification notification = notificationRef.get();
            if (notification.getWindowVisibility() == View.VISIBLE) {
                notification.dismiss(false);
                //自定义通知消失就停止铃音
                SoundConfigUtils.getInstance(activity.getApplicationContext()).stop();
                notificationRef.clear();
            }
        }

        // The guide dialog follows the same rule: it is removed at once, the ringtone stops and
        // the reference is cleared.
        if(!(activity instanceof GomePermissionActivity)
                && guideDialogRef != null && guideDialogRef.get() != null) {

            CustomGuideDialog dialog = guideDialogRef.get();
            if(dialog.getWindowVisibility() == View.VISIBLE){
                dialog.dismiss(false);
                //自定义通知消失就停止铃音
                SoundConfigUtils.getInstance(activity.getApplicationContext()).stop();
                guideDialogRef.clear();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        //延迟800ms
        if(VideoGuideManager.getInstance().pushing) {
            // Only a pending type 4 push is shown again, 800 ms after the resume, while pushing is
            // cleared whatever the type. pushInfo is read when the Runnable runs, not when it is
            // posted.
            if(VideoGuideManager.getInstance().pushInfo != null && VideoGuideManager.getInstance().pushInfo.getPushType() == 4) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PushNotificationManager.getInstance().handlePush(VideoGuideManager.getInstance().pushInfo);
                    }
                });
            }
            VideoGuideManager.getInstance().pushing = false;
        }
    }

    /**
     * Main-looper handler, so the delayed re-push changes views on the UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    private void postDelayed(Runnable r) {
        mainHandler.postDelayed(r, 800);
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
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        //自定义通知消失就停止
        SoundConfigUtils.getInstance(activity.getApplicationContext()).stop();
    }
}
