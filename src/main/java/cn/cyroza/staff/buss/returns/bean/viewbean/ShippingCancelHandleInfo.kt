package cn.cyroza.staff.buss.returns.bean.viewbean

/**
 * Description :提交申请数据实体类
 *
 */
class ShippingCancelHandleInfo {
    /**
     * Description :取消的原因码
     */
    var reasonCode: String? = ""

    /**
     * Description :  从哪个店传递过来
     */
    var storeId: String? = ""

    /**
     * Description : 取消的订单id
     */
    var orderId: String? = ""

    /**
     * Description : 取消订单中对应商品分组的id
     */
    var shippingGroupId: String? = ""

    /**
     * Description : 处理人ID  (大区经理)
     */
    var handlerId: String? = ""

    /**
     * Description : 处理人名称
     */
    var handlerName: String? = ""

    /**
     * Description : 处理方式，默认是1，
     * 其中 0：只取消不退款，1：取消退款
     */
    var handleMethod: Int? = 1

    /**
     * couponDelayFlag :   0
     * 不延迟支付券发放
     * 1
     * 延迟支付券发放
     */
    var couponDelayFlag: Int? = 0

    /**
     * couponDelayReason :  超长延迟原因   如果couponDelayFlag==1 ,则此项必传
     */
    var couponDelayReason: String? = ""

    /**
     * Description : 退货的返券
     */
    var returnRefundSummary: ReturnRefundSummary? = null

    /**
     * giftCoupons : {"couponPrice":100,"endValidTime":"2018-01-10 00:00:00","freeGiftBack":0,"count":1,"startValidTime":"2017-11-20 00:00:00"}
     */
    var giftCoupons: List<GiftCoupon>? = null
    /**
     * Null unless assigned, like returnRefundSummary and giftCoupons. The string fields start as
     * empty strings instead, so an unset text field and an unset object differ: one is empty, the
     * other is null.
     */
    var giftGomeBean: GiftGomeBean? = null



}
