/*
 * Request body carrying a user name, random code, and the password entered twice.
 */
package cn.cyroza.staff.buss.login.bean.request

import retrofit2.BaseRequest

data class ActiveAccountBody(
        val userName:String,
        val randomCode:String,
        val password:String,
        val confirmPwd:String
):BaseRequest()
