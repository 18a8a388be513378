/*
 * ListView adapter that inflates one view per layout type and reuses recycled views through an
 * ItemHolder tag. getView picks or builds the holder, sets its position, then calls bindItem,
 * which wires the optional listeners onto the row view. getView calls onViewHolderCreated only for
 * newly inflated rows.
 */
package cn.cyroza.staff.buss.order.list.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import cn.cyroza.staff.buss.order.list.adapter.holder.ItemHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

open class ListViewAdapter<T : Any> : AbsRecyclerViewAdapter2<T, ItemHolder>{

    /* 封装 adapter 可重写 的函数和 行为 */
    override fun getCount(): Int {
        return items.size
    }
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        // 使用 ViewHolder 方式减少创建 view
        var view: View
        var vh: ItemHolder

        // The view type doubles as the layout resource id passed to inflate.
        val itemViewType = getItemViewType(position)
        // A recycled view is reused only if its ItemHolder tag has the same view type; any
        // other tag makes this cast throw.
        if (convertView == null || (convertView.tag as ItemHolder).viewType != itemViewType) {
            view = inflater.inflate(itemViewType, parent, false)
            vh = ItemHolder(view,itemViewType)
            onViewHolderCreated(vh)
        } else {
            vh = convertView.tag as ItemHolder
        }
        // This is set on every call, since a reused holder still carries the position it was last
        // bound to.
        vh.setPosition(position)

        val item = getItem(position)
        bindItem(position, item, vh)

        return vh.view
    }

    constructor(context: Context, items: List<T>?) : super(context, items)

    constructor(context: Context) : this(context, null)

    open fun onViewHolderCreated(vh: ItemHolder) {
        itemLongClickListener?.onCreateViewHolder(vh)
    }
    open fun bindItem(position: Int, item: T, vh: ItemHolder ) {
        itemChildLongClickListener?.onBindViewHolder(vh, position, null)
        itemClickListener?.apply {
            // A new click listener is set on each bind so it captures the current position; the
            // tracking call runs after the callback.
            vh.view.setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented override fun onClick(v: View?) {
                    this@apply.onClick(vh, position)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
        }
        itemChildClickListener?.apply {
            vh.view.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(v: View?): Boolean {
                    // Returning true marks the long click as consumed.
                    return this@apply.onLongClick(vh, position)
                }
            })
        }
    }
}
