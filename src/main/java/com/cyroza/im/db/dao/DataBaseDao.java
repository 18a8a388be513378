/*
 * Routes the app's storage calls for messages, conversations, sequence numbers, key/value settings
 * and download records to static helper DAOs, mostly after guarding against null or empty ids.
 * initUserDB selects the per-user database, named "im_" plus the IM uid, through
 * ImDatabaseHelper.changeDb. The merge rules live here rather than in the helpers. Save-or-update
 * methods look the row up first and then insert or update it. The sequence savers only move stored
 * counters upward. The conversation-list builders attach the latest message to each conversation.
 * Apart from the singleton instance, the class keeps no state.
 */
package com.cyroza.im.db.dao;

import android.text.TextUtils;

import com.cyroza.im.cache.AppConfigCache;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.db.ImDatabaseHelper;
import com.cyroza.im.manager.ConversationUtils;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.model.entity.CommonConversation;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.CusConversation;
import com.cyroza.im.model.entity.SubConversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.XData;
import com.cyroza.im.model.inner.XDownLoadInfo;
import com.cyroza.im.model.inner.XReportSeq;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Has no fields besides the singleton reference, so every result comes from the helper DAOs it
 * delegates to.
 */
public class DataBaseDao {

    /**
     * Created lazily by get() and then reused for the life of the process.
     */
    private static DataBaseDao instance;

    private DataBaseDao() {

    }

