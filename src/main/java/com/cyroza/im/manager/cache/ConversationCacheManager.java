package com.cyroza.im.manager.cache;

import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.manager.ConversationUtils;
import com.cyroza.im.manager.IMListenerRegistry;
import com.cyroza.im.model.entity.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One entry to the conversation caches: routes each chat type to the cache of its category
 * (0 common, 3 customer service, 4 subscription) and keeps the unread counts, which the caches do
 * not hold.
 */
public class ConversationCacheManager {

    private static final ConversationCacheManager INSTANCE = new ConversationCacheManager();

    private final Map<String, Long> unreadCounts = new HashMap<>();

    public static ConversationCacheManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    private static BaseConversationCache<Conversation> cacheOf(byte category) {
        switch (category) {
            case 0:
                return (BaseConversationCache) CommonConversationCache.getInstance();
            case 3:
                return (BaseConversationCache) CusConversationCache.getInstance();
            case 4:
                return (BaseConversationCache) SubConversationCache.getInstance();
            default:
                return null;
        }
    }

    private static BaseConversationCache<Conversation> cacheOfType(int groupChatType) {
        return cacheOf(ConversationUtils.getGroupChatCategory(groupChatType));
    }

    private static final byte[] CATEGORIES = {0, 3, 4};

    private static String key(String groupId, int groupChatType) {
        return groupId + "_" + groupChatType;
    }

    public Conversation getCachedConversation(String groupId, int groupChatType) {
        BaseConversationCache<Conversation> cache = cacheOfType(groupChatType);
        return cache == null ? null : cache.findConversation(groupId);
    }

    public List<Conversation> getAllConversations() {
        return getConversations(CATEGORIES);
    }

    /** The listed (not deleted) conversations of the given categories, sorted for the list. */
    public List<Conversation> getConversations(byte... categories) {
        List<Conversation> result = new ArrayList<>();
        for (byte category : categories) {
            BaseConversationCache<Conversation> cache = cacheOf(category);
            if (cache != null) {
                result.addAll(cache.getConversationList());
            }
        }
        return ConversationUtils.sortConversations(result);
    }

    public void updateConversations(List<? extends Conversation> conversations) {
        for (Conversation conversation : conversations) {
            BaseConversationCache<Conversation> cache = cacheOfType(conversation.getGroupChatType());
            if (cache != null) {
                cache.putToCache(conversation);
            }
        }
    }

    /** false makes every cache reload from the database on its next read. */
    public void setInitialized(boolean initialized) {
        for (byte category : CATEGORIES) {
            cacheOf(category).setInitialized(initialized);
        }
    }

    public synchronized void clearConversationCache() {
        for (byte category : CATEGORIES) {
            cacheOf(category).clearCache();
        }
        unreadCounts.clear();
    }

    /**
     * Marks the cached last messages still sending as failed, as the database is about to be;
     * the lists are told when one changed.
     */
    public void saveChangedCaches() {
        boolean changed = false;
        for (byte category : CATEGORIES) {
            changed |= cacheOf(category).markFailedMessages();
        }
        if (changed) {
            notifyListeners();
        }
    }

    public synchronized void reloadUnReadCounts() {
        unreadCounts.clear();
        for (Conversation conversation : getAllConversations()) {
            refreshUnReadCount(conversation.getGroupId(), conversation.getGroupChatType());
        }
    }

    public synchronized void refreshUnReadCount(String groupId, int groupChatType) {
        unreadCounts.put(key(groupId, groupChatType), DataBaseDao.get().getUnReadMsgCount(groupId, groupChatType));
    }

    public synchronized void addUnReadCount(String groupId, int groupChatType, long delta) {
        String key = key(groupId, groupChatType);
        Long count = unreadCounts.get(key);
        unreadCounts.put(key, Math.max(0L, (count == null ? 0L : count) + delta));
    }

    /** Offline messages that were given up on no longer count as unread. */
    public void updateFailedCount(String groupId, int groupChatType, int failed) {
        addUnReadCount(groupId, groupChatType, -failed);
    }

    public synchronized long getUnReadCount(String groupId, int groupChatType) {
        Long count = unreadCounts.get(key(groupId, groupChatType));
        return count == null ? 0L : count;
    }

    public void notifyListeners() {
        IMListenerRegistry.getInstance().fireAllConversationUpdate();
    }
}
