/*
 * Empties the brand EditText when clicked, then reports the click to the Sensors Data tracker.
 * setText also fires any TextWatcher on that field, such as one toggling its clear icon.
 */
package cn.cyroza.staff.buss.order.list.ui.activity

import android.view.View
import android.widget.EditText

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class BrandClearClickListener(private val brandInput: EditText): View.OnClickListener{
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        brandInput.setText("")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
