/*
 * Holds mutable refund totals for a return, each Double amount paired with a String description
 * for display.
 */
package cn.cyroza.staff.buss.returns.bean.viewbean

/*">-------------------退款汇总--------------------<"*/
class ReturnRefundSummary{
    var realDeductAmountDesc: String?=null
    var deductGomeBeanAmount: Double?=0.0
    var deductCouponAmount: Double?=0.0
    var realDeductAmount: Double?=0.0
    var maxRefundAmount: Double?=0.0//最大退款金额
    var suggestRefundAmount: Double?=0.0//建议退款销售额

    /**
     * Unlike realDeductAmountDesc, these descriptions start empty rather than null.
     */
    var deductGomeBeanAmountDesc: String?=""
    var deductCouponAmountDesc: String?=""
    var maxRefundAmountDesc: String?=""
    var suggestRefundAmountDesc: String=""
}
