/*
 * Builds the one-line preview text for a conversation from its last message. getSummary switches
 * on the message type: media types get a bracketed label, text-like types use the message body,
 * type 1 first checks its JSON extra for a call type, and any unlisted type gets an upgrade
 * prompt.
 */
package com.cyroza.im.chat.goodnum.util;

import android.text.TextUtils;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.im.model.entity.Conversation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话摘要显示类（含普通消息内容格式转化显示）
 */
public class ConversationSummary {

    /**
     * 返回当前会话摘要  （根据当前消息的消息类型转化显示不同的会话摘要显示）
     */
    public static String getSummary(Conversation conversation) {
        String summary = "";
        // With no last message the summary is empty.
        if (conversation.getLastMessage() == null) {
            return summary;
        }

        switch (conversation.getLastMessage().getMsgType()) {
            case 2:
                summary += "[语音] ";
                break;
            case 3:
                summary += "[图片] ";
                // For images and videos with func tag 1 and a status other than 1, the label is
                // replaced, not appended: the sent phrase if the sender id equals the current user
                // id parsed as a long, else the received phrase. Long.parseLong throws if the
                // stored user id is not numeric.
                if (conversation.getLastMessage().getMsgStatus() != 1 && conversation.getLastMessage().getMsgFuncTag() == 1) {
                    summary = conversation.getLastMessage().getSenderId() == Long.parseLong(CommonConfig.getUserId()) ? "你发出一条悄悄话" : "你收到一条悄悄话";
                }
                break;

            case 5:
                summary += "[定位] ";
                break;
            case 4:
                summary += "[视频] ";
                if (conversation.getLastMessage().getMsgStatus() != 1 && conversation.getLastMessage().getMsgFuncTag() == 1) {
                    summary = conversation.getLastMessage().getSenderId() == Long.parseLong(CommonConfig.getUserId()) ? "你发出一条悄悄话" : "你收到一条悄悄话";
                }
                break;
            case 6:
                summary += "[文件] ";
                break;
            case 9:
                summary += "[聊天记录]";
                break;
            case 1:
                // Type 1 reads its extra as JSON; e.g. {"cstype":"videochat"} gives the video-chat
                // label, any other cstype value leaves the summary empty, no cstype yields the
                // body, and extra that fails to parse also falls back to the body.
                String localExtra = conversation.getLastMessage().getExtra();
                try {
                    JSONObject extra = new JSONObject(localExtra);
                    if (extra.has("cstype")){
                        String cstype = extra.getString("cstype");
                        switch (cstype){
                            case "audiochat":
                                summary += "[语音聊天] ";
                                break;
                            case "videochat":
                                summary += "[视频聊天] ";
                                break;
                        }
                    } else {
                        summary += conversation.getLastMessage().getMsgBody();
                    }
                } catch (JSONException e) {
                    summary += conversation.getLastMessage().getMsgBody();
                }
                break;
            case 7:
            case 86:
            case 96:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
                // An empty or null body gives an empty summary rather than the text "null" that
                // appending null would produce.
                summary += TextUtils.isEmpty(conversation.getLastMessage().getMsgBody()) ? "" : conversation.getLastMessage().getMsgBody();
                break;
            default:
                summary += "不支持的消息，可升级后查看";
                break;
        }

        return summary;
    }
}
