package cn.cyroza.staff.buss.order.detail.domain

import cn.cyroza.staff.buss.order.detail.bean.response.OrderReturnHistorys

/**
 * 退货申请记录
 */
data class OrderReturnHistorysList(val orderReturnHistorysList: List<OrderReturnHistorys>?
                                   ) : OrderDetailBase()
