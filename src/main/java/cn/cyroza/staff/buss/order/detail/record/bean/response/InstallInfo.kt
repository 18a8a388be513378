/*
 * Response model, a subtype of MResponse, that carries a mutable list of InstallOptions entries.
 */
package cn.cyroza.staff.buss.order.detail.record.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse
import java.util.ArrayList

data class InstallInfo(
    var installOptions: ArrayList<InstallOptions>
) : MResponse()
