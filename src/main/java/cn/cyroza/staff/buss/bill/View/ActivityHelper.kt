package cn.cyroza.staff.buss.bill.View

import android.app.Activity
import android.os.Build

/**
 * Activity's helper.
 */

class ActivityHelper {

    /**
     * Checking [Activity]'s is alive or not.
     */
    companion object AliveChecker {

        /**
         * Determine [Activity] is alive or not.
         *
         * @param activity that use for [Activity.isDestroyed] and [Activity.isFinishing].
         * @return **`true`** if the [Activity] is not destroyed and not finishing.
         */
        fun isAlive(activity: Activity?): Boolean {
            // A null activity counts as not alive.
            return if (activity == null) {
                false
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                !activity.isDestroyed && !activity.isFinishing
            } else {
                !activity.isFinishing
            }
        }
    }
}
