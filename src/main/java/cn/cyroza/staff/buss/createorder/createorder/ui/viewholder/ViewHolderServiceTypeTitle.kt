/*
 * Holds the single title TextView of a service-type header row, found once when the holder is
 * created.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.createorder.R

class ViewHolderServiceTypeTitle : RecyclerView.ViewHolder {
    val titleTv: TextView


    constructor(itemView: View) : super(itemView) {
        titleTv = itemView.findViewById(R.id.service_type_title_tv)

    }

}
