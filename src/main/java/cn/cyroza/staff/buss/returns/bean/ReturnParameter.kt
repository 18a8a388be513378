/*
 * Carries one return request's ids, count, amount and button flags; every property has a default,
 * so callers can pass any subset.
 */
package cn.cyroza.staff.buss.returns.bean

/**
 * The ids and from are fixed once built, while the count, amount and show-button flags stay
 * writable.
 */
data class ReturnParameter(var isShowViewReturnRequestButton:String? = "",//是否可以查看申请
    val from:Int? = 0,//0 订单列表，首页，1其他
    val orderId :String? = "",//订单号
    val detailId :String? ="",//子订单id
    val commerceItemId :String? = "",//委托商品的id
    val shipId :String? = "",
    val returnRequestId :String? = "",//退货申请id
    var number :Int = 0,//退货的门数
    var returnMoney :String? = "",//退货的金额
    var isShowCancelReturnRequestButton :String? = "",//是否可以撤销退货中申请
    var isShowProcessReturnRequestButton :String? = "",//是否可以继续退货中的申请
    var isShowAuditReturnRequestButton :String? = ""//是否可以审核退货中申请

) {

}
