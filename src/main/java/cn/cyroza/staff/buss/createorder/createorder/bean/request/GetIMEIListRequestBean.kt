/*
 * Carries the identifiers for one IMEI list lookup as nullable strings, each null until a caller
 * assigns it.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean.request

import retrofit2.BaseRequest

class GetIMEIListRequestBean : BaseRequest() {
    var customerId: String? = null
    var customerType: String? = null
    var businessType: String? = null
    var dealerId: String? = null
    var storageId: String? = null
    var skuNo: String? = null
    var selectImeiCode: String? = null
}
