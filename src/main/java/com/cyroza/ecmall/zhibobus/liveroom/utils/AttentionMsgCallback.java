/*
 * Reports a sent room text message by posting a SendAttentionMsgEvent, which wraps the stored
 * CustomMessageData, to the default EventBus once sending succeeds; a failed send posts nothing.
 */
package com.cyroza.ecmall.zhibobus.liveroom.utils;

import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.IMLVBLiveRoomListener;
import com.cyroza.ecmall.zhibobus.liveroom.bean.CustomMessageData;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.SendAttentionMsgEvent;

import org.greenrobot.eventbus.EventBus;

class AttentionMsgCallback implements IMLVBLiveRoomListener.SendRoomTextMsgCallback {
        final ZBFollowManager outer;
        final CustomMessageData commentMsg;

        AttentionMsgCallback(ZBFollowManager manager, CustomMessageData commentMsg) {
            outer = manager;
            this.commentMsg = commentMsg;
        }

        @Override
        public void onSuccess() {
            // Subscribers receive the same message object that was given to the constructor.
            EventBus.getDefault().post(new SendAttentionMsgEvent(commentMsg));
        }

        @Override
        public void onError(int i, String s) {
        }
    }
