package com.cyroza.im.manager;

import android.text.TextUtils;

import com.cyroza.im.cache.AppConfigCache;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.manager.cache.ConversationCacheManager;
import com.cyroza.im.model.entity.CommonConversation;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.CusConversation;
import com.cyroza.im.model.entity.SubConversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.XReportSeq;
import com.cyroza.im.utils.im.ImMessageUtils;

import java.util.Collections;

/**
 * Keeps a conversation's stored row, its cached copy and the conversation listeners in step:
 * every change is written to the database, put in the cache and, where asked, announced.
 */
public class ConversationManager {

    private static Conversation cached(String groupId, int groupChatType) {
        return ConversationCacheManager.getInstance().getCachedConversation(groupId, groupChatType);
    }

    private static void fire(Conversation conversation) {
        if (conversation != null) {
            IMListenerRegistry.getInstance().fireConversationChange(conversation);
        }
    }

    public static void saveConversation(Conversation conversation, boolean fireListener) {
        if (conversation == null || TextUtils.isEmpty(conversation.getGroupId())) {
            return;
        }
        DataBaseDao.get().saveOrUpdateGroup(conversation);
        ConversationCacheManager.getInstance().updateConversations(Collections.singletonList(conversation));
        if (fireListener) {
            fire(conversation);
        }
    }

    /** A message arrived or was sent: it becomes its conversation's last message. */
    public static void handleIncomingMessage(XMessage message) {
        if (message == null || TextUtils.isEmpty(message.getGroupId())) {
            return;
        }
        Conversation conversation = cached(message.getGroupId(), message.getGroupChatType());
        if (conversation == null) {
            conversation = ImMessageUtils.createConversation(message);
        }
        if (conversation == null) {
            return;
        }
        conversation.setLastMessage(message);
        if (message.getSendTime() > conversation.getLastSendTime()) {
            conversation.setLastSendTime(message.getSendTime());
        }
        conversation.setIsDel(0);
        ConversationCacheManager.getInstance().refreshUnReadCount(message.getGroupId(), message.getGroupChatType());
        saveConversation(conversation, true);
    }

    /** A stored message changed: the cached last message is replaced when it is that message. */
    public static void cacheMessage(XMessage message) {
        Conversation conversation = cached(message.getGroupId(), message.getGroupChatType());
        if (conversation != null && conversation.getLastMessage() != null
                && TextUtils.equals(conversation.getLastMessage().getMsgId(), message.getMsgId())) {
            conversation.setLastMessage(message);
        }
    }

    /** Tells the listeners that the conversation of a changed message changed. */
    public static void processMessage(XMessage message) {
        fire(cached(message.getGroupId(), message.getGroupChatType()));
    }

    public static void updateDraftMessage(String groupId, int groupChatType, String draft) {
        DataBaseDao.get().setConversationDraftMsg(groupId, groupChatType, draft);
        Conversation conversation = cached(groupId, groupChatType);
        if (conversation != null) {
            conversation.setMsgDraft(draft);
            conversation.setDraftTime(TextUtils.isEmpty(draft) ? 0 : AppConfigCache.getInstance().getServerTime());
            fire(conversation);
        }
    }

    public static void updateShieldStatus(String groupId, int groupChatType, int isShield) {
        DataBaseDao.get().updateConversationShieldStatus(groupId, groupChatType, isShield);
        Conversation conversation = cached(groupId, groupChatType);
        if (conversation != null) {
            conversation.setIsShield(isShield);
            fire(conversation);
        }
    }

    public static void updateConversationTop2(String groupId, int groupChatType, long topTime) {
        DataBaseDao.get().updateConversationTop(groupId, groupChatType, topTime);
        Conversation conversation = cached(groupId, groupChatType);
        if (conversation != null) {
            conversation.setSortOrder(topTime);
            fire(conversation);
        }
    }

    /** Empties the conversation; with isDel it also leaves the list. */
    public static void clearConversation(String groupId, int groupChatType, boolean isDel) {
        Conversation conversation = cached(groupId, groupChatType);
        if (conversation == null) {
            return;
        }
        conversation.setLastMessage(null);
        conversation.setAltYou(0);
        if (isDel) {
            conversation.setIsDel(1);
        }
        DataBaseDao.get().clearConversationOrIsDel(conversation);
        ConversationCacheManager.getInstance().refreshUnReadCount(groupId, groupChatType);
        IMListenerRegistry.getInstance().fireAllConversationUpdate();
    }

    public static void quitConversation(Conversation conversation) {
        DataBaseDao.get().updateConversationQuit(conversation);
        ConversationCacheManager.getInstance().updateConversations(Collections.singletonList(conversation));
        fire(conversation);
    }

