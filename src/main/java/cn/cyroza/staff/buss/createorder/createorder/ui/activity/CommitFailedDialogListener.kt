/*
 * Dialog button listener that dismisses the clicked dialog and then reports the click to the
 * analytics helper; the dialog argument must be non-null.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.activity

import android.content.DialogInterface

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

object CommitFailedDialogListener : DialogInterface.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(di: DialogInterface?, i: Int) {
        di!!.dismiss()
        SensorsDataAutoTrackHelper.trackDialog(di, i)
    }
}
