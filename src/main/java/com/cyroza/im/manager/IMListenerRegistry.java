/*
 * Holds the process-wide registries of IM listeners and fans events out to them. It keeps four
 * kinds of listener: listeners keyed by the message types they accept, conversation listeners
 * filtered by chat category, chat message listeners filtered by group id, and one offline message
 * listener. Only the two conversation events are posted to the main looper; the other fire methods
 * call listeners on the caller's thread.
 */
package com.cyroza.im.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.IConversationListener;
import com.cyroza.im.model.listener.IMMessageListener;
import com.cyroza.im.model.listener.IMOfflineMsgListener;
import com.cyroza.im.model.listener.OnMessageListener;
import com.cyroza.im.utils.im.ImMessageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Add XMessage Listener 监听类
 */
public class IMListenerRegistry {

    /**
     * Created lazily with double-checked locking. The volatile field makes the fully constructed
     * instance visible to other threads.
     */
    private static volatile IMListenerRegistry instance;
    private IMListenerRegistry() {}
    public static IMListenerRegistry getInstance() {
        if (instance == null) {
            synchronized (IMListenerRegistry.class) {
                if (instance == null) {
                    instance = new IMListenerRegistry();
                }
            }
        }
        return instance;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Maps each listener to the message types it wants. A listener appears only once, so
     * registering it again replaces its type list.
     */
    private final HashMap<OnMessageListener,List<Integer>> messageListeners = new HashMap<>();

    /**
     * An empty types array still registers the listener, but it then matches no type. The stored
     * list is a fixed-size Arrays.asList view backed by the varargs array.
     */
    public void addMessageListener(OnMessageListener listener, Integer... types) {
        if (listener == null) {
            return;
        }
        if (types == null) {
            return;
        }
        messageListeners.put(listener,Arrays.asList(types));
    }

    public void removeMessageListener(OnMessageListener listener) {
        if (listener == null) {
            return;
        }
        if (messageListeners.containsKey(listener)) {
            messageListeners.remove(listener);
        }
    }

    /**
     * 分发消息
     * @param type  消息类型
     * @param data  消息数据
     */
    public void fireIMListener(int type, Object data) {
        // Every registered listener whose type list contains type is called synchronously with the
        // same data object. HashMap iteration leaves the call order among listeners undefined.
        if (messageListeners.size() <= 0) {
            return;
        }
        ImLogger.logError("fireIMListener type: "+type+" listener size: "+messageListeners.size());
        for (Map.Entry<OnMessageListener,List<Integer>> entry : messageListeners.entrySet()) {
            OnMessageListener onMessageListener = entry.getKey();
            List<Integer> typeList = entry.getValue();
            ImLogger.logError(" fireIMListener types : " + Arrays.toString(typeList.toArray()));
            if (typeList.contains(type)) {
                onMessageListener.onMessage(type, data);
            }
        }
    }

    /**
     * 会话状态监听列表
     */
    private final List<IConversationListener> conversationListeners = new ArrayList<>();

    /**
     * Duplicates are detected with equals, so a listener added twice is notified once.
     */
    public void addConversationListener(IConversationListener listener) {
        if (listener == null) {
            return;
        }
        // 已经添加过
        if (conversationListeners.contains(listener)) {
            return;
        }
        // to list
        conversationListeners.add(listener);
    }

    public void removeConversationListener(IConversationListener listener) {
        if (listener == null) {
            return;
        }
        if (conversationListeners.contains(listener)) {
            conversationListeners.remove(listener);
        }
    }

    /**
     * The listener list is read when the posted runnable runs on the main thread, not when this
     * method is called. A listener with a null classify receives every conversation; otherwise it
     * is notified only when its classify contains the category byte derived from the
     * conversation's group chat type.
     */
    public void fireConversationChange(final Conversation conversation) {
        if (conversation == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ImLogger.logError("fireConversationChange size: "+conversationListeners.size());
                for (IConversationListener listener : conversationListeners) {
                    if (listener == null) {
                        continue;
                    }
                    ImLogger.logError("fireConversationChange obj: "+listener.toString()+" classify: "+
                            Arrays.toString(listener.getClassify() == null ? null : listener.getClassify().toArray()));
                    // 获取群聊类型的类别
                    byte chatCategory = ConversationUtils.getGroupChatCategory(conversation.getGroupChatType());
                    if (listener.getClassify() == null) {
                        listener.onConversationUpdate(conversation);
                        continue;
                    }
                    // 如果列表的分类中包含该分类则通知刷新
                    if (listener.getClassify().contains(chatCategory)) {
                        listener.onConversationUpdate(conversation);
                    }
                }
            }
        });
    }

    /**
     * Posts one call to each non-null listener on the main thread, with no category filter.
     */
    public void fireAllConversationUpdate() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IConversationListener listener : conversationListeners) {
                    if (listener == null) {
                        continue;
                    }
                    listener.onAllConversationUpdate();
                }
            }
        });
    }

    /**
     * 聊天新消息监听列表
     */
    private final List<IMMessageListener<XMessage>> imMessageListeners = new ArrayList<>();

    public void addIMMessageListener(IMMessageListener<XMessage> listener) {
        if (listener == null) {
            return;
        }
        // 已经添加过
        if (imMessageListeners.contains(listener)) {
            return;
        }
        // to list
        imMessageListeners.add(listener);
    }

    public void removeIMMessageListener(IMMessageListener<XMessage> listener) {
        if (listener == null) {
            return;
        }
        if (imMessageListeners.contains(listener)) {
            imMessageListeners.remove(listener);
        }
    }

    /**
     * Runs on the caller's thread. A listener with an empty group id receives messages from every
     * group; otherwise it receives only messages whose group id matches. isSelfMessage is computed
     * once per message and picks sendOutMessage or newMessageComing for all listeners.
     */
    public void fireMessage(int type, XMessage xMessage){
        if (xMessage == null) {
            return;
        }
        boolean isSelfMessage = ImManager.getInstance().isSelfMessage(xMessage);
        for (IMMessageListener<XMessage> listener : imMessageListeners) {
            String groupId = listener.getGroupId();
            if (TextUtils.isEmpty(groupId) || TextUtils.equals(groupId,xMessage.getGroupId())) {
                if (isSelfMessage) {
                    listener.sendOutMessage(type, xMessage);
                } else {
                    listener.newMessageComing(type, xMessage);
                }
            }
        }

    }

    /**
     * offlineMsgListener : 离线消息监听器
     */
    private IMOfflineMsgListener offlineMsgListener;

    /**
     * Only one offline listener is kept, so setting another replaces the previous one.
     */
    public void setOfflineMsgListener(IMOfflineMsgListener offlineMsgListener) {
        this.offlineMsgListener = offlineMsgListener;
    }

    public void clearOfflineMsgListener() {
        this.offlineMsgListener = null;
    }

    /**
     * Returns before any processing when the list is null or empty, or when no listener is set.
     * Otherwise statistics, HTML formatting and sorting run in that order on msgList, which is
     * then handed to the listener with 0 as the second argument.
     */
    public void fireOfflineMsgLoadSuccess(List<XMessage> msgList) {
        if (msgList == null || msgList.isEmpty() || offlineMsgListener == null) { // 离线消息为空的时候不发送
            return;
        }
         // 统计处理
        ImMessageUtils.handleStatistics(msgList);
        // 处理文本消息为 HTML
        ImMessageUtils.formatTextMessages(msgList);
        // 从小到大的排列消息
        ImMessageUtils.sortMessages(msgList);
        ImLogger.logError("fireOffLineMsgListener msg size : "+msgList.size());
        offlineMsgListener.onOfflineMsgLoadSuccess(msgList, 0);
    }

}
