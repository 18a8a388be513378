/*
 * Request body for saving delivery choices: nested transport and install parameter objects beside
 * the customer, item, bill and source identifiers, each null until set.
 */
package cn.cyroza.staff.buss.createorder.createrecord.bean

import retrofit2.BaseRequest

class SaveDeliveryRequestParams : BaseRequest() {
    var businessType: String? = null
    var customerId: String? = null
    var customerType: String? = null
    var install: InstallRequestParam? = null
    var itemId: String? = null
    var sellerBillId: String? = null
    var source: String? = null
    var transport: TransportRequestParam? = null
}
