/*
 * Backs a grid of brand-class choices in which each cell is a text label styled by its item's
 * isSelected flag. setItems replaces the inherited list's contents in place without redrawing, so
 * the grid shows them only after a later notify call such as the one in toggleSelected.
 * toggleSelected flips one item between "Y" and "N" and refreshes, after which getView repaints
 * each cell. Cells are recycled through a ViewHolder kept in the view's tag.
 */
package cn.cyroza.staff.buss.returns.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.bean.BrandClass

class OrderSearchClassAdapter(context: Context) : BaseListAdapter<BrandClass>(context) {

    fun setItems(items: Collection<BrandClass>) {
        getItems().clear()
        getItems().addAll(items)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val viewHolder: ViewHolder
        // The when has only an else branch, so every view type gets the same layout and binding.
        when (getItemViewType(position)) {
            else -> {
                var view = convertView
                if (view == null) {
                    view =
                        getInflater().inflate(
                            R.layout.re_item_search_class_radio_grid_view,
                            parent,
                            false
                        )
                    // The ViewHolder constructor puts itself in the view's tag, which is what the
                    // cast in the recycled branch reads back.
                    viewHolder = ViewHolder(view)
                } else {
                    viewHolder = view.tag as ViewHolder
                }
                val item = getItems()[position]
                viewHolder.textView.text = item.desc
                // Only the exact string "Y" counts as selected; "N", null or any other value takes
                // the unselected background and grey text.
                if (getItems()[position].isSelected == "Y") {
                    viewHolder.textView.setBackgroundResource(R.drawable.re_bg_item_brand_class_selected)
                    viewHolder.textView.setTextColor(Color.parseColor("#0A9C70"))
                } else {
                    viewHolder.textView.setBackgroundResource(R.drawable.re_bg_item_brand_class)
                    viewHolder.textView.setTextColor(Color.parseColor("#5A6066"))
                }
                return viewHolder.itemView
            }
        }
    }

    /**
     * 点击对调选中未选中
     */
    fun toggleSelected(position:Int){
        // Any value other than "Y", including null, becomes "Y", so an unknown flag turns selected
        // on its first tap.
        if (getItems()[position].isSelected=="Y"){
            getItems()[position].isSelected="N"
        }else{
            getItems()[position].isSelected="Y"
        }
        notifyDataSetChanged()
    }
    inner class ViewHolder(itemView: View) {
        var itemView: View
        var textView: TextView
        init {
            this.itemView = itemView
            this.itemView.tag = this
            textView =  itemView.findViewById(R.id.re_item_search_claas_radio_text)
        }
    }
}
