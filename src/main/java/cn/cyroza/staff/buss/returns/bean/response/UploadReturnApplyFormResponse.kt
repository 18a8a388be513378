/*
 * Extends MResponse with a returnRequestId field, which defaults to null.
 */
package cn.cyroza.staff.buss.returns.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

class UploadReturnApplyFormResponse : MResponse() {
    var returnRequestId: String? = null
}
