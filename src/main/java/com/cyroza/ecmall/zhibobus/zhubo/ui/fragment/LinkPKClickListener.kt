/*
 * Handles the click on the PK entry. An ongoing audience link-mic blocks it with a toast. A
 * running link-mic PK reopens the matching in-PK dialog. Otherwise a ZhuboLinkPKDialog is attached
 * as a bottom dialog and kept on the helper.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.fragment

import android.view.View
import com.cyroza.ecmall.zhibobus.linkmicpk.pk.LinkMicPKManager
import com.cyroza.ecmall.zhibobus.utils.DialogFragmentBase
import com.cyroza.ecmall.zhibobus.zhubo.ui.dialog.ZhuboLinkPKDialog
import com.cyroza.mobile.frame.gutils.ListUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class LinkPKClickListener(private val helper: ZhuboRoomControllHelper) :
    View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        if (helper.isLinkMicOngoing()) {
            helper.helperBean?.zhuboViewControl?.showToast("当前已与观众建立连线")
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // With exactly one PK anchor the two-party dialog is shown, and with more the multi-anchor
        // dialog; an empty anchor list shows nothing.
        if (helper.isInLinkMicPk()) {
            val pkManager = LinkMicPKManager.getInstance()
            val pkAnchors = pkManager.pkAnchors
            if (!ListUtils.isEmpty(pkAnchors)) {
                if (pkAnchors.size == 1) {
                    helper.showPkingTwoDialog()
                } else {
                    helper.showLinkMorePKDialog()
                }
            }
        } else {
            val dialog = ZhuboLinkPKDialog.newInstance(
                helper.isInPk(),
                helper.pkConnected
            ) { connected -> helper.pkConnected = connected }
            val mControlFragment = helper.helperBean?.mControlFragment
            mControlFragment?.let {
                val pkDialog = DialogFragmentBase.attachBottomDialog(
                    it.activity,
                    it.childFragmentManager,
                    dialog
                )
                // Kept as linkDialogFragment on the helper; nothing is attached when the control
                // fragment is null.
                helper.linkDialogFragment = pkDialog
            }
        }
        // Reached on every branch except the early return, which records the click itself.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
