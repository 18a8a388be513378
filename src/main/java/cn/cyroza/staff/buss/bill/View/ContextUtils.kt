/*
 * Reports whether an Activity is still usable: false if it is null, finishing, or destroyed, and
 * the destroyed check applies only on API 17+.
 */
package cn.cyroza.staff.buss.bill.View

import android.app.Activity
import android.os.Build

class ContextUtils {

    companion object {
        fun isAlive(activity: Activity?): Boolean {
            if (activity == null) {
                return false
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return !activity.isDestroyed && !activity.isFinishing
            } else {
                return !activity.isFinishing
            }
        }
    }
}
