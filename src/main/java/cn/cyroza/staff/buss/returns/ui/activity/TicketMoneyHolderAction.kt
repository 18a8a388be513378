/*
 * No-op holder callback: invoking it with any RecyclerViewHolder leaves the holder untouched.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import cn.cyroza.staff.buss.returns.adapter.recycle.holder.RecyclerViewHolder

internal object TicketMoneyHolderAction : (RecyclerViewHolder) -> Unit {
    override fun invoke(holder: RecyclerViewHolder) {}
}
