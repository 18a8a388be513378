/*
 * Dismisses the dialog when a button is clicked, then reports that click, with the dialog and
 * button index, to the analytics helper.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.activity

import android.content.DialogInterface

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 弹出框 取消按钮
 */
class DialogCancelListener : DialogInterface.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }

    companion object {
        /**
         * Holds no state, so one shared instance can serve any dialog.
         */
        val cancelListener = DialogCancelListener()
    }


}
