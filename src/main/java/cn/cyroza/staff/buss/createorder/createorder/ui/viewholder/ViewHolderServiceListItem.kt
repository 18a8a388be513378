/*
 * Caches the views of one service-list row for a RecyclerView adapter. Each view is looked up once
 * when the holder is built, so binding can set type, name, conditions, dates, detail, selection
 * icon, background and count without repeated searches. All fifteen references are non-null
 * properties, so the item layout must contain every listed id. A missing id makes construction
 * throw rather than failing later at bind time.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.createorder.R

/**
 * 服务列表Atapter数据
 */
class ViewHolderServiceListItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * These lookups run in declaration order inside the constructor, before any binding code can
     * use the holder.
     */
    val typeText: TextView = itemView.findViewById(R.id.service_item_type_tv)
    val nameText: TextView = itemView.findViewById(R.id.service_item_name_tv)
    val conditionsText: TextView = itemView.findViewById(R.id.service_item_service_conditions)
    val useDateText: TextView = itemView.findViewById(R.id.service_item_use_date)
    val endTimeText: TextView = itemView.findViewById(R.id.service_end_time_tv)
    val detailText: TextView = itemView.findViewById(R.id.service_detail_tv)
    val selectIcon: ImageView = itemView.findViewById(R.id.service_select_icon_iv)
    val parentLayout: ConstraintLayout = itemView.findViewById(R.id.service_item_parent_cl)
    val infoTitleLayout:RelativeLayout = itemView.findViewById(R.id.service_item_info_title_parent_rl)
    val detailParentLayout:LinearLayout = itemView.findViewById(R.id.service_detail_parent_ll)
    val bgImage:ImageView = itemView.findViewById(R.id.service_item_bg_iv)
    val infoTitleIcon:ImageView = itemView.findViewById(R.id.service_item_info_title_icon_iv)
    val infoTitleText:TextView = itemView.findViewById(R.id.service_item_info_title_tv)
    val detailTitleText:TextView = itemView.findViewById(R.id.service_detail_title_tv)
    val numText:TextView = itemView.findViewById(R.id.service_num_tv)
}