    /**
     * The method itself is synchronized, so only one thread at a time can reach the null check and
     * the constructor, and only one instance is ever built.
     */
    public static synchronized DataBaseDao get() {
        if (instance == null) {
            synchronized (DataBaseDao.class) {
                if (instance == null) {
                    instance = new DataBaseDao();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化数据库
     */
    public synchronized void initUserDB() {
        // The uid decides which per-user database is opened, for example uid 12345 gives
        // "im_12345".
        long imUid = AppConfigCache.getInstance().getImUid();
        // A uid that is not set yet (zero or negative) falls back to "im_0", so a database is
        // opened even before login data exists.
        if (imUid <= 0) {
            ImLogger.logError("init  default im_0 db because uid <= 0 ");
            imUid = 0;
        }
        get().changeMessageDB("im_" + imUid);
    }

    /**
     * 更改数据库
     */
    private synchronized void changeMessageDB(String dbName) {
        // Logs the target name first, so a switch can be traced even if changeDb fails.
        ImLogger.logDebug("changeDb " + dbName);
        ImDatabaseHelper.changeDb(dbName, false);
    }


    /*--------------------------消息业务操作相关方法--------------------------*/

    /**
     * 保存或更新红包消息
     *
     * @param message 消息
     */
    public void saveOrUpdateREDENVEL(XMessage message) {

        // Returns silently on a null message or a missing group id, because both lookup and insert
        // need the group id.
        if (message == null || TextUtils.isEmpty(message.getGroupId())) {
            return;
        }

        // A message is identified by the triple of group id, message id and chat type. The same
        // key is used by saveOrUpdateMessage and insertMessageIfNotExist.
        XMessage localMsg = XMessageBaseDao.queryMessage(message.getGroupId(), message.getMsgId(), message.getGroupChatType());

        if (localMsg != null) {

            // If the stored row already has the red-envelope payload, only the tip text, send time
            // and sequence id are refreshed and the status is reset to 0. Otherwise the payload
            // and its extra data are copied in from the incoming message.
            if (!TextUtils.isEmpty(localMsg.getRedEnvelopesMsgStr())) {

                // 维护提示语
                if (!TextUtils.isEmpty(message.getMsgBody())) {
                    localMsg.setMsgBody(message.getMsgBody());
                }

                localMsg.setSendTime(message.getSendTime());
                localMsg.setMsgSeqId(message.getMsgSeqId());
                localMsg.setStatus(0);
            } else {
                localMsg.setRedEnvelopesMsgStr(message.getRedEnvelopesMsgStr());
                // 维护红包相关的扩展信息
                localMsg.setExtra(message.getExtra());
            }
            // Writes back the stored row rather than the incoming one, so every local field not
            // touched above survives.
            XMessageBaseDao.updateMessage(localMsg);
        } else {
            // With no stored copy, the incoming message is inserted unchanged, payload included.
            XMessageBaseDao.insertMessage(message);
        }
    }

    /**
     * 保存或更新消息
     *
     * @param message
     * @return -1 入参错误，0 插入，1 更新
     */
    public int saveOrUpdateMessage(XMessage message) {
        // Returns -1 for null input or an empty group id, and never touches the database in that
        // case.
        if (message == null || TextUtils.isEmpty(message.getGroupId())) {
            return -1;
        }

        XMessage dbMessage = XMessageBaseDao.queryMessage(message.getGroupId(), message.getMsgId(), message.getGroupChatType());
        // Returns 0 when the message is new and was inserted.
        if (dbMessage == null) {
            XMessageBaseDao.insertMessage(message);
            return 0;
        } else {
            // Before overwriting, the local-only fields are copied from the stored row into the
            // incoming message, including the primary key, so the update hits the existing row.
            // Without this, local read, delete and path state would be lost.
            updateMessageStatusByDB(message, dbMessage);
            // Updates with the incoming object, so the server-provided fields win apart from those
            // merged above. Returns 1.
            XMessageBaseDao.updateMessage(message);
        }
        return 1;
    }

    /**
     * 消息不存在时插入消息
     *
     * @param message
     * @return -1 入参错误，0 插入，1 已存在
     */
    public int insertMessageIfNotExist(XMessage message) {

        if (message == null || TextUtils.isEmpty(message.getGroupId())) {
            return -1;
        }


        XMessage dbMessage = XMessageBaseDao.queryMessage(message.getGroupId(), message.getMsgId(), message.getGroupChatType());

        // An existing row is left untouched and its fields are not compared.
        if (dbMessage != null) {
            return 1;
        }

        XMessageBaseDao.insertMessage(message);

        return 0;


    }

    /**
     * 用数据库中存储的消息状态维护新消息的状态
     *
     * @param message
     * @param dbMessage
     */
    private void updateMessageStatusByDB(XMessage message, XMessage dbMessage) {

        // The attachment-read flag is always taken from the stored row, so a server copy cannot
        // reset it.
        message.setAttachIsRead(dbMessage.getAttachIsRead());
        // A stored status of -4 is sticky. Any other stored status is replaced by the incoming
        // one.
        if (dbMessage.getStatus() == -4) {
            message.setStatus(-4);
        }
        // 保留删除状态
        if (dbMessage.isDelete()) {
            message.setDelete(dbMessage.isDelete());
        }
        // 刷新本地路径
        if (TextUtils.isEmpty(message.getOriginalPath())) {
            message.setOriginalPath(dbMessage.getOriginalPath());
        }

        // 刷新附件上传状态
        if (message.getAttachStatus() == ProgressState.INIT.ordinal()) {
            message.setAttachStatus(dbMessage.getAttachStatus());
        }
        // The primary key lets updateMessage target the existing row instead of matching on the
        // message id.
        message.setPK(dbMessage.getPK());
    }

    /*--------------------------群组业务操作相关方法--------------------------*/

    /**
     * 更新初始序列号
     */
    public void updateGroupInitSeqId(Conversation conversation) {
        // A null conversation is ignored; the seq values come from the conversation object itself.
        if (conversation == null) {
            return;
        }
        ConversationBaseDao.getInstance().updateGroupInitSeqId(conversation);
    }

    /**
     * 更新接收序列号
     */
    public void updateGroupReceiveSeqId(Conversation conversation) {
        if (conversation == null) {
            return;
        }
        ConversationBaseDao.getInstance().updateGroupReceiveSeqId(conversation);
    }

    /**
     * 更新已读序列号
     */
    public void updateGroupReadSeqId(Conversation conversation) {
        if (conversation == null) {
            return;
        }
        ConversationBaseDao.getInstance().updateGroupReadSeqId(conversation);
    }

    /**
     * 查询某个序号之间的未删除、未隐藏的消息数据
     *
     * @param groupId
     * @param groupChatType
     * @param startSeqId
     * @param endSeqId
     * @param status
     * @return
     */
    public List<XMessage> listMessagesBySeqIdNoDelAndHide(String groupId, int groupChatType, long startSeqId, int endSeqId, int status) {
        return XMessageBaseDao.listMessagesBySeqIdNoDelAndHide(groupId, groupChatType, startSeqId, endSeqId, status);
    }

    /**
     * 查询某个时间之间的未删除、未隐藏的消息数据
     *
     * @param groupId
     * @param groupChatType
     * @param startTime
     * @param endTime
     * @param status
     * @return
     */
    public List<XMessage> listMessagesByTimeNoDelAndHide(String groupId, int groupChatType, long startTime, long endTime, long status) {
        return XMessageBaseDao.listMessagesByTimeNoDelAndHide(groupId, groupChatType, startTime, endTime, status);
    }


    /*--------------------------消息业务操作相关方法--------------------------*/

    /**
     * 查询相同seqId的消息
     *
     * @param groupId
     * @param groupChatType
     * @param seqId
     */
    public List<XMessage> listMessagesSameSeqId(String groupId, int groupChatType, long seqId) {
        // Returns null rather than an empty list for an empty group id or a negative seq id, so
        // callers must check for null. A seq id of 0 is still queried.
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        if (seqId < 0) {
            return null;
        }
        return XMessageBaseDao.listMessagesSameSeqId(groupId, groupChatType, seqId);
    }

    /**
     * 查询相同时间戳的消息
     *
     * @param groupId
     * @param groupChatType
     * @param sendTime
     */
    public List<XMessage> listMessagesSameTime(String groupId, int groupChatType, long sendTime) {
        // No argument checks, unlike listMessagesSameSeqId.
        return XMessageBaseDao.listMessagesSameTime(groupId, groupChatType, sendTime);
    }

    /**
     * 查询某个序号之间的消息数据
     *
     * @param groupId
     * @param groupChatType
     * @param startSeqId
     * @param endSeqId
     * @param limit
     * @return
     */
    public List<XMessage> listMessagesBySeqId(String groupId, int groupChatType, long startSeqId, long endSeqId, long limit) {
        return XMessageBaseDao.listMessagesBySeqId(groupId, groupChatType, startSeqId, endSeqId, limit);
    }

    /**
     * 查询某个时间之间的消息数据
     *
     * @param groupId
     * @param groupChatType
     * @param startTime
     * @param endTime
     * @param limit
     * @return
     */
    public List<XMessage> listMessagesByTime(String groupId, int groupChatType, long startTime, long endTime, long limit) {
        return XMessageBaseDao.listMessagesByTime(groupId, groupChatType, startTime, endTime, limit);
    }

    /**
     * 查询指定gid的未读消息条数
     *
     * @param groupId
     * @return
     */
    public long getUnReadMsgCount(String groupId, int groupChatType) {
        // An empty group id counts as zero unread messages, with no query.
        if (TextUtils.isEmpty(groupId)) {
            return 0;
        }
        return XMessageBaseDao.getUnReadMsgCount(groupId, groupChatType);
    }

    /**
     * 查询指定的分组的未读消息条数
     *
     * @param groupChatType
     * @return
     */
    public Map<String, Long> mapUnReadMsgCountByGrpIdList(byte groupChatType) {
        // The map is keyed by group id for every conversation of the given chat type.
        return XMessageBaseDao.mapAllUnReadCount(groupChatType);
    }

    /**
     * 查询群组的图片消息列表
     *
     * @param groupId
     * @param groupChatType
     * @return
     */
    public List<XMessage> listPicsByGroupID(String groupId, int groupChatType) {
        // Returns null for an empty group id, while the similar list methods below return an empty
        // list.
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        // Filters by message type code 3 through the type-only overload, with no time or page
        // bounds.
        return XMessageBaseDao.listMessagesByMsgType(groupId, groupChatType, 3);
    }

    /**
     * 根据附件类型及时间段查询聊天中对应的分页数据
     *
     * @param groupId
     * @param groupChatType
     * @param msgType
     * @param sendTime
     * @param page
     * @return
     */
    public List<XMessage> listAttachMessageByGroupId(String groupId, int groupChatType, int msgType, long sendTime, long page) {
        // An empty group id yields a new empty, mutable list, so callers can iterate without a
        // null check.
        if (TextUtils.isEmpty(groupId)) {
            return new ArrayList<>();
        }
        return XMessageBaseDao.listMessagesByMsgType(groupId, groupChatType, msgType, sendTime, page);
    }

    /**
     * 获取指定群中，指定type的列表
     *
     * @param groupId
     */
    public List<XMessage> getMessageListByGroupIdAndMessageTyes(String groupId, int groupChatType, int[] types) {
        if (TextUtils.isEmpty(groupId)) {
            return new ArrayList<>();
        }
        return XMessageBaseDao.getMessageListByGroupIdAndMessageTyes(groupId, groupChatType, types);
    }

    /**
     * 获取指定发送时间之前的消息
     *
     * @param groupId
     * @param sendTime
     * @return
     */
    public List<XMessage> getMessageListBeforeSendTime(String groupId, int groupChatType, long sendTime, long limit, int... msgTypes) {
        // Forwards without checks. msgTypes may be empty, and how that is filtered is left to the
        // helper.
        return XMessageBaseDao.getMessageListBeforeSendTime(groupId, groupChatType, sendTime, limit, msgTypes);
    }

    /**
     * 查询指定状态的消息集合
     *
     * @param groupId
     * @param status
     * @return
     */
    public List<XMessage> listMessagesByStatus(String groupId, int groupChatType, int status) {
        return XMessageBaseDao.listMessagesByStatus(groupId, groupChatType, status);
    }

    /**
     * 查询指定keyWord的消息
     *
     * @param groupId
     * @param keyWord
     * @return
     */
    public List<XMessage> listMessageByKeyWord(String groupId, byte groupChatType, String keyWord) {
        // An empty keyword returns an empty list rather than matching everything.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(keyWord)) {
            return new ArrayList<>();
        }
        return XMessageBaseDao.listMessagesByKeyWord(groupId, groupChatType, keyWord);
    }

    /**
     * 根据 sendtime 和keyWord 查询聊天记录页
     *
     * @param groupId
     * @param keyWord
     * @return
     */
    public List<XMessage> getMessageListBeforeSendTimeByKeyWord(String groupId, byte groupChatType, String keyWord, long sendTime, long limit) {
        // Unlike listMessageByKeyWord, an empty group id or keyword is passed straight through.
        return XMessageBaseDao.getMessageListBeforeSendTimeByKeyWord(groupId, groupChatType, keyWord, sendTime, limit);
    }

    /**
     * 根据keyWord 获取查询条数
     *
     * @param groupId
     * @param keyWord
     * @return
     */
    public long getCountByKeyWord(String groupId, int groupChatType, String keyWord) {
        // Consistent with listMessageByKeyWord: an empty group id or keyword counts as zero
        // matches.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(keyWord)) {
            return 0;
        }
        return XMessageBaseDao.getCountByKeyWord(groupId, groupChatType, keyWord);
    }

    /**
     * 通过msgid更新阅读状态。
     *
     * @param gId
     * @param msgId
     * @param status
     * @return
     */
    public int updateMessageAttachIsRead(String gId, int groupConversationChatType, String msgId, boolean status) {
        // Returns the helper's count of updated rows, 0 when no message id matched.
        return XMessageBaseDao.updateMessageAttachIsRead(gId, groupConversationChatType, msgId, status);
    }

    /**
     * 更新消息阅读状态
     *
     * @param message
     * @return
     */
    public int updateMessageReadStatusByReadSeqId(Conversation message) {
        // Returns 0 updated rows for a null conversation or one without a group id.
        if (message == null || TextUtils.isEmpty(message.getGroupId())) {
            return 0;
        }
        // Dispatches on the concrete subtype because each stores its read sequence under a
        // different getter. The third argument selects the channel.
        if (message instanceof CommonConversation) {
            CommonConversation common = (CommonConversation) message;
            return XMessageBaseDao.updateReadStatusByReadSeqId(common.getGroupId(), common.getGroupChatType(), 0, common.getReadSeq());
        } else if (message instanceof SubConversation) {
            SubConversation sub = (SubConversation) message;
            // Sub conversations track two read positions, and each marks its own channel (0 and 1)
            // as read.
            int channelChat = XMessageBaseDao.updateReadStatusByReadSeqId(sub.getGroupId(), sub.getGroupChatType(), 0, sub.getReadMsgSeqId());
            int artChat = XMessageBaseDao.updateReadStatusByReadSeqId(sub.getGroupId(), sub.getGroupChatType(), 1, sub.getReadArtSeqId());
            // The total is the sum of rows updated on both channels. Example: 3 channel rows plus
            // 2 on channel 1 gives 5.
            return channelChat + artChat;
        } else if (message instanceof CusConversation) {
            CusConversation cus = (CusConversation) message;
            return XMessageBaseDao.updateReadStatusByReadSeqId(cus.getGroupId(), cus.getGroupChatType(), 0, cus.getReadseqid());
        }

        // Other Conversation subtypes update nothing and report 0.
        return 0;
    }

    /**
     * 更新序列号
     *
     * @param group
     */
    public void updateGroupSeqID(Conversation group) {
        if (group == null) {
            return;
        }
        // Like the other conversation writers, this ignores a null argument and leaves the update
        // to ConversationBaseDao.
        ConversationBaseDao.getInstance().updateGroupSeqID(group);
    }

    /**
     * 保存或更新会话
     *
     * @param group
     */
    public void saveOrUpdateGroup(Conversation group) {
        if (group == null) {
            return;
        }
        ConversationBaseDao.getInstance().saveOrUpdateGroup(group);
    }

    /**
     * 退出会话
     *
     * @param group
     */
    public void updateConversationQuit(Conversation group) {

        if (group == null) {
            return;
        }
        // Which fields mark the conversation as quit is decided by ConversationBaseDao; this only
        // guards against null.
        ConversationBaseDao.getInstance().updateConversationQuit(group);
    }

    /**
     * 更新会话屏蔽状态
     *
     * @param groupId
     * @param groupChatType
     * @param shieldStatus
     */
    public void updateConversationShieldStatus(String groupId, int groupChatType, int shieldStatus) {
        // An empty group id is ignored because it cannot identify a conversation row.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        ConversationBaseDao.getInstance().updateConversationShieldStatus(groupId, groupChatType, shieldStatus);
    }

    /**
     * 获取距离当前消息最近的前一条显示的消息
     *
     * @param message
     * @return
     */
    public XMessage getPreMessage(XMessage message) {
        // Returns null for a null message. Otherwise the helper searches from this message's
        // position.
        if (message == null) {
            return null;
        }
        return XMessageBaseDao.getPreMessage(message);
    }

    /**
     * 通过groupId和groupType 获取指定的一条对话
     *
     * @param groupId
     * @param groupType
     *
     * @return Return Conversation
     */
    public Conversation getConversation(String groupId, byte groupType) {
        // No checks; null or empty ids are passed straight to the query.
        return ConversationBaseDao.getInstance().queryConversation(groupId, groupType);

    }

    /**
     * 获取一条会话最后的一条消息
     *
     * @param groupId
     * @param groupType
     * @return
     */
    public XMessage getLastUsefulMessage(String groupId, int groupType) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }

        // Single-conversation version; getAllCommonConversations uses the batch overload that
        // takes a list of group ids.
        return XMessageBaseDao.getLastUsefulMessage(groupId, groupType);
    }

