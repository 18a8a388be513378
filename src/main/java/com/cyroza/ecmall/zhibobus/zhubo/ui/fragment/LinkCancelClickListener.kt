/*
 * Listens to the link cancel dialog. Cancel asks GLinkMicManager to kick out the linked user. User
 * info opens that user's info dialog and closes this one.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.fragment

import com.cyroza.ecmall.zhibobus.linkmicpk.link.GLinkMicManager
import com.cyroza.ecmall.zhibobus.linkmicpk.link.dialog.LinkCancelDialog
import com.cyroza.ecmall.zhibobus.linkmicpk.model.request.RequestCallBack

internal class LinkCancelClickListener(private val helper: ZhuboRoomControllHelper, private val dialog: LinkCancelDialog, private val userId: String) : LinkCancelDialog.OnLinkCancelClickListener {
    override fun onCancelClick() {
        val glinkMicManager = GLinkMicManager.getInstance()
        glinkMicManager.kickOutUser(
            userId,
            object : RequestCallBack {
                override fun onSuccess() {
                    if (helper.isPageAlive()) {
                        dialog.dismissAllowingStateLoss()
                    }
                }

                override fun onError(errorCode: String?, errorInfo: String?) {
                    if (helper.isPageAlive()) {
                        dialog.dismissAllowingStateLoss()
                    }
                }
            })
    }

    /**
     * This path dismisses at once, without waiting on any request.
     */
    override fun onUserInfoClick() {
        helper.showUserInfoDialog(userId)
        dialog.dismissAllowingStateLoss()
    }
}
