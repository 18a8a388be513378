/*
 * Holds one staff order's detail as a Kotlin data class. It groups identifiers, state and payment
 * codes, timestamps, amounts, invoice and coupon data, action buttons, the latest delivery,
 * install and service history, staff contact details and return records into one value. Equality,
 * hashing and copy() compare every constructor property, including the nested lists.
 */
package cn.cyroza.staff.buss.order.detail.bean.response

/**
 * Properties declared var can be reassigned after construction, while val ones stay fixed.
 * cardInfos and orderReturnHistorys are non-null lists, so a caller must always pass one, possibly
 * empty. Some flags are typed differently: isSplit is a nullable String holding "0" or "1", but
 * isTempCard is an Int holding 0 or 1. goodsNum is a String, not a number.
 */
data class StaffOrderInfo(
        var orderId: String,                // 订单号
        var shippingGroupId: String?,           // 配送组Id
        var state: String?,                      // 订单状态code
        var stateDesc: String?,               // 订单状态描述
        val cardInfos: List<OrderCardInformation>,  //自提码后续通过cardinfo id==’SELFPICKUPCODE‘的进行封装
        var payExpiryDate: Long,               // 票券过期时间
        var memberCardId: String?,             // 会员专属卡号
        var isSplit: String?,                   // 订单是否可拆分 0不可拆 1可拆
        var isTempCard: Int,                    // 商品是否为黑卡商品 0：否 1：是
        var empPayAmount: OrderDetailPayAmountInfo,       //员工购订单的金额
        val invoiceInfo: OrderDetailInvoiceInfo?,
        val orderButtons: List<OrderDetailButton>?,       // 订单可用按钮（方法名，参数）
        val siteId: String,
        var createTime: String,
        val mulitItemPromotion: OrderDetailPromotion?,    //优惠劵
        val lastOrderDeliveryHistory: String?,
        val lastOrderDeliveryHistoryTime: String?,
        val lastOrderInstallHistory: String?,
        val lastOrderInstallHistoryTime: String?,
        val orderType: String,              //订单类型：NORMAL_ORDER（普通），BRANDSTORE_ORDER（专卖店），DISPLAY_ORDER（样机），VIP_ORDER（vip），TELESALE_ORDER（电销），
        // ELECTRONICEXCHANGE_ORDER（电子卡），BUDDHA_ORDER（佛单），NO_NUMBER_SALE_ORDER（无号销售），VALUABLE_ORDER(贵重品)
        val stateCode: String?, //支付状态：WAIT_PAYMENT（未支付），PAYMENTED（已支付）
        val goodsNum: String, //商品sku个数
        val selfPickUpCode: String?, //自提码
        val confirmShipPoint: String?, //确认发货时间
        val payOrderPoint: String?, //支付成功时间
        val supernatantDesc: String?, //上层覆盖层置顶描述
        val supernatantUrl: String?, //上层覆盖层跳转地址
        val isRefundOrder: String?,
        val deliveryStaffName:String?,
        val deliveryStaffImg:String?,
        val deliveryStaffPhone:String?,
        val installStaffName:String?,
        val installStaffImg:String?,
        val installStaffTelephone:String?,
        val returnInfo: ReturnOrderInfo?, //退货退款信息
        val lastOrderServiceHistory : String?,
        val lastOrderServiceHistoryTime:String?,
        val serviceDetailUrl:String?,
        val orderSource:String?, //订单来源
        val orderReturnHistorys: List<OrderReturnHistorys>, //上一笔退货单的处理记录
        val warrantyGoodDesc:String? //质保期描述
)
