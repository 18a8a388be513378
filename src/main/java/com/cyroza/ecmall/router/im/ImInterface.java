/*
 * Defines the instant-messaging module's operations: opening single or group chats, sharing into a
 * chat, reading the agent id and inviting members. Friend and group lists are fetched
 * asynchronously, and each result comes back through onSuccess or onFail on the matching callback.
 * Agent status changes and service status changes are pushed to a callback registered through
 * registerCustomeCallback.
 */
package com.cyroza.ecmall.router.im;

import com.cyroza.ecmall.router.im.bean.GroupInfo;
import com.cyroza.ecmall.router.im.bean.MemberInfo;
import com.cyroza.ecmall.router.im.bean.ServiceStatusInfo;
import com.cyroza.ecmall.router.im.bean.ShareExtra;
import com.cyroza.ecmall.router.im.bean.UserInfo;

import java.util.List;

public interface ImInterface {

    void startChat(String chatId);

    void startGroupChat(GroupInfo groupInfo, String groupId, String skuId, String shopId, String ownerId);

    String getAgentId();

    void shareToChat(String chatId, ShareExtra shareExtra);

    void registerCustomeCallback(CustomeCallback callback);

    void getFriendList(FriendListCallback callback);

    void getGroupList(GroupListCallback callback);

    void inviteMembers(List<MemberInfo> members, String groupId);

    void inviteToGroup(GroupInfo groupInfo, String productId);

    enum IMProductType {
        NONE, NORMAL, VIDEO_GUIDE
    }

    interface CustomeCallback {
        /**
         * 来自IM侧的onAgentStatusChange通知
         *
         * @param status 坐席状态
         */
        void onAgentStatusChange(int status);

        /**
         * 来自IM侧的onServiceStatusChange通知
         */
        void onServiceStatusChange(ServiceStatusInfo serviceStatusInfo);
    }

    interface FriendListCallback {
        void onFail(String msg);

        void onSuccess(List<UserInfo> friendList);
    }

    interface GroupListCallback {
        void onFail(String msg);

        void onSuccess(List<GroupInfo> groupList);
    }
}
