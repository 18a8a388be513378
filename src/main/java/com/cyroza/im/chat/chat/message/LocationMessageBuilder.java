/*
 * Builds location messages with type code 5, either from raw coordinates and text or by copying
 * the attachment fields of an existing message into another conversation. Both paths rebuild the
 * extra JSON for the target conversation instead of copying it. chatType=chatgroup is added only
 * when the conversation has group type 2 and its GroupInfoRealm has type 0, and both add the
 * sender icon and nickname.
 */
package com.cyroza.im.chat.chat.message;

import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.common.config.CommonConfig;
import com.cyroza.im.common.utils.MapUtils;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.HashMap;
import java.util.Map;

public class LocationMessageBuilder {
    /**
     * latitude and longitude arrive as strings and go through Double.valueOf. For example, "31.23"
     * becomes 31.23, while null or non-numeric text throws before any message is returned.
     * imageUrl is stored only as the original path, the attach URL stays unset, and the preview
     * size is fixed at 300×300.
     */
    public static XMessage createLocationMessage(String groupId, int groupType, int groupChatType, String imageUrl, String latitude, String longitude, String title, String describes) {
        XMessage msg = XMessage.createSendMessage(5);
        msg.setGroupType(groupType);
        msg.setGroupChatType(groupChatType);
        msg.setGroupId(groupId);
        msg.setOriginalPath(imageUrl);
        msg.setAttachOrigiImg(true);
        msg.setAttachLatitude(Double.valueOf(latitude));
        msg.setAttachLongitude(Double.valueOf(longitude));
        msg.setAttachContent(title);
        msg.setAttachDescribe(describes);
        msg.setAttachWidth(300);
        msg.setAttachHeight(300);
        msg.setMsgBody("[位置]");
        //增加extra信息处理
        Map<String,Object> mappedExtra = new HashMap<String, Object>();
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

    /**
     * The copy carries the coordinates, attachment id, type, URL, size, name, status, description,
     * content, attach extra and body. The group, read flag, sender and extra are replaced. A null
     * msg throws a RuntimeException.
     */
    public static XMessage copyLocationMessage(String groupId, int groupType, XMessage msg) {

        if(msg == null) {
            throw new RuntimeException("location msg can not be null");
        }

        XMessage newMsg = XMessage.createSendMessage(5);
        newMsg.setGroupType(groupType);
        newMsg.setGroupId(groupId);
        newMsg.setAttachLatitude(msg.getAttachLatitude());
        newMsg.setAttachLongitude(msg.getAttachLongitude());
        newMsg.setAttachId(msg.getAttachId());
        newMsg.setAttachType(msg.getAttachType());
        newMsg.setAttachUrl(msg.getAttachUrl());
        newMsg.setAttachHeight(msg.getAttachHeight());
        newMsg.setAttachWidth(msg.getAttachWidth());
        newMsg.setAttachName(msg.getAttachName());
        newMsg.setAttachStatus(msg.getAttachStatus());
        newMsg.setAttachDescribe(msg.getAttachDescribe());
        // The source's type replaces the 5 given to createSendMessage.
        newMsg.setMsgType(msg.getMsgType());
        newMsg.setAttachExtra(msg.getAttachExtra());
        newMsg.setAttachContent(msg.getAttachContent());
        newMsg.setMsgBody(msg.getMsgBody());

        // The read flag is reset so the copy does not inherit the source's read state.
        newMsg.setAttachIsRead(false);
        newMsg.setSenderName(CommonConfig.getToken());

        //增加extra信息处理
        Map<String,Object> mappedExtra = new HashMap<String, Object>();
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
        newMsg.setExtra(MapUtils.toJson(mappedExtra));

        return newMsg;
    }
}
