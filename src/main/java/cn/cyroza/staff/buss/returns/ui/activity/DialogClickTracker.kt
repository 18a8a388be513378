/*
 * Provides a dialog button listener that only passes the clicked dialog and its button index to
 * the Sensors Analytics dialog tracker and leaves the dialog's state alone.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import android.content.DialogInterface
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal val DialogClickTracker: DialogInterface.OnClickListener =
    object : DialogInterface.OnClickListener {
        @SensorsDataInstrumented
        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which)
        }
    }
