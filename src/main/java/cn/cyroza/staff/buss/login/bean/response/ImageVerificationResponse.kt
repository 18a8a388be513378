/*
 * Response with one nullable photoUrl field, null until set.
 */
package cn.cyroza.staff.buss.login.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 * 图形验证码返回值
 */
class ImageVerificationResponse : MResponse() {
    var photoUrl: String? = null
}
