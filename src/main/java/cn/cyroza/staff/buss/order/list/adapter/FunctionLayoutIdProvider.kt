/*
 * Adapts a position-to-Number lambda to LayoutIdProvider, truncating with toInt, so 3.7 gives 3.
 */
package cn.cyroza.staff.buss.order.list.adapter

import cn.cyroza.staff.buss.order.list.adapter.listener.LayoutIdProvider

internal class FunctionLayoutIdProvider(private val block: (position: Int) -> Number) : LayoutIdProvider {
    override fun getLayoutId(position: Int): Int = block(position).toInt()
}
