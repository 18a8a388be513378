package cn.cyroza.staff.buss.returns.bean

/**
 * 退款金额明细VO
 */
data class ReturnRefundAgentDto(
    /**
     * 最大可退金额
     */
    var maxRefundAmount: String,
    /**
     * 建议退款金额
     */
    var suggestRefundAmount: String?,
    /**
     * 优惠券抵扣金额(全团抵扣金额)
     */
    var deductCouponisuse: String?,
    /**
     * 国美券抵扣金额
     */
    var deductGomeBeanAmount: Double?,
    /**
     * 全款抵扣金额
     */
    var allDeductAmount: Double?,
    /**
     * 国美券抵扣金额明细信息
     */
    var returnGomeBeanAgentDto: ReturnGomeBeanAgentDto?,
    /**
     * 最大可退金额-描述
     */
    var maxRefundAmountDesc: String?,
    /**
     * 建议退款金额-描述
     */
    var suggestRefundAmountDesc: String?,
    /**
     * 优惠券抵扣金额-描述(全团抵扣金额)
     */
    var deductCouponisuseDesc: String?,
    /**
     * 国美绿豆抵扣金额-描述
     */
    var deductGomeBeanAmountDesc: String?,
    /**
     * 全款抵扣金额-描述
     */
    var allDeductAmountDesc: String?,
    /**
     * 满赠赠品返售金额
     */
    var freeGiftShareAmount: Double?,
    /**
     * 团长全款抵扣金额
     */
    var displayAllDeductAmount: Double?,
    /**
     * 团长全款抵扣金额描述
     */
    var displayAllDeductAmountDesc: String?,
    /**
     * 赠品返售金额描述
     */
    var freeGiftShareAmountDesc: String?,
    /**
     * 当前退款单社区返押金金额
     */
    var returnDepositAmount: Double?,
    /**
     * 成本价-客单价 描述
     */
    var totalGomeBeanDesc: String?
        )
