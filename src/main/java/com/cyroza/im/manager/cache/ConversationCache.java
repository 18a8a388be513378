/*
 * Contract for typed conversation caches keyed by group id. BaseConversationCache supplies
 * putToCache, the draft, shield, sort and quit setters and the cache reset, while each subclass
 * supplies lookup, list loading and the three seq updates, which return whether the cached copy
 * changed.
 */
package com.cyroza.im.manager.cache;

import com.cyroza.im.model.entity.Conversation;

import java.util.List;

/**
 * @Description: cache for Conversation
 */

interface ConversationCache<T extends Conversation> {

    boolean updateInitSeq(T conversation);

    boolean updateReceivedSeq(T conversation);

    boolean updateReadSeq(T conversation);

    boolean updateQuitState(T conversation);

    List<T> getConversationList();

    boolean markFailedMessages();

    T findConversation(String groupId);

    void putToCache(T conversation);

    void updateDraft(String groupId, String draft);

    void updateShield(String groupId, int isShield);

    void updateSortOrder(String groupId, long sortOrder);

    T getConversation(String groupId, boolean needCreate);

    void clearCache();

    void setInitialized(boolean value);
}
