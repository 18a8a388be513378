/*
 * Reads and writes x_message rows through ORMLite, taking the Dao from ImDatabaseHelper on each
 * call. Most queries start from inGroup, which opens a builder with its groupId condition and
 * files that Where in the clauses map. Each method then fetches the Where through clause and
 * chains its own conditions with and(), so inGroup must come before clause on the same builder.
 * Every public method catches its exceptions, logs them and returns a fallback: an empty list,
 * null, 0 or -1. Queries that need the latest rows read newest first with a limit and then flip
 * the page with ascending.
 */
package com.cyroza.im.db.dao.message;

import com.cyroza.im.db.ImDatabaseHelper;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.model.entity.XMessage;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The messages of common, customer service and subscription chats, in the x_message table.
 * Status -1 is sending, -2 failed, -3 received and unread, -4 read.
 */
public class CommonMessageDaoImpl implements MessageDaoWrapper {

    private static final String TAG = "CommonMessageDaoImpl";
    private static final CommonMessageDaoImpl INSTANCE = new CommonMessageDaoImpl();
    /**
     * Shared by unread, the two read-status updates and mapAllUnReadCount, so a change here moves
     * all of them together.
     */
    private static final int UNREAD = -3;
    private static final int READ = -4;

    public static CommonMessageDaoImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on each call, so this object holds no Dao of its own.
     */
    private Dao<XMessage, Long> dao() throws java.sql.SQLException {
        return ImDatabaseHelper.getInstance().getDao(XMessage.class);
    }

    /**
     * Turns a failed query into a logged, empty ArrayList, which ascending can still reverse in
     * place.
     */
    private List<XMessage> query(QueryBuilder<XMessage, Long> builder) {
        try {
            return builder.query();
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return new ArrayList<>();
        }
    }

    /**
     * Null stands both for no matching row and for a failed query, and callers cannot tell the two
     * apart.
     */
    private XMessage first(QueryBuilder<XMessage, Long> builder) {
        try {
            return builder.queryForFirst();
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return null;
        }
    }

    /**
     * The clauses that inGroup and keyword began, by query: QueryBuilder.where() starts a new clause
     * each time, so the conditions that callers add go to the one begun here.
     */
    private final Map<QueryBuilder<XMessage, Long>, Where<XMessage, Long>> clauses =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    /**
     * Starts every group-scoped query. The Where it files must be read back with clause before
     * more conditions are added, and the weak map drops the entry once nothing else refers to the
     * builder.
     */
    private QueryBuilder<XMessage, Long> inGroup(String groupId) throws java.sql.SQLException {
        QueryBuilder<XMessage, Long> builder = dao().queryBuilder();
        clauses.put(builder, builder.where().eq("groupId", groupId));
        return builder;
    }

    /**
     * Gives null for a builder that did not come from inGroup; the following and() then throws,
     * and the caller's catch turns that into its fallback.
     */
    private Where<XMessage, Long> clause(QueryBuilder<XMessage, Long> builder) {
        return clauses.get(builder);
    }

    /** Unread messages of others that count: not deleted, not hidden, counted. */
    private void unread(Where<XMessage, Long> where) throws java.sql.SQLException {
        where.and().eq("status", UNREAD).and().eq("delete", false).and().eq("whetherHide", 0)
                .and().eq("whetherNonCount", 0).and().ne("senderId", ImManager.getInstance().getSelfId());
    }

    /**
     * Reverses in place and returns the same list, turning a newest-first page into oldest-first
     * order; for example, 9, 8, 7 becomes 7, 8, 9.
     */
    private static List<XMessage> ascending(List<XMessage> newestFirst) {
        Collections.reverse(newestFirst);
        return newestFirst;
    }

