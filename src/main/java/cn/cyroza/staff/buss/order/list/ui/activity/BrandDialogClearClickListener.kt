/*
 * Empties the brand dialog's EditText on click and reports the click to Sensors Data; the empty
 * text also reaches any TextWatcher attached to that field.
 */
package cn.cyroza.staff.buss.order.list.ui.activity

import android.view.View
import android.widget.EditText

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class BrandDialogClearClickListener(private val brandDialogInput: EditText): View.OnClickListener{
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        brandDialogInput.setText("")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
