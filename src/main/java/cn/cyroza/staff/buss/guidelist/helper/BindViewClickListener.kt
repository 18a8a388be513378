/*
 * Handles a tap on a promotion row by reading the Boolean stored in the view's tag. When the tag
 * is true, the used amount is cleared by sending "0" to the presenter. Otherwise the item is
 * marked selected and either the guide list is refreshed or its stored amount is applied again.
 * Every branch reaches the presenter through the holder's helper, so both must be non-null.
 */
package cn.cyroza.staff.buss.guidelist.helper

import android.text.TextUtils
import android.view.View
import cn.cyroza.staff.buss.guidelist.bean.GomeDoInfo
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class BindViewClickListener(
        private val info: GomeDoInfo,
        private val holder: ShopListItemPromotionHelper.ShopListPromotionHolder?
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // The tag must be a non-null Boolean set when the row was bound, or the cast below throws.
        val tag = v.tag
        // The tag tells whether the promotion is currently selected; "0" clears its usage
        if (tag as Boolean) {
            holder!!.helper!!.guideBasePresenter.useBeautyBean("0", null, BindViewCancelCallback);
        } else {
            info.setIsSelected("Y")
            // With no stored amount there is nothing to apply, so only a refresh is requested.
            if (TextUtils.isEmpty(info.usedGomeDo)) {
                holder!!.helper!!.guideBasePresenter.refreshGuideList();
            } else {
                holder!!.helper!!.guideBasePresenter.useBeautyBean(info.usedGomeDo, null, BindViewUseCallback);
            }
        }
        // Runs after either branch, so each completed click is tracked once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
