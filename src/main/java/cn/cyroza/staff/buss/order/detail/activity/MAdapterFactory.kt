/*
 * Builds the order detail adapter over the activity's detail list.
 */
package cn.cyroza.staff.buss.order.detail.activity

import cn.cyroza.staff.buss.order.detail.adapter.OrderDetailAdapter

/**
 * 创建订单适配器
 */
internal class MAdapterFactory(val activity: OrderDetailActivity) : () -> OrderDetailAdapter {
    override fun invoke(): OrderDetailAdapter {
        // The listener reaches the activity via this factory's activity field.
        return OrderDetailAdapter(activity.mOrderDetailList, MAdapterItemClickListener(this))
    }

}
