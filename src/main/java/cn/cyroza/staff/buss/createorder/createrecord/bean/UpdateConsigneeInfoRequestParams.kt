/*
 * Request parameters on top of BaseRequest, with nullable customer id, business type and customer
 * type.
 */
package cn.cyroza.staff.buss.createorder.createrecord.bean

import retrofit2.BaseRequest

class UpdateConsigneeInfoRequestParams : BaseRequest() {
    var customerId: String? = null
    var businessType: String? = null
    var customerType: String? = null
}
