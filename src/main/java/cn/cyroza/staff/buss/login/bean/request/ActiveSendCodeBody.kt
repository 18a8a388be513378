/*
 * Request body carrying a single non-null user name; it extends BaseRequest.
 */
package cn.cyroza.staff.buss.login.bean.request

import retrofit2.BaseRequest

data class ActiveSendCodeBody(
        val userName:String
):BaseRequest()
