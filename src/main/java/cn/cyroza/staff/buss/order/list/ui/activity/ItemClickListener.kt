/*
 * Item click callback that casts data to CommonViewHolder and ignores position, taking no further
 * action.
 */
package cn.cyroza.staff.buss.order.list.ui.activity

import cn.cyroza.staff.buss.order.list.adapter.holder.CommonViewHolder
import cn.cyroza.staff.buss.order.list.adapter.listener.OnItemClickListener

class ItemClickListener : OnItemClickListener {
    override fun onClick(data: Any, position: Int) {
        val holder = data as CommonViewHolder
    }
}
