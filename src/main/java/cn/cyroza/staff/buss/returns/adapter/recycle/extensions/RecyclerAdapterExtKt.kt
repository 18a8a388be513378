/*
 * Extension functions that change an AbsRecyclerViewAdapter's items list and then send the
 * matching RecyclerView notification, so the adapter never shows stale rows. Single-item calls
 * send precise insert or remove events. Bulk replace and clear send a full data-set change.
 */
package cn.cyroza.staff.buss.returns.adapter.recycle.extensions

import cn.cyroza.staff.buss.returns.adapter.recycle.AbsRecyclerViewAdapter

fun <T : Any> AbsRecyclerViewAdapter<T, *>.addItem(item: T) {
    items.add(item)
    notifyItemInserted(items.lastIndex)
}

fun <T : Any> AbsRecyclerViewAdapter<T, *>.addItem(index: Int, item: T) {
    checkIndex(index)
    items.add(index, item)
    notifyItemInserted(index)
}

/**
 * Example: with 3 items, lastIndex is 2, so the new block is announced from index 3. On an empty
 * list, lastIndex is -1 and the block starts at 0. It returns the adapter so calls can be chained.
 */
fun <T : Any, Adapter : AbsRecyclerViewAdapter<T, *>> Adapter.addItems(items: Collection<T>): Adapter {
    // Keep index for range updating
    val previousLastIndex = this.items.lastIndex
    this.items.addAll(items)
    this.notifyItemRangeInserted(previousLastIndex + 1, items.size)
    return this
}

/**
 * Replaces the whole list, so only a full notifyDataSetChanged fits; there are no per-item
 * animations.
 */
fun <T : Any> AbsRecyclerViewAdapter<T, *>.putItems(items: Collection<T>) {
    this.items.clear()
    this.items.addAll(items)
    this.notifyDataSetChanged()
}

/** putItems under the name the adapter and the return screens call. */
fun <T : Any> AbsRecyclerViewAdapter<T, *>.replaceItems(items: Collection<T>) = putItems(items)

/** addItem(index, item) under the name the return detail calls. */
fun <T : Any> AbsRecyclerViewAdapter<T, *>.addItemAt(index: Int, item: T) = addItem(index, item)

fun <T : Any> AbsRecyclerViewAdapter<T, *>.removeItemAt(index: Int) {
    checkIndex(index)
    items.removeAt(index)
    notifyItemRemoved(index)
}

fun <T : Any> AbsRecyclerViewAdapter<T, *>.clear() {
    items.clear()
    this.notifyDataSetChanged()
}

/**
 * Because index == size is rejected, addItem(index, item) cannot append, and on an empty list
 * every index throws; use addItem(item) for the end.
 */
private fun <T : Any> AbsRecyclerViewAdapter<T, *>.checkIndex(index: Int) {
    if (index < 0 || index >= items.size) {
        throw IndexOutOfBoundsException("Index must be large than zero and less than items' size")
    }
}
