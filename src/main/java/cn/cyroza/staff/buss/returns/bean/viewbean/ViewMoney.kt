/*
 * Carries a returns screen's refund money figures as nullable Doubles and ready-made display
 * strings, plus lists of return cards, shared free gifts and JjhgItemBean entries. Every
 * constructor ends up in the no-argument one, which passes true to ViewItem, so field initializers
 * always run before any constructor body copies its arguments over them. The two argument
 * constructors take overlapping but different sets of fields. Each leaves the fields it does not
 * take at their initial values, so what a reader sees depends on which constructor built the
 * object.
 */
package cn.cyroza.staff.buss.returns.bean.viewbean

import cn.cyroza.staff.buss.returns.bean.JjhgItemBean
import cn.cyroza.staff.buss.returns.bean.ReturnCard

class ViewMoney : ViewItem {
    /**
     * Fields from here down to validRefundDetailAmount start as 0.0 or an empty string, while the
     * ones below start as null, so code reading these fields must handle both an empty default and
     * null; a caller passing null explicitly also replaces these non-null defaults.
     */
    var allDeductAmount: Double? = 0.0
    var gomeBeanAnswer: String? = ""
    var gomeBeanAllDesc: String? = ""
    var deductGomeBeanDesc: String? = ""
    var deductCouponisuseAllDesc: String? = ""
    var deductGomeBeanAmount: Double? = 0.0
    var freezeCouponAnswer: String? = ""
    var deductCouponisuse: Double? = 0.0
    var suggestRefundAmount: Double? = 0.0
    var suggestRefundAmountDesc: String? = ""
    var maxRefundAmount: Double? = 0.0
    var freeGiftShareAmountDesc: String? = ""
    var displayAllDeductAmountDesc: String? = ""
    var refundAmountAnswer: String? = ""
    var installmentPayAmount: Double? = 0.0
    var shareFreeGiftAnswer: String? = ""
    var jjhgShareAnswer: String? = ""
    var jjhgShareTotalAmountDesc: String? = ""
    var useDepositAmount: Double? = 0.0
    var useDepositAmountDesc: String? = ""
    var returnDepositAmount: Double? = 0.0
    var validRefundDetailAmount: Double? = 0.0
    var deductCouponisuseDesc: String? = null
    var returnGomeBeanAgentDto: ReturnGomeBeanAgentDtoDetail? = null
    var finalDeductCouponAmountDesc: String? = null
    var deductCouponGomeBeanNumberDesc: String? = null
    var returnUsedCardAmountDesc: String? = null
    var returnCardInfoList: MutableList<ReturnCard>? = null
    /**
     * The initializer is null, but both argument constructors default this parameter to 0, so an
     * object built without passing it holds 0 and only the no-argument constructor leaves null.
     */
    var needTotalGomeBeanNum: Int? = null
    var needTotalGomeBeanNumDesc: String? = null
    var deductCouponisuseGomeBeanNumDesc: String? = null
    var shareFreeGiftList: MutableList<ShareFreeGiftDetail>? = null
    var shareJjhgItemList: MutableList<JjhgItemBean>? = null

    /**
     * Passes true to ViewItem; both argument constructors delegate here, so this is the only place
     * that value is supplied.
     */
    constructor(): super(true)

    /**
     * Takes the deduction, deposit-use and return-card figures but none of the free-gift, Jjhg,
     * suggested-amount, installment, refund-deposit or valid-refund fields, which keep their 0.0,
     * empty or null initial values. Parameters without defaults follow defaulted ones, so a
     * positional call must supply every argument, and skipping a defaulted one needs named
     * arguments.
     */
    constructor(allDeductAmount: Double?,
                gomeBeanAnswer: String?,
                deductGomeBeanDesc: String?,
                deductCouponisuseDesc: String?,
                deductGomeBeanAmount: Double?,
                realDeductAmountDesc: String?,
                maxRefundAmount: Double?,
                suggestRefundAmountDesc: String?,
                returnGomeBeanAgentDto: ReturnGomeBeanAgentDtoDetail?,
                deductCouponGomeBeanNumberDesc: String? = null,
                finalDeductCouponAmountDesc: String? = null,
                useDepositAmount: Double? ,
                useDepositAmountDesc: String?,
                returnUsedCardAmountDesc: String? = null,
                returnCardInfoList: MutableList<ReturnCard>? = null,
                needTotalGomeBeanNum: Int? = 0,
                needTotalGomeBeanNumDesc: String?,
                deductCouponisuseGomeBeanNumDesc: String? ): this(){
        this.allDeductAmount = allDeductAmount
        this.gomeBeanAnswer = gomeBeanAnswer
        this.deductGomeBeanDesc = deductGomeBeanDesc
        this.deductCouponisuseDesc = deductCouponisuseDesc
        this.deductGomeBeanAmount = deductGomeBeanAmount
        // The realDeductAmountDesc argument is stored under displayAllDeductAmountDesc, since the
        // class has no field with the argument's name.
        this.displayAllDeductAmountDesc = realDeductAmountDesc
        this.maxRefundAmount = maxRefundAmount
        this.suggestRefundAmountDesc = suggestRefundAmountDesc
        this.returnGomeBeanAgentDto = returnGomeBeanAgentDto
        this.finalDeductCouponAmountDesc = finalDeductCouponAmountDesc
        this.deductCouponGomeBeanNumberDesc = deductCouponGomeBeanNumberDesc
        this.useDepositAmount = useDepositAmount
        this.useDepositAmountDesc = useDepositAmountDesc
        this.returnUsedCardAmountDesc = returnUsedCardAmountDesc
        // The list is stored by reference, so later changes the caller makes to its list show
        // through this field.
        this.returnCardInfoList = returnCardInfoList
        this.needTotalGomeBeanNum = needTotalGomeBeanNum
        this.needTotalGomeBeanNumDesc = needTotalGomeBeanNumDesc
        this.deductCouponisuseGomeBeanNumDesc = deductCouponisuseGomeBeanNumDesc
    }

