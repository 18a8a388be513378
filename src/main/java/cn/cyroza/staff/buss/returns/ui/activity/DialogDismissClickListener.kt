/*
 * Click listener that closes the dialog it was built with, then reports the clicked view to
 * Sensors Data auto-tracking.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import android.app.Dialog
import android.view.View

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

private class DialogDismissClickListener(private val dialog: Dialog) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        dialog.dismiss()
        // Runs only after dismiss returns, so a dismiss that throws also skips the tracking call.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
