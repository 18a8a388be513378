/*
 * Closes the dialog a button click came from, then reports that click, with the button index, to
 * the Sensors Data analytics helper.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.activity

import android.content.DialogInterface

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal object DismissDialogListener : DialogInterface.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The dialog is forced non-null, so a null dialog throws here and no tracking happens.
        dialog!!.dismiss()
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }
}
