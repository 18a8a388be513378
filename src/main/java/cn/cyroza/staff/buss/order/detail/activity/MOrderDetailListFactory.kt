/*
 * Supplies a new empty ArrayList on each call, so callers never share one list.
 */
package cn.cyroza.staff.buss.order.detail.activity

import cn.cyroza.staff.buss.order.detail.domain.OrderDetailBase

/**
 * 创建订单详情列表
 */
object MOrderDetailListFactory : () -> MutableList<OrderDetailBase> {
    override fun invoke(): MutableList<OrderDetailBase> = ArrayList()
}
