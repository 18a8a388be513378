/*
 * Singleton dialog button listener that prints a marker line and reports the dialog and button
 * index to Sensors Data; it takes no other action.
 */
package cn.cyroza.staff.buss.order.list.ui.activity

import android.content.DialogInterface

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal object DialogNegativeListener : DialogInterface.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(dialog: DialogInterface, which: Int) {
        println("BUTTON_NEGATIVE~~")
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }
}
