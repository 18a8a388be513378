/*
 * Request body for saving an address: an AddressUserInfo plus the customer, item, bill and source
 * identifiers the slot queries also carry, each null until set.
 */
package cn.cyroza.staff.buss.createorder.createrecord.bean

import cn.cyroza.staff.buss.areaddress.bean.AddressUserInfo

import retrofit2.BaseRequest

class SaveAddressRequestParams : BaseRequest() {
    var address: AddressUserInfo? = null
    var businessType: String? = null
    var customerId: String? = null
    var customerType: String? = null
    var itemId: String? = null
    var sellerBillId: String? = null
    var source: String? = null
}
