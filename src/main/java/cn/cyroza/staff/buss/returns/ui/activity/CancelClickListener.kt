package cn.cyroza.staff.buss.returns.ui.activity

import android.content.DialogInterface

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Holds no state, so one instance can serve any dialog's button.
 */
object CancelClickListener :DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface?, p1: Int) {
        println("BUTTON_NEGATIVE~~")
        SensorsDataAutoTrackHelper.trackDialog(p0, p1)
    }
}
