/*
 * Shows months as text chips and reports clicks on unselected months through onItemClick. The list
 * may be null, which gives a count of zero. setItems replaces the whole list and redraws every
 * chip. Each bind sets margins, colours, background and text from its item, and
 * StringUtils.isSelected on the item's selected field decides the style.
 */
package cn.cyroza.staff.buss.base.select.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.base.R
import cn.cyroza.staff.buss.base.select.bean.SelectedMonthBean

import com.cyroza.mobile.frame.gutils.DensityUtils2
import com.cyroza.mobile.frame.gutils.StringUtils

class SelectedMonthAdapter(
    list: List<SelectedMonthBean>?,
    val onItemClick: (month: SelectedMonthBean) -> Unit = {}
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<SelectedMonthBean>? = list
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent,viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        bindItemViewHolder(holder as ViewHolder, position)
    }

    override fun getItemCount(): Int {
      return  items?.size?:0
    }

    fun setItems(list: List<SelectedMonthBean>?){
        this.items = list
        notifyDataSetChanged()
    }

    fun createItemViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        var itemView = LayoutInflater.from(parent.context).inflate(R.layout.bu_item_select_month, parent, false)
        return ViewHolder(itemView)
    }

    fun bindItemViewHolder(holder: ViewHolder, i: Int) {
        // A null list or entry, a missing context, or a root that is not a TextView ends the bind
        // early and leaves the recycled view unchanged.
        val item = items?.get(i)?:return
        val context = holder.itemView.context?:return
        val tv = (holder.itemView as? TextView)?:return
        var layoutParam = (tv.layoutParams as? RecyclerView.LayoutParams)
        if (layoutParam != null) {
            // Only the first chip gets a 15dp start margin, and every chip gets 15dp after it. So
            // the first chip sits 15dp in, and neighbours are 15dp apart.
            layoutParam.setMargins(DensityUtils2.dp2px(context,if(i==0) 15f else 0f),0,DensityUtils2.dp2px(context,15f),0)
            tv.layoutParams = layoutParam
        }
        if(StringUtils.isSelected(item.selected)){
            tv.setTextColor(Color.parseColor("#0A9C70"))
            tv.background = ContextCompat.getDrawable(context,R.drawable.bu_shape_selected_radius16)
        }else{
            tv.setTextColor(Color.parseColor("#191F26"))
            tv.background = ContextCompat.getDrawable(context,R.drawable.bu_shape_unselected_radius16)
        }
        tv.text = item.monthCodeDesc
        // The listener captures this bind's item, and each rebind replaces it.
        tv.setOnClickListener {
            // a month that is already selected ignores clicks
            if (StringUtils.isSelected(item.selected)) {
                return@setOnClickListener
            }
            onItemClick(item)
        }
    }


    inner class ViewHolder(val view: View): RecyclerView.ViewHolder(view)
}
