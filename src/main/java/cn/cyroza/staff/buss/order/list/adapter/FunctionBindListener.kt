/*
 * Adapts a lambda to OnBindViewHolderListener, passing it the holder and position while ignoring
 * any payloads given.
 */
package cn.cyroza.staff.buss.order.list.adapter

import cn.cyroza.staff.buss.order.list.adapter.listener.OnBindViewHolderListener

internal class FunctionBindListener<VH>(private val block: (holder: VH, position: Int) -> Unit) : OnBindViewHolderListener<VH> {
    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any?>?) {
        block(holder, position)
    }
}
