/*
 * Shared in-memory store of conversations keyed by group id, which the typed caches extend. Each
 * update method looks the conversation up through the subclass's findConversation, changes that
 * object in place and writes it back with putToCache, which ignores null objects and empty group
 * ids. The initialized flag records whether the subclass has bulk-loaded its list; clearCache
 * empties the map and resets the flag so the next list request reloads.
 */
package com.cyroza.im.manager.cache;

import android.text.TextUtils;

import com.cyroza.im.manager.ImManager;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.utils.im.ImMessageUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description: basic class of conversation manager
 */

abstract class BaseConversationCache<T extends Conversation> implements ConversationCache<T> {

    /**
     * One entry per group id; putting a conversation replaces whatever object was stored for that
     * group.
     */
    protected final ConcurrentHashMap<String, T> conversationMap = new ConcurrentHashMap<>();
    protected boolean initialized = false;

    BaseConversationCache() {
    }

    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void setInitialized(boolean value) {
        initialized = value;
    }

    @Override
    public void putToCache(T conversation) {
        if (conversation == null) {
            return;
        }
        // A conversation without a group id has no key and is dropped without notice.
        if (TextUtils.isEmpty(conversation.getGroupId())) {
            return;
        }
        ImLogger.logError("putToCache group id : " + conversation.getGroupId() + " last message :" + (conversation.getLastMessage() == null ? "" : conversation.getLastMessage()));
        conversationMap.put(conversation.getGroupId(), conversation);
    }

    @Override
    public void updateDraft(String groupId, String draft) {

        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        T conversation = findConversation(groupId);
        if (conversation == null) {
            return;
        }
        // A null or empty draft clears both text and time to "" and 0; any other draft is stamped
        // with ImManager's current last seq id as its time.
        if (TextUtils.isEmpty(draft)) {
            conversation.setMsgDraft("");
            conversation.setDraftTime(0);
        } else {
            conversation.setMsgDraft(draft);
            conversation.setDraftTime(ImManager.getInstance().getLastSeqId());
        }
        putToCache(conversation);
    }

    @Override
    public boolean updateQuitState(T conversation) {
        if (conversation == null) {
            return false;
        }

        boolean changed = false;
        T existingConversation = findConversation(conversation.getGroupId());

        // A group not yet known is stored as given and counts as a change, whatever its quit
        // state.
        if (existingConversation == null) {
            existingConversation = conversation;
            changed = true;
        } else if (existingConversation.getIsQuit() != conversation.getIsQuit()) {
            existingConversation.setIsQuit(conversation.getIsQuit());
            changed = true;

            // Only on a change to quit state 1 are shield and sort order reset to 0; staying quit
            // leaves them alone.
            if (conversation.getIsQuit() == 1) {
                existingConversation.setIsShield(0);
                existingConversation.setSortOrder(0);
            }
        }
        if (changed) {
            putToCache(existingConversation);
        }

        return changed;
    }

    @Override
    public void updateSortOrder(String groupId, long sortOrder) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        T conversation = findConversation(groupId);
        if (conversation == null) {
            return;
        }
        conversation.setSortOrder(sortOrder);
        putToCache(conversation);
    }

    @Override
    public void updateShield(String groupId, int isShield) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        T conversation = findConversation(groupId);
        if (conversation == null) {
            return;
        }
        // The write-back is skipped when the value is unchanged.
        if (conversation.getIsShield() != isShield) {
            conversation.setIsShield(isShield);
            putToCache(conversation);
        }
    }

    @Override
    public T getConversation(String groupId, boolean needCreate) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }

        // putToCache skips a null result, so nothing is cached when no conversation comes back.
        T conversation = findConversation(groupId);
        putToCache(conversation);

        return conversation;
    }

    @Override
    public void clearCache() {
        conversationMap.clear();
        setInitialized(false);
        ImLogger.logError("clearConversationCache clear ");
    }

    @Override
    public boolean markFailedMessages() {
        // An empty cache returns false without iterating.
        if (conversationMap.size() <= 0) {
            return false;
        }

        boolean shouldUpdate = false;
        for (T conversation : conversationMap.values()) {
            XMessage message = conversation.getLastMessage();
            // Only the last message of each cached conversation is examined. For example, last
            // messages with status -1, 0 and -1 leave two set to -2 and return true.
            if (message != null && message.getStatus() == -1) {
                message.setStatus(-2);
                shouldUpdate = true;
            }
        }

        return shouldUpdate;
    }
}
