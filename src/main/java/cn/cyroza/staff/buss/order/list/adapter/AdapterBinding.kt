package cn.cyroza.staff.buss.order.list.adapter

import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.KClass

/**
 * 方便连式调用的语法糖
 *
 * ```kotlin
 * myRecyclerViewAdapter.attach(recyclerView)
 *         .match(Banner::class, R.layout.item_banner)
 *         .match(Icons::class, R.layout.item_icons)
 * ```
 */

fun <T, VH, Adapter : AbsRecyclerViewAdapter<T, VH>, RV : RecyclerView> Adapter.attach(rv: RV): Adapter {

    // Setting the adapter first lets the chain go on with match calls on the same adapter.
    rv.adapter = this
    return this
}

fun <T, VH, Adapter : AbsRecyclerViewAdapter<T, VH>> Adapter.match(
        kClass: KClass<*>, layoutId: Int): Adapter {
    // Registering a class again replaces its layout; the variable id stays 0.
    this.itemBinders.put(kClass, ItemBinding(layoutId))

    return this
}
