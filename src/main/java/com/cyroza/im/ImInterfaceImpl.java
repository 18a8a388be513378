package com.cyroza.im;

import com.cyroza.ecmall.router.im.ImInterface;
import com.cyroza.ecmall.router.im.bean.GroupInfo;
import com.cyroza.ecmall.router.im.bean.MemberInfo;
import com.cyroza.ecmall.router.im.bean.ShareExtra;
import com.cyroza.ecmall.router.im.bean.UserInfo;
import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.manager.MessageDispatch;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.frame.router.BaseRouteService;
import com.mx.pelrivio.friends.FriendsManager;
import com.cyroza.mobile.frame.router.annotation.IService;

import java.util.ArrayList;
import java.util.List;

/**
 * The IM module's facade for other modules, registered under "im/getUnreadCount". The share menu
 * lists the user's group chats from it, the live room's follow sheet the user's friends; the chat screens that the other calls open are not in the
 * build, so those calls do nothing yet.
 */
@IService("im/getUnreadCount")
public class ImInterfaceImpl extends BaseRouteService implements ImInterface {

    @Override
    public void startChat(String chatId) {
    }

    @Override
    public void startGroupChat(GroupInfo groupInfo, String groupId, String skuId, String shopId, String ownerId) {
    }

    @Override
    public String getAgentId() {
        return null;
    }

    @Override
    public void shareToChat(String chatId, ShareExtra shareExtra) {
    }

    @Override
    public void registerCustomeCallback(CustomeCallback callback) {
        MessageDispatch.getInstance().addCallback(callback);
    }

    /**
     * The user's friends: the cached ones at once (where there are any), then all of them again once
     * the server's changes since the last pull are cached. The name is the user's nick name, the
     * remark the friend's mark name; friendId is the friend's user id, the single chat a share goes to.
     */
    @Override
    public void getFriendList(final FriendListCallback callback) {
        FriendsManager.getInstance().queryLocalFriends(new ResultSubscriber<List<FriendInfoRealm>>() {
            @Override
            public void onSuccess(List<FriendInfoRealm> friends) {
                callback.onSuccess(toUsers(friends));
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
        FriendsManager.getInstance().getFriends(new ResultSubscriber<List<FriendInfoRealm>>() {
            @Override
            public void onSuccess(List<FriendInfoRealm> friends) {
                callback.onSuccess(toUsers(friends));
            }

            @Override
            public void onError(int code, String message) {
                callback.onFail(message);
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onFail(throwable == null ? null : throwable.getMessage());
            }
        });
    }

    private static List<UserInfo> toUsers(List<FriendInfoRealm> friends) {
        List<UserInfo> users = new ArrayList<>();
        for (FriendInfoRealm friend : friends) {
            UserInfo user = new UserInfo();
            user.uid = friend.getUserId();
            user.friendId = friend.getUserId();
            user.markName = friend.getRemark();
            user.friendStatus = String.valueOf(friend.getAmFriend());
            UserRealm realm = CommonRealmProvider.getRealm().where(UserRealm.class).equalTo("userId", friend.getUserId()).findFirst();
            if (realm != null) {
                user.nickName = realm.getNickname();
                user.imagePath = realm.getUserPic();
            }
            users.add(user);
        }
        return users;
    }

    /**
     * The group chats (group type 2) among the user's conversations, in the conversation list's
     * order; each keeps its conversation as the tag.
     */
    @Override
    public void getGroupList(GroupListCallback callback) {
        List<GroupInfo> groups = new ArrayList<>();
        for (Conversation conversation : ImManager.getInstance().getConversations((byte) 0)) {
            if (conversation.getGroupType() == 2) {
                GroupInfo group = new GroupInfo();
                group.setName(conversation.getGroupName());
                group.setIcon(conversation.getAvatar() == null ? "" : conversation.getAvatar());
                group.setTag(conversation);
                groups.add(group);
            }
        }
        callback.onSuccess(groups);
    }

    @Override
    public void inviteMembers(List<MemberInfo> members, String groupId) {
    }

    @Override
    public void inviteToGroup(GroupInfo groupInfo, String productId) {
    }
}
