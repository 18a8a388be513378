package com.cyroza.ecmall.business.bridge.im.chatroom;

import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.scheme.R;

public class ChatRoomLauncher {
    /**
     * 打开私聊界面
     *
     * @param userId  另一个客户id
     */
    public static void openChatRoom(Context context, String userId) {
        Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.im_chat_room);
        intent.putExtra("userId", userId);
        // chatType 1 marks a private chat; no groupId is sent.
        intent.putExtra("chatType", 1);
        // setFlags replaces any existing intent flags. Screens above an existing chat screen in
        // the task are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * @param chatType       聊天类型
     * @param groupChatType  群聊类型
     * @param groupId        群聊天的id
     */
    public static void openGroupChatRoom(Context context, int chatType, int groupChatType, String groupId) {
        // No target message: msgId goes out as an empty string, not null.
        openGroupChatRoomWithMessage(context, chatType, groupChatType, groupId, "");
    }

    /**
     * 打开群组聊天
     *
     * @param chatType 群或关注群
     * @param groupId  群聊天的id
     */
    public static void openGroupChatRoom(Context context, int chatType, String groupId) {
        // groupChatType defaults to 0 in this overload.
        openGroupChatRoomWithMessage(context, chatType, 0, groupId, "");
    }

    /**
     * 打开群组聊天
     *
     * @param chatType 群或关注群
     * @param groupId  群聊天的id
     * @param msgId    消息ID
     */
    public static void openGroupChatRoom(Context context, int chatType, String groupId, String msgId) {
        openGroupChatRoomWithMessage(context, chatType, 0, groupId, msgId);
    }

    /**
     * @param chatType       聊天类型
     * @param groupChatType  群聊类型
     * @param groupId        群聊天的id
     * @param msgId          消息ID
     */
    public static void openGroupChatRoomWithMessage(Context context, int chatType,
                                                    int groupChatType, String groupId, String msgId) {
        // All group overloads end here. Every extra is always set, so the receiver gets
        // groupChatType 0 and msgId "" when the caller gave none.
        Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.im_chat_room);
        intent.putExtra("groupId", groupId);
        intent.putExtra("chatType", chatType);
        intent.putExtra("groupChatType", groupChatType);
        intent.putExtra("msgId", msgId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

}
