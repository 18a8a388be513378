/*
 * Wraps a CustomMessageData so the whole custom message travels as one event object.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.event;

import com.cyroza.ecmall.zhibobus.liveroom.bean.CustomMessageData;

public class SendAttentionMsgEvent {
    public CustomMessageData commentMsg;

    public SendAttentionMsgEvent(CustomMessageData commentMsg) {
        this.commentMsg = commentMsg;
    }
}
