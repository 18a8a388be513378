/*
 * Shows the waiting screen for random PK matching, with the local anchor on the left and a
 * placeholder avatar with the text "随机匹配中" on the right. setSelfAnchor must be called before the
 * view is created, since initView reads it once. The dialog cannot be dismissed by back press or
 * an outside touch. The cancel button only notifies the listener, so the caller decides when the
 * dialog closes and what happens to the match.
 */
package com.cyroza.ecmall.zhibobus.linkmicpk.link.dialog

import android.view.View
import android.widget.TextView
import com.cyroza.bus.poster.widgets.NiceImageView
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.commondef.AnchorInfo
import com.cyroza.ecmall.zhibobus.R
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils
import com.cyroza.mobile.frame.image.ImageManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class RandomPKInviteDialog : LinkBottomDialogBase() {
    /**
     * Optional; with no listener set, the cancel button only records the click for analytics.
     */
    private var cancelListener: OnLinkCancelClickListener? = null
    private var selfAnchor: AnchorInfo? = null

    fun getCancelListener(): RandomPKInviteDialog.OnLinkCancelClickListener? {
        return cancelListener
    }

    public fun setSelfAnchor(selfAnchor: AnchorInfo) {
        this.selfAnchor = selfAnchor
    }

    companion object {
        fun newInstance() = RandomPKInviteDialog()
    }

    interface OnLinkCancelClickListener {
        fun onCancelClick()
    }

    fun setCancelListener(cancelListener: OnLinkCancelClickListener) {
        this.cancelListener = cancelListener
    }

    override fun getLayoutView(): Int {
        return R.layout.zb_randompkinvite_dialog
    }


    override fun initView(view: View) {
        super.initView(view)
        // requireView is safe here because initView runs from onViewCreated, after the view is
        // set.
        requireView().findViewById<TextView>(R.id.zb_link_cancel_invitepk)
            .setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View) {
                    getCancelListener()?.onCancelClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })

        ImageManager.getInstance().with(view.getContext())
            .load(selfAnchor?.userAvatar)
            .error(ZhuboConfigThemeUtils.getUserDefaultImgRes())
            .into(requireView().findViewById<NiceImageView>(R.id.zb_link_left_invite_avatar))

        var nameView = requireView().findViewById<TextView>(R.id.zb_link_left_invite_name)
        nameView.text = selfAnchor?.userName

        // No image is loaded for the right side; it keeps the random-invite placeholder until
        // replaced.
        ImageManager.getInstance().with(view.getContext())
            .placeholder(R.drawable.zb_zhub_pk_randominvite_avatar)
            .error(ZhuboConfigThemeUtils.getUserDefaultImgRes())
            .into(requireView().findViewById<NiceImageView>(R.id.zb_link_right_invite_avatar))

         nameView = requireView().findViewById<TextView>(R.id.zb_link_right_invite_name)
        nameView.text = "随机匹配中"
        setDialogMaxHeight(280F)
        // Overrides the outside-touch cancel set by the base class, so only the cancel button can
        // end the matching.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
