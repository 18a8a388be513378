package cn.cyroza.staff.buss.order.detail.bean.response

/**
 *  订单 支付详情
 */
data class OrderDetailPayAmountInfo(val payMethod: String?, val paymentAmount: String?,
                                    val paymentAmountDesc: String?,
                                    val useGomeCoupon: String?, val useGomeCouponDesc: String?,
                                    val useGomeBean: String?, val useGomeBeanDesc: String?,
                                    val shippingCost: String?, val shippingCostDesc: String?,
                                    val orderAmount: String?, val orderAmountDesc: String?,
                                    val depositAmount: String?, val depositAmountDesc: String?,
                                    val depositExpandAmount: String?, val depositExpandAmountDesc: String?,
                                    val balanceAmount: String?, val balanceAmountDesc: String?,
                                    val balanceExpandAmount: String?, val balanceExpandAmountDesc: String?,
                                    val payMethodDesc: String?,
                                    val giftSplitAmount: String?, val giftSplitAmountDesc: String?,
                                    val discountAmount: Number, val discountAmountDesc: String?,
                                    val barterSplitAmount: String?,
                                    val barterSplitAmountDesc: String?,
                                    val allowanceRatioAmount: String?,
                                    val allowanceRatioAmountDesc: String?, val paymentWay: String?,
                                    val useDepositAmountDesc: String?,
                                    val useBlueCardAmountDesc: String?,
                                    val useBlueCardAmount: Number?,
                                    val useAllowanceCardAmountDesc: String?, val blueCard: String?,
                                    val whiteCard: String?,
                                    val payReductionAmount: Number?,
                                    val payReductionAmountDesc: String?,
                                    val serviceCouponAmount: Int?,
                                    val serviceCouponAmountDesc: String?,
                                    val identificationCode: String?,
                                    val useConsumeCouponDesc: String?,
                                    val redPacketAmount: Number?,
                                    val redPacketAmountDesc: String?
)
