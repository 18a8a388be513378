/*
 * Connects the red packet fragment's RedPacketCallback to the anchor room. Dismissing closes the
 * fragment's dialog. Sending hands the packet to the control fragment's presenter for display.
 * Hiding the keyboard is delayed on the red packet button.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.fragment

import android.widget.ImageButton
import com.cyroza.ecmall.zhibobus.R
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.IMRedPacketBean
import com.cyroza.ecmall.zhibobus.zhubo.bean.ZhuboControlHelperBean
import com.cyroza.ecmall.zhibobus.zhubo.callback.RedPacketCallback
import com.cyroza.mobile.frame.util.KeyboardUtils

internal class RedPacketFragmentCallback(private val redPacketFragment: ZhuBoRedPacketFragment?, private val helper: ZhuboRoomControllHelper, private val helperBean: ZhuboControlHelperBean?) :
        RedPacketCallback {
    override fun dissmiss() {
        redPacketFragment?.dialog?.dismiss()
    }

    override fun sendRedPacket(redPacketBean: IMRedPacketBean) {
        helperBean?.mControlFragment?.mIZhuBoPrensenter?.showRedPacket(redPacketBean)
    }

    override fun hideSoftKeyboard() {
        helperBean?.rootView?.let {
            // The 500 ms delay is posted on the red packet button, and the keyboard is hidden
            // against that same button; nothing happens when rootView is null.
            it.findViewById<ImageButton>(R.id.zb_zhub_bottom_redpacket).postDelayed({
                KeyboardUtils.hideSoftKeyboard(
                    it.context,
                    it.findViewById<ImageButton>(R.id.zb_zhub_bottom_redpacket)
                )
            }, 500)
        }
    }
}
