/*
 * Keeps the most recently set Activity behind a weak reference in one eager singleton, so holding
 * it does not keep that activity alive. getActivity returns null before any set and after the
 * activity has been collected.
 */
package com.cyroza.ecmall.zhibobus.liveroom.app;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class CurrentActivity {
    private static CurrentActivity instance = new CurrentActivity();
    private WeakReference<Activity> activityRef;

    private CurrentActivity(){

    }

    public static CurrentActivity getInstance(){
        return instance;
    }

    public Activity getActivity(){
        return activityRef != null && activityRef.get() != null ? activityRef.get() : null;
    }

    public void setActivity(Activity activity){
        activityRef = new WeakReference<>(activity);
    }
}
