/*
 * Query body for warranty on a placed order, sent by
 * ExtendWarrantyProvider.loadExtendWarrantyData2.
 */
package cn.cyroza.staff.buss.createorder.yanbao.bean.request

import retrofit2.BaseRequest

/**
 * 已下单延保
 */
class OrderWarrantyRequest : BaseRequest() {
    var businessType: String? = null
    var orderId: String? = null
    var commerceItemId: String? = null
    var shippingGroupId: String? = null
}
