/*
 * Builds the hidden evaluation message for a chat. It is a type-402 XMessage with whetherHide 1
 * and an empty body, and its only payload is the Appraise object, which Gson serializes into the
 * extra field.
 */
package com.cyroza.im.chat.chat.message;

import com.google.gson.Gson;
import com.cyroza.common.config.CommonConfig;
import com.cyroza.im.customerservice.chat.view.event.SendAppraiseEvent;
import com.cyroza.im.model.entity.XMessage;

public class AppraiseMessageFactory {

    public static XMessage createAppraiseMessage(String chatterId, int chatterType, int groupChatType, SendAppraiseEvent.Appraise appraise) {
        XMessage xMessage = XMessage.createSendMessage(402);
        xMessage.setGroupId(chatterId);
        xMessage.setWhetherHide(1);
        xMessage.setGroupType(chatterType);
        xMessage.setGroupChatType(groupChatType);
        xMessage.setSenderName(CommonConfig.getToken());
        xMessage.setMsgBody("");
        xMessage.setExtra(new Gson().toJson(appraise));
        return xMessage;
    }
}