    @Override
    public int queryUnreadAltStatus(String groupId) {
        try {
            QueryBuilder<XMessage, Long> builder = inGroup(groupId);
            unread(clause(builder));
            clause(builder).and().eq("altStatus", 1);
            // Only whether the count is above zero matters: 3 unread messages with altStatus 1
            // still give 1, and none or a failure gives 0.
            return builder.countOf() > 0 ? 1 : 0;
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return 0;
        }
    }

    @Override
    public XMessage queryMessage(String groupId, String msgId) {
        try {
            QueryBuilder<XMessage, Long> builder = inGroup(groupId);
            clause(builder).and().eq("msgId", msgId);
            // Null when the group has no message with that msgId or when the query fails.
            return first(builder);
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return null;
        }
    }

    @Override
    public int insertMessage(XMessage message) {
        try {
            // Returns the number of rows ORMLite created, or -1 after a logged failure.
            return dao().create(message);
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return -1;
        }
    }

    @Override
    public int updateMessage(XMessage message) {
        try {
            // Matches the row by the entity's id; -1 signals a failure, unlike the 0 that
            // updateReadStatusByReadSeqId returns.
            return dao().update(message);
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return -1;
        }
    }

    @Override
    public List<XMessage> listMessagesBySeqId(String groupId, long startSeqId, long endSeqId, long limit) {
        try {
            QueryBuilder<XMessage, Long> builder = inGroup(groupId);
            // min and max let the bounds arrive in either order, and between includes both ends:
            // start 50 and end 20 give seqIds 20 through 50.
            clause(builder).and().between("msgSeqId", Math.min(startSeqId, endSeqId), Math.max(startSeqId, endSeqId));
            builder.orderBy("msgSeqId", true);
            // A limit of 0 or less means no limit; otherwise the lowest seqIds in the range are
            // kept, since the order is ascending.
            if (limit > 0) {
                builder.limit(limit);
            }
            return query(builder);
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return new ArrayList<>();
        }
    }

    @Override
    public List<XMessage> listMessagesByTime(String groupId, long endTime, long startTime, long limit) {
        try {
            QueryBuilder<XMessage, Long> builder = inGroup(groupId);
            // The parameters come as endTime and then startTime, but min and max make their order
            // irrelevant; both bounds are inclusive.
            clause(builder).and().between("sendTime", Math.min(startTime, endTime), Math.max(startTime, endTime));
            builder.orderBy("sendTime", true);
            if (limit > 0) {
                builder.limit(limit);
            }
            return query(builder);
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return new ArrayList<>();
        }
    }

    @Override
    public List<XMessage> listMessagesSameTime(String groupId, long sendTime) {
        try {
            QueryBuilder<XMessage, Long> builder = inGroup(groupId);
            // An exact match; every message sharing this sendTime comes back, in whatever order
            // the database gives, since no order is set.
            clause(builder).and().eq("sendTime", sendTime);
            return query(builder);
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return new ArrayList<>();
        }
    }

    @Override
    public List<XMessage> listMessagesSameSeqId(String groupId, long seqId) {
        try {
            QueryBuilder<XMessage, Long> builder = inGroup(groupId);
            clause(builder).and().eq("msgSeqId", seqId);
            return query(builder);
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return new ArrayList<>();
        }
    }

    @Override
    public void batchUpdateGroupChatTypes(List<String> groupIds, int groupChatType) {
        try {
            UpdateBuilder<XMessage, Long> builder = dao().updateBuilder();
            builder.updateColumnValue("groupChatType", groupChatType);
            // Changes every message in the listed groups, deleted or not; the row count of the
            // update is dropped.
            builder.where().in("groupId", groupIds);
            builder.update();
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
        }
    }

