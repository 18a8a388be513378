/*
 * Shows each option as one text row, dark when isSelect is true and grey otherwise. Rows are
 * recycled through a ViewHolder kept in the view's tag.
 */
package cn.cyroza.staff.buss.base.select.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.cyroza.staff.buss.base.R
import cn.cyroza.staff.buss.base.select.bean.SelectOptionBean

class SelectOptionAdapter : BaseSelectAdapter<SelectOptionBean> {

    constructor (context: Context, data: ArrayList<SelectOptionBean>) : super(context, data)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val holder: SelectOptionAdapter.ViewHolder
        // A new row is inflated and its TextView looked up once. A recycled row reuses the holder
        // from its tag, so every row this adapter returns carries a holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bu_item_select_option, parent, false)
            holder = SelectOptionAdapter.ViewHolder()
            holder.tvTitle = convertView.findViewById<View?>(R.id.bu_option_select_item) as TextView
            convertView.tag = holder
        } else {
            holder = convertView.tag as SelectOptionAdapter.ViewHolder
        }
        val item = getItem(position)
        holder.tvTitle.setText(item.str)
        // Both branches set a colour, because a recycled row still shows the previous item's
        // colour.
        if (item.isSelect) {
            holder.tvTitle.setTextColor(getContext().resources.getColor(R.color.bu_select_color_262C32))
        } else {
            holder.tvTitle.setTextColor(getContext().resources.getColor(R.color.bu_select_B3B8BD))
        }
        return convertView
    }

    class ViewHolder {
        lateinit var tvTitle: TextView
    }
}
