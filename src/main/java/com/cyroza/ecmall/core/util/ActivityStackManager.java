/*
 * Keeps a weak reference to the current top activity and a stack of activities ordered by when
 * they were last brought to the front. pushIfAbsent creates the stack and adds an activity,
 * bringToFront moves a known one to the top, and removeActivity takes it out. bringToFront and
 * removeActivity do nothing until pushIfAbsent has created the stack and put something in it.
 */
package com.cyroza.ecmall.core.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class ActivityStackManager {

    private static class InstanceHolder {

        /**
         * The holder class is loaded only on the first getInstance call, so the singleton is
         * created lazily and once, through class initialisation.
         */
        private static final ActivityStackManager sInstance = new ActivityStackManager();

    }

    public static ActivityStackManager getInstance() {
        return InstanceHolder.sInstance;
    }

    /**
     * Weak so the manager does not keep a finished activity alive; getTopActivity returns null
     * once it is collected.
     */
    private WeakReference<Activity> topActivityRef;

    /**
     * Holds strong references, so each activity stays in memory until removeActivity is called for
     * it.
     */
    private Stack<Activity> activityStack;

    public Activity getTopActivity() {
        if (null != topActivityRef) {
            return topActivityRef.get();
        }
        return null;

    }

    public void setTopActivity(Activity topActivity) {
        this.topActivityRef = new WeakReference<Activity>(topActivity);
    }

    public void bringToFront(Activity topActivity) {
        if (activityStack == null || activityStack.size() <= 0) {
        } else {
            // Stack.search gives the 1-based distance from the top using equals, or -1 when
            // absent; 1 means already on top, so only deeper entries are removed and pushed again.
            // Example: stack A,B,C with C on top; bringToFront(A) finds A at 3, removes it and
            // pushes it, giving B,C,A.
            if (activityStack.search(topActivity) == -1) {
                activityStack.push(topActivity);
            } else if (activityStack.search(topActivity) != 1) {
                activityStack.remove(topActivity);
                activityStack.push(topActivity);
            }
        }
    }

    public void pushIfAbsent(Activity topActivity) {
        if (null == activityStack) {
            activityStack = new Stack<Activity>();
        }
        // Duplicates are ignored, so an activity appears at most once when added through this
        // method.
        if (activityStack.search(topActivity) == -1) {
            activityStack.push(topActivity);
        }

    }

    public void removeActivity(Activity topActivity) {
        if (activityStack == null || activityStack.size() <= 0) {

        } else {
            activityStack.remove(topActivity);
        }
    }

}
