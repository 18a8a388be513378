/*
 * Unwraps a context down to its activity, if it has one, to judge whether it is still alive.
 */
package com.cyroza.mobile.frame.image.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ContextUtils {
    /** False for no context and for an activity that is finishing or destroyed. */
    public static boolean isValidContext(Context context) {
        // Strips ContextWrapper layers until an activity is reached, and stops at a null or
        // self-referencing base so the loop ends.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == null || base == context) {
                break;
            }
            context = base;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // A context that is not an activity, such as the application, counts as valid whenever it
        // is not null.
        return context != null;
    }
}
