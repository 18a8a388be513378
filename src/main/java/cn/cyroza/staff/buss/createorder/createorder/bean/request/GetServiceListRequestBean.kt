/*
 * Bundles the customer, business, item and seller bill identifiers of one service-list request as
 * nullable strings.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean.request

import retrofit2.BaseRequest

class GetServiceListRequestBean: BaseRequest() {
    var customerId: String? = null
    var customerType: String? = null
    var businessType: String? = null
    var itemId: String? = null
    var sellerBillId: String? = null
}
