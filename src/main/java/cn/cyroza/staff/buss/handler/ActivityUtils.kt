/*
 * Reports whether an Activity is still usable: null, finishing or, from API 17, destroyed
 * activities count as not alive.
 */
package cn.cyroza.staff.buss.handler

import android.app.Activity
import android.os.Build

class ActivityUtils {

    companion object {
        fun isActivityAlive(activity: Activity?): Boolean {
            if (activity == null) return false
            // isDestroyed only exists from API 17, so older devices check isFinishing alone.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                !(activity.isDestroyed || activity.isFinishing)
            } else !activity.isFinishing
        }
    }
}
