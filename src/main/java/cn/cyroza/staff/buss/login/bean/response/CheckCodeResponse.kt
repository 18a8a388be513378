/*
 * Response holding a token string and a time value.
 */
package cn.cyroza.staff.buss.login.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 * 校验验证码
 */
class CheckCodeResponse : MResponse() {
    var token: String? = null //唯一序列
    /**
     * Starts at 0 but is nullable, so callers must handle null.
     */
    var time: Long? = 0 //验证有效时间
}
