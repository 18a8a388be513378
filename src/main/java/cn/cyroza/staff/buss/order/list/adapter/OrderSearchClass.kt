/*
 * Turns a list of BrandClass2 entries into grid cells that switch between a selected and an
 * unselected look. The selection lives in each item's isSelected string, where "Y" means selected
 * and any other value means unselected. toggleSelection flips that flag and refreshes the list,
 * and getView reads it to pick the background and text color. replaceItems swaps the whole list
 * contents but does not refresh the view.
 */
package cn.cyroza.staff.buss.order.list.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.list.model.BrandClass2

class OrderSearchClass(
        context: Context
) : BaseListAdapter<BrandClass2>(context) {

    fun replaceItems(items: Collection<BrandClass2>) {
        this.items.clear()
        this.items.addAll(items)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder
        getItemViewType(position)

        if (convertView == null) {
            val itemView = inflater.inflate(R.layout.or_item_search_class_radio_grid_view, parent, false)
            holder = ViewHolder(itemView)
        } else {
            // A reused view carries its holder in its tag, which the ViewHolder init sets.
            holder = convertView.tag as ViewHolder
        }
        holder.textView.text = items[position].desc

        if(items[position].isSelected == "Y") {
            holder.textView.setBackgroundResource(R.drawable.or_bg_item_brand_class_selected)
            holder.textView.setTextColor(Color.parseColor("#0A9C70"))
        } else {
            holder.textView.setBackgroundResource(R.drawable.or_bg_item_brand_class)
            holder.textView.setTextColor(Color.parseColor("#5A6066"))

        }


        return holder.itemView
    }

    fun toggleSelection(position: Int) {
        // Any value other than "Y", including empty or null, becomes "Y".
        if (items[position].isSelected == "Y") {
            items[position].isSelected = "N"
        } else {
            items[position].isSelected = "Y"
        }
        notifyDataSetChanged()
    }


    inner class ViewHolder(
            var itemView: View
    ) {
        var textView: TextView

        init {
            this.itemView.tag = this
            textView = itemView.findViewById<View>(R.id.or_item_search_claas_radio_text) as TextView
        }

    }
}
