/*
 * Cancels a random PK invite by its inviteId through LinkMicPKManager. Once the request answers
 * with success or error, it closes the helper's randomPkInviteDialog if that dialog is showing.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.fragment

import com.cyroza.ecmall.zhibobus.linkmicpk.link.dialog.RandomPKInviteDialog
import com.cyroza.ecmall.zhibobus.linkmicpk.model.request.RequestCallBack
import com.cyroza.ecmall.zhibobus.linkmicpk.pk.LinkMicPKManager
import com.cyroza.ecmall.zhibobus.utils.InviteIdCarrier

/**
 * 连麦PK邀请的监听
 */
internal class RandomPkInviteCancelListener(private val helper: ZhuboRoomControllHelper, private val event: InviteIdCarrier?) : RandomPKInviteDialog.OnLinkCancelClickListener {
    override fun onCancelClick() {
        // When event is null, a null inviteId is passed on to cancelPK.
        LinkMicPKManager.getInstance().cancelPK(event?.inviteId, object : RequestCallBack {
            override fun onSuccess() {
                // The dialog is dismissed only when the helper still holds it and its underlying
                // Dialog is currently showing; no isPageAlive check is made here.
                if (helper.randomPkInviteDialog != null && helper.randomPkInviteDialog?.dialog != null && helper.randomPkInviteDialog?.dialog?.isShowing!!) {
                    if (helper.randomPkInviteDialog != null) {
                        helper.randomPkInviteDialog?.dismissAllowingStateLoss()
                    }
                }
            }

            // Errors are handled the same as success: the invite dialog is closed and nothing
            // about the error is shown.
            override fun onError(errorCode: String?, errorInfo: String?) {
                if (helper.randomPkInviteDialog != null && helper.randomPkInviteDialog?.dialog != null && helper.randomPkInviteDialog?.dialog?.isShowing!!) {
                    if (helper.randomPkInviteDialog != null) {
                        helper.randomPkInviteDialog?.dismissAllowingStateLoss()
                    }
                }
            }
        })
    }
}
