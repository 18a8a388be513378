/*
 * Stands in as the conversation store for chat types that keep no conversation rows: every read
 * gives null or an empty list, and every write does nothing and returns 0 where a count is
 * expected.
 */
package com.cyroza.im.db.dao.conversation;

import com.cyroza.im.model.entity.Conversation;

import java.util.Collections;
import java.util.List;

/**
 * For chat types that have no conversation table: nothing is stored, lookups find nothing and
 * writes report no rows.
 */
public class NotSupportConversationDaoImpl implements ConversationDaoWrapper<Conversation> {

    /**
     * One shared instance with no fields, so any caller on any thread can use it.
     */
    private static final NotSupportConversationDaoImpl INSTANCE = new NotSupportConversationDaoImpl();

    public static NotSupportConversationDaoImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public Conversation queryConversation(String groupId) {
        return null;
    }

    @Override
    public List<Conversation> queryAll() {
        // Collections.emptyList() is immutable, so a caller that adds to or sorts the result gets
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    @Override
    public int insertConversation(Conversation conversation) {
        // 0 rows written; nothing is kept, so a later queryConversation still gives null.
        return 0;
    }

    @Override
    public int updateConversation(Conversation conversation) {
        return 0;
    }

    @Override
    public void updateConversationQuit(Conversation conversation) {
    }

    @Override
    public void batchUpdateGroupChatTypes(List<String> groupIds, int groupChatType) {
    }

    @Override
    public int updateGroupInitSeqId(Conversation conversation) {
        return 0;
    }

    @Override
    public int updateGroupReceiveSeqId(Conversation conversation) {
        return 0;
    }

    @Override
    public int updateGroupReadSeqId(Conversation conversation) {
        return 0;
    }

    @Override
    public void saveOrUpdateGroup(Conversation conversation) {
    }

    @Override
    public int updateGroupSeqID(Conversation conversation) {
        return 0;
    }

    @Override
    public int clearGroupAltYou(String groupId) {
        return 0;
    }

    @Override
    public Conversation updateConversationShieldStatus(String groupId, int isShield) {
        // Null here, as in updateConversationTop, means there is no updated conversation to hand
        // back.
        return null;
    }

    @Override
    public Conversation updateConversationTop(String groupId, long sortOrder) {
        return null;
    }

    @Override
    public int clearConversationOrIsDel(Conversation conversation) {
        return 0;
    }
}
