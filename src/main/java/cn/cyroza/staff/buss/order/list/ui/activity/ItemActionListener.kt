/*
 * Recycle callback that casts its argument to CommonViewHolder and does nothing more.
 */
package cn.cyroza.staff.buss.order.list.ui.activity

import cn.cyroza.staff.buss.order.list.adapter.holder.CommonViewHolder
import cn.cyroza.staff.buss.order.list.adapter.listener.OnViewRecycledListener

class ItemActionListener : OnViewRecycledListener {
    override fun onViewRecycled(data: Any) {
        // Any other argument type throws ClassCastException here.
        val holder = data as CommonViewHolder
    }
}
