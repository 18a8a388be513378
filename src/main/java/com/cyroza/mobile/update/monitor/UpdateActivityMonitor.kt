/*
 * Base lifecycle callbacks that debug-log each create, start, resume, pause, stop and destroy
 * event with the activity's local class name under one tag. Subclasses override single events and
 * call super to keep the log line. Saving instance state is neither logged nor handled.
 */
package com.cyroza.mobile.update.monitor

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

abstract class UpdateActivityMonitor :Application.ActivityLifecycleCallbacks {
    companion object {
        private const val TAG = "UpdateActivityMonitor"
    }

    override fun onActivityPaused(activity: Activity) {
        Log.d(TAG, "activity paused: ${activity.localClassName}")
    }

    override fun onActivityResumed(activity: Activity) {
        Log.d(TAG, "activity resumed: ${activity.localClassName}")
    }

    override fun onActivityStarted(activity: Activity) {
        Log.d(TAG, "activity started: ${activity.localClassName}")
    }

    override fun onActivityDestroyed(activity: Activity) {
        Log.d(TAG, "activity destoryed: ${activity.localClassName}")
    }

    override fun onActivityStopped(activity: Activity) {
        Log.d(TAG, "activity stopped: ${activity.localClassName}")
    }


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Log.d(TAG, "activity created: ${activity.localClassName}")
    }


    /**
     * Empty body, so saving instance state produces no log line.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {

    }
}
