/*
 * Shows a promotion type heading: bind copies the type text and its tip into two text views, and a
 * null bean sets both to null.
 */
package cn.cyroza.staff.buss.foldreduction.ui.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.foldreduction.bean.viewbean.PromTypeViewBean
import cn.cyroza.staff.buss.shoplist.R

class PromTypeViewHolder(convertView: View) : RecyclerView.ViewHolder(convertView) {

    //促销活动类型
    private val typeView = convertView.findViewById<View>(R.id.tv_prom_type) as TextView
    //促销中标贴
    private val typeTipView = convertView.findViewById<TextView>(R.id.tv_prom_type_tip)

    fun bind(bean: PromTypeViewBean?) {
        typeView.text = bean?.type
        typeTipView.text = bean?.typeTip
    }

}
