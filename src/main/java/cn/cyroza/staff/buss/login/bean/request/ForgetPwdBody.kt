/*
 * Request body carrying a single mutable name, which may be null.
 */
package cn.cyroza.staff.buss.login.bean.request

import retrofit2.BaseRequest

data class ForgetPwdBody(var name: String?) : BaseRequest()
