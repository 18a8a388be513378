/*
 * Closes the one Dialog it was built with when the attached view is clicked, then records the
 * click with the Sensors Data tracker.
 */
package cn.cyroza.staff.buss.order.list.ui.activity

import android.app.Dialog
import android.view.View

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class DialogDismissClickListener(private val dialog: Dialog): View.OnClickListener{
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
