/*
 * Callback for a red-packet flow: dismiss, hide the keyboard, or send an IMRedPacketBean.
 */
package com.cyroza.ecmall.zhibobus.zhubo.callback

import com.cyroza.ecmall.zhibobus.liveroom.bean.response.IMRedPacketBean

interface RedPacketCallback {
    fun dissmiss()

    fun hideSoftKeyboard()

    fun sendRedPacket(redPacketBean: IMRedPacketBean)
}