    /**
     * 根据pid获取Conversation的最后一条消息
     *
     * @param pId
     * @param groupType
     * @return
     */
    public XMessage getMaxTimeByPid(long pId, int groupType) {
        return XMessageBaseDao.getMaxTimeByPid(pId, groupType);
    }

    /**
     * 根据pid获取Conversation的最后一条消息
     *
     * @param pId
     * @param groupTypes
     * @return
     */
    public List<XMessage> getMaxTimeByPid(List<Long> pId, Set<Integer> groupTypes) {
         // Batch form used by getAllCommonConversations: one query covers all the given pids and
         // chat types.
         return XMessageBaseDao.getMaxTimeByPid(pId, groupTypes);
    }


    /**
     * 获取客服会话中时间最大的消息
     */
    public XMessage getCustomerMaxTimeByGroupType() {
        // Takes no arguments, so it yields one message shared by all virtual custom conversations.
        return XMessageBaseDao.getCustomerMaxTimeByGroupType();
    }

    /**
     * 清除会话或标识删除
     *
     * @param lastMessage 会话
     * @return
     */
    public int clearConversationOrIsDel(Conversation lastMessage) {
        // Returns 0 rows for null; whether the row is cleared or only flagged is decided by
        // ConversationBaseDao.
        if (lastMessage == null) {
            return 0;
        }
        return ConversationBaseDao.getInstance().clearConversationOrIsDel(lastMessage);
    }