    /** A page of shown messages older than (or as old as) the top one, oldest first. */
    private List<XMessage> pageBefore(String groupId, String column, long top, long offset, long limit) {
        try {
            QueryBuilder<XMessage, Long> builder = inGroup(groupId);
            // le includes the top row itself, so the top message is on the page when offset is 0.
            clause(builder).and().le(column, top).and().eq("delete", false).and().eq("whetherHide", 0);
            // Reads newest first so that offset skips the rows nearest the top and limit takes the
            // next ones, then ascending flips them. With seqIds 1 to 10, top 8, offset 2 and limit
            // 3, the rows 6, 5, 4 are read and returned as 4, 5, 6.
            builder.orderBy(column, false);
            builder.offset(offset);
            builder.limit(limit);
            return ascending(query(builder));
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return new ArrayList<>();
        }
    }

    @Override
    public List<XMessage> listMessagesBySeqIdNoDelAndHide(String groupId, long topSeqId, long offset, long limit) {
        // Pages by sequence number; listMessagesByTimeNoDelAndHide pages the same way by send
        // time.
        return pageBefore(groupId, "msgSeqId", topSeqId, offset, limit);
    }

    @Override
    public List<XMessage> listMessagesByTimeNoDelAndHide(String groupId, long topTime, long offset, long limit) {
        return pageBefore(groupId, "sendTime", topTime, offset, limit);
    }

    @Override
    public List<XMessage> listMessagesByMsgType(String groupId, int msgType) {
        try {
            QueryBuilder<XMessage, Long> builder = inGroup(groupId);
            // Hidden messages are kept and only deleted ones are left out; the order is oldest
            // first.
            clause(builder).and().eq("msgType", msgType).and().eq("delete", false);
            builder.orderBy("sendTime", true);
            return query(builder);
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return new ArrayList<>();
        }
    }

    /**
     * Shared base of the three keyword methods: the keyword is wrapped in % so it matches anywhere
     * in msgBody, and deleted messages are left out.
     */
    private QueryBuilder<XMessage, Long> keyword(String groupId, String keyword) throws java.sql.SQLException {
        QueryBuilder<XMessage, Long> builder = inGroup(groupId);
        clause(builder).and().like("msgBody", "%" + keyword + "%").and().eq("delete", false);
        return builder;
    }

    @Override
    public List<XMessage> listMessagesByKeyWord(String groupId, String keyword) {
        try {
            QueryBuilder<XMessage, Long> builder = keyword(groupId, keyword);
            builder.orderBy("sendTime", true);
            return query(builder);
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return new ArrayList<>();
        }
    }

    @Override
    public List<XMessage> getMessageListBeforeSendTimeByKeyWord(String groupId, String keyword, long sendTime, long limit) {
        try {
            QueryBuilder<XMessage, Long> builder = keyword(groupId, keyword);
            // Strictly before sendTime, so a message sent at exactly that time is excluded; the
            // newest limit matches are taken and then returned oldest first.
            clause(builder).and().lt("sendTime", sendTime);
            builder.orderBy("sendTime", false).limit(limit);
            return ascending(query(builder));
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return new ArrayList<>();
        }
    }

    @Override
    public long getCountByKeyWord(String groupId, String keyword) {
        try {
            // Counts over the same conditions as listMessagesByKeyWord, with no limit.
            return keyword(groupId, keyword).countOf();
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return 0;
        }
    }

    @Override
    public List<XMessage> listMessagesByMsgType(String groupId, int msgType, long sendTime, long limit) {
        try {
            QueryBuilder<XMessage, Long> builder = inGroup(groupId);
            // Unlike getMessageListBeforeSendTime, this result is not reversed and stays newest
            // first.
            clause(builder).and().eq("msgType", msgType).and().eq("delete", false).and().lt("sendTime", sendTime);
            builder.orderBy("sendTime", false).limit(limit);
            return query(builder);
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return new ArrayList<>();
        }
    }

    /**
     * in() takes a collection, so the int array is boxed; a null array throws here, inside the
     * caller's try, and the caller then returns an empty list.
     */
    private static List<Integer> boxed(int[] values) {
        List<Integer> list = new ArrayList<>();
        for (int value : values) {
            list.add(value);
        }
        return list;
    }

