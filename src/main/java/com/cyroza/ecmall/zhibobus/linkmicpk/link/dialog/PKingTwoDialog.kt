/*
 * Shows two anchors side by side while a PK between them runs, with a button that leaves the PK.
 * setAnchors must be called before the view is created, because initView reads both anchors only
 * once, when it fills the avatars and names. The cancel button closes the dialog and asks
 * LinkMicPKManager to quit the PK. The base class provides the bottom-sheet window, and initView
 * then fixes its height at 280 dp.
 */
package com.cyroza.ecmall.zhibobus.linkmicpk.link.dialog

import android.view.View
import android.widget.TextView
import com.cyroza.bus.poster.widgets.NiceImageView
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.commondef.AnchorInfo
import com.cyroza.ecmall.zhibobus.R
import com.cyroza.ecmall.zhibobus.linkmicpk.model.request.RequestCallBack
import com.cyroza.ecmall.zhibobus.linkmicpk.pk.LinkMicPKManager
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils
import com.cyroza.mobile.frame.image.ImageManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class PKingTwoDialog : LinkBottomDialogBase() {
    /**
     * Drawn on the left; the right-hand anchor may be null, leaving that side without a name.
     */
    private var leftAnchor: AnchorInfo? = null
    private var rightAnchor: AnchorInfo? = null


    public fun setAnchors(selfAnchor: AnchorInfo, anchor: AnchorInfo?) {
        leftAnchor = selfAnchor
        rightAnchor = anchor
    }

    companion object {
        fun newInstance() = PKingTwoDialog()
    }


    override fun getLayoutView(): Int {
        return R.layout.zb_pking_two_dialog
    }




    override fun initView(view: View) {
        super.initView(view)
        view.findViewById<TextView>(R.id.zb_link_cancel_invitepk)
            .setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View) {
                    // The dialog closes at once, before the quit request finishes. The success
                    // callback dismisses again, and a failure leaves the PK state to the manager.
                    dismissAllowingStateLoss()
                    LinkMicPKManager.getInstance().quitPK(object : RequestCallBack {
                        override fun onSuccess() {
                            dismissAllowingStateLoss()
                        }

                        override fun onError(code: String?, msg: String?) {

                        }

                    })
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })

        ImageManager.getInstance().with(view.getContext())
            .load(leftAnchor?.userAvatar)
            .error(ZhuboConfigThemeUtils.getUserDefaultImgRes())
            .into(view.findViewById<NiceImageView>(R.id.zb_link_left_invite_avatar))


        var nameView = view.findViewById<TextView>(R.id.zb_link_left_invite_name)
        nameView.text = leftAnchor?.userName

        ImageManager.getInstance().with(view.getContext())
            .load(rightAnchor?.userAvatar)
            .error(ZhuboConfigThemeUtils.getUserDefaultImgRes())
            .into(view.findViewById<NiceImageView>(R.id.zb_link_right_invite_avatar))

        nameView = view.findViewById<TextView>(R.id.zb_link_right_invite_name)
        nameView.text = rightAnchor?.userName
        // Runs here because the dialog window already exists once the view is created.
        setDialogMaxHeight(280F)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
