/*
 * Routes conversation storage to a DAO chosen by category and forwards each call to it unchanged.
 * Every operation gets a category byte, either passed in directly or computed from the
 * conversation's group chat type by ConversationUtils.getGroupChatCategory. It then picks the
 * ConversationDaoWrapper singleton for that category. Categories 0 and 2 share the common
 * implementation, 3 and 4 each have their own, and any other value is logged and handled by the
 * not-supported implementation. Only queryConversation adds logic of its own: it attaches the
 * latest useful message from the message layer to the conversation it loads.
 */
package com.cyroza.im.db.dao;

import android.text.TextUtils;

import com.cyroza.im.db.dao.conversation.CommonConversationDaoImpl;
import com.cyroza.im.db.dao.conversation.ConversationDaoWrapper;
import com.cyroza.im.db.dao.conversation.CusConversationDaoImpl;
import com.cyroza.im.db.dao.conversation.NotSupportConversationDaoImpl;
import com.cyroza.im.db.dao.conversation.SubConversationDaoImpl;
import com.cyroza.im.manager.ConversationUtils;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;

import java.util.List;

class ConversationBaseDao {
    /**
     * Private, so the only instance is the one getInstance creates.
     */
    private ConversationBaseDao() {

    }

    private static ConversationBaseDao mInstance;

    /**
     * Creates the shared instance lazily. The second null check, made while holding the class
     * lock, stops a thread that waited on the lock from creating a second instance after another
     * thread has already made one.
     */
    public static ConversationBaseDao getInstance() {
        if (null == mInstance) {
            synchronized (ConversationBaseDao.class) {
                if (null == mInstance) {
                    mInstance = new ConversationBaseDao();
                }
            }
        }
        return mInstance;
    }

    /**
     * Turns a raw group chat type into a category byte, then reuses the category switch so both
     * entry points route the same way.
     */
    private ConversationDaoWrapper getConversationDaoWrapper(int groupChatType) {
        return getConversationDaoWrapperByClassify(ConversationUtils.getGroupChatCategory(groupChatType));
    }

    private ConversationDaoWrapper getConversationDaoWrapperByClassify(byte category) {
        switch (category) {
            case 0:
                return CommonConversationDaoImpl.getInstance();
            case 2:
                return CommonConversationDaoImpl.getInstance();
            case 3:
                return CusConversationDaoImpl.getInstance();
            case 4:
                return SubConversationDaoImpl.getInstance();
            default:
                break;
        }
        // Reached for every category other than 0, 2, 3 and 4. The caller gets the not-supported
        // wrapper instead of an exception from this method.
        ImLogger.logError("groupChatType is not support");
        return NotSupportConversationDaoImpl.getInstance();
    }

    Conversation queryConversation(String groupId, byte groupChatCategory) {
        // Returns null when the routed DAO finds nothing, and the message table is not queried in
        // that case.
        final Conversation conversation = getConversationDaoWrapperByClassify(groupChatCategory).queryConversation(groupId);
        if (null == conversation) {
            return null;
        }
        // The message lookup uses the loaded conversation's own group id and chat type, not the
        // category argument. lastMessage is set only when a message is found, so any value the DAO
        // already loaded stays in place when there is none.
        final XMessage message = XMessageBaseDao.getLastUsefulMessage(conversation.getGroupId(), conversation.getGroupChatType());
        if (null != message) {
            conversation.setLastMessage(message);
        }
        return conversation;
    }

    List<Conversation> queryAll(byte classify) {
        return getConversationDaoWrapperByClassify(classify).queryAll();
    }

    int insertConversation(Conversation conversation) {
        // A null conversation returns 0 rows without routing. The methods below have no such guard
        // and need a non-null conversation, because they read its chat type first.
        if (null == conversation) {
            return 0;
        }
        return getConversationDaoWrapper(conversation.getGroupChatType()).insertConversation(conversation);
    }

    int updateConversation(Conversation conversation) {
        return getConversationDaoWrapper(conversation.getGroupChatType()).updateConversation(conversation);
    }

    void updateConversationQuit(Conversation conversation) {
        getConversationDaoWrapper(conversation.getGroupChatType()).updateConversationQuit(conversation);
    }

    void batchUpdateGroupChatTypes(List<String> groupIds, int groupChatType) {
        // Routing uses the chat type being assigned, so the whole batch goes to that type's DAO
        // whatever types the groups have now.
        getConversationDaoWrapper(groupChatType).batchUpdateGroupChatTypes(groupIds, groupChatType);
    }

    void updateGroupInitSeqId(Conversation conversation) {
        getConversationDaoWrapper(conversation.getGroupChatType()).updateGroupInitSeqId(conversation);
    }

    void updateGroupReceiveSeqId(Conversation conversation) {
        getConversationDaoWrapper(conversation.getGroupChatType()).updateGroupReceiveSeqId(conversation);
    }

    void updateGroupReadSeqId(Conversation conversation) {
        getConversationDaoWrapper(conversation.getGroupChatType()).updateGroupReadSeqId(conversation);
    }

    void saveOrUpdateGroup(Conversation conversationUpdate) {
        getConversationDaoWrapper(conversationUpdate.getGroupChatType()).saveOrUpdateGroup(conversationUpdate);
    }

    void updateGroupSeqID(Conversation temp) {
        getConversationDaoWrapper(temp.getGroupChatType()).updateGroupSeqID(temp);
    }

    int clearGroupAltYou(String groupId, int chatType) {
        // A null or empty group id returns 0 without reaching any DAO.
        if (TextUtils.isEmpty(groupId)) {
            return 0;
        }
        return getConversationDaoWrapper(chatType).clearGroupAltYou(groupId);
    }

    void updateConversationShieldStatus(String groupId, int groupChatType, int shieldStatus) {
        getConversationDaoWrapper(groupChatType).updateConversationShieldStatus(groupId, shieldStatus);
    }

    void updateConversationTop(String groupId, int groupChatType, long topTime) {
        getConversationDaoWrapper(groupChatType).updateConversationTop(groupId, topTime);
    }

    int clearConversationOrIsDel(Conversation conversation) {
        return getConversationDaoWrapper(conversation.getGroupChatType()).clearConversationOrIsDel(conversation);
    }

}
