/*
 * MResponse subclass that adds a nullable list of TimeOption values, null by default.
 */
package cn.cyroza.staff.buss.returns.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

class InstallCapacityResponse : MResponse() {
    var timeOptions: List<TimeOption>? = null
}
