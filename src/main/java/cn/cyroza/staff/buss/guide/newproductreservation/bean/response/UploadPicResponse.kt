/*
 * Upload result; as a data class, its equality compares only data.
 */
package cn.cyroza.staff.buss.guide.newproductreservation.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

data class UploadPicResponse(var data: UploadPicData): MResponse()