    /** Reads the conversation again from the database into the cache and announces it. */
    public static void syncConversation(String groupId, int groupChatType) {
        Conversation stored = DataBaseDao.get().getConversation(groupId,
                ConversationUtils.getGroupChatCategory(groupChatType));
        if (stored != null) {
            ConversationCacheManager.getInstance().updateConversations(Collections.singletonList(stored));
            fire(stored);
        }
    }

    /** A subscription conversation was emptied: it keeps its pin time, stored again. */
    public static void cacheConversationTop(String groupId, int groupChatType, long pId) {
        Conversation conversation = cached(groupId, groupChatType);
        if (conversation != null) {
            DataBaseDao.get().updateConversationTop(groupId, groupChatType, conversation.getSortOrder());
            fire(conversation);
        }
    }

    /** Another device read up to this seq: the conversation and its messages follow. */
    public static void reportReadSeq(XReportSeq report) {
        Conversation conversation = cached(report.getGroupId(), report.getGroupChatType());
        if (conversation == null) {
            return;
        }
        if (conversation instanceof CommonConversation) {
            CommonConversation common = (CommonConversation) conversation;
            common.setReadSeq(Math.max(common.getReadSeq(), report.getCommonSeqId()));
        } else if (conversation instanceof SubConversation) {
            SubConversation sub = (SubConversation) conversation;
            sub.setReadMsgSeqId(Math.max(sub.getReadMsgSeqId(), report.getCommonSeqId()));
            sub.setReadArtSeqId(Math.max(sub.getReadArtSeqId(), report.getFirstExtraSeqId()));
        } else if (conversation instanceof CusConversation) {
            CusConversation cus = (CusConversation) conversation;
            cus.setReadseqid(Math.max(cus.getReadseqid(), report.getCommonSeqId()));
        }
        DataBaseDao.get().updateGroupReadSeqId(conversation);
        DataBaseDao.get().updateMessageReadStatusByReadSeqId(conversation);
        ConversationCacheManager.getInstance().refreshUnReadCount(report.getGroupId(), report.getGroupChatType());
        fire(conversation);
    }

    /** The server got the messages up to this seq. */
    public static void reportReceiveSeq(XReportSeq report) {
        Conversation conversation = cached(report.getGroupId(), report.getGroupChatType());
        if (conversation == null) {
            return;
        }
        if (conversation instanceof CommonConversation) {
            CommonConversation common = (CommonConversation) conversation;
            common.setReceivedSeqId(Math.max(common.getReceivedSeqId(), report.getCommonSeqId()));
        } else if (conversation instanceof SubConversation) {
            SubConversation sub = (SubConversation) conversation;
            sub.setReceivedMsgSeqId(Math.max(sub.getReceivedMsgSeqId(), report.getCommonSeqId()));
            sub.setReceivedArtSeqId(Math.max(sub.getReceivedArtSeqId(), report.getFirstExtraSeqId()));
        } else if (conversation instanceof CusConversation) {
            CusConversation cus = (CusConversation) conversation;
            cus.setReceiveseqid(Math.max(cus.getReceiveseqid(), report.getCommonSeqId()));
        }
        DataBaseDao.get().updateGroupReceiveSeqId(conversation);
    }

    /** Messages before this seq are no longer shown (the history was cleared elsewhere). */
    public static void reportInitSeq(XReportSeq report) {
        Conversation conversation = cached(report.getGroupId(), report.getGroupChatType());
        if (conversation == null) {
            return;
        }
        if (conversation instanceof CommonConversation) {
            CommonConversation common = (CommonConversation) conversation;
            common.setInitSeq(Math.max(common.getInitSeq(), report.getCommonSeqId()));
        } else if (conversation instanceof SubConversation) {
            SubConversation sub = (SubConversation) conversation;
            sub.setInitMsgSeqId(Math.max(sub.getInitMsgSeqId(), report.getCommonSeqId()));
            sub.setInitArtSeqId(Math.max(sub.getInitArtSeqId(), report.getFirstExtraSeqId()));
        } else if (conversation instanceof CusConversation) {
            CusConversation cus = (CusConversation) conversation;
            cus.setInitseqid(Math.max(cus.getInitseqid(), report.getCommonSeqId()));
        }
        DataBaseDao.get().updateGroupInitSeqId(conversation);
        fire(conversation);
    }

    /** The common conversations were reloaded: unread counts are recounted and the lists redrawn. */
    public static void initMessageManager() {
        ConversationCacheManager.getInstance().reloadUnReadCounts();
        ConversationCacheManager.getInstance().notifyListeners();
    }

    /** The customer service conversations were reloaded. */
    public static void initSyncManager() {
        ConversationCacheManager.getInstance().reloadUnReadCounts();
        ConversationCacheManager.getInstance().notifyListeners();
    }
}
