/*
 * Singleton dialog button handler that prints a marker line to standard output, then reports the
 * dialog and pressed button to Sensors Data click tracking.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import android.content.DialogInterface

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

object CancelClickListener :DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        println("BUTTON_NEGATIVE~~")
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }
}
