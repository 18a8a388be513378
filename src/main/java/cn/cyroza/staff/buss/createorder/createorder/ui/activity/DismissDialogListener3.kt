/*
 * Handles a dialog button press by dismissing that dialog and then recording the press through the
 * Sensors Data auto-track helper.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.activity

import android.content.DialogInterface

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal object DismissDialogListener3 : DialogInterface.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // A null dialog throws at this line, so the tracking call below is reached only after the
        // dialog is dismissed.
        dialog!!.dismiss()
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }
}
