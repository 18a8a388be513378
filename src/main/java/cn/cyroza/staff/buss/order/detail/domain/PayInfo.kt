/*
 * Groups the payment details for one total order, from the payment stage to the item, SKU,
 * shipping, card-type and evidence-recording fields.
 */
package cn.cyroza.staff.buss.order.detail.domain

/**
 * Only orderId must be given; payType defaults to "Pay_Now", shippingMethod and type to "0",
 * isTempCard to 0, the rest to empty, and var fields may change later.
 */
data class PayInfo(
        /**
         * 总订单号
         */
        val orderId: String,

        /**
         * 是否临购
         */
        val isTempCard: Int = 0,

        /**
         * 支付阶段
         */
        val payType: String = "Pay_Now",

        val isSelectMode: String = "",

        /**
         * 商品ID
         */
        var commerceItemId: String = "",

        /**
         * skuNo
         */
        var skuNo: String = "",

        /**
         * 配送方式
         */
        var shippingMethod: String = "0",

        /**
         * 号卡类型
         */
        var type: String = "0",

        /**
         * 用于判断是否进行取证弹窗录入
         */
        var needRecordFlag: String = "",

        /**
         * 配送组ID
         */
        val shippingGroupId: String = ""
)
