/*
 * Carries the NeedTextExtra of the user's own transfer message. msgType defaults to 412 unless it
 * is reassigned.
 */
package com.cyroza.im.customerservice.chat.view.event;

import com.cyroza.im.customerservice.chat.bean.extra.NeedTextExtra;

/**
 * Description:发送自己的转接消息
 */
public class SendNeedSelfEvent {

    public SendNeedSelfEvent(NeedTextExtra extra){
        this.mTextExtra = extra;
    }

    public int msgType = 412;
    public NeedTextExtra mTextExtra;
}
