/*
 * Dismisses the clicked dialog, then passes the dialog and the pressed button index to the Sensors
 * Data auto-track helper.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.activity

import android.content.DialogInterface

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal object DismissDialogListener2 : DialogInterface.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Tracking runs only after a successful dismiss, because the dialog is forced non-null
        // here and a null dialog throws first.
        dialog!!.dismiss()
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }
}
