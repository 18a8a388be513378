package cn.cyroza.staff.buss.order.list.adapter

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.order.list.adapter.listener.LayoutIdProvider
import cn.cyroza.staff.buss.order.list.adapter.listener.OnBindViewHolderListener
import cn.cyroza.staff.buss.order.list.adapter.listener.OnCreateViewHolderListener
import cn.cyroza.staff.buss.order.list.adapter.listener.OnItemClickListener
import cn.cyroza.staff.buss.order.list.adapter.listener.OnItemLongClickListener
import cn.cyroza.staff.buss.order.list.adapter.listener.ViewHolderCallback
import cn.cyroza.staff.buss.order.list.adapter.util.putItems
import kotlin.reflect.KClass

/**
 * a convenient tool for RecyclerView developer
 * generic play a role in ensure type safety
 *
 * Note: the item view type is the layout resource id of the item, taken from
 * the registered [ItemBinding] of its data type or from the [LayoutIdProvider].
 *
 * @param T the type of data item
 * @param VH the type of ViewHolder
 */
abstract class AbsRecyclerViewAdapter<T: Any, VH: RecyclerView.ViewHolder>(context: Context) : RecyclerView.Adapter<VH>() {
    /**
     * Backing list read by position: getItem and getItemViewType index straight into it, so a bad
     * position throws.
     */
    val items: MutableList<T> = mutableListOf()

    protected val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * The registered binder it's combined a specify item binder and data type
     */
    val itemBinders = mutableMapOf<KClass<*>, ItemBinding>()

    private var layoutIdProvider: LayoutIdProvider? = null

    /**
     * fill the adapter with the initial items
     * @param items initial items, ignored when null
     */
    constructor(context: Context, items: List<T>?) : this(context) {
        // A null list leaves the adapter empty instead of failing.
        if(items != null) {
            putItems(items)
        }
    }

    open fun getItem(position: Int) : T{
        return items[position]
    }

    /**
     * The view type is a layout resource id. A binding registered for the item's exact runtime
     * class wins; otherwise the provider picks by position. A subclass of a registered class does
     * not match, since the lookup keys on data::class.
     */
    override fun getItemViewType(position: Int): Int {
       try {
           val data= getItem(position)!!
           val binding = itemBinders[data::class]
           if (binding != null) {
               return binding.itemLayoutId
           }

           // With no binding and no provider there is no layout to choose, so this throws instead
           // of returning a made-up type.
           if (layoutIdProvider == null)
               throw RuntimeException("Could not found the specified class")

           return layoutIdProvider!!.getLayoutId(position)
       } catch (e: Throwable){
           throw e
       }


    }

    /**
     * The id is the item's hashCode, so it follows the item when it moves.
     */
    override fun getItemId(position: Int): Long {
        return if (hasStableIds()) {
            val data = getItem(position)
            data.hashCode().toLong()
        } else {
            super.getItemId(position)
        }
    }

    // RecyclerView.Adapter implement -----------------------------------------

    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The reference is kept only while attached and is cleared on detach.
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }


    // the callback --------------------------------------------------------

    /**
     * will be called when the item in the recycle view has be clicked
     */
    var itemClickListener: OnItemClickListener<VH>? = null
        private set
    /**
     * will be called when the child view in the recycle view has be clicked
     */
    var itemChildClickListener: OnItemLongClickListener<VH>? = null
        private set
    /**
     * will be called when the [onCreateViewHolder] function has executed completed
     */
    var itemChildLongClickListener: OnCreateViewHolderListener<VH>? = null
        private set
    /**
     * will be called when the bind action has be completed
     */
    var itemLongClickListener: OnBindViewHolderListener<VH>? = null
        private set


    /**
     * Register a callback, stored according to its listener type
     * @param listener listener to register
     */
    open fun setListener(listener: ViewHolderCallback<VH>): AbsRecyclerViewAdapter<T, VH> {
        // Each listener is stored in the slot of its first matching type. A listener that
        // implements several of these types fills only one slot. The casts are unchecked because
        // generics are erased.
        when(listener) {
            is OnCreateViewHolderListener<*> ->
                itemChildLongClickListener = listener as OnCreateViewHolderListener<VH>
            is OnBindViewHolderListener<*> ->
                itemLongClickListener = listener as OnBindViewHolderListener<VH>
            is OnItemClickListener<*> ->
                itemClickListener = listener as OnItemClickListener<VH>
            is OnItemLongClickListener<*> ->
                itemChildClickListener = listener as OnItemLongClickListener<VH>
        }
        return this
    }
}