    @Override
    public List<XMessage> getMessageListByGroupIdAndMessageTyes(String groupId, int[] msgTypes) {
        try {
            QueryBuilder<XMessage, Long> builder = inGroup(groupId);
            clause(builder).and().in("msgType", boxed(msgTypes)).and().eq("delete", false);
            builder.orderBy("sendTime", true);
            return query(builder);
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return new ArrayList<>();
        }
    }

    @Override
    public List<XMessage> listMessagesByStatus(String groupId, int status) {
        try {
            QueryBuilder<XMessage, Long> builder = inGroup(groupId);
            // Only group and status filter here; deleted and hidden messages are included.
            clause(builder).and().eq("status", status);
            builder.orderBy("sendTime", true);
            return query(builder);
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return new ArrayList<>();
        }
    }

    private int updateColumn(String groupId, String msgId, String column, Object value) {
        try {
            UpdateBuilder<XMessage, Long> builder = dao().updateBuilder();
            builder.updateColumnValue(column, value);
            Where<XMessage, Long> where = builder.where().eq("msgId", msgId);
            // A null groupId, as updateExtraByMsgId passes, drops the group condition, so every
            // row with that msgId in any group is updated.
            if (groupId != null) {
                where.and().eq("groupId", groupId);
            }
            // Returns how many rows changed, so 0 means no such message and -1 means a logged
            // failure.
            return builder.update();
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return -1;
        }
    }

    @Override
    public int updateMessageAttachIsRead(String groupId, String msgId, boolean isRead) {
        return updateColumn(groupId, msgId, "attachIsRead", isRead);
    }

    @Override
    public XMessage getPreMessage(XMessage message) {
        try {
            QueryBuilder<XMessage, Long> builder = inGroup(message.getGroupId());
            // The nearest earlier message by sendTime, with deleted ones skipped; a message sent
            // at the same time does not count as earlier. A null message throws inside the try and
            // yields null.
            clause(builder).and().lt("sendTime", message.getSendTime()).and().eq("delete", false);
            builder.orderBy("sendTime", false);
            return first(builder);
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return null;
        }
    }

    @Override
    public XMessage getLastMessage(String groupId) {
        try {
            QueryBuilder<XMessage, Long> builder = inGroup(groupId);
            // Deleted and hidden messages count here, unlike in getLastUsefulMessage.
            builder.orderBy("sendTime", false);
            return first(builder);
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return null;
        }
    }

    /** The newest message that is shown: not deleted and not hidden. */
    @Override
    public XMessage getLastUsefulMessage(String groupId) {
        try {
            QueryBuilder<XMessage, Long> builder = inGroup(groupId);
            clause(builder).and().eq("delete", false).and().eq("whetherHide", 0);
            builder.orderBy("sendTime", false);
            return first(builder);
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return null;
        }
    }

    @Override
    public List<XMessage> getLastUsefulMessage(List<String> groupIds) {
        List<XMessage> result = new ArrayList<>();
        // One query per group; groups with no shown message are skipped, so the result can be
        // shorter than groupIds and its positions do not line up with them.
        for (String groupId : groupIds) {
            XMessage message = getLastUsefulMessage(groupId);
            if (message != null) {
                result.add(message);
            }
        }
        return result;
    }

    @Override
    public XMessage getMaxTimeByPid(long pId) {
        try {
            QueryBuilder<XMessage, Long> builder = dao().queryBuilder();
            // Not limited to one group: gives the newest not-deleted message with this pId in the
            // whole table.
            builder.where().eq("pId", pId).and().eq("delete", false);
            builder.orderBy("sendTime", false);
            return first(builder);
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return null;
        }
    }

    @Override
    public List<XMessage> getMaxTimeByPid(List<Long> pIds) {
        List<XMessage> result = new ArrayList<>();
        // The same skipping as getLastUsefulMessage applies: pIds with no message leave no entry.
        for (Long pId : pIds) {
            XMessage message = getMaxTimeByPid(pId);
            if (message != null) {
                result.add(message);
            }
        }
        return result;
    }

