package cn.cyroza.staff.buss.returns.ui.activity

import android.app.Dialog
import android.view.View

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class DismissClickListener(private val dialog: Dialog) : View.OnClickListener {
    /**
     * Dismisses first, then reports the click with the same view.
     */
    override fun onClick(v: View?) {
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
