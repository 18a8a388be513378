/*
 * Read-only response bean holding jikeUrl and staffLevel; both start null.
 */
package cn.cyroza.staff.buss.login.bean

import com.cyroza.mobile.frame.ghttp.callback.MResponse

class StaffLevelResponse: MResponse() {
    val jikeUrl: String? = null
    // 职级
    val staffLevel: String? = null
}