    /**
     * 批量的更新groupchattype
     *
     * @param groupIds
     * @param groupChatType
     */
    public void batchUpdateGroupChatTypes(List<String> groupIds, int groupChatType) {
        // An empty or null list is a no-op, so neither table is touched.
        if (groupIds == null || groupIds.size() <= 0) {
            return;
        }
        // The conversation table and the message table are both retyped, so the messages stay
        // reachable under the new chat type. The two calls are separate, with no shared
        // transaction here.
        ConversationBaseDao.getInstance().batchUpdateGroupChatTypes(groupIds, groupChatType);
        XMessageBaseDao.batchUpdateGroupChatTypes(groupIds, groupChatType);
    }

    /**
     * 更新会话置顶时间戳
     *
     * @param sgid
     * @param groupChatType
     * @param sTopTime
     */
    public void updateConversationTop(String sgid, int groupChatType, long sTopTime) {
        if (TextUtils.isEmpty(sgid)) {
            return;
        }
        // sTopTime is stored as given; ordering by pin time is left to whatever reads it.
        ConversationBaseDao.getInstance().updateConversationTop(sgid, groupChatType, sTopTime);
    }

    /**
     * 根据Msgid查询消息
     *
     * @param gId
     * @param msgId
     * @return
     */
    public XMessage getMessageInfo(String gId, String msgId, int groupType) {
        // Both the group id and the message id are required because they, with the type, form the
        // message key.
        if (TextUtils.isEmpty(gId) || TextUtils.isEmpty(msgId)) {
            return null;
        }
        return XMessageBaseDao.queryMessage(gId, msgId, groupType);
    }

