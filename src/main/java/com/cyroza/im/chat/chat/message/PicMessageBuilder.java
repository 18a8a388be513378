/*
 * Builds image messages with type code 3, either from a local path or by copying an existing image
 * message into another conversation. A new message takes its size from the file on disk through
 * getFileSizeKb, while a copy takes its attachment fields, status and size from the source. Both
 * rebuild the extra JSON for the target conversation, adding chatType only for group-type-2
 * conversations whose group info has type 0.
 */
package com.cyroza.im.chat.chat.message;

import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.common.config.CommonConfig;
import com.cyroza.im.common.utils.MapUtils;
import com.obdelin.imlibrary.IMSDKManager;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

public class PicMessageBuilder {
    /**
     * imageUrl is used as both the original path and the attach URL. Because the size is measured
     * at that path, a remote URL gives size 0.
     */
    public static XMessage createPicMessage(String groupId, int groupType, String imageUrl,boolean isOriginalImage) {
        XMessage newPicMsg = XMessage.createSendMessage(3);
        newPicMsg.setGroupType(groupType);
        newPicMsg.setGroupId(groupId);
        newPicMsg.setOriginalPath(imageUrl);
        newPicMsg.setAttachUrl(imageUrl);
        newPicMsg.setAttachOrigiImg(isOriginalImage);
        newPicMsg.setAttachSize(getFileSizeKb(imageUrl));
        newPicMsg.setMsgBody("[图片]");

        //增加extra信息处理
        Map<String,Object> mappedExtra = new HashMap<String, Object>();
        Conversation conversation = IMSDKManager.getInstance().getConversation(groupId);
        if (conversation != null && conversation.getGroupType() == 2) {
            GroupInfoRealm groupInfo = IMDBHelper.getIMRealmInstance()
                    .where(GroupInfoRealm.class)
                    .equalTo("groupId", conversation.getGroupId()).findFirst();
            if(groupInfo != null && groupInfo.getType() ==0) {
                mappedExtra.put("chatType", "chatgroup");
            }
        }
        mappedExtra.put("imUserIcon",CommonConfig.getSessionId());
        mappedExtra.put("imNickName", CommonConfig.getToken());
        newPicMsg.setSenderName(CommonConfig.getToken());
        newPicMsg.setExtra(MapUtils.toJson(mappedExtra));

        return newPicMsg;
    }

    /**
     * Copies the id, type, URL, dimensions, name, attachment status, message type, message status,
     * attach extra and size. Unlike the location copy, the body is not copied. The extra is
     * rebuilt and the read flag reset, and a null pic throws a RuntimeException.
     */
    public static XMessage copyPicMessage(String groupId, int groupType ,XMessage pic) {
        if(pic == null) {
            throw new RuntimeException("pic msg can not be null");
        }

        XMessage newPicMsg = XMessage.createSendMessage(3);
        newPicMsg.setGroupType(groupType);
        newPicMsg.setGroupId(groupId);
        newPicMsg.setAttachId(pic.getAttachId());
        newPicMsg.setAttachType(pic.getAttachType());
        newPicMsg.setAttachUrl(pic.getAttachUrl());
        newPicMsg.setAttachHeight(pic.getAttachHeight());
        newPicMsg.setAttachWidth(pic.getAttachWidth());
        newPicMsg.setAttachName(pic.getAttachName());
        newPicMsg.setAttachStatus(pic.getAttachStatus());
        // The source's type replaces the 3 given to createSendMessage.
        newPicMsg.setMsgType(pic.getMsgType());
        newPicMsg.setStatus(pic.getStatus());
        newPicMsg.setAttachExtra(pic.getAttachExtra());
        newPicMsg.setAttachSize(pic.getAttachSize());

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

    /**
     * Returns whole kilobytes by integer division of what available() reports on a freshly opened
     * stream, so 2047 bytes give 1 and 1023 give 0. A missing path, a directory or any exception,
     * including a null path, gives 0. The stream is closed by try-with-resources.
     */
    public static int getFileSizeKb(String imagePath) {
        try {
            File f = new File(imagePath);
            if(!f.exists() || !f.isFile()) {
                return 0;
            }

            try (FileInputStream fis = new FileInputStream(f)) {
                return fis.available()/1024;
            }
        }catch (Exception e) {
            return 0;
        }
    }
}
