/*
 * Persists message state changes and spreads them to the cache and listeners. Most paths write
 * through DataBaseDao and then call notifyMessage. notifyMessage syncs the group quit flag,
 * updates conversations and fires registry listeners with code 0. saveNewMessage also reports the
 * cached conversation as read when the message has a sequence ID. The send path sets status 0 in
 * markSent and starts the next queued resend, sets -2 in markSendFailed, and sets -4 in
 * markFailed. getMaxSeq2 finds the highest known sequence for a conversation.
 */
package com.cyroza.im.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.model.entity.CommonConversation;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.CusConversation;
import com.cyroza.im.model.entity.SubConversation;
import com.cyroza.im.model.entity.XMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageStore {

    /**
     * 缓存新消息
     * 1.数据库更新
     * 2.Conversation 更新
     * 3.会话列表更新
     */
    public static void saveNewMessage(XMessage message) {
        // Null messages are ignored.
        if (message == null) return;
        ConversationUtils.checkMsgSerial(message);
        // Type 7 messages go to their own save method; all others use saveOrUpdateMessage.
        if(message.getMsgType() == 7){
            DataBaseDao.get().saveOrUpdateREDENVEL(message);
        }else {
            DataBaseDao.get().saveOrUpdateMessage(message);
        }
        // Runs after the database write, so listeners fire once the row is stored.
        notifyMessage(message);
        com.cyroza.im.manager.mutils.ImLogger.logDebug("new message type:" + message.getMsgType()
                + " msgId:" + message.getMsgId() + " msgType:" + message.getGroupType() +
                " redNoticeStr:" + message.getRedEnvelNoticeMsgStr() +
                " redEnvelopStr:" + message.getRedEnvelopesMsgStr() +
                " msg body: " + message.getMsgBody() +
                " seqId : " + message.getMsgSeqId()
        );
        // Only messages with a positive sequence ID reach this step. The cached conversation gets
        // pull type 0 and is reported read as a one-element list; a conversation missing from the
        // cache ends the method.
        if (message.getMsgSeqId() > 0){
            Conversation conversation = com.cyroza.im.manager.cache.ConversationCacheManager.getInstance().getCachedConversation(message.getGroupId(), message.getGroupChatType());
            if (conversation == null) return;
            conversation.setPullType(0);
            List<Conversation> conversationList = new ArrayList<>();
            conversationList.add(conversation);
            ChatMessageManager.getInstance().reportConversationsRead(conversationList);
        }
    }

    /**
     * Order: the quit flag is set first, so conversation handling and then the code-0 listeners
     * see the updated conversation.
     */
    public static void notifyMessage(XMessage message) {
        updateConversationQuit(message);
        ConversationManager.handleIncomingMessage(message);
        IMListenerRegistry.getInstance().fireMessage(0, message);
    }

    /**
     * 同步会话是否已退出
     */
    private static void updateConversationQuit(XMessage message) {
        if (message == null) {
            return;
        }
        int groupChatType = message.getGroupChatType();
        if (ConversationUtils.getGroupChatCategory(groupChatType) != 3) {//此处只处理群聊
            return;
        }
        // Only conversations already in the cache are updated; others are left alone.
        Conversation conversation = com.cyroza.im.manager.cache.ConversationCacheManager.getInstance().getCachedConversation(message.getGroupId() /**会话Id*/, groupChatType /**会话类型*/);
        if (conversation != null) {
            // If the extra does not parse to an object, reminderType stays null and the quit flag
            // is unchanged.
            com.alibaba.fastjson.JSONObject extraJson = JSON.parseObject(message.getExtra());
            String reminderType = extraJson != null ? extraJson.getString("reminderType") : null;
            // Reminder types 101 and 202 set quit to 1 only when the current user is among the
            // receivers. Types 100, 104, 105 and 110 set it to 0 for everyone. Any other value
            // leaves it unchanged.
            if (reminderType != null && ("101".equals(reminderType) ||
                    "202".equals(reminderType))) {
                if (isReceiver(message)) {
                    conversation.setIsQuit(1);
                    ConversationManager.saveConversation(conversation, true);
                }
            } else if (reminderType != null && ("100".equals(reminderType) || "104".equals(reminderType)
                    || "105".equals(reminderType) || "110".equals(reminderType))) {
                conversation.setIsQuit(0);
                ConversationManager.saveConversation(conversation, true);
            }
        }
    }

    /**
     * 判断当前用户是否是此次操作的接收者
     *
     * @return true:是 false:不是
     */
    private static boolean isReceiver(XMessage message) {
        // The receiver list is split on commas and each entry must equal the self ID exactly. For
        // self ID 34, "12,34" matches but "12, 34" does not, because " 34" keeps its space.
        if (!TextUtils.isEmpty(message.getReceiveUids())) {
            String[] receiveUids = message.getReceiveUids().split(",");
            if (receiveUids != null && receiveUids.length > 0) {
                for (String uid : receiveUids) {
                    if (uid.equals(String.valueOf(ImManager.getInstance().getSelfId()))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 再次直接发送
     */
    public static void resendMessage(XMessage message) {
        // The message is queued in ResendManager; markSent removes the node when the server
        // answers.
        com.cyroza.im.manager.attach.resend.ResendManager.getInstance().addNode(message);
    }

    public static void markFailed(XMessage message) {
        if (message == null) {
            return;
        }
        // The failed count goes up only when the old status is -3, and it is checked before the
        // status is overwritten with -4. Unlike the other marks, this path skips notifyMessage and
        // fires only the listeners.
        if (message.getStatus() == -3) {
            com.cyroza.im.manager.cache.ConversationCacheManager.getInstance().updateFailedCount(message.getGroupId(), message.getGroupChatType(), 1);
        }
        message.setMsgStatus(1);
        message.setStatus(-4);
        DataBaseDao.get().saveOrUpdateMessage(message);
        Conversation conversation = com.cyroza.im.manager.cache.ConversationCacheManager.getInstance().getCachedConversation(message.getGroupId(), message.getGroupChatType());
        if (conversation != null) {
            conversation.setAltYou(DataBaseDao.get().queryUnreadAltStatus(message.getGroupId(), message.getGroupChatType()));
            XMessage lastMessage = conversation.getLastMessage();
            // The cached last message is synced only when it is this same message, matched by ID.
            if (lastMessage != null && TextUtils.equals(message.getMsgId(), lastMessage.getMsgId())) {
                lastMessage.setMsgStatus(message.getMsgStatus());
            }
            ConversationManager.saveConversation(conversation, true);
        }
        IMListenerRegistry.getInstance().fireMessage(0, message);
    }

    /**
     * 发送消息失败，更新数据库。
     * 更新 Conversation
     */
    public static void markSendFailed(XMessage message) {
        // Any status is overwritten with -2, the row is saved, and the change is spread through
        // notifyMessage.
        message.setStatus(-2);
        DataBaseDao.get().saveOrUpdateMessage(message);
        notifyMessage(message);
    }

    /**
     * Copies the server's send time and sequence ID onto the local message. The next resend starts
     * only if the response's message ID was still queued.
     */
    public static void markSent(XMessage message, XMessage responseMsg) {
        //服务器时间同步更新本地数据库
        message.setSendTime(responseMsg.getSendTime());
        message.setMsgSeqId(responseMsg.getMsgSeqId());
        message.setStatus(0);
        DataBaseDao.get().saveOrUpdateMessage(message);
        notifyMessage(message);
        if (com.cyroza.im.manager.attach.resend.ResendManager.getInstance().removeNode(responseMsg.getMsgId())) {
            //发送任务完成，接着运行发送队列下一个任务
            MessageSender.getInstance().beginReSendMessage();
        }
    }

    /**
     * Defaults to 1. A cached conversation gives its subtype's maximum, and a non-positive value
     * keeps 1. For example, a CommonConversation with maxSeq 0 returns 1. A cached conversation of
     * another subtype also returns 1 without querying the database. Only an uncached conversation
     * reads the message table.
     */
    public static long getMaxSeq2(String groupId, int category) {
        Conversation conversation = com.cyroza.im.manager.cache.ConversationCacheManager.getInstance().getCachedConversation(groupId, category);
        long seqId = 1;
        if (conversation != null) {
            if (conversation instanceof CommonConversation) {
                long MaxSeq = ((CommonConversation) conversation).getMaxSeq();
                if (MaxSeq > 0) {
                    seqId = MaxSeq;
                }
            } else if (conversation instanceof SubConversation) {
                long maxMsgSeqId = ((SubConversation) conversation).getMaxMsgSeqId();
                if (maxMsgSeqId > 0) {
                    seqId = maxMsgSeqId;
                }
            } else if (conversation instanceof CusConversation) {
                long msgseq = ((CusConversation) conversation).getMsgseq();
                if (msgseq > 0) {
                    seqId = msgseq;
                }
            }
        } else {
            long maxSeqIdOfMessageTable = DataBaseDao.get().getMaxSeqIdOfMessageTable(groupId, category, 0);
            if (maxSeqIdOfMessageTable > 0) {
                seqId = maxSeqIdOfMessageTable;
            }
        }
        return seqId;
    }

    /**
     * 消息发送异常处理
     */
    public static void handleSendError(int errorCode, XMessage xMessage) {
        // Type 1 skips upload handling. Type 6 with an empty original path returns without marking
        // anything. Other types have their upload paused and attach status set to FAILED before
        // markSendFailed.
        if (xMessage.getMsgType() != 1) {
            if (xMessage.getMsgType() == 6) {
                if (TextUtils.isEmpty(xMessage.getOriginalPath())) {
                    return;
                }
            }
            com.cyroza.im.filemanager.fileconnect.FileSenderManager.getInstance().pauseUpload(xMessage);
            xMessage.setAttachStatus(ProgressState.FAILED.ordinal());
        }
        markSendFailed(xMessage);
    }

}
