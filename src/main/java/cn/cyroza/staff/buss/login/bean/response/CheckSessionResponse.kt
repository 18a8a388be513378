package cn.cyroza.staff.buss.login.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 * 判断是否需要强制重新登录（1，需要，0，不需要）
 */
class CheckSessionResponse : MResponse()
