/*
 * Draws the left date column of a time picker. Each row shows a SelectTimeBean's dateStr, and the
 * row whose selected equals "Y" gets a white background, the accent colour and fake-bold text,
 * while the other rows are grey and regular. The class is open, so subclasses may override
 * getView.
 */
package cn.cyroza.staff.buss.base.select.adapter

import android.content.Context
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.cyroza.staff.buss.base.R
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean

open class SelectTimeLeftAdapter : BaseSelectAdapter<SelectTimeBean> {
    constructor (context: Context, data: ArrayList<SelectTimeBean>)  : super(context, data) {}

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        var holder: SelectTimeLeftAdapter.ViewHolder
        // View lookups run only when a row is first inflated. A reused row takes both views from
        // the holder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bu_adapter_select_time_left, parent, false)
            holder = SelectTimeLeftAdapter.ViewHolder()
            holder.tvTitle = convertView.findViewById<View?>(R.id.tv_select_time_left) as TextView
            holder.llLeft = convertView.findViewById<View?>(R.id.ll_select_time_left) as LinearLayout
            convertView.tag = holder
        } else {
            holder = convertView.tag as SelectTimeLeftAdapter.ViewHolder
        }
        val item: SelectTimeBean = getItem(position)
        holder.tvTitle.text = item.dateStr
        // Only the exact string "Y" counts as selected; null or "N" takes the grey branch. Each
        // branch resets background, colour and boldness, since a recycled row keeps the last
        // item's styling.
        if (item.selected == "Y") {
            holder.llLeft.setBackgroundColor(getContext().resources.getColor(R.color.bu_comm_white))
            holder.tvTitle.setTextColor(getContext().resources.getColor(R.color.bu_select_time_01C990))
            val paint: TextPaint = holder.tvTitle.paint
            paint.setFakeBoldText(true)
        } else {
            holder.llLeft.setBackgroundColor(getContext().resources.getColor(R.color.bu_select_f1f1f1))
            holder.tvTitle.setTextColor(getContext().resources.getColor(R.color.bu_select_666666))
            val paint: TextPaint = holder.tvTitle.paint
            paint.setFakeBoldText(false)
        }
        return convertView
    }

    class ViewHolder {
        open lateinit var tvTitle: TextView
        open lateinit var llLeft: LinearLayout
    }
}
