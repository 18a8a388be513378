/*
 * Tracks which activities are between start and stop. It records the latest created or resumed
 * activity in CurrentActivity. It posts a ForegroundEvent on the default EventBus when the app
 * goes to the background and when it comes back. The started set and the inBackground flag are
 * shared by the start and stop callbacks, and the flag changes only through the two notify
 * methods.
 */
package com.cyroza.ecmall.zhibobus.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cyroza.ecmall.zhibobus.liveroom.app.CurrentActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashSet;

/**
 * Activity追踪
 */

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Insertion-ordered set, so adding an activity that is already present changes nothing; an
     * empty set means no activity is started.
     */
    private LinkedHashSet<Activity> startedActivities = new LinkedHashSet();
    /**
     * Starts false, so the very first start posts nothing; only a start after the set has emptied
     * posts a foreground event.
     */
    private boolean inBackground;

    public ActivityLifecycleTracker() {}

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        VLog2.error("activity", activity.getLocalClassName() + "onCreate");
        CurrentActivity.getInstance().setActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        VLog2.error("activity", activity.getLocalClassName() + "onStart");
        startedActivities.add(activity);
        if (this.inBackground) {
            notifyForegrounded(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        VLog2.error("activity", activity.getLocalClassName() + "onResume");
        CurrentActivity.getInstance().setActivity(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        VLog2.error("activity", activity.getLocalClassName() + "onStop");
        startedActivities.remove(activity);
        // Example: A starts B, so the set goes from {A} to {A,B} to {B} with no event; pressing
        // Home stops B, empties the set and posts an event carrying true.
        if (startedActivities.size() == 0) {
            notifyBackgrounded(activity);
        }
    }

    private void notifyForegrounded(Activity activity) {
        inBackground = false;
        //发消息通知：App已转到前台
        EventBus.getDefault().post(new ForegroundEvent(inBackground));
    }

    private void notifyBackgrounded(Activity activity) {
        inBackground = true;
        //发消息通知：App已转到后台
        EventBus.getDefault().post(new ForegroundEvent(inBackground));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        VLog2.error("activity", activity.getLocalClassName() + "onDestroy");
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }
}
