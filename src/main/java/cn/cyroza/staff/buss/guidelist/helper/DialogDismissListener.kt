/*
 * Dialog button listener that dismisses the dialog for any button, then reports that button's
 * click to Sensors Data.
 */
package cn.cyroza.staff.buss.guidelist.helper

import android.content.DialogInterface
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal object DialogDismissListener : DialogInterface.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
        SensorsDataAutoTrackHelper.trackDialog(di, which)
    }
}
