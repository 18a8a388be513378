/*
 * Form body for the commit call, filled by assigning its mutable fields before sending.
 */
package cn.cyroza.staff.buss.guide.newproductreservation.bean.request

import cn.cyroza.staff.buss.guide.newproductreservation.bean.response.NewProductReservationIntentionBean

import retrofit2.BaseRequest

class CommitNewProductReservationRequest : BaseRequest() {
    /**
     * Starts as an empty list rather than null.
     */
    var categoryInfo: java.util.ArrayList<NewProductReservationIntentionBean> = ArrayList()
    var depositCode: String? = ""
    var positionCode: String? = ""
    var brand: String? = ""
    /**
     * The image list alone defaults to null instead of an empty value.
     */
    var productImage: java.util.ArrayList<String>? = null
    var productModel: String? = ""
    var amount: String? = ""
    var remark: String? = ""
    var customerId: String? = ""
    /**
     * Stays 5 unless the caller overwrites it.
     */
    var orderSource: Int? = 5
}
