/*
 * Holds the fields of one add-to-cart request on top of BaseRequest, each a mutable nullable
 * property that starts as null, so a caller sets only what a given order needs.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean.request

import cn.cyroza.staff.buss.createorder.createorder.bean.AddCartGoodsInfo
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordAddressUserInfo
import cn.cyroza.staff.buss.createorder.createorder.bean.SpbGoodsBrand
import cn.cyroza.staff.buss.scheme.creord.bean.JJHGPromInfo
import retrofit2.BaseRequest

class CreordAddCartBean : BaseRequest() {
    var customerId: String? = null
    var customerType: String? = null
    var businessType: String? = null
    /**
     * productInfo, screenProductInfo and address are nested objects rather than strings, so their
     * own fields travel inside this request.
     */
    var productInfo: AddCartGoodsInfo? = null
    var videoOrderId: String? = null
    var screenProductInfo: SpbGoodsBrand? = null
    var supplierCode: String? = null
    var customerCode: String? = null
    var itemType: String? = null
    /**
     * priceDate and labelPrice are plain Strings, so any date or number format and any parsing are
     * left to the code that sets or reads them.
     */
    var priceDate: String? = null
    var labelPrice: String? = null
    var address: CreordAddressUserInfo? = null
    var deliveryType: String? = null
    /**
     * A list, so several JJHGPromInfo entries can go in one request; null and an empty list are
     * distinct values here.
     */
    var jjhgPromInfo: List<JJHGPromInfo>? = null
    var protocolId: String? = null
    var scene: String? = null
}
