/*
 * View click listener that dismisses the given Dialog and then reports the click to Sensors Data.
 */
package cn.cyroza.staff.buss.order.list.ui.activity

import android.app.Dialog
import android.view.View

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class DialogDismissListener(private val dialog: Dialog) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // Each instance closes only the Dialog it was built with.
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
