package cn.cyroza.staff.buss.order.detail.bean.response

/**
 * @ClassName EmpReturnRequest
 */
data class EmpReturnRequest (
    val requestOrderId : String?,
    val state : String?,
    val stateDesc : String?,
    val replaceOrderId : String?,
    val replaceShippingGroupId : String?,
    val exchangeType : String?
)
