/*
 * Builds outgoing animated-emotion messages whose icon URL, md5 and size travel as JSON in the
 * message extra. createEmotionMessageFrom rebuilds such a message for another chat by reading
 * those same extra keys back from an existing message, so the keys written and the keys read must
 * stay in step.
 */
package com.cyroza.im.chat.customexpression.message;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.im.common.utils.MapUtils;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.HashMap;
import java.util.Map;

public class CustomExpressionMessageFactory {
    public static XMessage createEmotionMessage(String chatId, int chatType, String iconUrl,
            String md5, int width, int height) {
        // Created as a send message of type 10 with group type and id set from the arguments.
        XMessage msg = XMessage.createSendMessage(10);
        msg.setGroupType(chatType);
        msg.setGroupId(chatId);
        Map<String, Object> extraAttrs = new HashMap<>();
        // infoID and iconUrl both carry the same URL.
        extraAttrs.put("infoID", iconUrl);
        extraAttrs.put("iconUrl", iconUrl);
        extraAttrs.put("emotionMd5", md5);
        extraAttrs.put("emotionWidth", width);
        extraAttrs.put("emotionHeight", height);
        msg.setMsgBody("[动画表情]");
        Conversation conversation = IMSDKManager.getInstance().getConversation(chatId);
        // The conversation is looked up by chatId rather than by the chatType argument; only a
        // group type of 2 leads to the local group lookup.
        if (conversation != null && conversation.getGroupType() == 2) {// 群聊
            GroupInfoRealm groupInfo = IMDBHelper.getIMRealmInstance()
                    .where(GroupInfoRealm.class)
                    .equalTo("groupId",
                            conversation.getGroupId())
                    .findFirst();
            // The chatgroup marker is added only when the stored group exists and has type 0;
            // otherwise the key is absent.
            if (groupInfo != null && groupInfo.getType() == 0) {
                extraAttrs.put("chatType", "chatgroup");
            }
        }

        extraAttrs.put("imUserIcon", CommonConfig.getUserIcon());
        extraAttrs.put("imNickName", CommonConfig.getNickName());
        msg.setSenderName(CommonConfig.getNickName());
        // All collected attributes are serialized into a single JSON string as the message extra.
        msg.setExtra(MapUtils.toJson(extraAttrs));

        return msg;
    }

    public static XMessage createEmotionMessageFrom(String chatId, int chatType, XMessage msg) {
        if (msg == null) {
            // A null source message throws rather than returning null.
            throw new RuntimeException("location msg can not be null");
        }

        // Missing keys fall back to an empty URL or md5 and to -1 for width and height.
        Map<String, Object> attrsMap = MapUtils.parseJsonMap(msg.getExtra());
        return createEmotionMessage(chatId, chatType, MapUtils.getValue(attrsMap, "iconUrl", ""),
                MapUtils.getValue(attrsMap, "emotionMd5", ""),
                MapUtils.getValue(attrsMap, "emotionWidth", -1),
                MapUtils.getValue(attrsMap, "emotionHeight", -1));
    }
}
