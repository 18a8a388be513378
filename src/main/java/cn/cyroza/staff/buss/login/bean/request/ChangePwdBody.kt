/*
 * Request body with mutable current, new and confirmation passwords, none of them nullable.
 */
package cn.cyroza.staff.buss.login.bean.request

import retrofit2.BaseRequest

data class ChangePwdBody(var pwd: String, var newPwd: String, var confirmPwd: String) : BaseRequest()
