/*
 * Draws the right slot grid of a time picker from SelectSlotsBean items. The label is always bold,
 * and the style follows available and selected. An available, selected slot gets the selected
 * shape and accent colour. An available, unselected slot gets the unselected shape and dark text.
 * An unavailable slot gets the unselected shape with grey text, whatever its selected value.
 */
package cn.cyroza.staff.buss.base.select.adapter

import android.content.Context
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import cn.cyroza.staff.buss.base.R
import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean

open class SelectTimeRightAdapter : BaseSelectAdapter<SelectSlotsBean> {
    constructor  (context: Context, data: ArrayList<SelectSlotsBean>)  : super(context, data) {}

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        var holder: SelectTimeRightAdapter.ViewHolder
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bu_adapter_select_time_right, parent, false)
            holder = SelectTimeRightAdapter.ViewHolder()
            holder.tvTitle = convertView.findViewById<View?>(R.id.tv_select_time_right) as TextView
            // The layout's root must be a RelativeLayout or this cast throws. The holder keeps it
            // so each bind can set the background.
            holder.rootView = convertView as RelativeLayout
            convertView.tag = holder
        } else {
            holder = convertView.tag as SelectTimeRightAdapter.ViewHolder
        }
        val item: SelectSlotsBean = getItem(position)
        holder.tvTitle.text = item.label
        val paint: TextPaint = holder.tvTitle.paint
        // Fake bold is set on every bind, so no branch has to reset it for recycled rows.
        paint.setFakeBoldText(true)

        if (item.available == "Y") {  //可以选择

            // For example, available "Y" with selected null lands here, because null != "Y".
            if (item.selected != "Y") {   //但是未选择，就显示可选择的样式
                holder.rootView.setBackgroundResource(R.drawable.bu_shape_unselected_background_radius7)
                holder.tvTitle.setTextColor(getContext().resources.getColor(R.color.bu_select_333333))
            } else {  //可以选择 ，也被选择
                holder.rootView.setBackgroundResource(R.drawable.bu_shape_selected_background_radius7)
                holder.tvTitle.setTextColor(getContext().resources.getColor(R.color.bu_select_time_01C990))
            }
        } else {  //此时间段不能选择，就显示不可以选择的样式

            holder.rootView.setBackgroundResource(R.drawable.bu_shape_unselected_background_radius7)
            holder.tvTitle.setTextColor(getContext().resources.getColor(R.color.bu_select_B3B8BD))
        }
        return convertView
    }

    class ViewHolder {
        open lateinit var tvTitle: TextView
        open lateinit var rootView: RelativeLayout
    }
}
