package com.cyroza.im.conversationlist.util;

import com.cyroza.im.conversationlist.bean.ConversationBean;
import com.cyroza.im.manager.cache.ConversationCacheManager;
import com.cyroza.im.model.entity.Conversation;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the conversation list shows: the groups the host app hides from it (the black list) and
 * the chat type a group is known under.
 */
public class ConversationManager {

    private static final ConversationManager INSTANCE = new ConversationManager();

    private final Set<String> blackList = Collections.synchronizedSet(new HashSet<String>());

    /** The rows the list shows, by group key. */
    private final Map<String, ConversationBean> conversationMap = new ConcurrentHashMap<>();

    public static ConversationManager getInstance() {
        return INSTANCE;
    }

    /** Hides the conversation with this group id from the list. */
    public void addToBlackList(String groupId) {
        blackList.add(groupId);
    }

    public boolean isInBlackList(String groupId) {
        return blackList.contains(groupId);
    }

    /** The chat type of the cached conversation of the group, or defaultType when none is. */
    public int getGroupChatType2(String groupId, int defaultType) {
        for (Conversation conversation : ConversationCacheManager.getInstance().getAllConversations()) {
            if (groupId != null && groupId.equals(conversation.getGroupId())) {
                return conversation.getGroupChatType();
            }
        }
        return defaultType;
    }

    public Map<String, ConversationBean> getConversationMap() {
        return conversationMap;
    }

    /** The row of the group key, or null when the list has none. */
    public ConversationBean getConversationBean(String groupKey) {
        return groupKey == null ? null : conversationMap.get(groupKey);
    }
}
