/*
 * Adapts a lambda to OnItemClickListener, forwarding each onClick call's holder and position to it
 * unchanged.
 */
package cn.cyroza.staff.buss.order.list.adapter

import cn.cyroza.staff.buss.order.list.adapter.listener.OnItemClickListener

internal class FunctionClickListener<VH>(private val block: (holder: VH, position: Int) -> Unit) : OnItemClickListener<VH> {
    override fun onClick(holder: VH, position: Int) {
        block(holder, position)
    }
}
