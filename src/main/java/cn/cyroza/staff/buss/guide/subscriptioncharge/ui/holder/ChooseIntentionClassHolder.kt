/*
 * Binds one intention class row, showing its label and a check image whose selected state mirrors
 * the item's selected flag. A click flips that flag between "N" and "Y" on the item object itself,
 * so the adapter's list sees the change. The click then scans the whole list to set the optional
 * all-selected layout and image.
 */
package cn.cyroza.staff.buss.guide.subscriptioncharge.ui.holder

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.guide.R
import cn.cyroza.staff.buss.guide.subscriptioncharge.bean.response.IntentionClass
import com.cyroza.mobile.frame.gutils.StringUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ChooseIntentionClassHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val nameText: TextView = itemView.findViewById(R.id.tv_category_name)
    private val checkImage: ImageView = itemView.findViewById(R.id.iv_category_check)
    fun bind(aClass: IntentionClass, intentionClasses: List<IntentionClass>, rlAllSelectedView: RelativeLayout?, ivAllSelected: ImageView?) {
        checkImage.isSelected = StringUtils.isYes(aClass.selected)
        nameText.text = aClass.label
        // Each bind replaces the listener, so a recycled view only toggles the item it currently
        // shows.
        itemView.setOnClickListener{
            if (StringUtils.isYes(aClass.selected))
                aClass.selected = "N"
            else
                aClass.selected = "Y"
            checkImage.isSelected = (StringUtils.isYes(aClass.selected))
            var iterator = intentionClasses.iterator()
            // Both views start as selected, and any item not reported yes clears them. For
            // example, three items with one "N" leaves both false.
            rlAllSelectedView?.isSelected = true
            ivAllSelected?.isSelected = true
            while (iterator.hasNext()) {
                var bean = iterator.next()
                if(!StringUtils.isYes(bean.selected)) {
                    rlAllSelectedView?.isSelected = false
                    ivAllSelected?.isSelected = false
                }
            }
            // Reports the click to Sensors Data auto-tracking after the state updates.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
