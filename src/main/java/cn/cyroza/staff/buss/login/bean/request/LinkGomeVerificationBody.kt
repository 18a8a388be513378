/*
 * Request body with mobile, md5Token and ermUserId, each nullable.
 */
package cn.cyroza.staff.buss.login.bean.request

import retrofit2.BaseRequest

data class LinkGomeVerificationBody(
    var mobile: String?,
    var md5Token: String?,
    var ermUserId: String?
) : BaseRequest()
