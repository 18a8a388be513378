/*
 * Builds a type-2 voice message from a recorded file path and play time, with the body "[语音]". Its
 * extra follows the same recipe as the video and location builders. chatType chatgroup is added
 * only when the conversation has group type 2 and the local Realm group has type 0, plus the
 * session id as imUserIcon and the token as imNickName.
 */
package com.cyroza.im.chat.chat.message;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.im.common.utils.MapUtils;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.HashMap;
import java.util.Map;

public class VoiceMessageFactory {

    public static XMessage createVoiceMessage(String chatterId, int chatterType, String originalPath, int playTime) {
        XMessage xMessage = XMessage.createSendMessage(2);
        Map<String, Object> map = new HashMap<>();
        xMessage.setGroupType(chatterType);
        xMessage.setGroupId(chatterId);
        xMessage.setOriginalPath(originalPath);
        xMessage.setAttachPlayTime(playTime);
        xMessage.setMsgBody("[语音]");
        // A conversation the SDK does not know, or one with another group type, leaves chatType
        // out of the extra entirely.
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
        xMessage.setSenderName(CommonConfig.getToken());
        xMessage.setExtra(MapUtils.toJson(map));
        return xMessage;
    }

}
