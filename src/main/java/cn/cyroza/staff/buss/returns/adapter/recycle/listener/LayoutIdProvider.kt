/*
 * Returns an Int layout id for each adapter position.
 */
package cn.cyroza.staff.buss.returns.adapter.recycle.listener

interface LayoutIdProvider {
    fun getLayoutId(position: Int): Int
}
