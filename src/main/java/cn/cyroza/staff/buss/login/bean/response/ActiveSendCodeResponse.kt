package cn.cyroza.staff.buss.login.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 * 激活检验时，发送验证码返回值
 */
data class ActiveSendCodeResponse(val time: String) : MResponse()
