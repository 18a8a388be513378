/*
 * Keeps subscription conversations in memory in one shared instance and fills its map from the
 * database on demand. findConversation loads a single conversation by group id on a cache miss,
 * and getConversationList loads all of them once, but only while logged in. The three update
 * methods find the cached entry through findConversation, so they may also read the database. Each
 * then raises its article and message pair separately, and only to a larger reported value. Their
 * boolean reports whether anything changed, so a false result means there is nothing new to save
 * or announce.
 */
package com.cyroza.im.manager.cache;

import android.text.TextUtils;

import com.cyroza.im.cache.AppConfigCache;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.model.entity.SubConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * The subscription conversations in memory. Sequence ids only move forward.
 */
class SubConversationCache extends BaseConversationCache<SubConversation> {

    /**
     * Created eagerly when the class loads, so every caller shares one map and one initialized
     * flag.
     */
    private static final SubConversationCache INSTANCE = new SubConversationCache();

    static SubConversationCache getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean updateInitSeq(SubConversation report) {
        // A null report or a group found neither in the cache nor in the database gives false and
        // changes nothing.
        SubConversation conversation = report == null ? null : findConversation(report.getGroupId());
        if (conversation == null) {
            return false;
        }
        boolean changed = false;
        // Equal values count as no change. For example, with cached values 5 and 9 and reported
        // values 7 and 3, the article side becomes 7, the message side stays 9, and the method
        // returns true.
        if (conversation.getInitArtSeqId() < report.getInitArtSeqId()) {
            conversation.setInitArtSeqId(report.getInitArtSeqId());
            changed = true;
        }
        if (conversation.getInitMsgSeqId() < report.getInitMsgSeqId()) {
            conversation.setInitMsgSeqId(report.getInitMsgSeqId());
            changed = true;
        }
        return changed;
    }

    @Override
    public boolean updateReceivedSeq(SubConversation report) {
        SubConversation conversation = report == null ? null : findConversation(report.getGroupId());
        if (conversation == null) {
            return false;
        }
        boolean changed = false;
        if (conversation.getReceivedArtSeqId() < report.getReceivedArtSeqId()) {
            conversation.setReceivedArtSeqId(report.getReceivedArtSeqId());
            changed = true;
        }
        if (conversation.getReceivedMsgSeqId() < report.getReceivedMsgSeqId()) {
            conversation.setReceivedMsgSeqId(report.getReceivedMsgSeqId());
            changed = true;
        }
        return changed;
    }

    @Override
    public boolean updateReadSeq(SubConversation report) {
        SubConversation conversation = report == null ? null : findConversation(report.getGroupId());
        if (conversation == null) {
            return false;
        }
        boolean changed = false;
        if (conversation.getReadArtSeqId() < report.getReadArtSeqId()) {
            conversation.setReadArtSeqId(report.getReadArtSeqId());
            changed = true;
        }
        if (conversation.getReadMsgSeqId() < report.getReadMsgSeqId()) {
            conversation.setReadMsgSeqId(report.getReadMsgSeqId());
            changed = true;
        }
        return changed;
    }

    @Override
    public List<SubConversation> getConversationList() {
        if (!AppConfigCache.getInstance().isLoggedIn()) {
            return new ArrayList<>();
        }
        if (!isInitialized()) {
            // On the first call after login, every stored subscription conversation is put into
            // the cache before the flag is set, so later calls skip the database.
            for (SubConversation conversation : DataBaseDao.get().getAllSubConversations()) {
                putToCache(conversation);
            }
            setInitialized(true);
        }
        List<SubConversation> result = new ArrayList<>();
        for (SubConversation conversation : conversationMap.values()) {
            // Conversations with isDel set stay cached but are left out of the list. The returned
            // list is new, but its entries are the cached objects themselves.
            if (conversation.getIsDel() == 0) {
                result.add(conversation);
            }
        }
        return result;
    }

    @Override
    public SubConversation findConversation(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        SubConversation conversation = conversationMap.get(groupId);
        if (conversation == null) {
            // Casts the database result to SubConversation. This lookup does not check isDel, so
            // deleted conversations can still be found here.
            conversation = (SubConversation) DataBaseDao.get().getConversation(groupId, (byte) 4);
            if (conversation != null) {
                putToCache(conversation);
            }
        }
        return conversation;
    }
}
