/*
 * Base for ListView-style adapters backed by a mutable items list. Count, item lookup and ids all
 * read that list, and the inflater is built once from the given context.
 */
package cn.cyroza.staff.buss.order.list.adapter

import android.content.Context
import android.view.LayoutInflater
import android.widget.BaseAdapter
import cn.cyroza.staff.buss.order.list.adapter.util.putItems
import kotlin.reflect.KClass

abstract class BaseListAdapter<T> : BaseAdapter {

    var items: MutableList<T> = ArrayList()
    private var itemTypes: MutableMap<KClass<*>, ItemBinding> = LinkedHashMap()
    protected val inflater: LayoutInflater

    constructor(context: Context) : super() {
        this.inflater = LayoutInflater.from(context)
    }

    constructor(context: Context, items: List<T>?) : this(context) {
        if (items != null) {
            // A null list leaves items empty; otherwise putItems copies the entries in and calls
            // notifyDataSetChanged.
            this.putItems(items)
        }
    }

    override fun getItem(position: Int): T {
        return this.items[position]
    }

    /**
     * Without stable ids, which is BaseAdapter's default, the id is the position, so position 3
     * gives 3L.
     */
    override fun getItemId(position: Int): Long {
        // With stable ids the id is the item's hash, so it follows the item when it moves.
        return if (this.hasStableIds()) this.getItem(position).hashCode().toLong() else position.toLong()
    }

    override fun getCount(): Int {
        return this.items.size
    }
}