    /**
     * Also covers the free-gift, Jjhg, suggested-refund, installment and refund-deposit fields,
     * yet takes no deposit-use arguments, so useDepositAmount stays 0.0 and useDepositAmountDesc
     * stays empty. Its defaults for the description strings and maxRefundAmount repeat the field
     * initializers, so omitting them gives the same result as never setting them.
     */
    constructor(allDeductAmount: Double?,
                gomeBeanAnswer: String?,
                gomeBeanAllDesc: String?,
                deductGomeBeanDesc: String?,
                deductCouponisuseDesc: String?,
                deductCouponisuseAllDesc: String?,
                deductGomeBeanAmount: Double?,
                freezeCouponAnswer: String?,
                deductCouponisuse: Double?,
                suggestRefundAmount: Double?,
                suggestRefundAmountDesc: String? = "",
                maxRefundAmount: Double? = 0.0,
                freeGiftShareAmountDesc: String? = "",
                displayAllDeductAmountDesc: String? = "",
                shareFreeGiftList: MutableList<ShareFreeGiftDetail>? = null,
                returnGomeBeanAgentDto: ReturnGomeBeanAgentDtoDetail? = null,
                refundAmountAnswer: String? = "",
                installmentPayAmount: Double? = 0.0,
                shareFreeGiftAnswer: String?,
                jjhgShareAnswer: String?,
                jjhgShareTotalAmountDesc: String?,
                shareJjhgItemList: MutableList<JjhgItemBean>?,
                deductCouponGomeBeanNumberDesc: String? = null,
                finalDeductCouponAmountDesc: String? = null,
                returnDepositAmount: Double?,
                validRefundDetailAmount: Double?,
                returnUsedCardAmountDesc: String? = null,
                returnCardInfoList: MutableList<ReturnCard>? = null,
                needTotalGomeBeanNum: Int? = 0,
                needTotalGomeBeanNumDesc: String?,
                deductCouponisuseGomeBeanNumDesc: String? ): this(){
        this.allDeductAmount = allDeductAmount
        this.gomeBeanAnswer = gomeBeanAnswer
        this.gomeBeanAllDesc = gomeBeanAllDesc
        this.deductGomeBeanDesc = deductGomeBeanDesc
        this.deductCouponisuseDesc = deductCouponisuseDesc
        this.deductCouponisuseAllDesc = deductCouponisuseAllDesc
        this.deductGomeBeanAmount = deductGomeBeanAmount
        this.freezeCouponAnswer = freezeCouponAnswer
        this.deductCouponisuse = deductCouponisuse
        this.suggestRefundAmount = suggestRefundAmount
        this.suggestRefundAmountDesc = suggestRefundAmountDesc
        this.maxRefundAmount = maxRefundAmount
        this.freeGiftShareAmountDesc = freeGiftShareAmountDesc
        // Here displayAllDeductAmountDesc arrives under its own name, unlike the first argument
        // constructor, which fills it from realDeductAmountDesc.
        this.displayAllDeductAmountDesc = displayAllDeductAmountDesc
        this.shareFreeGiftList = shareFreeGiftList
        this.returnGomeBeanAgentDto = returnGomeBeanAgentDto
        this.refundAmountAnswer = refundAmountAnswer
        this.installmentPayAmount = installmentPayAmount
        this.shareFreeGiftAnswer = shareFreeGiftAnswer
        this.jjhgShareAnswer = jjhgShareAnswer
        this.jjhgShareTotalAmountDesc = jjhgShareTotalAmountDesc
        this.shareJjhgItemList = shareJjhgItemList
        this.deductCouponGomeBeanNumberDesc = deductCouponGomeBeanNumberDesc
        this.finalDeductCouponAmountDesc = finalDeductCouponAmountDesc
        this.returnDepositAmount = returnDepositAmount
        this.validRefundDetailAmount = validRefundDetailAmount
        this.returnUsedCardAmountDesc = returnUsedCardAmountDesc
        this.returnCardInfoList = returnCardInfoList
        this.needTotalGomeBeanNum = needTotalGomeBeanNum
        this.needTotalGomeBeanNumDesc = needTotalGomeBeanNumDesc
        this.deductCouponisuseGomeBeanNumDesc = deductCouponisuseGomeBeanNumDesc
    }

}
