/*
 * Holds order amounts and goods count as nullable strings, so arithmetic needs parsing first.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean

class CreordSettlementBean {

    //是否需要显示出来
    var isShowView = true
    var totalAmount: String? = null
    var managerAmount: String? = null
    var vipAmount: String? = null
    var couponAmout: String? = null
    var warrantyAmount: String? = null
    var goodsCount: String? = null

}
