/*
 * Adapts a one-argument lambda to OnCreateViewHolderListener, calling it with each created holder.
 */
package cn.cyroza.staff.buss.order.list.adapter

import cn.cyroza.staff.buss.order.list.adapter.listener.OnCreateViewHolderListener

class OnCreateViewHolderBlock(private val block: (Any) -> Unit) : OnCreateViewHolderListener<Any> {
    override fun onCreateViewHolder(holder: Any) {
        block(holder)
    }

}
