/*
 * Dialog button listener that closes the dialog it belongs to and then records the click through
 * the analytics helper; it requires a non-null dialog.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.activity

import android.content.DialogInterface

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

object HaveGiftDialogListener : DialogInterface.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(di: DialogInterface?, i: Int) {
        di!!.dismiss()
        SensorsDataAutoTrackHelper.trackDialog(di, i)
    }
}
