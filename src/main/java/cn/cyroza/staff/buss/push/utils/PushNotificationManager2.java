/*
 * Shows an in-app push banner by adding a PushNotification view to the current activity's decor
 * view and sliding it down from above the screen to just below the status bar. One lazily created
 * instance registers itself for activity lifecycle callbacks. It keeps only a weak reference to
 * the latest banner. When another activity is created, other than the permission activity, it
 * dismisses that banner if it is still visible. After each slide-in finishes, an older banner
 * still attached to the same decor view is stopped and removed, so banners do not pile up.
 */
package cn.cyroza.staff.buss.push.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.cyroza.staff.buss.base.app.AppBuss;
import cn.cyroza.staff.buss.base.ui.ActivityStack;
import cn.cyroza.staff.buss.push.bean.PushMsgBean;

import com.cyroza.ecmall.gpermission.GomePermissionActivity;
import com.cyroza.mobile.widget.titlebar.util.StatusBarUtils;

import java.lang.ref.WeakReference;

public class PushNotificationManager2 implements Application.ActivityLifecycleCallbacks{

        /**
         * Volatile so the double-checked locking in getInstance hands other threads a fully
         * constructed instance.
         */
        private static volatile PushNotificationManager2 instance;
        /**
         * Weak so this long-lived singleton does not keep the banner, and through it the activity,
         * from being collected.
         */
        private WeakReference<PushNotification> notificationRef;
        private boolean hasShown;

        /**
         * Runs once, on the first getInstance call, so AppBuss.mApplication must already be set by
         * then.
         */
        protected PushNotificationManager2() {
            AppBuss.mApplication.registerActivityLifecycleCallbacks(this);
        }
        public static PushNotificationManager2 getInstance() {
            if (instance == null) {
                synchronized (PushNotificationManager2.class) {
                    if (instance == null) {
                        instance = new PushNotificationManager2();
                    }
                }
            }
            return instance;
        }

        public void showNotification(final PushMsgBean model) {
            // With no current activity, or one that is finishing, no banner is added.
            final Activity activity = ActivityStack.getInstance().getCurrentActivity();
            if (activity != null && !activity.isFinishing()) {
                final ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
                PushNotification notification = new PushNotification(model,activity);
                notificationRef = new WeakReference<>(notification);
                // Measured with unspecified specs to get the banner's natural height before
                // layout; that height is the slide's start offset. Example: a 200px banner starts
                // at translationY -200 and ends at the status bar height after 500 ms.
                int[] ints = measureView(notification);
                notification.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                rootView.addView(notification);

                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(notification,
                        PropertyValuesHolder.ofFloat("translationY", -ints[1], StatusBarUtils.getStatusBarHeight(rootView.getContext().getApplicationContext())))
                        .setDuration(500);
                animator.start();
                // The listener is attached after start, which still works because the end callback
                // arrives on a later frame.
                animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The new banner is the decor view's last child, which
                            // findNotification skips, so what is removed here is an earlier
                            // banner, whose timer is stopped first.
                            PushNotification needRemoveView = findNotification(rootView);
                            if (needRemoveView != null && needRemoveView.getParent() != null && needRemoveView.getParent() instanceof ViewGroup) {
                                needRemoveView.stopTimer();
                                ((ViewGroup) needRemoveView.getParent()).removeView(needRemoveView);
                            }

                        }

                });
                notification.setVisibility(View.VISIBLE);
            }
            hasShown = true;
        }

        private int[] measureView(View view) {
            int[] size = new int[2];
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            size[0] = view.getMeasuredWidth();
            size[1] = view.getMeasuredHeight();
            return size;
        }

        /**
         * 查找根布局中除最后一个子View外的通知View
         */
        private PushNotification findNotification(ViewGroup rootView) {
            if (rootView != null) {
                // The bound stops before the last child, leaving out the most recently added view;
                // the first match in child order is returned.
                for (int i = 0; i < rootView.getChildCount() - 1; i++) {
                    if (rootView.getChildAt(i) instanceof PushNotification) {
                        return (PushNotification) rootView.getChildAt(i);
                    }
                }
            }
            return null;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Opening the permission activity leaves the banner in place.
            if (activity instanceof GomePermissionActivity){
                return;
            }
            if (notificationRef != null && notificationRef.get() != null) {
                PushNotification pushNotification = notificationRef.get();
                // Only a banner whose window is still visible is dismissed; the reference is then
                // cleared so the same banner is not dismissed again.
                if (pushNotification.getWindowVisibility() == View.VISIBLE) {
                    pushNotification.dismiss(false);
                    notificationRef.clear();
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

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

        }
    }
