/*
 * Opens the "/wap/BaseWapActivity" route through GRouter with the given URL as "wap_url", and does
 * nothing when the activity is null.
 */
package cn.cyroza.staff.buss.creord.utils

import android.app.Activity

import com.cyroza.mobile.frame.router.GRouter

class JumpWapUtils {

    companion object{

        fun jumpWap(url: String?,activity: Activity?){
            activity?.apply {
                GRouter.getInstance().build("/wap/BaseWapActivity")
                    .withString("wap_url", url)
                    .navigation(this)
            }
        }
    }
}
