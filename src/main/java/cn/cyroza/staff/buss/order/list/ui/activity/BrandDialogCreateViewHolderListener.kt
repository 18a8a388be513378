/*
 * Create hook for the brand dialog list that does no setup; the cast only restates the declared
 * parameter type.
 */
package cn.cyroza.staff.buss.order.list.ui.activity

import cn.cyroza.staff.buss.order.list.adapter.holder.RecyclerViewHolder
import cn.cyroza.staff.buss.order.list.adapter.listener.OnCreateViewHolderListener

internal class BrandDialogCreateViewHolderListener: OnCreateViewHolderListener<RecyclerViewHolder> {
    override fun onCreateViewHolder(holder: RecyclerViewHolder) {
        holder as RecyclerViewHolder
    }
}
