/*
 * Handles the click that opens the audience link-mic dialog. While an anchor PK connection exists,
 * it only shows a toast. Otherwise it clears the red point, builds a ZhuboLinkAudienceDialog and
 * attaches it as a bottom dialog on the control fragment.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.fragment

import android.view.View
import com.cyroza.ecmall.zhibobus.utils.DialogFragmentBase
import com.cyroza.ecmall.zhibobus.zhubo.ui.dialog.ZhuboLinkAudienceDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class AudienceLinkClickListener(private val helper: ZhuboRoomControllHelper) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // The early return still records the click for analytics, so both paths end with
        // trackViewOnClick.
        if (helper.isInPk()) {
            helper.helperBean?.zhuboViewControl?.showToast("当前已与主播建立连线")
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        helper.updateLinkMicRedPoint(false, false)
        // The dialog gets the current ongoing and connected state, and its lambda writes the new
        // connection state back to the helper and refreshes the red point with its first flag
        // true.
        val dialog = ZhuboLinkAudienceDialog.newInstance(
            helper.isLinkMicOngoing(), helper.linkMicConnected
        ) { connected ->
            helper.linkMicConnected = connected
            helper.updateLinkMicRedPoint(true, false)
        }
        val mControlFragment = helper.helperBean?.mControlFragment
        // When the control fragment is null, no dialog is shown and pkDialogFragment keeps its
        // previous value.
        mControlFragment?.let {
            val pkDialog = DialogFragmentBase.attachBottomDialog(
                it.activity,
                it.childFragmentManager, dialog
            )
            helper.pkDialogFragment = pkDialog
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
