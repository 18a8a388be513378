/*
 * Supplies a new empty mutable list of order detail entries, callable directly or as a no-argument
 * function.
 */
package cn.cyroza.staff.buss.order.detail.activity

import cn.cyroza.staff.buss.order.detail.domain.OrderDetailBase

/**
 *function：订单详情
 */
internal object OrderDetailListProvider : Function0<MutableList<OrderDetailBase>> {

    fun createOrderDetailList(): MutableList<OrderDetailBase> {
        // Each call builds a separate list, so one caller's additions never reach another.
        val data: MutableList<OrderDetailBase> = ArrayList<OrderDetailBase>()

        return data
    }


    override fun invoke(): MutableList<OrderDetailBase> {
        return createOrderDetailList();
    }


}
