/*
 * Holds the views of one IMEI list row, looking up its text, check box and parent layout once at
 * construction so adapter binding can reuse them directly.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.viewholder

import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.createorder.R

/**
 * IMEI 列表项 ViewHolder
 */
class ViewHolderYangJiIMEIItem(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val imeiText: TextView = itemView.findViewById(R.id.creord_imei_tv)
    val itemCheckBox: CheckBox = itemView.findViewById(R.id.creord_item_cb)
    val itemParent: ConstraintLayout = itemView.findViewById(R.id.creord_imei_item_parent)

}
