package cn.cyroza.staff.buss.order.detail.bean.response

/**
 * 订单详情页获取订单详情
 */
data class OrderDetailData(
    // 订单信息
    val staffOrderInfo: StaffOrderInfo,
    // 配送单列表
    val shippingGroupList: List<OrderDetailShippingGroupItem>,
    // 取消选项列表
    val orderCancleList: List<OrderDetailCancelItem>

) {
}
