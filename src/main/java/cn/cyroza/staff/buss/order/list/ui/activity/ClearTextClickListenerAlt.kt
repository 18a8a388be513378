/*
 * Clears the EditText in ref on click, then records the click through the Sensors Data helper.
 */
package cn.cyroza.staff.buss.order.list.ui.activity

import android.view.View
import android.widget.EditText

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import kotlin.jvm.internal.Ref

internal class ClearTextClickListenerAlt internal constructor(private val ref: Ref.ObjectRef<*>) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        (ref.element as EditText).setText("")
        // setText("") fires the field's TextWatchers before this tracking call runs.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
