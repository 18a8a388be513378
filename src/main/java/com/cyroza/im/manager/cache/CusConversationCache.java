/*
 * Singleton cache of CusConversation records, built like the common cache but reading database
 * rows with type byte 3. Lookups fall back to DataBaseDao on a miss and cache what they find.
 * getConversationList loads all rows once per initialized cycle, and the seq updates merge a
 * report into the cached object, never lowering a value.
 */
package com.cyroza.im.manager.cache;

import android.text.TextUtils;

import com.cyroza.im.cache.AppConfigCache;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.model.entity.CusConversation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * @Description: cache of CusConversation
 */

public class CusConversationCache extends BaseConversationCache<CusConversation> {

    /**
     * Declared volatile so the double-checked getInstance never hands out a half-built object.
     */
    private static volatile CusConversationCache instance;

    private CusConversationCache() {
    }

    public static CusConversationCache getInstance() {
        if (instance == null) {
            synchronized (CusConversationCache.class) {
                // Rechecked under the class lock so concurrent first calls create only one
                // instance.
                if (instance == null) {
                    instance = new CusConversationCache();
                }
            }
        }
        return instance;
    }

    /**
     * update the cached read seq
     *
     * @param report the report of conversation
     * @return whether the cached conversation changed
     */
    public boolean updateReadSeqInfo(CusConversation report) {
        if (report == null) {
            return false;
        }
        boolean hasChanged = false;
        // May query the database for a group not yet in memory; if none is found the report is
        // ignored and false returned.
        CusConversation conversation = getCachedConversation(report.getGroupId());
        if (conversation == null) {
            return false;
        }

        ImLogger.logInfo("unread CusConversation cache readseqid:" + conversation.getReadseqid() +
                " report readseqid:" + report.getReadseqid() + " isChange: " + (conversation.getReadseqid() < report.getReadseqid()));
        // Only a higher report value is taken: cached 20 with a report of 25 becomes 25 and
        // returns true, while a report of 20 returns false.
        if (conversation.getReadseqid() < report.getReadseqid()) {
            conversation.setReadseqid(report.getReadseqid());
            hasChanged = true;
        }
        if (hasChanged) {
            this.putToCache(conversation);
        }
        return hasChanged;
    }

    @Override
    public boolean updateReceivedSeq(CusConversation report) {
        if (report == null) {
            return false;
        }
        boolean hasChanged = false;
        CusConversation conversation = getCachedConversation(report.getGroupId());
        if (conversation == null) {
            return false;
        }
        // The receive seq follows the same only-higher rule.
        if (conversation.getReceiveseqid() < report.getReceiveseqid()) {
            conversation.setReceiveseqid(report.getReceiveseqid());
            hasChanged = true;
        }
        if (hasChanged) {
            this.putToCache(conversation);
        }
        return hasChanged;
    }

    @Override
    public boolean updateInitSeq(CusConversation report) {
        if (report == null) {
            return false;
        }
        boolean hasChanged = false;
        CusConversation conversation = getCachedConversation(report.getGroupId());
        if (conversation == null) {
            return false;
        }
        // The init seq also only rises.
        if (conversation.getInitseqid() < report.getInitseqid()) {
            conversation.setInitseqid(report.getInitseqid());
            hasChanged = true;
        }
        if (hasChanged) {
            this.putToCache(conversation);
        }
        return hasChanged;
    }

    @Override
    public List<CusConversation> getConversationList() {
        // Logged-out callers get a fresh empty list and no database read happens.
        if (!AppConfigCache.getInstance().isLoggedIn()) {
            return new ArrayList<>();
        }

        // The bulk load runs once until clearCache resets the flag; rows overwrite any objects
        // already cached for the same groups.
        if (!isInitialized()) {
            List<CusConversation> conversations = DataBaseDao.get().getAllCusConversations();

            for (CusConversation conversation : conversations) {
                putToCache(conversation);
            }
            setInitialized(true);

            ImLogger.logError("getCacheConversationCacheList from db size1: " + conversations.size());

        }

        List<CusConversation> result = new ArrayList<>();

        Collection<CusConversation> allConversations = conversationMap.values();
        for (CusConversation conversation : allConversations) {

            // Rows marked deleted remain in the map but are filtered out; order is the map's
            // iteration order.
            if (conversation.getIsDel() == 0) {
                result.add(conversation);
            }
        }
        ImLogger.logError("getConversationList result : " + result.size());
        return result;
    }

    public CusConversation getCachedConversation(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }

        CusConversation conversation = conversationMap.get(groupId);
        if (conversation == null) {
            // Type byte 3 selects this kind of conversation; a missing row returns null and leaves
            // the map unchanged, so the next call queries again.
            conversation = (CusConversation) DataBaseDao.get().getConversation(groupId, (byte) 3);
            if (conversation != null) {
                ImLogger.logError("cusconversation readseqid:" + conversation.getReadseqid() +
                        "  receiveseqid:" + conversation.getReceiveseqid());
                putToCache(conversation);
            }
        }
        return conversation;
    }

    @Override
    public CusConversation findConversation(String groupId) {
        return getCachedConversation(groupId);
    }

    @Override
    public boolean updateReadSeq(CusConversation conversation) {
        return updateReadSeqInfo(conversation);
    }
}
