/*
 * Extends MResponse with the return-request detail held in businessObj.
 */
package cn.cyroza.staff.buss.returns.bean

import com.cyroza.mobile.frame.ghttp.callback.MResponse

data class ReturnDetailInfo (var businessObj: ReturnRequestDetailInfo) : MResponse() {
}
