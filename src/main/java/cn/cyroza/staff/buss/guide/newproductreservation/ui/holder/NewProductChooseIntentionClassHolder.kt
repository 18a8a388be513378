/*
 * Holds one intention-category row for a RecyclerView: the check icon and label views are looked
 * up once at construction, and bindData copies a bean's selection flag and label into them on
 * every bind, so recycled rows always show the current bean.
 */
package cn.cyroza.staff.buss.guide.newproductreservation.ui.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.guide.R
import cn.cyroza.staff.buss.guide.newproductreservation.bean.response.NewProductReservationIntentionBean

import com.cyroza.mobile.frame.gutils.StringUtils

/**
 * 新品选择意向档位
 */
class NewProductChooseIntentionClassHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val labelView: TextView
    private val checkIcon: ImageView

    init {
        checkIcon = itemView.findViewById(R.id.iv_category_check)
        labelView = itemView.findViewById(R.id.tv_category_name)
    }

    fun bindData(aClass: NewProductReservationIntentionBean, intentionClasses: List<NewProductReservationIntentionBean>) {
        // isSelected switches the icon's selected drawable state; StringUtils.isYes reads the
        // bean's string-valued selected flag.
        checkIcon.isSelected = StringUtils.isYes(aClass.selected)
        labelView.text = aClass.label
    }
}
