/*
 * View click listener that closes the helper's dialog, if one exists, and then reports the click
 * to Sensors Data.
 */
package cn.cyroza.staff.buss.guidelist.helper

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class DismissDialogClickListener(private val holder: ShopListItemPromotionHelper.ShopListPromotionHolder?) :
        View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // The holder and its helper must be non-null, but a null dialog is simply skipped.
        holder!!.helper!!.dialog?.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
