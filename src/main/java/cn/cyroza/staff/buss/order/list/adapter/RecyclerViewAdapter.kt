/*
 * RecyclerView adapter that treats each view type as a layout resource id. onCreateViewHolder
 * inflates that layout into a RecyclerViewHolder and hands the new holder to
 * itemChildLongClickListener if one is set. Each bind attaches click and long-click handlers to
 * the row view; these call itemClickListener and itemChildClickListener with the holder and
 * position, and the bind is then forwarded to itemLongClickListener.
 */
package cn.cyroza.staff.buss.order.list.adapter

import android.content.Context
import android.view.ViewGroup
import cn.cyroza.staff.buss.order.list.adapter.holder.RecyclerViewHolder

open class RecyclerViewAdapter<T : Any>(context: Context, items: List<T>?) :
    AbsRecyclerViewAdapter<T, RecyclerViewHolder>(context, items) {

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        // Handlers are set again on every bind, replacing those left by the row's previous item.
        itemClickListener?.run {
            holder.itemView.setOnClickListener {
                onClick(holder, position)
            }
        }

        itemChildClickListener?.run {
            holder.itemView.setOnLongClickListener {
                onLongClick(holder, position)
            }
        }

        itemLongClickListener?.run {
            // Binds through this overload carry no payloads, so null is passed.
            onBindViewHolder(holder, position, null)
        }
    }

    /**
     * RecyclerView calls this overload rather than the two-argument one, so it must repeat the
     * handler setup itself. It also forwards the payload list, which is empty for a full rebind.
     */
    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int, payloads: MutableList<Any>) {
        itemClickListener?.run {
            holder.itemView.setOnClickListener {
                onClick(holder, position)
            }
        }

        itemChildClickListener?.run {
            holder.itemView.setOnLongClickListener {
                onLongClick(holder, position)
            }
        }

        itemLongClickListener?.run {
            // the listener's payloads are MutableList<Any?>: given as such, the call reaches it, not this method again
            @Suppress("UNCHECKED_CAST")
            onBindViewHolder(holder, position, payloads as MutableList<Any?>)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        // Passing parent with attachToRoot false lets layout params come from the parent without
        // adding the view yet.
        val itemView = inflater.inflate(viewType, parent, false)
        val holder = RecyclerViewHolder(itemView, viewType)
        // Runs once per created holder, before any bind.
        itemChildLongClickListener?.run {
            onCreateViewHolder(holder)
        }
        return holder
    }

    override fun getItemCount(): Int = items.size

    constructor(context: Context) : this(context, null)

}
