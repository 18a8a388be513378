/*
 * Helpers for the IM layer that work on message lists and conversation objects. The list helpers
 * split a list into near-equal chunks and normalize messages: they drop duplicates by message id,
 * remove deleted or hidden ones and sort by send time, then sequence id. Deduplication has to come
 * before sorting because it loses order. The conversation helpers build a conversation subtype
 * from a message's chat category, fold new messages into it while guarding its per-subtype max
 * sequence id, reset it, and build XReportSeq reports from its init or max sequence ids. Passed
 * lists and conversations are changed in place.
 */
package com.cyroza.im.utils.im;

import android.text.TextUtils;

import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.manager.ConversationUtils;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.model.entity.CommonConversation;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.CusConversation;
import com.cyroza.im.model.entity.SubConversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.XReportSeq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImMessageUtils {

    /**
     * @param sourceList 需要拆分的集合列表
     * @param splitSize  拆分的集合的个数
     * @return 包含sourceList的splitSize个子集
     */
    public static <T> List<List<T>> splitList(List<T> sourceList, int splitSize) {
        List<List<T>> resultList = new ArrayList<List<T>>();
        if (sourceList == null || sourceList.size() <= 0) {
            return resultList;
        }
        if (splitSize <= 0) {
            // A split count of zero or less returns the source list itself as the only element,
            // not a copy.
            resultList.add(sourceList);
            return resultList;
        }
        int totalSize = sourceList.size();
        //拆分的数目过大的情况下只拆分totalSize的子集
        if (splitSize > totalSize) {
            // With 2 items split 5 ways, this gives 2 one-item chunks.
            splitSize = totalSize;
        }
        // The chunks are contiguous, and the first totalSize % splitSize of them get one extra
        // element: 10 items split 3 ways gives singleSize 3 and remainder 1, so the ranges are
        // [0,4), [4,7) and [7,10), with sizes 4, 3 and 3.
        int singleSize = totalSize / splitSize;
        int singleNumCount = totalSize % splitSize;
        int index = 0;
        int startIndex = 0;
        int endIndex = 0;
        while (index < splitSize) {
            startIndex = getStartIndex(index, startIndex, endIndex, singleNumCount, singleSize);
            endIndex = getEndIndex(index, startIndex, endIndex, singleNumCount, singleSize);
            List<T> singleList = subList(sourceList, startIndex, endIndex);
            if (singleList != null) {
                resultList.add(singleList);
            }
            index++;
        }
        return resultList;
    }

    /**
     * A chunk whose index is below the remainder count gets singleSize + 1 elements; the endIndex
     * parameter is overwritten and only serves as a local.
     */
    private static int getEndIndex(int index, int startIndex, int endIndex, int singleNumCount, int singleSize) {
        if (singleNumCount > index) {
            endIndex = startIndex + singleSize + 1;
        } else {
            endIndex = startIndex + singleSize;
        }
        return endIndex;
    }

    // 每个子集从上一个子集的结束位置开始
    private static int getStartIndex(int index, int startIndex, int endIndex, int singleNumCount, int singleSize) {
        // For index 0 this returns 0; otherwise it returns the previous chunk's end, passed in as
        // endIndex.
        if (index == 0) {
            startIndex = index;
        } else {
            startIndex = endIndex;
        }
        return startIndex;
    }


    /**
     * Copies the half-open range [startIndex, endIndex) into a new ArrayList. It returns null for
     * a null or empty list, a reversed range or an end past the size, and an empty list when start
     * equals end.
     */
    public static <T> List<T> subList(List<T> list, int startIndex, int endIndex) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        if (startIndex > endIndex) {
            return null;
        }
        if (endIndex > list.size()) {
            return null;
        }
        List<T> singleList = new ArrayList<T>();
        for (int i = 0; i < endIndex - startIndex; i++) {
            singleList.add(list.get(startIndex + i));
        }
        return singleList;
    }


    /**
     * 统一集合列表中的消息：去重、清除已删除和隐藏的消息，再按发送时间和序列id升序排列
     *
     * @param messages 需要处理的消息列表
     */
    public static void normalizeMessages(List<XMessage> messages) {
        // Deduplication rebuilds the list in hash order, so sorting must run after it.
        removeDuplicates(messages);
        removeHiddenMessages(messages);
        sortMessages(messages);
    }

    /**
     * 清除消息列表中的已删除和隐藏的消息
     */
    public static void removeHiddenMessages(List<XMessage> messages) {
        if (messages == null || messages.size() <= 0) {
            return;
        }
        // Walks backwards so that removing an element does not shift the ones not yet visited.
        for (int i = messages.size() - 1; i >= 0; i--) {
            XMessage message = messages.get(i);
            // Only a hide flag of exactly 1 counts as hidden.
            if (message.isDelete() || message.getWhetherHide() == 1) {
                messages.remove(i);
            }
        }
    }

    /**
     * 清除消息列表中的已删除的消息
     */
    public static void removeDeletedMessages(List<XMessage> messages) {
        if (messages == null || messages.size() <= 0) {
            return;
        }
        // Same backward walk as removeHiddenMessages, but hidden messages are kept.
        for (int i = messages.size() - 1; i >= 0; i--) {
            XMessage message = messages.get(i);
            if (message.isDelete()) {
                messages.remove(i);
            }
        }
    }

    /**
     * 消息根据时间戳排序
     */
    public static void sortMessages(List<XMessage> messages) {
        // 无消息，无需对消息的处理
        if (messages == null || messages.isEmpty()) {
            return;
        }
        // Sorts in place; Collections.sort is stable, so messages that compare equal keep their
        // relative order.
        Collections.sort(messages, new Comparator<XMessage>() {

            /**
             * 按发送时间、序列id升序排列
             */
            @Override
            public int compare(XMessage msg1, XMessage msg2) {
                return compareMessages(msg1, msg2);
            }
        });
    }

    /**
     * Ascending by send time, then by sequence id; a null first argument sorts first and a null
     * second argument sorts last.
     */
    public static int compareMessages(XMessage msg1, XMessage msg2) {
        if (msg1 == null) {
            return -1;
        }
        if (msg2 == null) {
            return 1;
        }
        if (msg2.getSendTime() == msg1.getSendTime()) {
            if (msg2.getMsgSeqId() == msg1.getMsgSeqId()) {
                return 0;
            } else {
                return msg2.getMsgSeqId() > msg1.getMsgSeqId() ? -1 : 1;
            }
        } else {
            return msg2.getSendTime() > msg1.getSendTime() ? -1 : 1;
        }
    }

    /**
     * 去除列表中的重复消息
     */
    public static void removeDuplicates(List<XMessage> messages) {
        // 无消息时，无需去重
        if (messages == null || messages.isEmpty()) {
            return;
        }

        // 按消息id去重
        Map<String, XMessage> mDic = new HashMap<String, XMessage>();
        // A later message with the same id replaces the earlier one, so the last occurrence wins,
        // and the resulting order is the HashMap's, not the input's.
        for (XMessage message : messages) {
            mDic.put(message.getMsgId(), message);
        }
        messages.clear();
        // The list is cleared and refilled in place, so it must be mutable.
        messages.addAll(new ArrayList (mDic.values()));
    }

    /**
     * Counts the sequence ids missing between the first and last qualifying messages. A message
     * qualifies if its sequence id is positive and above seqId and its status is neither -1 nor
     * -2; duplicates by message id are dropped.
     */
    public static int getSeqGap(List<XMessage> msgList, long seqId) {
        int seqGap = 0;
        if (msgList != null && !msgList.isEmpty()) {
            List<XMessage> newList = new ArrayList<>();
            for (XMessage o : msgList) {
                if (o.getMsgSeqId() > 0 && o.getStatus() != -2 && o.getStatus() != -1 && o.getMsgSeqId() > seqId) {
                    newList.add(o);
                }
            }

            removeDuplicates(newList);
            // The first and last messages are taken after the send-time-then-sequence sort, so
            // they are the earliest and latest sent; they match the lowest and highest sequence
            // only if send times rise with sequence.
            sortMessages(newList);

            if (newList.size() <= 1) {
                return seqGap;
            } else {
                long minSeqId = newList.get(0).getMsgSeqId();
                long msgSeqId = newList.get(newList.size() - 1).getMsgSeqId();
                ImLogger.logDebug("checkIsSequence begin seq id :" + msgSeqId + " minseqid "+minSeqId+" size "+newList.size());
                // Span minus count: sequences 5, 6 and 9 give 9 - 5 + 1 - 3 = 2 missing, and fewer
                // than two qualifying messages give 0.
                seqGap = (int) (msgSeqId - minSeqId + 1 - newList.size());
                return seqGap;
            }

        }
        return seqGap;
    }

    /**
     * 用新消息更新相应会话<br>
     * 返回更新后的会话，或者是空（如果消息不能用于更新会话）
     *
     * @param conversation 需要更新的会话
     * @param message      新消息
     * @return 更新后的会话
     */
    public static Conversation updateConversationWithMessage( Conversation conversation, XMessage message) {
        // 会话不存在
        if (conversation == null) {
            return null;
        }

        // 新消息不存在
        if (message == null) {
            return conversation;
        }

        // 会话与消息不相容
        if (!TextUtils.equals(conversation.getGroupId(), message.getGroupId())) {
            // Returned unchanged rather than null, so only a sequence regression makes this method
            // return null for a present message.
            return conversation;
        }

        // 更新群名称
        if (!TextUtils.isEmpty(message.getGroupName())) {
            conversation.setGroupName(message.getGroupName());
        }

        // 更新会话最后消息摘要、最后消息发送时间(或者redpoint status)
        int altYou = 0;
        // A deleted or hidden message does not become the last message, does not undelete the
        // conversation and does not set its alt status.
        if (!message.isDelete() && message.getWhetherHide() == 0) {
            XMessage lastMessage = conversation.getLastMessage();
            if (lastMessage != null) {
                // Using >= lets a message with an equal send time replace the current last
                // message.
                if (message.getSendTime() >= lastMessage.getSendTime()) {
                    conversation.setLastMessage(message);
                }
            } else {
                conversation.setLastMessage(message);
            }
            // 更新isDel
            conversation.setIsDel(0);
            altYou = message.getAltStatus();
        }
        // An alt status of zero never clears an existing one.
        if (altYou > 0) {
            conversation.setAltYou(altYou);
        }

        // 更新会话的序列id
        if (conversation instanceof CommonConversation) {
            CommonConversation commonChat = (CommonConversation) conversation;
            // The sequence check runs after the fields above were written, so on a null return the
            // object already holds the new group name, last message and flags; an equal sequence
            // id passes.
            if (message.getMsgSeqId() < commonChat.getMaxSeq()) {
                return null;
            } else {
                commonChat.setMaxSeq(message.getMsgSeqId());
            }
        } else if (conversation instanceof SubConversation) {
            SubConversation subChat = (SubConversation) conversation;
            // Source type 0 tracks the message sequence and 1 the art sequence; any other source
            // type skips the sequence check.
            switch (message.getSourceType()) {
                case 0:
                    if (message.getMsgSeqId() < subChat.getMaxMsgSeqId()) {
                        return null;
                    } else {
                        subChat.setMaxMsgSeqId(message.getMsgSeqId());
                    }
                    break;
                case 1:
                    if (message.getMsgSeqId() < subChat.getMaxArtSeqId()) {
                        return null;
                    } else {
                        subChat.setMaxArtSeqId(message.getMsgSeqId());
                    }
                    break;
                default:
                    break;
            }
        } else if (conversation instanceof CusConversation) {
            CusConversation customerService = (CusConversation) conversation;
            if (message.getMsgSeqId() < customerService.getMsgseq()) {
                return null;
            } else {
                customerService.setMsgseq(message.getMsgSeqId());
            }
        }

        return conversation;
    }

    public static Conversation createConversation(XMessage message) {
        if (message == null) {
            return null;
        }

        // Categories 0 and 2 give a CommonConversation, 3 a CusConversation with the message's
        // channel id, and 4 a SubConversation with its pId, shielded by default; any other
        // category returns null.
        byte type = ConversationUtils.getGroupChatCategory(message.getGroupChatType());
        Conversation conversation = null;
        switch (type) {
            case 0:
            case 2: {
                CommonConversation chat = new CommonConversation();
                chat.setIsShield(0);
                conversation = chat;
            }
            break;
            case 3: {
                CusConversation cusConversation = new CusConversation();
                cusConversation.setIsShield(0);
                cusConversation.setChannelid(message.getChannelId());
                conversation = cusConversation;
            }
            break;
            case 4: {
                SubConversation subscribe = new SubConversation();
                subscribe.setpId(message.getpId());
                subscribe.setIsShield(1);
                conversation = subscribe;
            }
            break;
            default:
                break;
        }

        if (conversation == null) {
            return null;
        }

        conversation.setGroupId(message.getGroupId());
        conversation.setGroupType(message.getGroupType());
        conversation.setGroupChatType(message.getGroupChatType());
        conversation.setIsQuit(0);
        conversation.setIsDel(0);

        // As in updateConversationWithMessage, a deleted or hidden message is not stored as the
        // last message.
        if (!message.isDelete() && message.getWhetherHide() == 0) {
            conversation.setLastMessage(message);
            int altYou = message.getAltStatus();
            if (altYou > 0) {
                conversation.setAltYou(altYou);
            }
        }

        return conversation;
    }


    public static <T extends Conversation> T resetConversation(T conversation, boolean isAll) {
        if (conversation == null) {
            return null;
        }
        // isAll also marks the conversation deleted and clears its draft text and draft time.
        if (isAll) {
            conversation.setIsDel(1);
            conversation.setDraftTime(0);
            conversation.setMsgDraft("");
        }

        conversation.setAltYou(0);
        // 更新最后发送时间
        XMessage message = conversation.getLastMessage();
        if (message != null) {
            conversation.setLastSendTime(message.getSendTime());
        }
        conversation.setLastMessage(null);

        // For each subtype, the init and read sequence markers move up to the current max.
        if (conversation instanceof CommonConversation) {
            CommonConversation commonChat = (CommonConversation) conversation;
            commonChat.setInitSeq(commonChat.getMaxSeq());
            commonChat.setReadSeq(commonChat.getMaxSeq());
        } else if (conversation instanceof SubConversation) {
            SubConversation subChat = (SubConversation) conversation;
            subChat.setReadArtSeqId(subChat.getMaxArtSeqId());
            subChat.setReadMsgSeqId(subChat.getMaxMsgSeqId());
            subChat.setInitArtSeqId(subChat.getMaxArtSeqId());
            subChat.setInitMsgSeqId(subChat.getMaxMsgSeqId());
        } else if (conversation instanceof CusConversation) {
            CusConversation customerService = (CusConversation) conversation;
            customerService.setInitseqid(customerService.getMsgseq());
            customerService.setReadseqid(customerService.getMsgseq());
        }
        return conversation;

    }

    public static XMessage getLatestValidMessage(List<XMessage> messages) {
        XMessage message = null;
        if (messages != null) {
            // Sorts the caller's list in place as a side effect, then scans from the newest end
            // for the first message that is neither hidden nor deleted.
            ImMessageUtils.sortMessages(messages);
            for (int i = messages.size() - 1; i >= 0; i--) {
                message =  messages.get(i);
                if ((message.getWhetherHide() == 0)
                        && !message.isDelete()) {
                    return message;
                }
            }
        }
        // When no message is visible, this returns null, as it does for a null or empty list.
        return null;
    }

    /**
     * Returns null for a missing conversation or group id, category -1, an unknown subtype, or
     * init ids that are not positive.
     */
    public static XReportSeq buildInitSeqReport(Conversation conversation) {
        if (conversation == null) {
            return null;
        }

        if (TextUtils.isEmpty(conversation.getGroupId())) {
            return null;
        }

        byte type = ConversationUtils.getGroupChatCategory(conversation.getGroupChatType());
        if (type == -1) {
            return null;
        }

        // The XReportSeq constructor argument is 1 here, 0 in buildMaxSeqReport and 2 in
        // buildUnreadSeqReport; otherwise the three builders validate the same way.
        XReportSeq seqReport = new XReportSeq(1);
        seqReport.setGroupChatType(conversation.getGroupChatType());
        seqReport.setGroupId(conversation.getGroupId());
        seqReport.setGroupType(conversation.getGroupType());
        if (conversation instanceof CommonConversation) {
            CommonConversation chat = (CommonConversation) conversation;
            if (chat.getInitSeq() <= 0) {
                return null;
            }
            seqReport.setCommonSeqId(chat.getInitSeq());
        } else if (conversation instanceof SubConversation) {
            SubConversation chat = (SubConversation) conversation;
            // Rejected only when both ids are zero or less; otherwise both are copied, so one of
            // them may be 0.
            if (chat.getInitArtSeqId() <= 0 && chat.getInitMsgSeqId() <= 0) {
                return null;
            }
            seqReport.setCommonSeqId(chat.getInitMsgSeqId());
            seqReport.setFirstExtraSeqId(chat.getInitArtSeqId());
        } else if (conversation instanceof CusConversation) {
            CusConversation chat = (CusConversation) conversation;
            if (chat.getInitseqid() <= 0) {
                return null;
            }
            seqReport.setCommonSeqId(chat.getInitseqid());
        } else {
            return null;
        }

        return seqReport;
    }

    /**
     * Reports the highest sequence ids known locally: with pull type 0 they come from the message
     * table, otherwise from the conversation's in-memory max fields.
     */
    public static XReportSeq buildMaxSeqReport(Conversation conversation) {
        if (conversation == null) {
            return null;
        }

        if (TextUtils.isEmpty(conversation.getGroupId())) {
            return null;
        }

        byte type = ConversationUtils.getGroupChatCategory(conversation.getGroupChatType());
        if (type == -1) {
            return null;
        }

        XReportSeq seqReport = new XReportSeq(0);
        seqReport.setGroupChatType(conversation.getGroupChatType());
        seqReport.setGroupId(conversation.getGroupId());
        seqReport.setGroupType(conversation.getGroupType());
        if (conversation instanceof CommonConversation) {
            long localMaxSeqId = 0;
            if (conversation.getPullType() == 0) {
                // The last argument picks the sequence kind: 0 for the common sequence and 1 for
                // the extra one, as the SubConversation branch shows.
                localMaxSeqId = DataBaseDao.get().getMaxSeqIdOfMessageTable(conversation.getGroupId(),
                        conversation.getGroupChatType(), 0);
            } else {
                localMaxSeqId = ((CommonConversation) conversation).getMaxSeq();
            }
            if (localMaxSeqId <= 0) {
                return null;
            }
            seqReport.setCommonSeqId(localMaxSeqId);
        } else if (conversation instanceof SubConversation) {

            long localMaxSeqId = 0;
            long localExtraMaxSeqId = 0;
            if (conversation.getPullType() == 0) {
                localMaxSeqId = DataBaseDao.get().getMaxSeqIdOfMessageTable(conversation.getGroupId(),
                        conversation.getGroupChatType(), 0);
                localExtraMaxSeqId = DataBaseDao.get().getMaxSeqIdOfMessageTable(conversation.getGroupId(),
                        conversation.getGroupChatType(), 1);
            } else {
                localMaxSeqId = ((SubConversation) conversation).getMaxMsgSeqId();
                localExtraMaxSeqId = ((SubConversation) conversation).getMaxArtSeqId();
            }

            if (localMaxSeqId <= 0 && localExtraMaxSeqId <= 0) {
                return null;
            }

            seqReport.setCommonSeqId(localMaxSeqId);
            seqReport.setFirstExtraSeqId(localExtraMaxSeqId);
        } else if (conversation instanceof CusConversation) {
            long localMaxSeqId = 0;
            if (conversation.getPullType() == 0) {
                localMaxSeqId = DataBaseDao.get().getMaxSeqIdOfMessageTable(conversation.getGroupId(),
                        conversation.getGroupChatType(), 0);
            } else {
                localMaxSeqId = ((CusConversation) conversation).getMsgseq();
            }
            if (localMaxSeqId <= 0) {
                return null;
            }
            seqReport.setCommonSeqId(localMaxSeqId);
        } else {
            return null;
        }

        return seqReport;
    }

    /**
     * Same lookup as buildMaxSeqReport; it differs only in the report type passed to XReportSeq
     * and in the logging of the CusConversation branch.
     */
    public static XReportSeq buildUnreadSeqReport(Conversation conversation) {
        if (conversation == null) {
            return null;
        }

        if (TextUtils.isEmpty(conversation.getGroupId())) {
            return null;
        }

        byte type = ConversationUtils.getGroupChatCategory(conversation.getGroupChatType());
        if (type == -1) {
            return null;
        }

        XReportSeq seqReport = new XReportSeq(2);
        seqReport.setGroupChatType(conversation.getGroupChatType());
        seqReport.setGroupId(conversation.getGroupId());
        seqReport.setGroupType(conversation.getGroupType());
        if (conversation instanceof CommonConversation) {
            long localMaxSeqId = 0;
            if (conversation.getPullType() == 0) {
                // 从sqlite数据库读取私聊的最大序列id
                localMaxSeqId = DataBaseDao.get().getMaxSeqIdOfMessageTable(conversation.getGroupId(),
                        conversation.getGroupChatType(), 0);
            } else {
                localMaxSeqId = ((CommonConversation) conversation).getMaxSeq();
            }
            if (localMaxSeqId <= 0) {
                return null;
            }
            seqReport.setCommonSeqId(localMaxSeqId);
        } else if (conversation instanceof SubConversation) {

            long localMaxSeqId = 0;
            long localExtraMaxSeqId = 0;
            if (conversation.getPullType() == 0) {
                localMaxSeqId = DataBaseDao.get().getMaxSeqIdOfMessageTable(conversation.getGroupId(),
                        conversation.getGroupChatType(), 0);
                localExtraMaxSeqId = DataBaseDao.get().getMaxSeqIdOfMessageTable(conversation.getGroupId(),
                        conversation.getGroupChatType(), 1);
            } else {
                localMaxSeqId = ((SubConversation) conversation).getMaxMsgSeqId();
                localExtraMaxSeqId = ((SubConversation) conversation).getMaxArtSeqId();
            }

            if (localMaxSeqId <= 0 && localExtraMaxSeqId <= 0) {
                return null;
            }

            seqReport.setCommonSeqId(localMaxSeqId);
            seqReport.setFirstExtraSeqId(localExtraMaxSeqId);
        } else if (conversation instanceof CusConversation) {
            long localMaxSeqId = 0;
            if (conversation.getPullType() == 0) {
                // 从sqlite数据库读取客服的最大序列id
                localMaxSeqId = DataBaseDao.get().getMaxSeqIdOfMessageTable(conversation.getGroupId(),
                        conversation.getGroupChatType(), 0);
                ImLogger.logInfo("unread getMaxSeqIdOfMessageTable 获取 ，localMaxSeqId=" + localMaxSeqId);
            } else {
                localMaxSeqId = ((CusConversation) conversation).getMsgseq();
                ImLogger.logInfo("unread conversation.getMsgSeq 获取 ，localMaxSeqId=" + localMaxSeqId);
            }
            if (localMaxSeqId <= 0) {
                return null;
            }
            seqReport.setCommonSeqId(localMaxSeqId);
        } else {
            return null;
        }

        return seqReport;
    }

    /**
     * 统计处理: logs how many of the delivered messages each conversation got.
     */
    public static void handleStatistics(List<XMessage> messages) {
        // Counts go into a HashMap keyed by group id, so the log lines come out in hash order; a
        // null list throws.
        Map<String, Integer> counts = new HashMap<>();
        for (XMessage message : messages) {
            Integer count = counts.get(message.getGroupId());
            counts.put(message.getGroupId(), count == null ? 1 : count + 1);
        }
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            ImLogger.logDebug("offline messages group " + entry.getKey() + " count " + entry.getValue());
        }
    }

    /**
     * 处理文本消息为 HTML: the body of each text message (type 1) is HTML-escaped and its line
     * breaks become br tags.
     */
    public static void formatTextMessages(List<XMessage> messages) {
        for (XMessage message : messages) {
            if (message.getMsgType() == 1 && !TextUtils.isEmpty(message.getMsgBody())) {
                // Escaping runs before the newline replacement, so the inserted br tags stay
                // unescaped; the body is overwritten in place, so a second pass would escape it
                // again.
                message.setMsgBody(TextUtils.htmlEncode(message.getMsgBody()).replace("\n", "<br>"));
            }
        }
    }
}
