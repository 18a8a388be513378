package cn.cyroza.staff.buss.returns.bean

/**
 * 美豆分摊视图: the bean counts and amounts that the refund rows and the share dialog show, in the
 * order the return screens build it.
 */
data class ViewGomeBean(
    var needTotalGomeBeanNum: Int? = null,//需要回退美豆个数（分摊总数）
    var allGiftGomeBeanNumber: Int? = null,//赠送美豆个数（分摊）
    var sharePayGomeBeanNumber: Int? = null,//买机用美豆个数（分摊）
    var allDeductAmountDesc: String? = null,
    var deductGomeBeanAmountDesc: String? = null,//扣除美豆分摊金额
    var gomeBeanAnswer: String? = null,//分摊详情二次弹框
    var needReturnGomeBeanNumber: Int? = null,//可用美豆数量
    var gomeBeanAvailableGomeBeanNumber: Int? = null,//需回退美豆数量
    var installmentPayAmount: Double? = null,//授信支付回退金额
    var pendingBuyGomeBeanNumber: Int? = null,//待买机用美豆
    var deductCouponisuseDesc: String? = null,
    var deductCouponGomeBeanNumberDesc: String? = null,
    var finalDeductCouponAmountDesc: String? = null,
    var needTotalGomeBeanNumDesc: String? = null,
    var deductCouponisuseGomeBeanNumDesc: String? = null,
    var accountAvailableGomeBeanNumber: Int? = null,//美豆账户余额
    var needDeductAmountDesc: String? = null,//需扣美豆
    var refundAmountAnswer: String? = null//退款说明
)
