/*
 * Tells whether an activity is still usable: null gives false, and a finishing or destroyed
 * activity gives false.
 */
package cn.cyroza.staff.buss.tools

import android.app.Activity
import android.os.Build

/**
 * Description: activity是否存活的判断工具类
 */
class ActivityAliveUtils{

    companion object {

        fun isAlive(activity: Activity?):Boolean{
            if (activity == null){
                return false
            }
            // isDestroyed exists only from API 17, so older versions check isFinishing alone.
            if (Build.VERSION.SDK_INT >= 17) {
                if (!activity.isDestroyed && !activity.isFinishing) {
                    return true
                }
            } else {
                if (!activity.isFinishing) {
                    return true
                }
            }
            return false
        }

    }

}
