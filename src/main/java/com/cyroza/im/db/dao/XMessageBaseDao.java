/*
 * Routes message-table operations to a MessageDaoWrapper chosen by group chat category. Most
 * methods turn a group chat type into a category through ConversationUtils, a few take the
 * category byte directly, and all then pass their arguments through unchanged. Categories 0, 2, 3
 * and 4 all resolve to the common implementation, and any other category is logged and sent to the
 * no-support implementation. Two methods skip the switch: the list form of getLastUsefulMessage
 * always uses the common implementation, and the list form of getMaxTimeByPid uses the first type
 * in its set that routes there.
 */
package com.cyroza.im.db.dao;

import android.text.TextUtils;

import com.cyroza.im.db.dao.message.CommonMessageDaoImpl;
import com.cyroza.im.db.dao.message.MessageDaoWrapper;
import com.cyroza.im.db.dao.message.NoSupportMessageDaoImpl;
import com.cyroza.im.manager.ConversationUtils;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.model.entity.XMessage;

import java.util.List;
import java.util.Map;
import java.util.Set;

class XMessageBaseDao {

    private static final String TAG = "CommonMessageDaoImpl";

    /**
     * Converts the chat type with the same mapping the conversation layer uses, so messages and
     * conversations of one type reach wrappers chosen by the same category.
     */
    private static MessageDaoWrapper getMessageDaoWrapper(int groupChatType) {
        byte category = ConversationUtils.getGroupChatCategory(groupChatType);
        return getMessageDaoWrapperByClassify(category);
    }

    private static MessageDaoWrapper getMessageDaoWrapperByClassify(byte category) {
        switch (category) {
            case 0:
                return CommonMessageDaoImpl.getInstance();
            case 2:
                return CommonMessageDaoImpl.getInstance();
            case 3:
                return CommonMessageDaoImpl.getInstance();
            case 4:
                return CommonMessageDaoImpl.getInstance();
            default:
                break;
        }
        // Reached for any category outside 0, 2, 3 and 4. The caller still receives a wrapper
        // instead of an exception.
        ImLogger.logError("groupChatType is not support");
        return NoSupportMessageDaoImpl.getInstance();
    }

    static int queryUnreadAltStatus(String toId, int groupChatType) {
        return getMessageDaoWrapper(groupChatType).queryUnreadAltStatus(toId);
    }

    static XMessage queryMessage(String msgId, String groupId, int groupChatType) {
        return getMessageDaoWrapper(groupChatType).queryMessage(msgId, groupId);
    }

    static int insertMessage(XMessage xMessage) {
        // xMessage must be non-null, because its chat type picks the wrapper. The result is
        // whatever the wrapper's insert returns.
        int id = getMessageDaoWrapper(xMessage.getGroupChatType()).insertMessage(xMessage);
        return id;
    }

    static int updateMessage(XMessage xMessage) {
        return getMessageDaoWrapper(xMessage.getGroupChatType()).updateMessage(xMessage);
    }

    @Deprecated
    static List<XMessage> listMessagesBySeqId(String toId, int groupChatType, long msgId, long seqBefore, long seqAfter) {
        return getMessageDaoWrapper(groupChatType).listMessagesBySeqId(toId, msgId, seqBefore, seqAfter);
    }

    static List<XMessage> listMessagesByTime(String gid, int groupChatType, long timeBefore, long timeAfter, long number) {
        return getMessageDaoWrapper(groupChatType).listMessagesByTime(gid, timeBefore, timeAfter, number);
    }

    static List<XMessage> listMessagesSameTime(String gid, int groupChatType, long timeAfter) {
        return getMessageDaoWrapper(groupChatType).listMessagesSameTime(gid, timeAfter);
    }

    @Deprecated
    static List<XMessage> listMessagesSameSeqId(String toId, int groupChatType, long seqAfter) {
        return getMessageDaoWrapper(groupChatType).listMessagesSameSeqId(toId, seqAfter);
    }

    static void batchUpdateGroupChatTypes(List<String> popedGroups, int defaultGroupChatType) {
        // Routed by the new default type, so the batch goes to the wrapper for the type being
        // assigned.
        getMessageDaoWrapper(defaultGroupChatType).batchUpdateGroupChatTypes(popedGroups, defaultGroupChatType);
    }

    @Deprecated
    static List<XMessage> listMessagesBySeqIdNoDelAndHide(String gid, int groupChatType, long topXMsgId, long size, long seqId) {
        final List<XMessage> xMessages = getMessageDaoWrapper(groupChatType).listMessagesBySeqIdNoDelAndHide(gid, topXMsgId, size, seqId);
        return xMessages;
    }

