/*
 * Request body for an address change: the order identifiers plus the chosen district and town as
 * both ids and names, all null until assigned.
 */
package cn.cyroza.staff.buss.createorder.createrecord.bean

import retrofit2.BaseRequest

class ModifyAddressRequestBean : BaseRequest() {
    var itemId: String? = null
    var sellerBillId: String? = null
    var businessType: String? = null
    var customerId: String? = null
    var customerType: String? = null
    var source: String? = null
    var districtId: String? = null
    var townId: String? = null
    var invokeFrom: String? = null
  var districtName: String? = null
  var townName: String? = null
}
