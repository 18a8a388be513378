/*
 * Holds one order's payment breakdown as an immutable value, extending OrderDetailBase. Most
 * amounts come as a String paired with a matching Desc string, and discountAmount is the only
 * Number.
 */
package cn.cyroza.staff.buss.order.detail.domain

/**
 * Equality, hashCode, copy and componentN cover all thirty constructor properties. Only the final
 * eight properties are nullable and may be passed as null; every earlier one must be non-null.
 */
data class OrderDetailPayAmountInfo(
        val orderId: String,
        val shippingGroupId: String,
        val paymentAmount: String,
        val paymentAmountDesc: String,
        val useGomeCoupon: String,
        val useGomeCouponDesc: String,
        val useGomeBean: String,
        val useGomeBeanDesc: String,
        val shippingCost: String,
        val shippingCostDesc: String,
        val orderAmount: String,
        val orderAmountDesc: String,
        val stateCode: String,
        val goodsNum: String,
        val giftSplitAmount: String,
        val giftSplitAmountDesc: String,
        val discountAmount: Number,
        val discountAmountDesc: String,
        val barterSplitAmount: String,
        val barterSplitAmountDesc: String,
        val allowanceRatioAmount: String,
        val allowanceRatioAmountDesc: String,
        val useDepositAmountDesc: String?,
        val blueCard: String?,
        val whiteCard: String?,
        val payReductionAmountDesc: String?,
        val serviceCouponAmountDesc: String?,
        val identificationCode: String?,
        val useConsumeCouponDesc: String?,
        val redPacketAmountDesc: String?
) : OrderDetailBase()
