/*
 * Response with five nullable string fields, all null until set.
 */
package cn.cyroza.staff.buss.login.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 * 校验账号接口返回值
 */
class CheckAccountResponse : MResponse() {
    /**
     * The codes below are strings, so compare them with "1" or "2".
     */
    var active: String? = null //	激活状态：1未激活，2已激活
    var keyFlag: String? = null //是否需要动态密码（1需要，0不需要）
    var keyTip: String? = null //动态密码验证码提示
    var resetMobile: String? = null //修改密码，提示手机
    var resetMsg: String? = null //修改密码，提示信息
}
