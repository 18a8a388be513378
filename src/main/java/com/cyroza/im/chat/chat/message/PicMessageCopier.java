/*
 * Copies an attachment message into another conversation. The copy is created with type code 6,
 * then takes the source's type through setMsgType. The status is forced to the SUCCESS ordinal and
 * the dimensions are not copied. The extra JSON is rebuilt for the target conversation the same
 * way as in the builders, with sender icon and nickname.
 */
package com.cyroza.im.chat.chat.message;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.common.utils.MapUtils;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.HashMap;
import java.util.Map;

public class PicMessageCopier {
    /**
     * Copies the id, type, URL, name, message type, attach extra and size from pic, then resets
     * the read flag. A null pic throws a RuntimeException.
     */
    public static XMessage copyPicMessage(String groupId, int groupType ,XMessage pic) {
        if(pic == null) {
            throw new RuntimeException("pic msg can not be null");
        }

        XMessage newPicMsg = XMessage.createSendMessage(6);
        newPicMsg.setGroupType(groupType);
        newPicMsg.setGroupId(groupId);
        newPicMsg.setAttachId(pic.getAttachId());
        newPicMsg.setAttachType(pic.getAttachType());
        newPicMsg.setAttachUrl(pic.getAttachUrl());
        newPicMsg.setAttachName(pic.getAttachName());
        newPicMsg.setMsgType(pic.getMsgType());
        newPicMsg.setAttachExtra(pic.getAttachExtra());
        newPicMsg.setAttachSize(pic.getAttachSize());
        // The copy is marked finished whatever the source's attachment status was.
        newPicMsg.setAttachStatus(ProgressState.SUCCESS.ordinal());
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
        newPicMsg.setSenderName(CommonConfig.getToken());
        newPicMsg.setExtra(MapUtils.toJson(mappedExtra));

        newPicMsg.setAttachIsRead(false);

        return newPicMsg;
    }
}
