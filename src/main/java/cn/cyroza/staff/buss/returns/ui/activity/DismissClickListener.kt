/*
 * Closes the dialog given at construction when the bound view is tapped. It then reports the tap,
 * whose view may be null, to Sensors Analytics.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import android.app.Dialog
import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class DismissClickListener(private val dialog: Dialog) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
