/*
 * Response with one nullable Long time field that starts at 0.
 */
package cn.cyroza.staff.buss.login.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 * 发送验证码返回值
 */
class SendCodeResponse : MResponse() {

    var time: Long? = 0
}
