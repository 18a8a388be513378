/*
 * Gathers the customer, slot, item, SKU, store and location fields of one service time-capability
 * query as nullable strings that start as null.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean.request

import retrofit2.BaseRequest

class GetServiceProductTimeCapabilityRequest : BaseRequest() {

    var customerId: String? = null
    var customerType: String? = null
    var slotId: String? = null
    var businessType: String? = null

    var commerceItemID: String? = null
    var saleOrgaCode: String? = null
    var skuID: String? = null
    var skuNo: String? = null
    var skuType: String? = null
    var serviceType: String? = null
    var brandCode: String? = null
    var categoryCode: String? = null
    var source: String? = null
    var storeCode: String? = null
    var townCode: String? = null
    var sellerBillId: String? = null
    /**
     * validDays is a String rather than a number, so the caller formats the day count; null leaves
     * it unset.
     */
    var validDays: String? = null

}
