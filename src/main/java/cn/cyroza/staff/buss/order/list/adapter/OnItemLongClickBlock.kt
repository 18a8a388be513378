/*
 * Adapts a (holder, position) lambda to OnItemLongClickListener. It always returns false after
 * running the block, so the long click is reported as not consumed.
 */
package cn.cyroza.staff.buss.order.list.adapter

import cn.cyroza.staff.buss.order.list.adapter.listener.OnItemLongClickListener

class OnItemLongClickBlock(private val block: (Any, Int) -> Unit) : OnItemLongClickListener<Any> {
    override fun onLongClick(holder: Any, position: Int): Boolean {
        block(holder, position)
        return false
    }
}
