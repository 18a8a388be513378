/*
 * Adapts a (holder, position, payloads) lambda to OnBindViewHolderListener and passes the payloads
 * through unchanged, null included.
 */
package cn.cyroza.staff.buss.order.list.adapter

import cn.cyroza.staff.buss.order.list.adapter.listener.OnBindViewHolderListener

class OnBindViewHolderPayloadsBlock(private val block: (Any, Int, List<*>?) -> Unit) : OnBindViewHolderListener<Any> {
    override fun onBindViewHolder(holder: Any, position: Int, payloads: MutableList<Any?>?) {
        block(holder, position, payloads)
    }
}
