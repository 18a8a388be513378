/*
 * Response for the staff card info call, adding two nullable strings to MResponse that stay null
 * when the server omits them.
 */
package cn.cyroza.staff.buss.opencard.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

class OCStaffInfoResponse : MResponse() {
    /**
     * 营业厅名称
     */
    var cardname: String? = null
    /**
     * 员工编码
     */
    var cardCode: String? = null
}
