/*
 * Builds outgoing messages with type code 9 whose extra field carries a forwarded chat-record
 * bundle. The message is built either from a MultiFwdMsgExtra or by copying another such message
 * into a new conversation. Both paths set the sender name from CommonConfig.getToken().
 */
package com.cyroza.im.chat.chat.message;

import com.cyroza.ecmall.business.bridge.im.param.MultiFwdMsgExtra;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.common.config.CommonConfig;
import com.google.gson.Gson;

/**
 * @Description: 聊天记录转发 Builder
 */
public class ChatRecordMessageBuilder {

    /**
     * The whole MultiFwdMsgExtra is serialized with Gson into the extra string, so every field of
     * that class travels with the message, while the body is only a fixed label.
     */
    public static XMessage createChatRecordMessage(String groupId, int groupType, MultiFwdMsgExtra msgExtra) {
        XMessage mixMessage = XMessage.createSendMessage(9);

        mixMessage.setSenderName(CommonConfig.getToken());
        mixMessage.setGroupId(groupId);
        mixMessage.setGroupType(groupType);
        mixMessage.setMsgBody("聊天记录");

        Gson gson = new Gson();

        mixMessage.setExtra(gson.toJson(msgExtra));

        return mixMessage;
    }

    /**
     * Only the body and extra of msg are carried over; group, type and sender are set anew.
     */
    public static XMessage copyChatRecordMessage(String groupId, int groupType, XMessage msg) {
        XMessage newTextMsg = XMessage.createSendMessage(9);
        newTextMsg.setMsgBody(msg.getMsgBody());
        newTextMsg.setGroupType(groupType);
        newTextMsg.setExtra(msg.getExtra());
        newTextMsg.setGroupId(groupId);
        newTextMsg.setSenderName(CommonConfig.getToken());

        return newTextMsg;
    }
}
