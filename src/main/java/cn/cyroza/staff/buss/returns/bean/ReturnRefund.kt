/*
 * Holds one return refund as an immutable record: deduction, suggested, maximum and deposit
 * amounts, text descriptions paired with them, and nested coupon, card and view objects.
 */
package cn.cyroza.staff.buss.returns.bean

/**
 * Numeric fields default to zero and text fields to empty or null, so an absent value reads as
 * zero or blank; the four nested-object fields other than returnCardInfoList have no default, and
 * viewOpenMore and viewConfirm cannot be null.
 */
data class ReturnRefund(
		val allDeductAmount: Double = 0.0, 
		val refundAmountAnswer: String? = "", 
		val gomeBeanAllDesc: String? = "", 
		val deductGomeBeanDesc: String? = "", 
		val deductCouponisuseDesc: String? = "", 
		val deductCouponisuseAllDesc: String? = "", 
		val deductGomeBeanAmount: Double = 0.0, 
		val freezeCouponAnswer: String? = "", 
		val deductCouponisuse: Double = 0.0, 
		val suggestRefundAmount: Double = 0.0, 
		val maxRefundAmount: Double = 0.0, 
		val returnGomeBeanAgentDto: GomeBean?, 
		val returnCoupons: ReturnCoupons?, 
		val freeGiftShareAmountDesc: String? = null, 
		val viewOpenMore: ViewOpenMore, 
		val viewConfirm: ViewConfirm, 
		val suggestRefundAmountDesc: String? = null, 
		val sharePayGomeBeanNumber: Int? = 0, 
		val deductCouponGomeBeanNumber: Int? = 0, 
		val finalDeductCouponAmount: Double? = 0.0, 
		val returnDepositAmount: Double? = 0.0, 
		val returnUsedCardAmountDesc: String? = null, 
		val returnCardInfoList: List<ReturnCard>? = null
)
