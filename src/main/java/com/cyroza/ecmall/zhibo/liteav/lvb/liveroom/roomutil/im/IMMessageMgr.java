package com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.im;

import android.content.Context;

import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.MLVBLiveRoomImpl;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

/**
 * The live room's IM: signs the user in and keeps the one group (the room) that the user has
 * joined; room messages go to that group.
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
    }

    private IMMessageListener listener;
    /** 1 once signed in, 0 before and after. */
    private int loginStatus;
    private String userId;
    private String groupId;
    private String userName;
    private String userAvatar;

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
