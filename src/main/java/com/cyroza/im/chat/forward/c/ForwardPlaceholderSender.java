/*
 * Looks up a message in a conversation and, for certain kinds, builds a bracketed text placeholder
 * for the target and passes it to ImManager.revokeMessage instead of forwarding the original. The
 * kind is decided first by the function tag, then by message type, then, for group type 1, by a
 * cstype field read from the message's JSON extra. A message matching none of these is forwarded
 * unchanged through ChatMessageManager.
 */
package com.cyroza.im.chat.forward.c;

import android.text.TextUtils;

import com.cyroza.im.chat.chat.message.TextMessageFactory;
import com.cyroza.im.chat.manager.ChatMessageManager;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdelin.imlibrary.IMSDKManager;

public class ForwardPlaceholderSender {

    public static void sendPlaceholderForMessage(String messageId, String convId, String targetId, int chatType) {
        XMessage msgData = IMSDKManager.getInstance().getMessageFromConversation(convId, messageId);
        // An unknown id or conversation ends here, with nothing sent or forwarded.
        if (msgData == null) {
            return;
        }

        XMessage placeholderMsg;
        // The function tag is tested before the type, so a tagged message of any type gets this
        // first text.
        if (msgData.getMsgFuncTag() == 1) {
            placeholderMsg = TextMessageFactory.createTextMessage("[阅后即焚]", targetId, chatType);
        } else if (msgData.getMsgType() == 2) {
            placeholderMsg = TextMessageFactory.createTextMessage("[语音]", targetId, chatType);
        } else if (msgData.getMsgType() == 7) {
            placeholderMsg = TextMessageFactory.createTextMessage("[红包消息]", targetId, chatType);
        } else if (msgData.getMsgType() == 95) {
            placeholderMsg = TextMessageFactory.createTextMessage("[商品]", targetId, chatType);
        } else if (msgData.getMsgType() == 87) {
            placeholderMsg = TextMessageFactory.createTextMessage("[套购商品]", targetId, chatType);
        } else {
            String extra = msgData.getExtra();
            String csType = null;
            if (!TextUtils.isEmpty(extra)) {
                if (msgData.getGroupType() == 1) {
                    // A malformed extra makes parse throw, and a non-object top level makes
                    // getAsJsonObject throw, so neither case reaches the forwarding fallback.
                    JsonObject jsonObject = new JsonParser().parse(extra).getAsJsonObject();

                    if (jsonObject != null) {
                        JsonElement csTypeObject = jsonObject.get("cstype");
                        if (csTypeObject != null) {
                            csType = csTypeObject.getAsString();
                            if (!TextUtils.isEmpty(csType)) {

                                // For example, cstype "audiochat" selects the first text, while
                                // any other non-empty value, such as "video", selects the second.
                                if ("audiochat".equals(csType)) {
                                    placeholderMsg = TextMessageFactory.createTextMessage("[音频聊天]", targetId, chatType);
                                } else {
                                    placeholderMsg = TextMessageFactory.createTextMessage("[视频聊天]", targetId, chatType);
                                }
                                ImManager.getInstance().revokeMessage(placeholderMsg);
                                // Returning here keeps the original from also being forwarded
                                // below.
                                return;
                            }
                        }
                    }
                }
            }
            // No placeholder applies: forward the original message itself
            ChatMessageManager.getInstance().forwardMessage(messageId, convId, targetId, chatType);
            return;
        }
        ImManager.getInstance().revokeMessage(placeholderMsg);
    }

}
