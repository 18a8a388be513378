/*
 * Item click hook for the brand dialog list that does nothing; selection is handled by the
 * checkbox listener in BrandBindViewHolderListener.
 */
package cn.cyroza.staff.buss.order.list.ui.activity

import cn.cyroza.staff.buss.order.list.adapter.holder.RecyclerViewHolder
import cn.cyroza.staff.buss.order.list.adapter.listener.OnItemClickListener

internal class BrandDialogItemClickListener : OnItemClickListener<RecyclerViewHolder> {
    override fun onClick(holder: RecyclerViewHolder, position: Int) {
        holder as RecyclerViewHolder
    }
}
