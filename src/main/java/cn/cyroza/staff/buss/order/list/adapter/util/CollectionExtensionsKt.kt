/*
 * Replace or append an adapter's items and send the matching change notifications: putItems clears
 * and refills the list, and addItems appends to it.
 */
package cn.cyroza.staff.buss.order.list.adapter.util

import cn.cyroza.staff.buss.order.list.adapter.AbsRecyclerViewAdapter
import cn.cyroza.staff.buss.order.list.adapter.AbsRecyclerViewAdapter2
import cn.cyroza.staff.buss.order.list.adapter.BaseListAdapter

/**
 * 更新数据集合
 *
 * 先清空原数据，再将新数据添加进 items
 */

fun <T : Any> AbsRecyclerViewAdapter2<T, *>.putItems(items: Collection<T>) {
    this.items.clear()
    this.items.addAll(items)
    this.notifyDataSetChanged()
}

fun <T : Any, Adapter : AbsRecyclerViewAdapter<T, *>> Adapter.addItems(items: Collection<T>): Adapter {
    val originalItemSize = this.items.size
    this.items.addAll(items)
    // The size is read before appending, so 5 items plus 3 new ones give
    // notifyItemRangeInserted(5, 3).
    this.notifyItemRangeInserted(originalItemSize, items.size)
    return this
}

public fun <T : Any> AbsRecyclerViewAdapter<T, *>.putItems(items: Collection<T>) {
    val originalItemSize = this.items.size
    this.items.clear()
    this.items.addAll(items)
    // Old and new ranges are both reported from 0, so 4 old and 6 new items give removed(0, 4) and
    // then inserted(0, 6).
    this.notifyItemRangeRemoved(0, originalItemSize)
    this.notifyItemRangeInserted(0, items.size)
}

fun <T> BaseListAdapter<T>.putItems(items: Collection<T>) {
    this.items.clear()
    this.items.addAll(items)
    this.notifyDataSetChanged()
}
