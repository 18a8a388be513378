/*
 * Builds plain text messages (type 1) and a friend-request text whose extra flags the request.
 * createTextMessage is the groupChatType-0 shortcut into createTextMessageWithChatType.
 */
package com.cyroza.im.chat.chat.message;

import android.text.SpannableString;
import android.text.TextUtils;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.core.text.TextConverter;
import com.cyroza.im.common.utils.MapUtils;
import com.cyroza.im.model.entity.XMessage;

import java.util.HashMap;
import java.util.Map;

public class TextMessageFactory {
    public static XMessage createTextMessage(String msgContent, String chatterId, int chatterType) {
        return createTextMessageWithChatType(msgContent, chatterId, chatterType, 0);
    }

    public static XMessage createTextMessageWithChatType(String msgContent, String chatterId, int chatterType, int groupChatType) {
        // Only chatterId is checked here; msgContent reaches TextConverter without validation.
        if (TextUtils.isEmpty(chatterId)) {
            throw new RuntimeException("content or chatterId can not be null");
        }
        // Content passes through TextConverter before it becomes the body, so the stored body is
        // the converted text, not the raw input.
        msgContent = TextConverter.getInstance().convert(msgContent);
        XMessage xMessage = XMessage.createSendMessage(1);
        xMessage.setSenderName(CommonConfig.getToken());
        xMessage.setGroupId(chatterId);
        xMessage.setGroupType(chatterType);
        xMessage.setGroupChatType(groupChatType);
        xMessage.setMsgBody(msgContent);
        // Extra is set to an empty string rather than left unset.
        xMessage.setExtra("");
        return xMessage;
    }

    public static XMessage createFriendRequestMessage(SpannableString addFriendSp, String chatterId, int chatterType) {
        // Both the spannable text and chatterId must be non-empty. Unlike the other builder, no
        // sender name or groupChatType is set, and styling is dropped because only toString() is
        // stored.
        if (TextUtils.isEmpty(addFriendSp) || TextUtils.isEmpty(chatterId)) {
            throw new RuntimeException("content or chatterId can not be null");
        }
        XMessage xMessage = XMessage.createSendMessage(1);
        xMessage.setGroupId(chatterId);
        xMessage.setStatus(0);
        xMessage.setGroupType(chatterType);
        xMessage.setMsgBody(addFriendSp.toString());
        Map<String, Object> map = new HashMap<>();
        // The extra becomes a JSON object mapping addFriend to the chatter id, which is what sets
        // this apart from an ordinary text message.
        map.put("addFriend", chatterId);
        xMessage.setExtra(MapUtils.toJson(map));
        return xMessage;
    }
}
