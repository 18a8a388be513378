/*
 * Adapts a lambda to OnItemLongClickListener; after running it, it always returns false, so the
 * long click is reported as not consumed.
 */
package cn.cyroza.staff.buss.order.list.adapter

import cn.cyroza.staff.buss.order.list.adapter.listener.OnItemLongClickListener

internal class FunctionLongClickListener<VH>(private val block: (holder: VH, position: Int) -> Unit) : OnItemLongClickListener<VH> {
    override fun onLongClick(holder: VH, position: Int): Boolean {
        block(holder, position)
        return false
    }
}
