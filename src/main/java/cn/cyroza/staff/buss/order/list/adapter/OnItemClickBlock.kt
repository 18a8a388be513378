/*
 * Adapts a (holder, position) lambda to OnItemClickListener, calling it on every click.
 */
package cn.cyroza.staff.buss.order.list.adapter

import cn.cyroza.staff.buss.order.list.adapter.listener.OnItemClickListener

class OnItemClickBlock(private val block: (Any, Int) -> Unit) : OnItemClickListener<Any> {
    override fun onClick(holder: Any, position: Int) {
        block(holder, position)
    }
}