    /** The newest customer service message (chat type 3000). */
    @Override
    public XMessage getCustomerMaxTimeByType() {
        try {
            QueryBuilder<XMessage, Long> builder = dao().queryBuilder();
            // Looks across every group and includes deleted messages.
            builder.where().eq("groupChatType", 3000);
            builder.orderBy("sendTime", false);
            return first(builder);
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return null;
        }
    }

    @Override
    public int updateReadStatusByReadSeqId(String groupId, int kind, long readSeqId) {
        try {
            UpdateBuilder<XMessage, Long> builder = dao().updateBuilder();
            builder.updateColumnValue("status", READ);
            // Marks unread messages up to and including readSeqId as read: with readSeqId 40,
            // unread messages at 38 and 40 become -4 and one at 41 stays -3. Sender, hidden state
            // and the counting flag are not checked.
            builder.where().eq("groupId", groupId).and().eq("status", UNREAD).and().le("msgSeqId", readSeqId);
            return builder.update();
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            // 0 here covers both no rows changed and a failure.
            return 0;
        }
    }

    @Override
    public void dropMessageByGroupId(String groupId) {
        try {
            com.j256.ormlite.stmt.DeleteBuilder<XMessage, Long> builder = dao().deleteBuilder();
            builder.where().eq("groupId", groupId);
            builder.delete();
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
        }
    }

    @Override
    public void updateAllSendingMessageToFailed() {
        try {
            UpdateBuilder<XMessage, Long> builder = dao().updateBuilder();
            // Touches every group: any message still marked as sending becomes failed.
            builder.updateColumnValue("status", -2);
            builder.where().eq("status", -1);
            builder.update();
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
        }
    }

    @Override
    public void sendAllReadByGroupId(String groupId) {
        try {
            UpdateBuilder<XMessage, Long> builder = dao().updateBuilder();
            builder.updateColumnValue("status", READ);
            // Every unread row of the group becomes read, whatever its seqId, sender or hidden
            // state.
            builder.where().eq("groupId", groupId).and().eq("status", UNREAD);
            builder.update();
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
        }
    }

    @Override
    public Map<String, Long> mapAllUnReadCount() {
        Map<String, Long> counts = new HashMap<>();
        try {
            QueryBuilder<XMessage, Long> builder = dao().queryBuilder();
            // Selects group and count as raw columns, so the statement runs through queryRaw and
            // every value comes back as a string: row[0] is the groupId and row[1] the count to
            // parse.
            builder.selectRaw("groupId", "COUNT(*)");
            // The same conditions as unread, but over all groups; a group with no unread message
            // gets no entry in the map.
            builder.where().eq("status", UNREAD).and().eq("delete", false).and().eq("whetherHide", 0)
                    .and().eq("whetherNonCount", 0).and().ne("senderId", ImManager.getInstance().getSelfId());
            builder.groupBy("groupId");
            GenericRawResults<String[]> rows = dao().queryRaw(builder.prepareStatementString());
            for (String[] row : rows) {
                counts.put(row[0], Long.parseLong(row[1]));
            }
            rows.close();
        } catch (Exception e) {
            // The map is filled row by row, so a failure part way through returns the counts read
            // so far.
            ImLogger.logDebugWithThrowable(TAG, e);
        }
        return counts;
    }

    @Override
    public long getUnReadMsgCount(String groupId) {
        try {
            // Counts the same rows that mapAllUnReadCount reports for this group.
            QueryBuilder<XMessage, Long> builder = inGroup(groupId);
            unread(clause(builder));
            return builder.countOf();
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return 0;
        }
    }

    @Override
    public void updateAttachUrlByMsgId(String groupId, String msgId, String url) {
        updateColumn(groupId, msgId, "attachUrl", url);
    }

