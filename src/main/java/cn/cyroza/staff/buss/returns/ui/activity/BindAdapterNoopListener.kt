package cn.cyroza.staff.buss.returns.ui.activity

import cn.cyroza.staff.buss.returns.adapter.recycle.holder.RecyclerViewHolder

/**
 * Item binder that leaves the bound holder untouched.
 */
object BindAdapterNoopListener : (RecyclerViewHolder, Int) -> Unit {
    /**
     * Shared stateless binder for items that need no per-position data. The holder keeps whatever
     * its layout inflated with.
     */
    override fun invoke(holder: RecyclerViewHolder, position: Int) {
    }
}
