package com.cyroza.social.circle.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens of a circle's creation, kept while they are open: a back from its last page closes
 * them all.
 */
public class CircleActivityHelper {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    public static void register(Activity activity) {
        ACTIVITIES.add(activity);
    }

    public static void unregister(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    public static void handleBackClick() {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            activity.finish();
        }
    }
}
