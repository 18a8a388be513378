/*
 * Concrete adapter built on RecyclerViewHolder. createHolder inflates the view type as a layout
 * and notifies holderCreateListener. bindHolder installs the click and long-click handlers and
 * then forwards to holderBindListener. Both onBindViewHolder overloads route to bindHolder, so
 * subclasses can change behaviour by overriding createHolder or bindHolder.
 */
package cn.cyroza.staff.buss.returns.adapter.recycle

import android.content.Context
import android.view.ViewGroup
import cn.cyroza.staff.buss.returns.adapter.recycle.holder.RecyclerViewHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

open class RecyclerViewAdapter<T : Any>(context: Context, items: List<T>?) :
    AbsRecyclerViewAdapter<T, RecyclerViewHolder>(context, items) {

    constructor(context: Context) : this(context, null)

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        bindHolder(holder, position)
    }

    override fun onBindViewHolder(
        holder: RecyclerViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        bindHolder(holder, position, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        return createHolder(parent, viewType)
    }

    override fun getItemCount() = items.size

    open fun createHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        // viewType is the layout id from getItemViewType. attachToRoot is false because
        // RecyclerView adds the item view itself.
        val itemView = inflater.inflate(viewType, parent, false)
        val holder = RecyclerViewHolder(itemView, viewType)
        holderCreateListener?.onCreateViewHolder(holder)
        return holder
    }

    open fun bindHolder(holder: RecyclerViewHolder, position: Int) {
        clickListener?.let {
            // Listeners are set again on every bind; the position is read from the holder when
            // the click happens.
            holder.itemView.setOnClickListener { view ->
                val current = holder.adapterPosition
                // adapterPosition is negative (NO_POSITION) when the holder has been removed or
                // its position is pending. In that case the listener is skipped, but the tracking
                // call below still runs.
                if (current >= 0) it.onClick(holder, current)
                // Reports the click to the Sensors Data analytics SDK.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }
        longClickListener?.let {
            holder.itemView.setOnLongClickListener { _ ->
                val current = holder.adapterPosition
                // When the position is negative, this short-circuits to false without calling the
                // listener, so the long click stays unconsumed.
                current >= 0 && it.onLongClick(holder, current)
            }
        }
        // Null payloads mark this as the bind without a payload list.
        holderBindListener?.onBindViewHolder(holder, position, null)
    }

    /**
     * RecyclerView calls this overload, with an empty list for a full bind. Because it is
     * overridden here, holderBindListener receives a non-null list on the normal path.
     */
    open fun bindHolder(holder: RecyclerViewHolder, position: Int, payloads: MutableList<Any>) {
        clickListener?.let {
            holder.itemView.setOnClickListener { view ->
                val current = holder.adapterPosition
                if (current >= 0) it.onClick(holder, current)
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }
        longClickListener?.let {
            holder.itemView.setOnLongClickListener { _ ->
                val current = holder.adapterPosition
                current >= 0 && it.onLongClick(holder, current)
            }
        }
        holderBindListener?.onBindViewHolder(holder, position, payloads)
    }


}
