/*
 * Builds type-4 short-video messages, either from a local recording or by copying an existing
 * video message into another conversation. Both paths end with the same extra map. It holds a
 * chatgroup marker when the local Realm record shows a type-0 group in a group-type-2
 * conversation, the session id and token as icon and nickname, and repeat 0. The extra is rebuilt
 * each time, never copied from the source message.
 */
package com.cyroza.im.chat.chat.message;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.common.utils.MapUtils;
import com.obdelin.imlibrary.IMSDKManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class VideoMessageFactory {

    public static XMessage createVideoMessage(String chatterId, int chatterType, String originalvideo, String originalImg, String originalPath, int playTime) {
        // A missing file makes the method return null instead of throwing, so callers must check
        // the result before sending.
        File videoFile = new File(originalvideo);
        if (!videoFile.exists()) {
            return null;
        }

        XMessage xMessage = XMessage.createSendMessage(4);
        xMessage.setGroupType(chatterType);
        xMessage.setGroupId(chatterId);
        // The size is cast from long to int, so files past 2 GB wrap; for example, 3221225472
        // bytes becomes -1073741824.
        xMessage.setAttachSize((int) videoFile.length());
        xMessage.setAttachPlayTime(playTime);
        xMessage.setOriginalPath(originalPath);
        // The thumbnail path is stored as the attach id, while originalPath is a separate
        // argument.
        xMessage.setAttachId(originalImg);
        xMessage.setOriginalvideo(originalvideo);
        xMessage.setMsgBody("[小视频]");
        // 扩展字段
        Map<String, Object> map = new HashMap<>();
        Conversation conversation = IMSDKManager.getInstance().getConversation(chatterId);
        if (conversation != null && conversation.getGroupType() == 2) {
            GroupInfoRealm groupInfo = IMDBHelper.getIMRealmInstance()
                    .where(GroupInfoRealm.class)
                    .equalTo("groupId", conversation.getGroupId())
                    .findFirst();
            if (groupInfo != null && groupInfo.getType() == 0) {
                map.put("chatType", "chatgroup");
            }
        }
        map.put("imUserIcon", CommonConfig.getSessionId());
        map.put("imNickName", CommonConfig.getToken());
        map.put("repeat", 0);
        xMessage.setSenderName(CommonConfig.getToken());
        xMessage.setExtra(MapUtils.toJson(map));
        return xMessage;
    }

    /**
     * 拷贝一个相同的视频消息体
     *
     * @param chatterId   会话id
     * @param chatterType 会话类型
     * @param oldMessage  需要拷贝的消息
     * @return 新的视频消息
     */
    public static XMessage copyVideoMessage(String chatterId, int chatterType, XMessage oldMessage) {
        // Null input throws, unlike createVideoMessage, which reports failure by returning null.
        if (oldMessage == null) {
            throw new RuntimeException(" video msg can not be null");
        }
        XMessage newMessage = XMessage.createSendMessage(4);
        newMessage.setGroupType(chatterType);
        newMessage.setGroupId(chatterId);
        newMessage.setAttachId(oldMessage.getAttachId());
        newMessage.setAttachType(oldMessage.getAttachType());
        newMessage.setAttachUrl(oldMessage.getAttachUrl());
        newMessage.setOriginalPath(oldMessage.getOriginalPath());
        newMessage.setAttachPlayTime(oldMessage.getAttachPlayTime());
        newMessage.setAttachHeight(oldMessage.getAttachHeight());
        newMessage.setAttachWidth(oldMessage.getAttachWidth());
        newMessage.setAttachName(oldMessage.getAttachName());
        newMessage.setAttachStatus(oldMessage.getAttachStatus());
        newMessage.setAttachSize(oldMessage.getAttachSize());
        // Overwrites the type 4 from createSendMessage with the source's type, so the copy keeps
        // whatever type the old message had.
        newMessage.setMsgType(oldMessage.getMsgType());
        newMessage.setAttachSize(oldMessage.getAttachSize());
        newMessage.setAttachExtra(oldMessage.getAttachExtra());
        // Marked unread so the copy does not inherit the read state of the source.
        newMessage.setAttachIsRead(false);
        newMessage.setMsgBody(oldMessage.getMsgBody());
        newMessage.setSenderName(CommonConfig.getToken());

        // 扩展字段
        Map<String, Object> map = new HashMap<>();
        Conversation conversation = IMSDKManager.getInstance().getConversation(chatterId);
        if (conversation != null && conversation.getGroupType() == 2) {
            GroupInfoRealm groupInfo = IMDBHelper.getIMRealmInstance()
                    .where(GroupInfoRealm.class)
                    .equalTo("groupId", conversation.getGroupId())
                    .findFirst();
            if (groupInfo != null && groupInfo.getType() == 0) {
                map.put("chatType", "chatgroup");
            }
        }
        map.put("imUserIcon", CommonConfig.getSessionId());
        map.put("imNickName", CommonConfig.getToken());
        map.put("repeat", 0);
        newMessage.setExtra(MapUtils.toJson(map));
        return newMessage;
    }

}
