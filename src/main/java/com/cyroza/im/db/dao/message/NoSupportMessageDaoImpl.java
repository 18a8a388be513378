/*
 * Answers every message query and update for chat types that keep no messages: reads give null, 0
 * or an immutable empty list or map, and writes change nothing. One shared instance holds no
 * state, so it can be handed to any caller on any thread. Its results follow the shapes of
 * CommonMessageDaoImpl except where noted, so code written against MessageDaoWrapper sees an empty
 * category rather than a missing one.
 */
package com.cyroza.im.db.dao.message;

import com.cyroza.im.model.entity.XMessage;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * For chat types that keep no messages: nothing is stored, lookups find nothing and writes change
 * no rows.
 */
public class NoSupportMessageDaoImpl implements MessageDaoWrapper {

    private static final NoSupportMessageDaoImpl INSTANCE = new NoSupportMessageDaoImpl();

    public static NoSupportMessageDaoImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public int queryUnreadAltStatus(String groupId) {
        // 0 reads as no unread message with altStatus 1.
        return 0;
    }

    @Override
    public XMessage queryMessage(String groupId, String msgId) {
        // Null, as CommonMessageDaoImpl gives when no row matches.
        return null;
    }

    @Override
    public int insertMessage(XMessage message) {
        // 0 rows rather than the -1 that CommonMessageDaoImpl gives on failure, so a caller
        // testing for -1 sees success while nothing is stored.
        return 0;
    }

    @Override
    public int updateMessage(XMessage message) {
        return 0;
    }

    @Override
    public List<XMessage> listMessagesBySeqId(String groupId, long startSeqId, long endSeqId, long limit) {
        // Collections.emptyList() is immutable: a caller that adds to, sorts or reverses the
        // result gets UnsupportedOperationException, whereas CommonMessageDaoImpl hands back a
        // modifiable list.
        return Collections.emptyList();
    }

    @Override
    public List<XMessage> listMessagesByTime(String groupId, long endTime, long startTime, long limit) {
        return Collections.emptyList();
    }

    @Override
    public List<XMessage> listMessagesSameTime(String groupId, long sendTime) {
        return Collections.emptyList();
    }

    @Override
    public List<XMessage> listMessagesSameSeqId(String groupId, long seqId) {
        return Collections.emptyList();
    }

    @Override
    public void batchUpdateGroupChatTypes(List<String> groupIds, int groupChatType) {
    }

    @Override
    public List<XMessage> listMessagesBySeqIdNoDelAndHide(String groupId, long topSeqId, long offset, long limit) {
        return Collections.emptyList();
    }

    @Override
    public List<XMessage> listMessagesByTimeNoDelAndHide(String groupId, long topTime, long offset, long limit) {
        return Collections.emptyList();
    }

    @Override
    public List<XMessage> listMessagesByMsgType(String groupId, int msgType) {
        return Collections.emptyList();
    }

    @Override
    public List<XMessage> listMessagesByKeyWord(String groupId, String keyword) {
        return Collections.emptyList();
    }

    @Override
    public List<XMessage> getMessageListBeforeSendTimeByKeyWord(String groupId, String keyword, long sendTime, long limit) {
        return Collections.emptyList();
    }

    @Override
    public long getCountByKeyWord(String groupId, String keyword) {
        return 0;
    }

    @Override
    public List<XMessage> listMessagesByMsgType(String groupId, int msgType, long sendTime, long limit) {
        return Collections.emptyList();
    }

    @Override
    public List<XMessage> getMessageListByGroupIdAndMessageTyes(String groupId, int[] msgTypes) {
        return Collections.emptyList();
    }

    @Override
    public List<XMessage> listMessagesByStatus(String groupId, int status) {
        return Collections.emptyList();
    }

    @Override
    public int updateMessageAttachIsRead(String groupId, String msgId, boolean isRead) {
        return 0;
    }

    @Override
    public XMessage getPreMessage(XMessage message) {
        return null;
    }

    @Override
    public XMessage getLastMessage(String groupId) {
        return null;
    }

    @Override
    public XMessage getLastUsefulMessage(String groupId) {
        return null;
    }

    @Override
    public List<XMessage> getLastUsefulMessage(List<String> groupIds) {
        // Empty even when groupIds is not, so a caller must not expect one entry per group.
        return Collections.emptyList();
    }

    @Override
    public XMessage getMaxTimeByPid(long pId) {
        return null;
    }

    @Override
    public List<XMessage> getMaxTimeByPid(List<Long> pIds) {
        return Collections.emptyList();
    }

    @Override
    public XMessage getCustomerMaxTimeByType() {
        return null;
    }

    @Override
    public int updateReadStatusByReadSeqId(String groupId, int kind, long readSeqId) {
        // No rows are marked read.
        return 0;
    }

    @Override
    public void dropMessageByGroupId(String groupId) {
    }

    @Override
    public void updateAllSendingMessageToFailed() {
    }

    @Override
    public void sendAllReadByGroupId(String groupId) {
    }

    @Override
    public Map<String, Long> mapAllUnReadCount() {
        // Immutable and empty, so a lookup of any groupId gives null rather than 0.
        return Collections.emptyMap();
    }

    @Override
    public long getUnReadMsgCount(String groupId) {
        // 0 unread for every group.
        return 0;
    }

    @Override
    public void updateAttachUrlByMsgId(String groupId, String msgId, String url) {
    }

    @Override
    public void updateAttachStatusByMsgId(String groupId, String msgId, int attachStatus) {
    }

    @Override
    public long getMaxSeqIdOfMessageTable(String groupId, int groupType) {
        // 0 is also what CommonMessageDaoImpl returns for a group with no messages, so callers see
        // the same start point either way.
        return 0;
    }

    @Override
    public List<XMessage> listMessagesByIds(String groupId, List<String> msgIds) {
        return Collections.emptyList();
    }

    @Override
    public XMessage getFirstUnReadMessage(String groupId) {
        // Null, as when a group has no unread message.
        return null;
    }

    @Override
    public List<XMessage> listLastAllByTime(String groupId, long limitTime) {
        return Collections.emptyList();
    }

    @Override
    public List<XMessage> listMessageByTypeNoFailed(String groupId, int groupChatType, int msgType, int limit, XMessage before) {
        // Empty whatever before holds.
        return Collections.emptyList();
    }

    @Override
    public List<XMessage> getMessageListBeforeSendTime(String groupId, long sendTime, long limit, int... msgTypes) {
        // Empty even when msgTypes is given.
        return Collections.emptyList();
    }

    @Override
    public void updateExtraByMsgId(String msgId, String extra) {
    }
}
