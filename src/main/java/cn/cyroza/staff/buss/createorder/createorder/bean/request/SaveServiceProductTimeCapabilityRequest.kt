package cn.cyroza.staff.buss.createorder.createorder.bean.request

import retrofit2.BaseRequest

/**
 * Holds the fields that save one chosen service time slot for a bill item, all nullable strings
 * set by the caller.
 */
class SaveServiceProductTimeCapabilityRequest : BaseRequest() {
    var customerId: String? = null
    var customerType: String? = null
    var businessType: String? = null
    var sellerBillId: String? = null
    var itemId: String? = null
    var type: String? = null
    var code: String? = null
    var saleOrgaCode: String? = null
    var storeCode: String? = null
    var source: String? = null
    var afterServiceCompanyCode: String? = null
    var supplierSite: String? = null
    /**
     * Both times are plain Strings with no ordering or format check here, so keeping startTime
     * before endTime is up to the caller.
     */
    var endTime: String? = null
    var startTime: String? = null
    var remarks: String? = null
}