    @Override
    public void updateAttachStatusByMsgId(String groupId, String msgId, int attachStatus) {
        updateColumn(groupId, msgId, "attachStatus", attachStatus);
    }

    @Override
    /** kind: which sequence the callers ask for (0 the messages', 1 the articles'); the messages keep one, msgSeqId. */
    public long getMaxSeqIdOfMessageTable(String groupId, int kind) {
        // Gives the highest msgSeqId in the group, deleted and hidden rows included; 0 when the
        // group has no messages or the query fails.
        try {
            QueryBuilder<XMessage, Long> builder = inGroup(groupId);
            builder.orderBy("msgSeqId", false);
            XMessage message = first(builder);
            return message == null ? 0 : message.getMsgSeqId();
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return 0;
        }
    }

    @Override
    public List<XMessage> listMessagesByIds(String groupId, List<String> msgIds) {
        try {
            QueryBuilder<XMessage, Long> builder = inGroup(groupId);
            // msgIds that are not found are simply absent, and the result comes in send order, not
            // in the order of msgIds.
            clause(builder).and().in("msgId", msgIds);
            builder.orderBy("sendTime", true);
            return query(builder);
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return new ArrayList<>();
        }
    }

    @Override
    public XMessage getFirstUnReadMessage(String groupId) {
        try {
            QueryBuilder<XMessage, Long> builder = inGroup(groupId);
            // The oldest message that counts toward the unread total, or null when there is none.
            unread(clause(builder));
            builder.orderBy("sendTime", true);
            return first(builder);
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return null;
        }
    }

    @Override
    public List<XMessage> listLastAllByTime(String groupId, long limitTime) {
        try {
            QueryBuilder<XMessage, Long> builder = inGroup(groupId);
            // Strictly after limitTime, oldest first and with no limit; hidden messages are
            // included.
            clause(builder).and().gt("sendTime", limitTime).and().eq("delete", false);
            builder.orderBy("sendTime", true);
            return query(builder);
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return new ArrayList<>();
        }
    }

    /** Messages of a type that did not fail, older than the given one (all when it is null). */
    @Override
    public List<XMessage> listMessageByTypeNoFailed(String groupId, int groupChatType, int msgType, int limit, XMessage before) {
        try {
            QueryBuilder<XMessage, Long> builder = inGroup(groupId);
            // Failed messages (status -2) and deleted ones are left out; sending and received ones
            // stay.
            Where<XMessage, Long> where = clause(builder).and().eq("msgType", msgType).and().ne("status", -2)
                    .and().eq("delete", false);
            // When before is given, only messages sent strictly earlier than it are kept, so
            // passing the last message of one page fetches the next older page.
            if (before != null) {
                where.and().lt("sendTime", before.getSendTime());
            }
            // Newest first, and not reversed.
            builder.orderBy("sendTime", false).limit((long) limit);
            return query(builder);
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return new ArrayList<>();
        }
    }

    @Override
    public List<XMessage> getMessageListBeforeSendTime(String groupId, long sendTime, long limit, int... msgTypes) {
        try {
            QueryBuilder<XMessage, Long> builder = inGroup(groupId);
            Where<XMessage, Long> where = clause(builder).and().lt("sendTime", sendTime).and().eq("delete", false);
            // A null or empty msgTypes means every type; otherwise only the listed types are kept.
            if (msgTypes != null && msgTypes.length > 0) {
                where.and().in("msgType", boxed(msgTypes));
            }
            builder.orderBy("sendTime", false).limit(limit);
            // The newest limit rows before sendTime, handed back oldest first.
            return ascending(query(builder));
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return new ArrayList<>();
        }
    }

    @Override
    public void updateExtraByMsgId(String msgId, String extra) {
        // A null groupId makes updateColumn match the msgId in every group.
        updateColumn(null, msgId, "extra", extra);
    }
}