    static List<XMessage> listMessagesByTimeNoDelAndHide(String gid, int groupChatType, long topTime, long limit, long lastTime) {
        return getMessageDaoWrapper(groupChatType).listMessagesByTimeNoDelAndHide(gid, topTime, limit, lastTime);
    }

    static List<XMessage> listMessagesByMsgType(String gid, int groupChatType, int msgType) {
        return getMessageDaoWrapper(groupChatType).listMessagesByMsgType(gid, msgType);
    }

    static List<XMessage> listMessagesByKeyWord(String gid, byte groupChatCategory, String keyword) {
        // Takes the category byte directly, so callers that already hold a category avoid
        // converting from a chat type.
        return getMessageDaoWrapperByClassify(groupChatCategory).listMessagesByKeyWord(gid, keyword);
    }

    static List<XMessage> getMessageListBeforeSendTimeByKeyWord(String gid, byte groupChatCategory, String keyWord, long startMessageId, long qty) {
        return getMessageDaoWrapperByClassify(groupChatCategory).getMessageListBeforeSendTimeByKeyWord(gid, keyWord, startMessageId, qty);
    }

    static long getCountByKeyWord(String groupId, int groupChatType, String keyword) {
        return getMessageDaoWrapper(groupChatType).getCountByKeyWord(groupId, keyword);
    }

    static List<XMessage> listMessagesByMsgType(String gid, int groupChatType, int msgType, long limit, long sendTime) {
        return getMessageDaoWrapper(groupChatType).listMessagesByMsgType(gid, msgType, limit, sendTime);
    }

    public static List<XMessage> getMessageListByGroupIdAndMessageTyes(String groupId, int groupChatType, int[] msgType) {
        return getMessageDaoWrapper(groupChatType).getMessageListByGroupIdAndMessageTyes(groupId, msgType);
    }

    static List<XMessage> listMessagesByStatus(String gid, int groupChatType, int status) {
        return getMessageDaoWrapper(groupChatType).listMessagesByStatus(gid, status);
    }

    static int updateMessageAttachIsRead(String groupId, int groupChatType, String messageId, boolean isRead) {
        return getMessageDaoWrapper(groupChatType).updateMessageAttachIsRead(groupId, messageId, isRead);
    }

    static XMessage getPreMessage(XMessage topXMessage) {
        return getMessageDaoWrapper(topXMessage.getGroupChatType()).getPreMessage(topXMessage);
    }

    static XMessage getLastMessage(String groupId, int groupChatType) {
        // A null or empty group id returns null without any query. getLastUsefulMessage below has
        // no such guard and passes groupId straight on.
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        return getMessageDaoWrapper(groupChatType).getLastMessage(groupId);
    }

    static XMessage getLastUsefulMessage(String groupId, int groupChatType) {
        return getMessageDaoWrapper(groupChatType).getLastUsefulMessage(groupId);
    }

    static List<XMessage> getLastUsefulMessage(List<String> groupIds) {
        // Ignores chat types and asks the common implementation for the last useful message of
        // every given group in one call.
        return CommonMessageDaoImpl.getInstance().getLastUsefulMessage(groupIds);
    }

    static XMessage getMaxTimeByPid(long pid, int groupChatType) {
        return getMessageDaoWrapper(groupChatType).getMaxTimeByPid(pid);
    }

    static XMessage getCustomerMaxTimeByGroupType() {
        // The fixed type 3000 goes through the same type-to-category conversion as any caller's
        // type, so this query reaches whichever wrapper that category selects.
        return getMessageDaoWrapper(3000).getCustomerMaxTimeByType();
    }

    static int updateReadStatusByReadSeqId(String toId, int groupChatType, int status, long seqId) {
        return getMessageDaoWrapper(groupChatType).updateReadStatusByReadSeqId(toId, status, seqId);
    }

    static void dropMessageByGroupId(String groupId, int groupChatType) {
        getMessageDaoWrapper(groupChatType).dropMessageByGroupId(groupId);
    }

    /**
     * 所有状态为发送中的消息修改为发送失败
     */
    static void updateAllSendingMessageToFailed(byte category) {
        // No group id is passed, so which messages change depends entirely on the wrapper chosen
        // for the category.
        getMessageDaoWrapperByClassify(category).updateAllSendingMessageToFailed();
    }

    /**
     * 将未读消息变成已读状态
     */
    static void sendAllReadByGroupId(String gid, int groupChatType) {
        getMessageDaoWrapper(groupChatType).sendAllReadByGroupId(gid);
    }

