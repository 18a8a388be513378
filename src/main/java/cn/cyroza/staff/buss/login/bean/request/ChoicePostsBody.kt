/*
 * Request body holding two mutable nullable position codes, positionCodeAll and positionCode.
 */
package cn.cyroza.staff.buss.login.bean.request

import retrofit2.BaseRequest

data class ChoicePostsBody(var positionCodeAll: String?, var positionCode: String?) : BaseRequest()
