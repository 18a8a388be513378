package cn.cyroza.staff.buss.createorder.createorder.bean.request

import retrofit2.BaseRequest

/**
 * Request to use or unbind a service on one item. Every field starts null, and numeric codes such
 * as operationType and customerType are kept as strings.
 */
class UseOrCancelServiceRequestBean : BaseRequest() {

    /**
     * 大链接的商品编号
     */
    var itemId: String? = null

    /**
     * 规则id type是coupon 此处传couponCode 其它传serviceRuleId
     */
    var serviceRuleId: String? = null

    /**
     * dts的商品编号
     */
    var serviceId: String? = null

    /**
     * 服务类型 coupon-优惠券 requestparam-增项
     */
    var serviceType: String? = null


    /**
     * 顾客标识 顾客类型 0-tmauid 1-csaid 2-syd
     */
    var customerType: String? = null


    /**
     * 顾客标识  根据顾客标识类型 填值
     */
    var customerId: String? = null

    /**
     * 交易单编码
     */
    var businessType: String? = null

    /**
     * 操作类型  1-使用 2-解绑
     */
    var operationType: String? = null

    /**
     * 订单号
     */
    var sellerBillId: String? = null
}
