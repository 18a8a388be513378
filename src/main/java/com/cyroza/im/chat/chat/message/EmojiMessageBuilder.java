/*
 * Builds animated-emoji messages as type 1 text messages whose extra JSON carries the image URL
 * instead of an attachment. copyEmojiMessage reads iconUrl back from an existing message's extra
 * and rebuilds the message through createEmojiMessage. A copy therefore gets chatType, icon and
 * nickname computed for the target conversation instead of those of the source.
 */
package com.cyroza.im.chat.chat.message;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.common.utils.MapUtils;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: EmojiMessageBuilder
 */
public class EmojiMessageBuilder {
    /**
     * imageUrl is stored under both infoID and iconUrl, with type 24. chatType is added only for
     * group-type-2 conversations whose stored group info has type 0.
     */
    public static XMessage createEmojiMessage(String groupId, int groupType, String imageUrl) {
        XMessage msg = XMessage.createSendMessage(1);
        msg.setGroupType(groupType);
        msg.setGroupId(groupId);
        Map<String,Object> mappedExtra = new HashMap<String,Object>();
        mappedExtra.put("infoID",imageUrl);
        mappedExtra.put("iconUrl",imageUrl);
        mappedExtra.put("type",24);
        msg.setMsgBody("[动画表情]");

        Conversation conversation = IMSDKManager.getInstance().getConversation(groupId);
        if (conversation != null && conversation.getGroupType() == 2) {
            GroupInfoRealm groupInfo = IMDBHelper.getIMRealmInstance()
                    .where(GroupInfoRealm.class)
                    .equalTo("groupId", conversation.getGroupId()).findFirst();
            if (groupInfo != null && groupInfo.getType() == 0) {
                mappedExtra.put("chatType", "chatgroup");
            }
        }

        mappedExtra.put("imUserIcon", CommonConfig.getSessionId());
        mappedExtra.put("imNickName", CommonConfig.getToken());
        msg.setSenderName(CommonConfig.getToken());


        msg.setExtra(MapUtils.toJson(mappedExtra));

        return msg;
    }

    public static XMessage copyEmojiMessage(String groupId, int groupType, XMessage txtMessage) {
        if(txtMessage == null) {
            throw new RuntimeException("location msg can not be null");
        }

        // Only iconUrl is read back. When it is missing, the default "" yields a message with an
        // empty image URL, and when the source is null a RuntimeException is thrown.
        Map<String,Object> mappedExtra = MapUtils.parseJsonMap(txtMessage.getExtra());
        return createEmojiMessage(groupId,groupType,MapUtils.getValue(mappedExtra,"iconUrl",""));
    }
}
