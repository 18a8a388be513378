/*
 * Request body of three non-null strings: sign, reqTime and reqInfo.
 */
package cn.cyroza.staff.buss.login.bean.request

import retrofit2.BaseRequest

data class LoginRequestBody(
    var sign: String,
    var reqTime: String,
    var reqInfo: String
) : BaseRequest()
