/*
 * Request body with five mutable nullable strings: two position codes, deviceCode, md5Token and
 * ermUserId.
 */
package cn.cyroza.staff.buss.login.bean.request

import retrofit2.BaseRequest

data class ChoiceKaPostsBody(
    var positionCodeAll: String?,
    var positionCode: String?,
    var deviceCode: String?,
    var md5Token: String?,
    var ermUserId: String?
) : BaseRequest()
