/*
 * Adapts a position-to-layout-id lambda to LayoutIdProvider by calling it for each position.
 */
package cn.cyroza.staff.buss.order.list.adapter

import cn.cyroza.staff.buss.order.list.adapter.listener.LayoutIdProvider

class LayoutIdBlock(private val block: (Int) -> Int) : LayoutIdProvider {
    override fun getLayoutId(position: Int): Int {
        return block(position)
    }

}
