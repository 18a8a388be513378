package com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.im;

import android.content.Context;

import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.MLVBLiveRoomImpl;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;

/**
 * The live room's IM: signs the user in and keeps the one group (the room) that the user has
 * joined; room messages go to that group, and those of others in it come to the listener.
 */
public class IMMessageMgr {
    public interface Callback {
        void onError(int code, String msg);

        void onSuccess(Object... args);
    }

    /** Room messages that arrive from the group. */
    public interface IMMessageListener {
        void onGroupCustomMessage(String groupId, MLVBLiveRoomImpl.GVBIMGroupMemberInfo sender, String message);

        void onGroupTextCustomMessage(String groupId, MLVBLiveRoomImpl.GVBIMGroupMemberInfo sender, String message);

        void onGroupMessageNoContinous(String groupId, TIMMessage message);

        /** The room SDK's own commands of the others in the room (a PK or link invite), by name, with their data. */
        void onGroupCommand(String groupId, MLVBLiveRoomImpl.GVBIMGroupMemberInfo sender, String cmd, String data);
    }

    private IMMessageListener listener;
    /** 1 once signed in, 0 before and after. */
    private int loginStatus;
    private String userId;
    private String groupId;
    private String userName;
    private String userAvatar;
    /**
     * Each message of another in the room's group: first to the gap check, then by its command
     * (the room's envelope {cmd, data}) as a custom or a text message, else as the room SDK's own
     * command, with the sender's name and avatar from the data where it carries them.
     */
    private final TIMMessageListener messageListener = messages -> {
        for (TIMMessage message : messages) {
            String group = groupId;
            IMMessageListener to = listener;
            if (to == null || group == null || message.getConversation().getType() != TIMConversationType.Group
                    || !group.equals(message.getConversation().getPeer())) {
                continue;
            }
            to.onGroupMessageNoContinous(group, message);
            JsonObject json;
            try {
                json = JsonParser.parseString(message.getData()).getAsJsonObject();
            } catch (JsonParseException | IllegalStateException e) {
                continue;
            }
            JsonElement data = json.get("data");
            MLVBLiveRoomImpl.GVBIMGroupMemberInfo sender = new MLVBLiveRoomImpl.GVBIMGroupMemberInfo();
            sender.userID = message.getSender();
            if (data != null && data.isJsonObject()) {
                JsonObject fields = data.getAsJsonObject();
                sender.userName = fields.has("userName") ? fields.get("userName").getAsString() : null;
                sender.userAvatar = fields.has("userAvatar") ? fields.get("userAvatar").getAsString() : null;
            }
            String cmd = json.has("cmd") ? json.get("cmd").getAsString() : "";
            if ("CustomCmdMsg".equals(cmd)) {
                to.onGroupCustomMessage(group, sender, String.valueOf(data));
            } else if ("CustomTextMsg".equals(cmd)) {
                to.onGroupTextCustomMessage(group, sender, String.valueOf(data));
            } else {
                to.onGroupCommand(group, sender, cmd, String.valueOf(data));
            }
        }
        return false;
    };

    public IMMessageMgr(Context context) {
    }

    public void setIMMessageListener(IMMessageListener listener) {
        this.listener = listener;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void initialize(String userID, String userSig, int sdkAppID, Callback callback) {
        if (!TIMManager.getInstance().login(userID, userSig)) {
            loginStatus = 0;
            callback.onError(-1, "userID or userSig is empty");
            return;
        }
        userId = userID;
        loginStatus = 1;
        TIMManager.getInstance().removeMessageListener(messageListener);
        TIMManager.getInstance().addMessageListener(messageListener);
        callback.onSuccess();
    }

    public void setSelfProfile(String name, String avatar) {
        userName = name;
        userAvatar = avatar;
    }

    public void joinGroup(String groupId, Callback callback) {
        if (loginStatus != 1) {
            callback.onError(-1, "not logged in");
            return;
        }
        TIMGroupManager.getInstance().joinGroup(groupId, userId);
        this.groupId = groupId;
        callback.onSuccess();
    }

    public void quitGroup(String groupId, Callback callback) {
        if (groupId != null && groupId.equals(this.groupId)) {
            this.groupId = null;
        }
        if (TIMGroupManager.getInstance().quitGroup(groupId, userId)) {
            callback.onSuccess();
        } else {
            callback.onError(10007, "not a member of group " + groupId);
        }
    }

    public void unInitialize() {
        TIMManager.getInstance().removeMessageListener(messageListener);
        TIMManager.getInstance().logout();
        loginStatus = 0;
        groupId = null;
    }

    public void sendGroupCustomMessage(String data, Callback callback) {
        sendGroupMessage(data, callback);
    }

    public void sendTextGroupCustomMessage(String data, Callback callback) {
        sendGroupMessage(data, callback);
    }

    private void sendGroupMessage(String data, Callback callback) {
        if (loginStatus != 1 || groupId == null) {
            callback.onError(-1, "not in a room group");
            return;
        }
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
        conversation.sendMessage(new TIMMessage(userId, data));
        callback.onSuccess();
    }
}
