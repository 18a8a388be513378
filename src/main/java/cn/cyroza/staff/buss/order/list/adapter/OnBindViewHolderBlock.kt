/*
 * Adapts a (holder, position) lambda to OnBindViewHolderListener. The payloads argument is
 * dropped, so the block sees only the holder and position.
 */
package cn.cyroza.staff.buss.order.list.adapter

import cn.cyroza.staff.buss.order.list.adapter.listener.OnBindViewHolderListener

class OnBindViewHolderBlock(private val block: (Any, Int) -> Unit) : OnBindViewHolderListener<Any> {
    override fun onBindViewHolder(holder: Any, position: Int, payloads: MutableList<Any?>?) {
        block(holder, position)
    }
}
