/*
 * Base for an android.widget.BaseAdapter that keeps a list of items of type T and picks each row's
 * view type from the item's runtime class. viewTypes maps a class to a binding whose layout id
 * becomes the view type, and layoutIdProvider is the fallback when no class matches. The listener
 * fields are public to read. Subclasses still have to supply getCount and getView.
 */
package cn.cyroza.staff.buss.order.list.adapter

import android.content.Context
import android.view.LayoutInflater
import android.widget.BaseAdapter
import cn.cyroza.staff.buss.order.list.adapter.listener.LayoutIdProvider
import cn.cyroza.staff.buss.order.list.adapter.listener.OnBindViewHolderListener
import cn.cyroza.staff.buss.order.list.adapter.listener.OnCreateViewHolderListener
import cn.cyroza.staff.buss.order.list.adapter.listener.OnItemClickListener
import cn.cyroza.staff.buss.order.list.adapter.listener.OnItemLongClickListener
import cn.cyroza.staff.buss.order.list.adapter.util.putItems
import kotlin.reflect.KClass

abstract class AbsRecyclerViewAdapter2<T : Any, VH>(context: Context) : BaseAdapter() {

    /**
     * The listener fields can be read from anywhere, but their private setters let only this class
     * assign them.
     */
    var itemClickListener: OnItemClickListener<VH>? = null
        private set
    var itemChildClickListener: OnItemLongClickListener<VH>? = null
        private set
    var itemLongClickListener: OnCreateViewHolderListener<VH>? = null
        private set
    var itemChildLongClickListener: OnBindViewHolderListener<VH>? = null
        private set
    protected var layoutIdProvider: LayoutIdProvider? = null
    /**
     * Starts empty and can be replaced only inside this class. getItem indexes it directly, so a
     * position outside 0 until items.size throws IndexOutOfBoundsException.
     */
    var items: MutableList<T> = mutableListOf()
        private set

    /**
     * Lookup uses the exact runtime class, so an item whose class is only a subclass of a key does
     * not match it.
     */
    protected var viewTypes = mutableMapOf<KClass<*>, ItemBinding>()
    protected val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * With a null list, run is skipped and items stays empty.
     */
    constructor(context: Context, items: List<T>?) : this(context) {
        items?.run {
            putItems(items)
        }
    }

    override fun getItem(position: Int): T = items[position]

    /**
     * Equal items with the same hashCode get the same id. BaseAdapter's hasStableIds returns false
     * unless overridden, so by default position 3 gives id 3L.
     */
    override fun getItemId(position: Int): Long {
        // The id is the item's hashCode, so it follows the item when it moves.
        return if (hasStableIds()) {
            return getItem(position).hashCode().toLong()
        } else {
            position.toLong()
        }
    }

    /**
     * The view type is the layout id bound to the item's class, or else the one given by the layout id provider.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).let { data ->
        val binding = viewTypes[data::class]
        if (binding != null) {
            binding.itemLayoutId
        } else {
            // Example: with no binding for the item's class, the provider's answer for that
            // position is used. With no provider either, a RuntimeException is thrown.
            layoutIdProvider?.getLayoutId(position)
                    ?: throw RuntimeException("Could not found the specified class")
        }
    }

}
