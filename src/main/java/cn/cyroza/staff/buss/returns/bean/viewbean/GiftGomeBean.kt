/*
 * Groups GomeBean counts and texts; every numeric field is a nullable Int defaulting to zero,
 * while the text fields default to null except gomeBeanAnswer, which starts empty.
 */
package cn.cyroza.staff.buss.returns.bean.viewbean

class GiftGomeBean {

    var promotionGomeBeanNum: Int? = 0
    var payDeliveredGomeBeanNum: Int? = 0
    var appraisedGomeBeanNum: Int? = 0
    var totalGiftGomeBeanNum: Int? = 0
    var accountAvailableGomeBeanNum: Int? = 0
    var totalGomeBeanDesc: String? = null
    var needReturnGomeBeanNum: Int? = 0
    var unagreeDeductFlag: Int? = 0
    var deductCouponisuseGomeBeanNumDesc: String? = null
    var supplyGomeBeanNum: Int? = 0
    var gomeBeanAnswer: String? = ""
    var needTotalGomeBeanNum: Int? = 0
    var needTotalGomeBeanNumDesc: String? = null
}
