/*
 * Carries one provider's price-adjustment application for a SKU as a BaseRequest; every field is a
 * nullable string left null until set.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.bean.request

import retrofit2.BaseRequest

class ApplyChangePriceRequestParams : BaseRequest() {
    /**
     * 营销中心传过来的dealerid
     */
    var dealerId: String? = null;
    /**
     * 编码
     */
    var model: String? = null;
    /**
     * 当前服务商的调价申请金额
     */
    var price: String? = null;
    /**
     * 当前服务商的调价申请数量
     */
    var priceAdjustApplicationNum: String? = null;
    /**
     * 当前服务商的调价申请金额
     */
    var priceAdjustApplicationPrice: String? = null;
    /**
     * 当前服务商调价理由
     */
    var priceAdjustReason: String? = null;

    /**
     * Undescribed number; null unless the caller sets it.
     */
    var priceNo: String? = null;
    /**
     *
     * 产品类型
     */
    var priceType: String? = null;
    /**
     *
     * 产品名称
     */
    var skuName: String? = null;
    /**
     *
     * 商品sku编码
     */
    var skuNo: String? = null;
}
