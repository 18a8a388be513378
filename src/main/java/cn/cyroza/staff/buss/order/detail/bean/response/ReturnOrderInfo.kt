package cn.cyroza.staff.buss.order.detail.bean.response

import cn.cyroza.staff.buss.order.detail.domain.OrderDetailBase

/**
 * 退货详情 使用OrderDetailBase构建
 */
data class ReturnOrderInfo(
    // 主单信息
    var originReturnRequestId: String?,// 原始退单id
    var originShippingGroupId: String?,// 原始配送组id
    var returnOrderType: String?,// 退货类型
    var storeCode: String?,// 商家编码
    var originOrderId: String?,// 原始订单id

    // 主辅单列表
    val empReturnRequests: List<EmpReturnRequest>?// 退单项信息(主辅单信息列表)
) : OrderDetailBase()
