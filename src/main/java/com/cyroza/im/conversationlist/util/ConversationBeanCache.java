package com.cyroza.im.conversationlist.util;

import com.cyroza.im.conversationlist.bean.ConversationBean;
import com.cyroza.im.model.entity.Conversation;

/**
 * The rows kept for conversations by their group id, as the customer-service list and the searches
 * read them: the conversation list's own rows (ConversationManager).
 */
public class ConversationBeanCache {
    private static final ConversationBeanCache INSTANCE = new ConversationBeanCache();

    public static ConversationBeanCache getInstance() {
        return INSTANCE;
    }

    public ConversationBean getBean(String groupId) {
        return ConversationManager.getInstance().getConversationBean(groupId);
    }

    /** The conversation's row, made (and kept) when there is none yet. */
    public ConversationBean getOrCreateBean(Conversation conversation) {
        ConversationBean bean = ConversationManager.getInstance().getOrCreateConversation(conversation.getGroupId());
        bean.setConversation(conversation);
        put(bean);
        return bean;
    }

    public void put(ConversationBean bean) {
        ConversationManager.getInstance().putConversation(bean);
    }

    public void remove(String groupId) {
        ConversationManager.getInstance().removeConversation(groupId);
    }
}
