/*
 * Request body holding only a non-null user name; it extends BaseRequest.
 */
package cn.cyroza.staff.buss.login.bean.request

import retrofit2.BaseRequest

data class ActiveCheckBody(
    val userName:String
):BaseRequest()
