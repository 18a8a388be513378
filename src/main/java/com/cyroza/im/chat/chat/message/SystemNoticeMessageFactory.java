/*
 * Creates hidden notice messages and the location message. The five notice builders share one
 * pattern (whetherHide 1, empty body, token as sender name) and differ only in type code.
 * createLocationMessage fills attachment fields from the chosen point, then assembles an extra
 * map. That map holds a group marker from the local Realm group table, sender fields, the
 * coordinates and, for groupChatType 3000, the request parameters held in ChatParamsHolder.
 */
package com.cyroza.im.chat.chat.message;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.im.common.utils.MapUtils;
import com.cyroza.im.customerservice.chat.utils.ChatParamsHolder;
import com.cyroza.im.customerservice.chat.view.event.LocationEvent;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.HashMap;
import java.util.Map;

public class SystemNoticeMessageFactory {

    /**
     * Type 411 notice; like the other notices here the body is empty, so the message is identified
     * only by its type code and target ids.
     */
    public static XMessage createMemberNoticeMessage(String chatterId, int chatterType, int groupChatType) {
        XMessage xMessage = XMessage.createSendMessage(411);
        xMessage.setGroupId(chatterId);
        xMessage.setWhetherHide(1);
        xMessage.setGroupType(chatterType);
        xMessage.setGroupChatType(groupChatType);
        xMessage.setSenderName(CommonConfig.getToken());
        xMessage.setMsgBody("");
        return xMessage;
    }


    /**
     * Type 403 notice, otherwise built the same way as the member notice.
     */
    public static XMessage createStaffNoticeMessage(String chatterId, int chatterType, int groupChatType) {
        XMessage xMessage = XMessage.createSendMessage(403);
        xMessage.setGroupId(chatterId);
        xMessage.setWhetherHide(1);
        xMessage.setGroupType(chatterType);
        xMessage.setGroupChatType(groupChatType);
        xMessage.setSenderName(CommonConfig.getToken());
        xMessage.setMsgBody("");
        return xMessage;
    }


    /**
     * Type 412 notice with the same hidden, empty-body shape.
     */
    public static XMessage createRemindNoticeMessage(String chatterId, int chatterType, int groupChatType) {
        XMessage xMessage = XMessage.createSendMessage(412);
        xMessage.setGroupId(chatterId);
        xMessage.setWhetherHide(1);
        xMessage.setGroupType(chatterType);
        xMessage.setGroupChatType(groupChatType);
        xMessage.setSenderName(CommonConfig.getToken());
        xMessage.setMsgBody("");
        return xMessage;
    }

    /**
     * latitude and longitude must be numeric strings. Double.valueOf throws NumberFormatException
     * on text like "abc" and NullPointerException on null, partway through filling the message.
     */
    public static XMessage createLocationMessage(String chatterId, int chatterType, String jpgPath,
                                                 String latitude, String longitude, String myaddess, String myaddess_get, int chatType, LocationEvent event) {
        XMessage xMessage = XMessage.createSendMessage(5);
        xMessage.setGroupType(chatterType);
        xMessage.setGroupId(chatterId);
        xMessage.setOriginalPath(jpgPath);
        xMessage.setAttachOrigiImg(true);
        xMessage.setAttachLatitude(Double.valueOf(latitude));
        xMessage.setAttachLongitude(Double.valueOf(longitude));
        xMessage.setAttachContent(myaddess);
        xMessage.setAttachDescribe(myaddess_get);
        xMessage.setGroupChatType(chatType);
        // The image is declared as a fixed 300 by 300, whatever the real size of the snapshot
        // file.
        xMessage.setAttachWidth(300);
        xMessage.setAttachHeight(300);
        xMessage.setMsgBody("[位置]");

        Map<String, Object> map = new HashMap<>();
        Conversation conversation = IMSDKManager.getInstance().getConversation(chatterId);
        // Only conversations of group type 2 trigger the Realm lookup. chatType is added only when
        // the stored group also has type 0; a missing local record leaves the key out.
        if (conversation != null && conversation.getGroupType() == 2) {
            GroupInfoRealm groupInfo = IMDBHelper.getIMRealmInstance()
                    .where(GroupInfoRealm.class)
                    .equalTo("groupId", conversation.getGroupId())
                    .findFirst();
            if (groupInfo != null && groupInfo.getType() == 0) {
                map.put("chatType", "chatgroup");
            }
        }
        // imUserIcon takes the session id and imNickName takes the token value, the same value
        // later used as sender name.
        map.put("imUserIcon", CommonConfig.getSessionId());
        map.put("imNickName", CommonConfig.getToken());
        map.put("lat", latitude);
        map.put("lng", longitude);
        // In the 3000 branch, the event and the holder's params receive type 5 and the body. The
        // channel id is read from params key orgi, which must be a String or the cast throws.
        if (xMessage.getGroupChatType() == 3000) {
            event.dataType = xMessage.getMsgType();
            Map<String, Object> params = ChatParamsHolder.getInstance().getParams();
            params.put("message", xMessage.getMsgBody());
            params.put("dataType", xMessage.getMsgType());
            xMessage.setChannelId((String) params.get("orgi"));
            if (xMessage.getMsgType() == 3) {
                params.put("fileName", xMessage.getAttachName());
            }
            // putAll runs last, so any params key such as lat or message overwrites the value
            // already placed in map.
            map.putAll(params);
        }
        xMessage.setSenderName(CommonConfig.getToken());
        xMessage.setExtra(MapUtils.toJson(map));
        return xMessage;
    }

    /**
     * Type 413 notice with the same hidden, empty-body shape.
     */
    public static XMessage createCloseNoticeMessage(String chatterId, int chatterType, int groupChatType) {
        XMessage xMessage = XMessage.createSendMessage(413);
        xMessage.setGroupId(chatterId);
        xMessage.setWhetherHide(1);
        xMessage.setGroupType(chatterType);
        xMessage.setGroupChatType(groupChatType);
        xMessage.setSenderName(CommonConfig.getToken());
        xMessage.setMsgBody("");
        return xMessage;
    }

    /**
     * Type 414 notice with the same hidden, empty-body shape.
     */
    public static XMessage createCancelNoticeMessage(String chatterId, int chatterType, int groupChatType) {
        XMessage xMessage = XMessage.createSendMessage(414);
        xMessage.setGroupId(chatterId);
        xMessage.setWhetherHide(1);
        xMessage.setGroupType(chatterType);
        xMessage.setGroupChatType(groupChatType);
        xMessage.setSenderName(CommonConfig.getToken());
        xMessage.setMsgBody("");
        return xMessage;
    }

}
