/*
 * Treats an activity as active when it is non-null and not finishing; on API 17 and later it must
 * also not be destroyed, because isDestroyed exists only from there.
 */
package com.cyroza.ecmall.zhibobus.utils;

import android.app.Activity;
import android.os.Build;

public class ActivityStateUtils {

    public static boolean isActive(Activity activity) {
        if (activity == null) {
            return false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ?
                !activity.isDestroyed() && !activity.isFinishing()
                : !activity.isFinishing()) {
            return true;
        }
        return false;
    }
}
