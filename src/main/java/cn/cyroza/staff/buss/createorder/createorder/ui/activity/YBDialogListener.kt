/*
 * Dialog button listener that dismisses the clicked dialog and then passes the dialog and button
 * index to analytics tracking; a null dialog is not allowed.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.activity

import android.content.DialogInterface

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

object YBDialogListener : DialogInterface.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(di: DialogInterface?, i: Int) {
        di!!.dismiss()
        SensorsDataAutoTrackHelper.trackDialog(di, i)
    }
}
