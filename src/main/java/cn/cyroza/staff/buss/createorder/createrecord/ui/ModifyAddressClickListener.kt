/*
 * Provides one shared dialog button listener that closes the dialog and reports the click to
 * Sensors Data analytics.
 */
package cn.cyroza.staff.buss.createorder.createrecord.ui

import android.content.DialogInterface

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal object ModifyAddressClickListener : DialogInterface.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // Passes the same dialog and button index that the listener received.
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }
}
