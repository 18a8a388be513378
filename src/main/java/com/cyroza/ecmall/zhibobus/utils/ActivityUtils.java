/*
 * Tells whether an activity can still be used for UI work, and treats null as not alive.
 */
package com.cyroza.ecmall.zhibobus.utils;

import android.app.Activity;
import android.os.Build;

/**
 *
 * activity工具类
 *
 */
public class ActivityUtils {

    /**
     * 指定的activity是否存活
     * @param activity 待判断的acticity
     * @return 未销毁且未结束时返回true
     */
    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) return false;
        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !activity.isDestroyed() && !activity.isFinishing();
        } else {
            return !activity.isFinishing();
        }
    }
}
