package com.cyroza.ecmall.frame.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens of the process, oldest first: base screens push themselves when created and
 * remove themselves when they finish, so that the whole app can be closed at once (finishAll).
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();

    public final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void push(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /** The newest screen on the stack of that class name, or null. */
    public Activity findActivityByName(String className) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass().getName().equals(className)) {
                return activities.get(i);
            }
        }
        return null;
    }

    /** Finishes the screen and takes it off the stack. */
    public void finishActivity(Activity activity) {
        activities.remove(activity);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Finishes every screen on the stack, the given one included, newest first. */
    public void finishAll(Activity current) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
        if (current != null && !current.isFinishing()) {
            current.finish();
        }
    }
}
