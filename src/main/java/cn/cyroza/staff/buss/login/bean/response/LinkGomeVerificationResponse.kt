package cn.cyroza.staff.buss.login.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 * 发送验证码
 */
data class LinkGomeVerificationResponse(val time: String?) : MResponse()
