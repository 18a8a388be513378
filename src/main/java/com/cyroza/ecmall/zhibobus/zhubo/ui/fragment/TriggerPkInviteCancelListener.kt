/*
 * Cancels a triggered PK invite by its inviteId through LinkMicPKManager. When the request
 * finishes, it closes the helper's triggerPkInviteDialog.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.fragment

import com.cyroza.ecmall.zhibobus.linkmicpk.link.dialog.TriggerPKInviteDialog
import com.cyroza.ecmall.zhibobus.linkmicpk.model.request.RequestCallBack
import com.cyroza.ecmall.zhibobus.linkmicpk.pk.LinkMicPKManager
import com.cyroza.ecmall.zhibobus.utils.InviteAnchorHolder

internal class TriggerPkInviteCancelListener(private val helper: ZhuboRoomControllHelper, private val event: InviteAnchorHolder?) :
    TriggerPKInviteDialog.OnLinkCancelClickListener {
    override fun onCancelClick() {
        // When event is null, a null inviteId is passed to cancelPK.
        LinkMicPKManager.getInstance().cancelPK(event?.inviteId, object : RequestCallBack {
            // Both outcomes dismiss the dialog, but only while the page is alive and the helper
            // still holds the dialog.
            override fun onSuccess() {
                if (helper.isPageAlive()) {
                    if (helper.triggerPkInviteDialog != null) {
                        helper.triggerPkInviteDialog?.dismissAllowingStateLoss()
                    }
                }
            }

            override fun onError(errorCode: String?, errorInfo: String?) {
                if (helper.isPageAlive()) {
                    if (helper.triggerPkInviteDialog != null) {
                        helper.triggerPkInviteDialog?.dismissAllowingStateLoss()
                    }
                }
            }
        })
    }
}
