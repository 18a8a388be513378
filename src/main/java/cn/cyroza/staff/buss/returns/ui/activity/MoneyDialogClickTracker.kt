/*
 * Single shared dialog button listener whose only effect is to report the dialog and the pressed
 * button's which value to Sensors Data auto-tracking.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import android.content.DialogInterface

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

private object MoneyDialogClickTracker : DialogInterface.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which)
    }
}
