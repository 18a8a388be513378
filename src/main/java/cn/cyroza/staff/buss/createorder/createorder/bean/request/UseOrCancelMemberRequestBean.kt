/*
 * Names one promotion on one sales bill and an operationType string, alongside customer and
 * business fields.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean.request

import retrofit2.BaseRequest

class UseOrCancelMemberRequestBean : BaseRequest() {

    var customerId: String? = null
    var customerType: String? = null
    var sellBillId: String? = null
    var promId: String? = null
    var operationType: String? = null
    var businessType: String? = null

}
