/*
 * Base RecyclerView adapter that holds the item list, the listener slots and a map from item class
 * to layout info. The view type it reports is a layout id, which subclasses can inflate directly.
 * The listener properties are public and are set by the chaining extensions, then read by
 * subclasses while they create and bind holders. The recyclerView reference is valid only between
 * attach and detach.
 */
package cn.cyroza.staff.buss.returns.adapter.recycle

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.returns.adapter.recycle.extensions.replaceItems
import cn.cyroza.staff.buss.returns.adapter.recycle.listener.ItemClickListener
import cn.cyroza.staff.buss.returns.adapter.recycle.listener.ItemLongClickListener
import cn.cyroza.staff.buss.returns.adapter.recycle.listener.LayoutIdProvider
import cn.cyroza.staff.buss.returns.adapter.recycle.listener.ViewHolderBinder
import cn.cyroza.staff.buss.returns.adapter.recycle.listener.ViewHolderCreator
import kotlin.reflect.KClass

abstract class AbsRecyclerViewAdapter<T : Any, VH : RecyclerView.ViewHolder>(context: Context) :
    RecyclerView.Adapter<VH>() {

    /**
     * Set in onAttachedToRecyclerView and reset to null in onDetachedFromRecyclerView, so it is
     * null whenever no RecyclerView is attached.
     */
    var recyclerView: RecyclerView? = null
        private set

    val items = mutableListOf<T>()
    private val itemLayoutInfos = mutableMapOf<KClass<*>, ItemLayoutInfo>()

    protected val inflater: LayoutInflater = LayoutInflater.from(context)

    var clickListener: ItemClickListener<VH>? = null
    var longClickListener: ItemLongClickListener<VH>? = null
    var holderCreateListener: ViewHolderCreator<VH>? = null
    var holderBindListener: ViewHolderBinder<VH>? = null
    var layoutFactory: LayoutIdProvider? = null

    open fun getItem(position: Int) = items[position]


    /**
     * A null list leaves items empty. Otherwise the list is handed to replaceItems.
     */
    constructor(context: Context, items: List<T>?) : this(context) {
        items?.let { replaceItems(it) }
    }

    override fun getItemId(position: Int): Long {
        // Stable id is the item's hash, so the id follows the item when it moves.
        return if (hasStableIds()) getItem(position).hashCode().toLong()
        else super.getItemId(position)
    }

    /**
     * The lookup uses the exact runtime class, so a subclass instance does not match an entry for
     * its parent class. With no map entry, layoutFactory is asked by position, and with no factory
     * either, it throws.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        val layoutInfo = itemLayoutInfos[item::class]
        if (layoutInfo != null) return layoutInfo.layoutId
        val factory = layoutFactory ?: throw RuntimeException("Could not found the specified class")
        return factory.getLayoutId(position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

}
