/*
 * Holds an item view with its view type and registers itself as that view's tag.
 */
package cn.cyroza.staff.buss.order.list.adapter.holder

import android.util.SparseArray
import android.view.View

class ItemHolder(val view: View, val viewType: Int) {

    /**
     * 保存视图
     */
    private var views = SparseArray<View>()

    /**
     * 保存的索引位置
     */
    private var position = 0

    init{
        // Replaces any tag already set on the view.
        view.tag = this
    }

    fun setPosition(mPosition: Int) {
        this.position = mPosition
    }
}