    /**
     * 设置会话草稿
     *
     * @param groupId
     * @param groupType
     * @param msg
     */
    public int setConversationDraftMsg(String groupId, int groupType, String msg) {
        // The caller passes a group type, which is mapped to its chat category before the lookup.
        byte groupChatType = ConversationUtils.getGroupChatCategory(groupType);
        Conversation group = ConversationBaseDao.getInstance().queryConversation(groupId, groupChatType);
        int effectLine = 0;
        // Drafts are only set on existing conversations; none is created, and 0 rows are reported.
        if (group == null) {
            return effectLine;
        }

        // An empty draft clears both the text and the draft time (0). A non-empty one is stamped
        // with the current wall-clock time in milliseconds.
        if (TextUtils.isEmpty(msg)) {
            group.setMsgDraft("");
            group.setDraftTime(0);
        } else {
            group.setMsgDraft(msg);
            group.setDraftTime(System.currentTimeMillis());
        }
        // Returns the number of rows updated. The whole conversation object is written, not just
        // the draft fields.
        return ConversationBaseDao.getInstance().updateConversation(group);
    }

    /**
     * 删除对应GroupId的消息库（表）
     *
     * @param groupId
     * @param groupType
     */
    public void dropMessageTable(String groupId, int groupType) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        // Removes the stored messages of one group; the call is dropMessageByGroupId.
        XMessageBaseDao.dropMessageByGroupId(groupId, groupType);
    }

    /*----------------------------------------------------------------------
     *  readSeq
     *
     * ---------------------------------------------------------------------
     */

    /**
     * 保存接收序列号
     */
    public XReportSeq saveReceiveSeq(XReportSeq seq) {
        // Receive sequences are stored under record kind 2. Read uses kind 0 and init uses kind 1,
        // all in the same table through XReadSeqDao.
        boolean isUpdate = false;
        XReportSeq temp = XReadSeqDao.getReadSeq(seq.getGroupId(), 2);
        // On the first save the argument itself is inserted and returned.
        if (temp == null) {
            XReadSeqDao.insertReadSeq(seq);
            temp = seq;
        } else {
            // Each counter only moves forward. Example: stored common 10 and extra 5, incoming 8
            // and 7, gives common 10 and extra 7 with a single update.
            if (temp.getCommonSeqId() < seq.getCommonSeqId()) {
                temp.setCommonSeqId(seq.getCommonSeqId());
                isUpdate = true;
            }
            if (temp.getFirstExtraSeqId() < seq.getFirstExtraSeqId()) {
                temp.setFirstExtraSeqId(seq.getFirstExtraSeqId());
                isUpdate = true;
            }
            // The row is written only when at least one counter rose, so repeated or stale reports
            // cause no write.
            if (isUpdate) {
                XReadSeqDao.updateReadSeq(temp);
            }
        }
        // Returns the merged record, which can be the stored object rather than the argument.
        return temp;
    }

    /**
     * 删除接收序列号
     */
    public long deleteReceiveSeq(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return 0;
        }
        // Deletes only the kind-2 record for this group; read and init records are kept.
        return XReadSeqDao.deleteReadSeqById(2, groupId);
    }

    public long deleteReceiveSeq(List<String> groupIds) {
        // Null or empty list deletes nothing and returns 0.
        if (groupIds == null || groupIds.size() <= 0) {
            return 0;
        }
        return XReadSeqDao.deleteReadSeqById(2, groupIds);
    }

    /**
     * 删除全部接收序列号
     */
    public long deleteReceiveSeq() {
        // Clears every receive-sequence record, for all groups.
        return XReadSeqDao.deleteReadSeq(2);
    }

    /**
     * 查询接收序列号
     */
    public List<XReportSeq> listReceiveSeq() {
        return XReadSeqDao.getReadSeqList(2);
    }


    /**
     * 保存已读序列号
     */
    public XReportSeq saveReadSeq(XReportSeq seq) {
        boolean isUpdate = false;
        // Same monotonic merge as saveReceiveSeq, on record kind 0.
        XReportSeq temp = XReadSeqDao.getReadSeq(seq.getGroupId(), 0);
        if (temp == null) {
            XReadSeqDao.insertReadSeq(seq);
            temp = seq;
        } else {
            // A lower incoming read position never rolls the stored one back.
            if (temp.getCommonSeqId() < seq.getCommonSeqId()) {
                temp.setCommonSeqId(seq.getCommonSeqId());
                isUpdate = true;
            }
            if (temp.getFirstExtraSeqId() < seq.getFirstExtraSeqId()) {
                temp.setFirstExtraSeqId(seq.getFirstExtraSeqId());
                isUpdate = true;
            }

            if (isUpdate) {
                XReadSeqDao.updateReadSeq(temp);
            }
        }

        return temp;
    }

    /**
     * 批量删除已读序列号
     */
    public long deleteReadSeq(List<String> gids) {
        // Only a non-empty list reaches the helper; otherwise 0 is returned.
        if (gids != null && gids.size() > 0) {
            return XReadSeqDao.deleteReadSeqById(0, gids);
        }
        return 0;
    }

    /**
     * 删除已读序列号
     */
    public long deleteReadSeq(String gid) {
        if (TextUtils.isEmpty(gid)) {
            return 0;
        }
        return XReadSeqDao.deleteReadSeqById(0, gid);
    }

    /**
     * 删除全部已读序列号
     */
    public long deleteReadSeq() {
        // Removes all kind-0 records.
        return XReadSeqDao.deleteReadSeq(0);
    }

    /**
     * 查询已读序列号
     */
    public List<XReportSeq> listReadSeq() {
        return XReadSeqDao.getReadSeqList(0);
    }

    /*----------------------------------------------------------------------
     *  initSeq
     *
     * ---------------------------------------------------------------------
     */

    /**
     * 保存初始序列号
     */
    public XReportSeq saveInitSeq(XReportSeq seq) {
        boolean isUpdate = false;
        // Same monotonic merge, on record kind 1.
        XReportSeq tmp = XReadSeqDao.getReadSeq(seq.getGroupId(), 1);
        if (tmp == null) {
            XReadSeqDao.insertReadSeq(seq);
            tmp = seq;
        } else {
            if (tmp.getCommonSeqId() < seq.getCommonSeqId()) {
                tmp.setCommonSeqId(seq.getCommonSeqId());
                isUpdate = true;
            }
            if (tmp.getFirstExtraSeqId() < seq.getFirstExtraSeqId()) {
                tmp.setFirstExtraSeqId(seq.getFirstExtraSeqId());
                isUpdate = true;
            }

            if (isUpdate) {
                XReadSeqDao.updateReadSeq(tmp);
            }
        }

        return tmp;
    }

    public long deleteInitSeq(List<String> gids) {
        // Null or empty list deletes nothing and returns 0.
        if (gids != null && gids.size() > 0) {
            return XReadSeqDao.deleteReadSeqById(1, gids);
        }
        return 0;
    }

    /**
     * 删除初始序列号
     */
    public long deleteInitSeq(String gid) {
        if (TextUtils.isEmpty(gid)) {
            return 0;
        }
        return XReadSeqDao.deleteReadSeqById(1, gid);
    }

    /**
     * 删除全部初始序列号
     */
    public long deleteInitSeq() {
        // Removes all kind-1 records.
        return XReadSeqDao.deleteReadSeq(1);
    }

    /**
     * 查询初始序列号
     */
    public List<XReportSeq> listInitSeq() {
        return XReadSeqDao.getReadSeqList(1);
    }


    /*----------------------------------------------------------------------
     *  xData
     *
     * ---------------------------------------------------------------------
     */

    /**
     * 根据data中的key和type，查询data当中的value信息
     *
     * @param data
     * @return
     */
    public String getData(XData data) {

        // Returns null for a null query object or when no row has that key and type. Only key and
        // type are read from the argument.
        if (data != null) {
            XData sender = XDataDao.getData(data.getKey(), data.getType());
            if (sender != null) {
                return sender.getValue();
            }
        }
        return null;
    }

    /**
     * 根据type和keys，查询对应的XData集合
     *
     * @param dataType
     * @param keys
     * @return
     */
    public List<XData> listXData(String dataType, List<String> keys) {
        return XDataDao.listXData(dataType, keys);
    }

    /**
     * 根据key和type查询对应的XData
     *
     * @param key
     * @param type
     * @return
     */
    public XData getData(String key, String type) {
        // Returns the whole stored entry rather than just its value.
        return XDataDao.getData(key, type);

    }

    /**
     * 查询data，若没有，插入data；若有，则更新data
     *
     * @param data
     */
    public void saveOrUpdateData(XData data) {
        if (data == null) {
            return;
        }

        // An entry is identified by key plus type, so the same key may exist under different
        // types.
        XData temp = XDataDao.getData(data.getKey(), data.getType());

        if (temp == null) {
            XDataDao.insertData(data);
        } else {
            // On update only the value is copied onto the stored row; any other fields of the
            // argument are ignored.
            temp.setValue(data.getValue());
            XDataDao.updateData(temp);
        }
    }

    /**
     * 根据datatype查询XdataList
     *
     * @param datatype
     * @return
     */
    public List<XData> listXDataByType(String datatype) {
        return XDataDao.listXDataListByType(datatype);
    }

    /**
     * 根据Type删除XdataList
     *
     * @param datatype
     * @return
     */
    public int deleteXDataByType(String datatype) {
        // Returns the number of rows deleted for that type.
        return XDataDao.deleteXDataListByType(datatype);
    }

    /**
     * 根据Type和Key删除XdataList
     *
     * @param s
     * @param userAccountInfoKeys
     * @return
     */
    public int deleteXDataListByTypeAndKey(String s, String userAccountInfoKeys) {

        // The first argument is the type and the second the key, matching the helper's parameter
        // order.
        return XDataDao.deleteXDataListByTypeAndKey(s, userAccountInfoKeys);
    }

    /*----------------------------------------------------------------------
     *  业务方法
     *
     * ---------------------------------------------------------------------
     */

    /**
     * 获取服务端返回的会话列表的更新时间
     *
     * @return
     */
    public long getGroupConversationListTime() {
        // The timestamp is kept as an XData string under type "0" and key "getgrptime".
        XData t = new XData();
        t.setType("0");
        t.setKey("getgrptime");
        String strData = get().getData(t);
        if (!TextUtils.isEmpty(strData)) {
            // A stored value that is not a decimal long makes Long.parseLong throw
            // NumberFormatException.
            return Long.parseLong(strData);
        } else {
            // Returns 0 when the timestamp was never stored.
            return 0;
        }
    }


    /**
     * 更新数据库中所有正在发送的消息为发送失败状态。
     */
    public void updateAllSendingMessageToFailed(byte grouConversationChatType){
        // The change applies to all messages of the given chat type, not to one group.
        XMessageBaseDao.updateAllSendingMessageToFailed(grouConversationChatType);
    }

    public void sendAllReadByGroupId(String gid, int groupChatType){
        // An empty group id is ignored rather than marking every group read.
        if(TextUtils.isEmpty(gid))
            return;
        XMessageBaseDao.sendAllReadByGroupId(gid,groupChatType);
    }

    public int queryUnreadAltStatus(String groupId, int groupType){
        // An empty group id reports 0 without querying.
        if(TextUtils.isEmpty(groupId))
            return 0;
        return XMessageBaseDao.queryUnreadAltStatus(groupId,groupType);
    }

    /**
     * 更新文件attachUrl
     * @param groupId
     * @param groupChatType
     * @param msgId
     * @param attachURL
     */
    public void updateAttachUrlByMsgId(String groupId,int groupChatType,String msgId,String attachURL){
        // Both ids are required to locate the single message, so the update is skipped without
        // them.
        if(TextUtils.isEmpty(groupId) || TextUtils.isEmpty(msgId)){
            return;
        }

        XMessageBaseDao.updateAttachUrlByMsgId(groupId,groupChatType, msgId,attachURL);
    }


    /**
     * 根据msgId更新message的attachStatus
     * @param groupId
     * @param groupChatType
     * @param msgId
     * @param attachStatus
     */
    public void updateAttachStatusByMsgId(String groupId,int groupChatType,String msgId,int attachStatus){
        // Same guard as updateAttachUrlByMsgId; attachStatus is written without checking its
        // range.
        if(TextUtils.isEmpty(groupId) || TextUtils.isEmpty(msgId)){
            return;
        }
        XMessageBaseDao.updateAttachStatusByMsgId(groupId,groupChatType,msgId,attachStatus);
    }


    public long getMaxSeqIdOfMessageTable(String gid, int groupChatType, int groupType) {
        // An empty group id reports 0 as the maximum sequence.
        if(TextUtils.isEmpty(gid)){
            return 0;
        }
        return XMessageBaseDao.getMaxSeqIdOfMessageTable(gid,groupChatType,groupType);
    }



    // --------------------------------------------------------------------
    // download dao
    // --------------------------------------------------------------------

    public boolean isHasDownLoadInfo(String url){
        // Download records are keyed by url in these methods.
        return XDownLoadInfoDao.isHasInfos(url);
    }


    public void insertOrUpdateDownLoadInfo(XDownLoadInfo info){
        // Whether this inserts or updates is decided inside XDownLoadInfoDao.
        XDownLoadInfoDao.insertOrUpdate(info);
    }

    public List<XDownLoadInfo> getDownLoadInfo(String url){
        return XDownLoadInfoDao.listDownLoadInfo(url);

    }

    public int updateDownLoadInfo(int downLoadStatus,int finishProgress,String url){
        // Returns the helper's count of updated rows for that url.
        return XDownLoadInfoDao.updateInfo(downLoadStatus,finishProgress,url);
    }

    public int deleteDownInfoByUrl(String url){
        return XDownLoadInfoDao.deleteByUrl(url);
    }

    public List<CommonConversation> getAllCommonConversations() {

        // Loads all conversations of category 0. Entries that are not CommonConversation are
        // dropped below.
        List<Conversation> allCommonConversation = ConversationBaseDao.getInstance().queryAll((byte) 0);

        // A null result from the query is passed on as null, not as an empty list.
        if (allCommonConversation == null) {
            return null;
        }

        List<CommonConversation> commonConversations = new ArrayList<>();
        // 虚拟美号会话
        List<Conversation> virtualMeihaoConversationGroupList = new ArrayList<>();
        // 虚拟服务号会话
        List<Conversation> virtualCustomConversationGroupList = new ArrayList<>();
        // 其他会话
        List<Conversation> otherConversationGroupList = new ArrayList<>();

        // Splits the conversations into three groups, because each kind finds its latest message
        // differently. A conversation that matches isVirtualMeiHao is not tested with
        // isVirtualCustom.
        for (Conversation conversation : allCommonConversation) {
            if (!(conversation instanceof CommonConversation)) {
                continue;
            }
            if (ConversationUtils.isVirtualMeiHao(conversation)) {
                virtualMeihaoConversationGroupList.add(conversation);
                continue;
            }
            if (ConversationUtils.isVirtualCustom(conversation)) {
                virtualCustomConversationGroupList.add(conversation);
                continue;
            }
            otherConversationGroupList.add(conversation);
        }

        if (virtualMeihaoConversationGroupList.size() > 0) {
            List<Long> virtualPids = new ArrayList<>();
            Set<Integer> groupTypes = new HashSet<>();
            for (Conversation conversation : virtualMeihaoConversationGroupList) {
                // These group ids must parse as long values; a non-numeric id throws
                // NumberFormatException and aborts the whole listing.
                virtualPids.add(Long.parseLong(conversation.getGroupId()));
                groupTypes.add(conversation.getGroupChatType());
            }
            // One batch query fetches the latest messages for all these pids and chat types
            // together, instead of one query per conversation.
            List<XMessage> messageList = get().getMaxTimeByPid(virtualPids, groupTypes);
            for (Conversation conversation : virtualMeihaoConversationGroupList) {
                // Matches by group id. If several returned messages share a group id, the last one
                // in the list wins. A conversation with no match keeps whatever last message it
                // had.
                for (XMessage message : messageList) {
                    if (message.getGroupId().equals(conversation.getGroupId())) {
                        conversation.setLastMessage(message);
                    }
                }
                // The returned list holds these conversations first, then the virtual custom ones,
                // then the rest, whatever order queryAll used.
                commonConversations.add((CommonConversation) conversation);
            }
        }
        if (virtualCustomConversationGroupList.size() > 0) {
            for (Conversation conversation : virtualCustomConversationGroupList) {
                    // The same customer-wide query runs on every pass, so every virtual custom
                    // conversation gets the same latest message.
                    XMessage maxTimePid = get().getCustomerMaxTimeByGroupType();
                    if(maxTimePid != null){
                        conversation.setLastMessage(maxTimePid);
                    }
                commonConversations.add((CommonConversation) conversation);
            }
        }
        if (otherConversationGroupList.size() > 0) {
            List<String> gids = new ArrayList<>();
            for (Conversation conversation : otherConversationGroupList) {
                gids.add(conversation.getGroupId());
            }
            // The remaining conversations share one batch query keyed only by group id.
            List<XMessage> messageList = XMessageBaseDao.getLastUsefulMessage(gids);
            for (Conversation conversation : otherConversationGroupList) {
                for (XMessage message : messageList) {
                    if (conversation.getGroupId().equals(message.getGroupId())) {
                        conversation.setLastMessage(message);
                    }
                }
                commonConversations.add((CommonConversation) conversation);
            }
        }
        // A non-null result can be empty when no conversation qualified.
        return commonConversations;
    }

    public List<SubConversation> getAllSubConversations() {
        // Category 4 holds sub conversations. Unlike the common listing, this runs one
        // last-message query per conversation.
        List<Conversation> allSubConversation = ConversationBaseDao.getInstance().queryAll((byte) 4);

        if (allSubConversation == null) {
            return null;
        }
        List<SubConversation> subConversations = new ArrayList<>();
        for (Conversation subConversation : allSubConversation) {
            if (!(subConversation instanceof SubConversation)) {
                continue;
            }
            XMessage message = XMessageBaseDao.getLastUsefulMessage(subConversation.getGroupId(), subConversation.getGroupChatType());
            // With no message found, the conversation keeps its existing last message.
            if (message != null) {
                subConversation.setLastMessage(message);
            }
            subConversations.add((SubConversation) subConversation);
        }
        return subConversations;
    }

    public List<CusConversation> getAllCusConversations() {

        // Category 3 holds customer-service conversations, handled with the same per-conversation
        // lookup as getAllSubConversations.
        List<Conversation> allCusConversation = ConversationBaseDao.getInstance().queryAll((byte) 3);

        if (allCusConversation == null) {
            return null;
        }

        List<CusConversation> cusConversations = new ArrayList<>();


        for (Conversation cusConversation : allCusConversation) {
            if (!(cusConversation instanceof CusConversation)) {
                continue;
            }
            XMessage message = XMessageBaseDao.getLastUsefulMessage(cusConversation.getGroupId(), cusConversation.getGroupChatType());
            if (message != null) {
                cusConversation.setLastMessage(message);
            }
            cusConversations.add((CusConversation) cusConversation);
        }
        return cusConversations;
    }

    public List<XMessage> listMessagesByIds(String groupId, int groupType, List<String> msgIds) {
        // Forwards without checks; how an empty id list is handled is up to the helper.
        return XMessageBaseDao.listMessagesByIds(groupId,groupType,msgIds);
    }

    public List<XMessage> getAfterAllByMessage(XMessage message) {
        // Needs a non-null message, since its group id, chat type and send time are read directly
        // to bound the query.
        return XMessageBaseDao.listLastAllByTime(message.getGroupId(),message.getGroupChatType(),message.getSendTime());
    }

    public List<XMessage> listMessageByTypeNoFailed(String groupId, int groupChatType, int msgType, int status, XMessage startMessage) {

        // startMessage is passed through as the reference point for the helper's query.
        return XMessageBaseDao.listMessageByTypeNoFailed(groupId,groupChatType,msgType, status, startMessage);

    }

    public XMessage getFirstUnReadMessage(String groupId, int groupType) {

        // No checks; an empty group id goes straight to the helper.
        return XMessageBaseDao.getFirstUnReadMessage(groupId,groupType);

    }

    public void updateExtraByMsgId(String groupId, int groupChatType, String msgId, String extra) {

        // Writes the extra string as given, unlike saveOrUpdateREDENVEL, which copies extra only
        // while filling in a missing payload.
        XMessageBaseDao.updateExtraByMsgId(groupId,groupChatType,msgId,extra);

    }

}
