/*
 * Sets out the message queries and updates that the store for a category of chats must answer.
 * CommonMessageDaoImpl serves them from the x_message table, and NoSupportMessageDaoImpl answers
 * with empty results.
 */
package com.cyroza.im.db.dao.message;

import com.cyroza.im.model.entity.XMessage;

import java.util.List;
import java.util.Map;

/**
 * The stored messages of one category of chats. A message is unread while its status is -3.
 */
public interface MessageDaoWrapper {
    /**
     * CommonMessageDaoImpl returns 1 when some unread message in the group has altStatus 1, and 0
     * otherwise.
     */
    int queryUnreadAltStatus(String groupId);

    XMessage queryMessage(String groupId, String msgId);

    int insertMessage(XMessage message);

    int updateMessage(XMessage message);

    List<XMessage> listMessagesBySeqId(String groupId, long startSeqId, long endSeqId, long limit);

    /**
     * endTime comes before startTime here; CommonMessageDaoImpl accepts the bounds in either
     * order.
     */
    List<XMessage> listMessagesByTime(String groupId, long endTime, long startTime, long limit);

    List<XMessage> listMessagesSameTime(String groupId, long sendTime);

    List<XMessage> listMessagesSameSeqId(String groupId, long seqId);

    void batchUpdateGroupChatTypes(List<String> groupIds, int groupChatType);

    /**
     * A page of messages at or before topSeqId, skipping offset rows back from the top;
     * CommonMessageDaoImpl returns it oldest first.
     */
    List<XMessage> listMessagesBySeqIdNoDelAndHide(String groupId, long topSeqId, long offset, long limit);

    List<XMessage> listMessagesByTimeNoDelAndHide(String groupId, long topTime, long offset, long limit);

    List<XMessage> listMessagesByMsgType(String groupId, int msgType);

    List<XMessage> listMessagesByKeyWord(String groupId, String keyword);

    List<XMessage> getMessageListBeforeSendTimeByKeyWord(String groupId, String keyword, long sendTime, long limit);

    long getCountByKeyWord(String groupId, String keyword);

    List<XMessage> listMessagesByMsgType(String groupId, int msgType, long sendTime, long limit);

    List<XMessage> getMessageListByGroupIdAndMessageTyes(String groupId, int[] msgTypes);

    List<XMessage> listMessagesByStatus(String groupId, int status);

    int updateMessageAttachIsRead(String groupId, String msgId, boolean isRead);

    XMessage getPreMessage(XMessage message);

    XMessage getLastMessage(String groupId);

    XMessage getLastUsefulMessage(String groupId);

    List<XMessage> getLastUsefulMessage(List<String> groupIds);

    XMessage getMaxTimeByPid(long pId);

    List<XMessage> getMaxTimeByPid(List<Long> pIds);

    XMessage getCustomerMaxTimeByType();

    /**
     * Marks unread messages with msgSeqId up to readSeqId as read and returns how many changed.
     */
    int updateReadStatusByReadSeqId(String groupId, int kind, long readSeqId);

    void dropMessageByGroupId(String groupId);

    void updateAllSendingMessageToFailed();

    void sendAllReadByGroupId(String groupId);

    Map<String, Long> mapAllUnReadCount();

    long getUnReadMsgCount(String groupId);

    void updateAttachUrlByMsgId(String groupId, String msgId, String url);

    void updateAttachStatusByMsgId(String groupId, String msgId, int attachStatus);

    long getMaxSeqIdOfMessageTable(String groupId, int kind);

    List<XMessage> listMessagesByIds(String groupId, List<String> msgIds);

    XMessage getFirstUnReadMessage(String groupId);

    List<XMessage> listLastAllByTime(String groupId, long limitTime);

    /**
     * before may be null to get the newest messages; otherwise only messages sent before it are
     * returned.
     */
    List<XMessage> listMessageByTypeNoFailed(String groupId, int groupChatType, int msgType, int limit, XMessage before);

    /**
     * An empty msgTypes, or none given, puts no filter on the type.
     */
    List<XMessage> getMessageListBeforeSendTime(String groupId, long sendTime, long limit, int... msgTypes);

    /**
     * Takes no groupId, so the message is matched by msgId alone.
     */
    void updateExtraByMsgId(String msgId, String extra);
}
