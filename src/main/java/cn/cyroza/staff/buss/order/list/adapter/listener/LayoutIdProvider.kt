package cn.cyroza.staff.buss.order.list.adapter.listener

/**
 * Lets the adapter choose a layout resource per position, allowing mixed item layouts.
 */
interface LayoutIdProvider {

    /**
     * Adapter 绑定 Item的布局ID
     * @param position 位置
     * @return 返回当前位置的 Layout 布局资源ID
     */
    fun getLayoutId(position: Int): Int
}
