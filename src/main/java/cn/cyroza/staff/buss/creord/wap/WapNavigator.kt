/*
 * Opens a URL through the router route "/wap/BaseWapActivity", passing it as the "wap_url" extra.
 */
package cn.cyroza.staff.buss.creord.wap

import android.app.Activity
import com.cyroza.mobile.frame.router.Router

class WapNavigator{
    companion object {
        fun openWap(url: String?, activity: Activity?) {
            // Nothing happens when activity is null, but a null url is still passed on.
            activity?.let {
                Router.getInstance().build("/wap/BaseWapActivity").withString("wap_url", url).navigate(it)
            }
        }
    }
}
