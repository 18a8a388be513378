/*
 * Request body wrapping one mutable code string, which may be null.
 */
package cn.cyroza.staff.buss.login.bean.request

import retrofit2.BaseRequest

data class CheckCodeBody(var code: String?) : BaseRequest()
