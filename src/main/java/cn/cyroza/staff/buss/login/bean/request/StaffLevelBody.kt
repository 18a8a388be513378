/*
 * Request body with nullable postCode, shop and employeeId strings.
 */
package cn.cyroza.staff.buss.login.bean.request

import retrofit2.BaseRequest

data class StaffLevelBody(
    var postCode: String?,
    var shop: String?,
    var employeeId: String?
) : BaseRequest()
