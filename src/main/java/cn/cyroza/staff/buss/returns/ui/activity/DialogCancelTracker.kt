/*
 * Passes each click on the dialog button it is attached to, with that dialog and the button index,
 * to the Sensors Analytics dialog tracker, and does nothing else.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import android.content.DialogInterface
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal val DialogCancelTracker: DialogInterface.OnClickListener =
    object : DialogInterface.OnClickListener {
        @SensorsDataInstrumented
        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which)
        }
    }
