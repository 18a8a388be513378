package cn.cyroza.staff.buss.returns.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 *
 * 上传图片响应bean
 */
data class UploadPic(var imgUrl: String) : MResponse()
