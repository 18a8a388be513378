/*
 * Sends a chosen IMEI code together with customer and business fields, all nullable strings
 * defaulting to null.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean.request

import retrofit2.BaseRequest

class SaveIMEIRequestBean : BaseRequest() {
    var customerId: String? = null
    var customerType: String? = null
    var businessType: String? = null
    var selectImeiCode: String? = null
}
