package cn.cyroza.staff.buss.order.detail.activity

import cn.cyroza.staff.buss.order.detail.model.OrderTipBase

/**
 *function：订单详情
 */
internal object OrderDetailListProvider : Function0<MutableList<OrderTipBase>> {

    /**
     * Returns a fresh empty list on every call, so callers never share one.
     */
    fun createOrderDetailList(): MutableList<OrderTipBase> {
        val data: MutableList<OrderTipBase> = ArrayList<OrderTipBase>()

        return data
    }


    override fun invoke(): MutableList<OrderTipBase> {
        return createOrderDetailList();
    }


}
