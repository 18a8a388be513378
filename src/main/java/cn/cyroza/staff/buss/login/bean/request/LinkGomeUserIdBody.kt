/*
 * Request body with a nullable mobile and randomCode, plus a nullable ermUserId.
 */
package cn.cyroza.staff.buss.login.bean.request

import retrofit2.BaseRequest

data class LinkGomeUserIdBody(var mobile: String?, var randomCode: String?, var ermUserId: String?) : BaseRequest()