    /**
     * 查询所有未读消息数据
     * Map key : groupId
     * Map value : unReadCount
     */
    static Map<String, Long> mapAllUnReadCount(byte category) {
        // Built by the category's wrapper in one call rather than by counting each group through
        // getUnReadMsgCount.
        return getMessageDaoWrapperByClassify(category).mapAllUnReadCount();
    }

    // 查询单个chat未读消息
    static long getUnReadMsgCount(String groupId, int groupChatType) {
        return getMessageDaoWrapper(groupChatType).getUnReadMsgCount(groupId);
    }

    static void updateAttachUrlByMsgId(String groupId, int groupChatType, String fileId, String url) {
        getMessageDaoWrapper(groupChatType).updateAttachUrlByMsgId(groupId, fileId, url);
    }

    static void updateAttachStatusByMsgId(String groupId, int groupChatType, String messageXMsgId, int messageAttachmentStatus) {
        getMessageDaoWrapper(groupChatType).updateAttachStatusByMsgId(groupId, messageXMsgId, messageAttachmentStatus);
    }

    /**
     * 获取数据库最大seqid(Group)
     */
    static long getMaxSeqIdOfMessageTable(String groupId, int groupChatType, int category) {
        // Both a chat type and an int category are taken. The chat type only picks the wrapper,
        // and the int category is passed on to it.
        return getMessageDaoWrapper(groupChatType).getMaxSeqIdOfMessageTable(groupId, category);
    }

    /**
     * 根据groupId和msgId序列查询这些消息集合
     */
    static List<XMessage> listMessagesByIds(String groupId, int groupChatType, List<String> ids) {
        return getMessageDaoWrapper(groupChatType).listMessagesByIds(groupId, ids);
    }

    /**
     * 获取第一个未读消息
     */
    static XMessage getFirstUnReadMessage(String groupId, int groupChatType) {
        return getMessageDaoWrapper(groupChatType).getFirstUnReadMessage(groupId);
    }

    /**
     * 获取所有大于指定时间最近消息
     */
    static List<XMessage> listLastAllByTime(String groupId, int groupChatType, long limitTime) {
        return getMessageDaoWrapper(groupChatType).listLastAllByTime(groupId, limitTime);
    }


    static List<XMessage> listMessageByTypeNoFailed(String groupId, int groupChatType, int groupMessageType, int limit, XMessage message) {
        // groupChatType both picks the wrapper and is passed on to it, unlike most methods here.
        return getMessageDaoWrapper(groupChatType).listMessageByTypeNoFailed(groupId, groupChatType, groupMessageType, limit, message);
    }

    /**
     * 获取指定发送时间之前的消息
     */
    static List<XMessage> getMessageListBeforeSendTime(String groupId, int groupChatType, long sendTime, long qty, int... groupMessageTypes) {
        // The varargs types reach the wrapper as an int array; calling with no types passes an
        // empty array, not null.
        return getMessageDaoWrapper(groupChatType).getMessageListBeforeSendTime(groupId, sendTime, qty, groupMessageTypes);
    }

    /**
     * 通过msgId更新extra
     */
    static void updateExtraByMsgId(String groupId, int groupChatType, String msgId, String extra) {
        getMessageDaoWrapper(groupChatType).updateExtraByMsgId(msgId, extra);

    }

    /**
     * 根据msgId为pid的消息，获取时间最大的子消息
     *@param pidList  父消息msgId的集合
     *@param groupChatTypeList 群类型集合
     */
    public static List<XMessage>  getMaxTimeByPid(List<Long> pidList, Set<Integer> groupChatTypeList) {
        // Walks the type set in its iteration order and stops at the first type whose wrapper is
        // the common implementation. A type that does not match resets the candidate to null, so
        // after the loop it holds either that wrapper or null. Example: if two types map to
        // categories 9 and then 0, the first leaves null and the second selects the common
        // wrapper.
        MessageDaoWrapper messageDaoWrapper = null;
        for(int groupChatType : groupChatTypeList){
            messageDaoWrapper = getMessageDaoWrapper(groupChatType);
            if (messageDaoWrapper instanceof CommonMessageDaoImpl) {
                break;
            } else {
                messageDaoWrapper = null;
            }
        }
        // Returns null, without any query, when the set is empty or no type routed to the common
        // implementation.
        return (messageDaoWrapper != null) ? messageDaoWrapper.getMaxTimeByPid(pidList) : null;
    }

}
