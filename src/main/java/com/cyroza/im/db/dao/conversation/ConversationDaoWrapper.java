/*
 * One contract over the conversation tables, typed by the Conversation subclass each table holds.
 * The same calls can then read and write rows, and update the per-group sequence ids and the
 * shield, top and quit state, in any category.
 */
package com.cyroza.im.db.dao.conversation;

import com.cyroza.im.model.entity.Conversation;

import java.util.List;

/**
 * The conversation table of one category (common, customer service, subscription).
 */
public interface ConversationDaoWrapper<T extends Conversation> {
    T queryConversation(String groupId);

    List<T> queryAll();

    int insertConversation(T conversation);

    int updateConversation(T conversation);

    void updateConversationQuit(T conversation);

    /**
     * Sets one chat type on every group in the list at once.
     */
    void batchUpdateGroupChatTypes(List<String> groupIds, int groupChatType);

    int updateGroupInitSeqId(T conversation);

    int updateGroupReceiveSeqId(T conversation);

    int updateGroupReadSeqId(T conversation);

    void saveOrUpdateGroup(T conversation);

    int updateGroupSeqID(T conversation);

    int clearGroupAltYou(String groupId);

    T updateConversationShieldStatus(String groupId, int isShield);

    T updateConversationTop(String groupId, long sortOrder);

    int clearConversationOrIsDel(T conversation);
}
