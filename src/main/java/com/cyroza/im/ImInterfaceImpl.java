package com.cyroza.im;

import com.cyroza.ecmall.router.im.ImInterface;
import com.cyroza.ecmall.router.im.bean.GroupInfo;
import com.cyroza.ecmall.router.im.bean.MemberInfo;
import com.cyroza.ecmall.router.im.bean.ShareExtra;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.manager.MessageDispatch;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.mobile.frame.router.BaseRouteService;
import com.cyroza.mobile.frame.router.annotation.IService;

import java.util.ArrayList;
import java.util.List;

/**
 * The IM module's facade for other modules, registered under "im/getUnreadCount". The share menu
 * lists the user's group chats from it; the chat screens that the other calls open are not in the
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

    @Override
    public void getFriendList(FriendListCallback callback) {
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
