package com.cyroza.im.util;

import com.cyroza.im.constant.Constant;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.manager.ConversationManager;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;

/**
 * Looks up the stored conversations and messages of the logged-in user for the chat screens and
 * message builders. A single chat's group key is "<smaller user id>_<larger user id>".
 */
public class ChatUnreadHelper {

    private static final ChatUnreadHelper INSTANCE = new ChatUnreadHelper();

    public static ChatUnreadHelper getInstance() {
        return INSTANCE;
    }

    public Conversation getConversation(String groupId, int groupChatType) {
        return ImManager.getInstance().getConversation(groupId, groupChatType);
    }

    public XMessage getMessage(String groupId, String msgId, int groupChatType) {
        return DataBaseDao.get().getMessageInfo(groupId, msgId, groupChatType);
    }

    /** The conversation's unread messages. */
    public long getUnreadCountOf(String groupId, int groupChatType) {
        return ImManager.getInstance().getUnreadCount(groupId, groupChatType);
    }

    /** The other user's id in a single chat's group key. */
    public long parseGroupKey(String groupKey) {
        long selfId = ImManager.getInstance().getSelfId();
        for (String part : groupKey.split("_")) {
            long id = Long.parseLong(part);
            if (id != selfId) {
                return id;
            }
        }
        return selfId;
    }

    /** The group key of the single chat (or system chat) with this user, as the chat builds it: the smaller id first. */
    public String toGroupKey(long userId, int groupChatType) {
        return ImManager.getInstance().getFilePathById(userId, groupChatType);
    }

    /** Whether the user's chat with this sender is set to do-not-disturb (shielded). */
    public boolean isProtectedGroup(long senderUid) {
        String key = toGroupKey(senderUid, Constant.GroupChatType.COMMON_SINGLE.getGroupChatType());
        Conversation conversation = getConversation(key, Constant.GroupChatType.COMMON_SINGLE.getGroupChatType());
        return conversation != null && conversation.getIsShield() == 1;
    }

    /** The unread count of the system chats (new friends among them) as the title's badge shows it: empty when none. */
    public String getSystemMessageBadge() {
        long count = getSystemUnreadCount();
        return count > 0 ? String.valueOf(count) : "";
    }

    /** The unread messages of the system chats (the friend circle's reminders among them). */
    public long getSystemUnreadCount() {
        long count = 0;
        java.util.List<Conversation> conversations = ImManager.getInstance().getConversations(new byte[]{0, 3});
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                if (conversation != null && conversation.getGroupChatType() == Constant.GroupChatType.SYSTEM.getGroupChatType()) {
                    count += getUnreadCountOf(conversation.getGroupId(), conversation.getGroupChatType());
                }
            }
        }
        return count;
    }

    /** Whether the chat with this sender is one the host keeps off the list (its notify accounts). */
    public boolean isNotifyGroup(long senderUid) {
        return com.cyroza.im.conversationlist.util.ConversationManager.getInstance()
                .isInBlackList(toGroupKey(senderUid, Constant.GroupChatType.COMMON_SINGLE.getGroupChatType()));
    }

    /** Marks every message of the conversation read. */
    public void markGroupRead(String groupId, int groupChatType) {
        ImManager.getInstance().updateConversation(groupId, groupChatType);
    }

    /**
     * Marks a message's attachment (a voice message) as listened to or not. Every chat type's
     * messages are kept by the same store, so the single-chat type finds group messages too.
     */
    public void updateMessageStatus(String groupId, String msgId, boolean isRead) {
        DataBaseDao.get().updateMessageAttachIsRead(groupId,
                Constant.GroupChatType.COMMON_SINGLE.getGroupChatType(), msgId, isRead);
    }

    /** Empties a single chat's conversation and takes it off the list. */
    public void clearConversation(String groupId) {
        ConversationManager.clearConversation(groupId, Constant.GroupChatType.COMMON_SINGLE.getGroupChatType(), true);
    }

    /** Empties a conversation's messages (its history cleared); the conversation stays listed. */
    public void removeConversation(String groupId, int groupChatType) {
        com.cyroza.im.manager.ConversationUtils.clearConversation(groupId, groupChatType, false);
    }

    /** Empties a conversation's messages and takes it off the list (the group left). */
    public void clearConversationMessages(String groupId, int groupChatType) {
        com.cyroza.im.manager.ConversationUtils.clearConversation(groupId, groupChatType, true);
    }
}
