/*
 * Singleton cache of CommonConversation records that fills the base map lazily from DataBaseDao. A
 * single lookup that misses loads one row with type byte 0, and getConversationList bulk-loads
 * every row once per initialized cycle. The three seq update methods merge a report into the
 * cached object, moving seq values only forward, and report whether anything changed.
 */
package com.cyroza.im.manager.cache;

import android.text.TextUtils;

import com.cyroza.im.cache.AppConfigCache;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.model.entity.CommonConversation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * @Description: cache of CommonConversation
 */

class CommonConversationCache extends BaseConversationCache<CommonConversation> {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile CommonConversationCache instance;

    private CommonConversationCache() {
    }

    public static CommonConversationCache getInstance() {
        if (instance == null) {
            synchronized (CommonConversationCache.class) {
                // The second check stops two threads that both passed the first check from
                // creating two instances.
                if (instance == null) {
                    instance = new CommonConversationCache();
                }
            }
        }
        return instance;
    }

    /**
     * update the cached read seq and @-state
     *
     * @param report the report of conversation
     * @return whether the cached conversation changed
     */
    public boolean updateReadSeqInfo(CommonConversation report) {
        if (report == null) {
            return false;
        }
        boolean hasChanged = false;
        // This lookup may read the database on a miss; a report for a group found in neither place
        // returns false.
        CommonConversation conversation = getCachedConversation(report.getGroupId());
        if (conversation == null) {
            return false;
        }

        ImLogger.logInfo("unread CommonConversation cache readseqid:" + conversation.getReadSeq() +
                " report seqId:" + report.getReadSeq() + " isChange: " + (conversation.getReadSeq() < report.getReadSeq()));

        // altYou is copied whenever it differs, in either direction, unlike the seq fields, which
        // only grow.
        if (conversation.getAltYou() != report.getAltYou()) {
            conversation.setAltYou(report.getAltYou());
            hasChanged = true;
        }

        // The read seq only moves forward: with 10 cached, a report of 8 changes nothing and a
        // report of 12 sets 12.
        if (conversation.getReadSeq() < report.getReadSeq()) {
            conversation.setReadSeq(report.getReadSeq());
            hasChanged = true;
        }
        if (hasChanged) {
            this.putToCache(conversation);
        }
        return hasChanged;
    }

    public boolean updateReceivedSeq(CommonConversation report) {
        if (report == null) {
            return false;
        }
        boolean hasChanged = false;
        CommonConversation conversation = getCachedConversation(report.getGroupId());
        if (conversation == null) {
            return false;
        }
        // Same forward-only rule for the received seq.
        if (conversation.getReceivedSeqId() < report.getReceivedSeqId()) {
            conversation.setReceivedSeqId(report.getReceivedSeqId());
            hasChanged = true;
        }
        if (hasChanged) {
            this.putToCache(conversation);
        }
        return hasChanged;
    }

    public boolean updateInitSeq(CommonConversation report) {
        if (report == null) {
            return false;
        }
        boolean hasChanged = false;
        CommonConversation conversation = getCachedConversation(report.getGroupId());
        if (conversation == null) {
            return false;
        }
        // Same forward-only rule for the init seq.
        if (conversation.getInitSeq() < report.getInitSeq()) {
            conversation.setInitSeq(report.getInitSeq());
            hasChanged = true;
        }
        if (hasChanged) {
            this.putToCache(conversation);
        }
        return hasChanged;
    }

    @Override
    public List<CommonConversation> getConversationList() {
        // When logged out, an empty list is returned and the cache is neither read nor loaded.
        if (!AppConfigCache.getInstance().isLoggedIn()) {
            return new ArrayList<>();
        }

        // The first call, and the first after clearCache, puts every database row into the map,
        // replacing objects already cached for those groups.
        if (!isInitialized()) {
            List<CommonConversation> conversations = DataBaseDao.get().getAllCommonConversations();

            for (CommonConversation conversation : conversations) {
                putToCache(conversation);
            }
            setInitialized(true);

            ImLogger.logError("getCacheConversationCacheList from db size1: " + conversations.size());

        }

        List<CommonConversation> result = new ArrayList<>();

        Collection<CommonConversation> allConversations = conversationMap.values();
        for (CommonConversation conversation : allConversations) {

            // Conversations with isDel set stay cached but are left out; result order follows map
            // iteration, not any sort key.
            if (conversation.getIsDel() == 0) {
                result.add(conversation);
            }
        }
        ImLogger.logError("getConversationList result : " + result.size());
        return result;
    }

    public CommonConversation getCachedConversation(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }

        CommonConversation conversation = conversationMap.get(groupId);
        if (conversation == null) {
            // A null from the database is not cached, so repeated lookups of an unknown group each
            // query the database again.
            conversation = (CommonConversation) DataBaseDao.get().getConversation(groupId, (byte) 0);
            if (conversation != null) {
                putToCache(conversation);
            }
        }
        return conversation;
    }

    /**
     * Because this delegates to the database-backed lookup, the base-class setters also work for
     * groups not yet in memory.
     */
    @Override
    public CommonConversation findConversation(String groupId) {
        return getCachedConversation(groupId);
    }

    /**
     * Routing through updateReadSeqInfo means an interface read-seq update also copies altYou.
     */
    @Override
    public boolean updateReadSeq(CommonConversation conversation) {
        return updateReadSeqInfo(conversation);
    }
}
