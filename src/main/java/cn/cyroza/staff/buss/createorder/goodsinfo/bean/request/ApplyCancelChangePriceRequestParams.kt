/*
 * Request body for cancelling a price adjustment: the adjustment number, its SKU and a reason, all
 * null by default.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.bean.request

import retrofit2.BaseRequest

class ApplyCancelChangePriceRequestParams : BaseRequest() {
    /**
     * 调价单号
     */
    var priceAdjustId: String? = null
    /**
     * skuNo
     */
    var skuNo: String? = null
    /**
     * 调价理由
     */
    var priceAdjustReason: String? = null
}
