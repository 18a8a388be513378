/*
 * Shows a bottom dialog, which back presses and outside taps cannot close, while one anchor's PK
 * invitation to another is pending. It shows both anchors' avatars and names and reports cancel
 * taps to a listener. Create it with newInstance and call setAnchors before its view is built,
 * because initView reads both anchors only once.
 */
package com.cyroza.ecmall.zhibobus.linkmicpk.link.dialog

import android.view.View

import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.commondef.AnchorInfo
import com.cyroza.ecmall.zhibobus.R
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils
import com.cyroza.mobile.frame.image.ImageManager
import kotlinx.android.synthetic.main.zb_triggerpkinvite_dialog.*

/**
 * @describe 触发pk主播邀请别人的弹框
 */
class TriggerPKInviteDialog : LinkBottomDialogBase() {

    private var selfAnchor: AnchorInfo? = null
    private var partnerAnchor: AnchorInfo? = null
    var cancelClickListener: OnLinkCancelClickListener? = null
        private set

    interface OnLinkCancelClickListener {
        fun onCancelClick()
    }

    // Later calls do not refresh a view that already exists; a null partner leaves the right-hand
    // name blank.
    fun setAnchors(selfAnchor: AnchorInfo, partnerAnchor: AnchorInfo?) {
        this.selfAnchor = selfAnchor
        this.partnerAnchor = partnerAnchor
    }

    companion object {
        fun newInstance(): TriggerPKInviteDialog {
            return TriggerPKInviteDialog()
        }
    }

    override fun getLayoutView(): Int {
        return R.layout.zb_triggerpkinvite_dialog
    }

    override fun initView(view: View) {
        super.initView(view)
        // The listener is read at click time, so it may be set after the view is built; with none
        // set the click does nothing, and the dialog never dismisses itself.
        zb_link_cancel_invitepk.setOnClickListener {
            cancelClickListener?.onCancelClick()
        }
        // If the avatar fails to load, the theme's default user image is shown instead.
        ImageManager.getInstance().with(view.context).load(selfAnchor?.userAvatar)
                .error(ZhuboConfigThemeUtils.getUserDefaultImgRes())
                .into(zb_link_left_invite_avatar)
        zb_link_left_invite_name.text = selfAnchor?.userName
        ImageManager.getInstance().with(view.context).load(partnerAnchor?.userAvatar)
                .error(ZhuboConfigThemeUtils.getUserDefaultImgRes())
                .into(zb_link_right_invite_avatar)
        zb_link_right_invite_name.text = partnerAnchor?.userName
        setDialogMaxHeight(280f)
        // With outside taps and back presses both disabled, only the cancel button lets the user
        // leave, so the listener must close the dialog.
        dialog?.apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    fun setOnLinkCancelClickListener(listener: OnLinkCancelClickListener) {
        cancelClickListener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
