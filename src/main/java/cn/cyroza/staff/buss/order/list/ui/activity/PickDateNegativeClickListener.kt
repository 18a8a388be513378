/*
 * Shared stateless dialog button handler that only prints a marker line to standard output and
 * reports the dialog and button index to the Sensors Data tracker.
 */
package cn.cyroza.staff.buss.order.list.ui.activity

import android.content.DialogInterface

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal object PickDateNegativeClickListener :  DialogInterface.OnClickListener{
    @SensorsDataInstrumented
    override fun onClick(di: DialogInterface?, i: Int) {
        System.out.println("BUTTON_NEGATIVE~~")
        SensorsDataAutoTrackHelper.trackDialog(di, i)
    }

}
