/*
 * Extension functions that set an adapter on a RecyclerView and configure it in one chain:
 * attachAdapter installs it, registerItemType maps item classes to layouts, and the listener
 * functions wrap lambdas into listener objects. Each one returns its receiver, so the calls can be
 * strung together.
 */
package cn.cyroza.staff.buss.order.list.adapter

import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.order.list.adapter.holder.RecyclerViewHolder
import kotlin.reflect.KClass

/**
 * 方便连式调用的语法糖
 *
 * ```kotlin
 * myRecyclerViewAdapter.attachAdapter(recyclerView)
 *         .registerItemType(Banner::class, R.layout.item_banner)
 *         .registerItemType(Icons::class, R.layout.item_icons)
 * ```
 */

fun <T : Any> AbsRecyclerViewAdapter<T, *>.attachAdapter(rv: RecyclerView): RecyclerViewAdapter<T> {

    // Setting the adapter first lets the chain go on with registerItemType calls on the same adapter.
    rv.adapter = this
    // The unchecked cast throws ClassCastException when the receiver is some other
    // AbsRecyclerViewAdapter subclass.
    return this as RecyclerViewAdapter<T>
}

fun <T : Any, VH : RecyclerView.ViewHolder, Adapter : AbsRecyclerViewAdapter<T, VH>> Adapter.registerItemType(
        kClass: KClass<*>, layoutId: Int): Adapter {
    // The one-argument ItemBinding leaves the variable id at 0.
    this.itemBinders.put(kClass, ItemBinding(layoutId))

    return this
}

fun <T : Any> RecyclerViewAdapter<T>.holderCreateListener(block: (holder: RecyclerViewHolder) -> Unit): RecyclerViewAdapter<T> {
    setListener(FunctionCreateListener(block))
    return this
}

fun <T : Any> RecyclerViewAdapter<T>.holderBindListener(block: (holder: RecyclerViewHolder, position: Int) -> Unit): RecyclerViewAdapter<T> {
    setListener(FunctionBindListener(block))
    return this
}

fun <T : Any> RecyclerViewAdapter<T>.clickListener(block: (holder: RecyclerViewHolder, position: Int) -> Unit): RecyclerViewAdapter<T> {
    setListener(FunctionClickListener(block))
    return this
}
