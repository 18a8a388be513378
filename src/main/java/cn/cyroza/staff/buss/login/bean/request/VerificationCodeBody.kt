package cn.cyroza.staff.buss.login.bean.request

import retrofit2.BaseRequest

/**
 * 请求验证码
 */
data class VerificationCodeBody(
    var codeType: String //验证码类型 （1，指纹设置，2 忘记密码）
) : BaseRequest()
