/*
 * Adapts a lambda to OnCreateViewHolderListener, running it for each holder passed to
 * onCreateViewHolder.
 */
package cn.cyroza.staff.buss.order.list.adapter

import cn.cyroza.staff.buss.order.list.adapter.listener.OnCreateViewHolderListener

internal class FunctionCreateListener<VH>(private val block: (holder: VH) -> Unit) : OnCreateViewHolderListener<VH> {
    override fun onCreateViewHolder(holder: VH) {
        block(holder)
    }
}
