/*
 * Handles the date picker's cancel button by printing a marker line to standard output and
 * reporting the dialog click to tracking. It holds no state, so one object serves every dialog.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import android.content.DialogInterface
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 点击日期控件的取消
 */
internal object PickDateNegativeListener : DialogInterface.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(dialog: DialogInterface, which: Int) {
        System.out.println("BUTTON_NEGATIVE~~")
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }
}
