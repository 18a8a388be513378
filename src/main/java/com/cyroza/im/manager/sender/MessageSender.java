/*
 * Runs network requests and chat message sends on the CacheExecutors pool and turns each blocking
 * DataSender reply into callbacks or MessageStore updates. sendRequest parses the reply content by
 * response type and reports it through an IMCallBack. sendMessage first checks sender, group, quit
 * state and connectivity, then records the message in pendingMessages for the length of the
 * blocking send. While the send waits, removePending and removeByGroupId can drop that entry, and
 * the reply is then ignored.
 */
package com.cyroza.im.manager.sender;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.IMServiceProxy;
import com.cyroza.im.manager.cache.ConversationCacheManager;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.manager.MessageStore;
import com.cyroza.im.manager.ChatMessageManager;
import com.cyroza.im.manager.sender.wrapper.SenderRouter;
import com.cyroza.im.model.entity.CommonConversation;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.XResult;
import com.cyroza.im.thread.CacheExecutors;
import com.cyroza.im.utils.NetworkUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MessageSender {

    private static volatile MessageSender instance = null;
    /**
     * Maps msgId to the message in flight. It is synchronized because send threads and removal
     * callers touch it concurrently.
     */
    private final Map<String, XMessage> pendingMessages = Collections.synchronizedMap(new HashMap<String, XMessage>());

    private MessageSender() {
    }

    public static MessageSender getInstance() {
        if (instance == null) {
            synchronized (MessageSender.class) {
                if (instance == null) {
                    instance = new MessageSender();
                }
            }
        }
        return instance;
    }

    /**
     * 发送请求
     */
    public void sendRequest(final RemoteData data, final com.cyroza.im.model.listener.IMCallBack listener) {
        // The callback runs on an executor thread, not the caller's, because
        // DataSender.sendRequest blocks until a reply arrives or the wait ends.
        CacheExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                doSendRequest(data, listener);
            }
        });
    }

    private void doSendRequest(RemoteData data, com.cyroza.im.model.listener.IMCallBack listener) {
        try {
            com.cyroza.im.manager.mutils.ImLogger.logDebug("shr -- sendRequestMessage  " + data.getSubType() + "data: " + data.getContent() + " type : " + data.getType());
            RemoteData response = DataSender.getInstance().sendRequest(data);

            // Any non-zero status, including -1 for no reply and -2 for a failure, reaches the
            // listener as Error(-1, null).
            if (response.getStatus() != 0) {
                com.cyroza.im.manager.mutils.ImLogger.logDebug("shr -- error.response is null");
                if (listener != null) {
                    listener.Error(-1, null);
                }
            } else {
                // Most cases parse an XResult and pass its state and val. Case 6 passes a parsed
                // list and case 16 passes a single conversation, both with code 0. Types matched
                // by no case fall to default and the listener is never called.
                switch (response.getType()) {
                    case 24:
                    case 27:
                        XResult commentResult = JSON.parseObject(response.getContent(), XResult.class);
                        if (listener != null) {
                            listener.Complete(commentResult.state, commentResult.getVal());
                        }
                        break;
                    case 36:
                        XResult readResult = JSON.parseObject(response.getContent(), XResult.class);
                        com.cyroza.im.manager.mutils.ImLogger.logError("收到回执  回调READREPORT_MSG " + readResult.toString());
                        if (listener != null) {
                            listener.Complete(readResult.state, readResult.getVal());
                        }
                        break;
                    case 43:
                    case 3506:
                    case 4:
                    case 14:
                    case 15:
                    case 17:
                        XResult xResult = JSON.parseObject(response.getContent(), XResult.class);
                        if (listener != null) {
                            listener.Complete(xResult.state, xResult.getVal());
                        }
                        break;
                    case 6: {
                        com.cyroza.im.manager.mutils.ImLogger.logDebug("GROUP_CONVERSATION response success");
                        List<CommonConversation> conversationList = JSON.parseArray(response.getContent(), CommonConversation.class);
                        if (listener != null) {
                            listener.Complete(0, conversationList);
                        }
                    }
                    break;
                    case 16: {
                        CommonConversation conversation = null;
                        // An empty content string still completes with code 0, but with a null
                        // conversation.
                        if (!response.getContent().equals("")) {
                            conversation = JSON.parseObject(response.getContent(), CommonConversation.class);
                        } else {
                            com.cyroza.im.manager.mutils.ImLogger.logDebug("GROUP_CONVERSATION_BY_GRPID-response.getData() is empty");
                        }

                        if (listener != null) {
                            listener.Complete(0, conversation);
                        }
                    }
                    break;
                    case 18:
                    case 2502:
                    case 2503:
                    case 2504:
                        XResult resultSetGroupNoDisturb = JSON.parseObject(response.getContent(), XResult.class);
                        if (listener != null) {
                            listener.Complete(resultSetGroupNoDisturb.state, resultSetGroupNoDisturb.getVal());
                        }
                        break;
                    case 5: {
                        com.cyroza.im.manager.mutils.ImLogger.logDebug("-sendRequestMessage——LOGOUT response success ");
                        XResult result = JSON.parseObject(response.getContent(), XResult.class);
                        if (listener != null) {
                            listener.Complete(result.state, result.getVal());
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.Error(-1, e.toString());
            }
            com.cyroza.im.manager.mutils.ImLogger.logDebugWithThrowable("- Failed to send request or process response:", e);
        }
    }

    /**
     * 发送消息
     */
    public void sendMessage(final XMessage msg) {
        if (msg == null) {
            return;
        }

        CacheExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                doSendMessage(msg);
            }
        });
    }

    private void doSendMessage(XMessage msg) {
        // A missing sender or group fires event 39 and marks the message failed without trying to
        // send it.
        if (msg.getSenderId() <= 0 || TextUtils.isEmpty(msg.getGroupId())) {
            ChatMessageManager.getInstance().fireMessageListeners(39, "");
            MessageStore.markSendFailed(msg);
            return;
        }

        //已退出的群不再发送消息
        Conversation tempConversation = ConversationCacheManager.getInstance().getCachedConversation(msg.getGroupId(), msg.getGroupChatType());
        // If the cached conversation is flagged as quit, the message is marked failed. With no
        // cached entry the send goes ahead.
        if (null != tempConversation && tempConversation.getIsQuit() == 1) {
            MessageStore.markSendFailed(msg);
            return;
        }
        // Without network or a service connection, the message is handed to MessageStore for a
        // resend rather than failed.
        if (!NetworkUtils.isNetworkAvailable(ImManager.getInstance().getContext()) ||
                !IMServiceProxy.getInstance().isConnected()) {
            com.cyroza.im.manager.mutils.ImLogger.logDebug("net error --put in resend");
            MessageStore.resendMessage(msg);
            return;
        }
        RemoteData requestData = SenderRouter.getInstance().toRemoteData(msg);
        if (requestData == null) {
            ChatMessageManager.getInstance().fireMessageListeners(39, "");
            MessageStore.markSendFailed(msg);
            return;
        }
        com.cyroza.im.manager.mutils.ImLogger.logError("begin ----traceId=" + requestData.getSubType() + "-MsgId=" + msg.getMsgId() + "-MsgSeqId=" + msg.getMsgSeqId() + "body :　" + msg.getMsgBody());

        // Registered before the blocking send, so a removal made during the wait can cancel
        // handling of the reply.
        pendingMessages.put(msg.getMsgId(), msg);
        RemoteData response = DataSender.getInstance().sendRequest(requestData);//发送消息并等待返回
        com.cyroza.im.manager.mutils.ImLogger.logError("complete result code : " + response.getStatus() + " trace id:" + requestData.getSubType() + " -msgId:" + msg.getMsgId());

        // A missing entry means removePending or removeByGroupId ran during the wait. The reply is
        // then dropped and MessageStore is not updated.
        boolean doSend = pendingMessages.containsKey(msg.getMsgId());
        if (!doSend) {
            com.cyroza.im.manager.mutils.ImLogger.logError("the message has delete");
            return;
        }
        pendingMessages.remove(msg.getMsgId());
        // Outcomes: -1 or -2 means resend. 0 with content marks the message sent using the
        // server's copy, while 0 with empty content also means resend. Any other status marks it
        // failed.
        switch (response.getStatus()) {
            case -2:
            case -1:
                MessageStore.resendMessage(msg);
                break;
            case 0:
                String content = response.getContent();
                if (!TextUtils.isEmpty(content)) {
                    XMessage respMsg = JSON.parseObject(content, XMessage.class);
                    MessageStore.markSent(msg, respMsg);
                    com.cyroza.im.manager.mutils.ImLogger.logError("---sendIMMessage--response--" + "traceId=" + requestData.getSubType() + "-MsgId=" + respMsg.getMsgId() +
                            "-MsgSeqId=" + respMsg.getMsgSeqId());

                } else {
                    MessageStore.resendMessage(msg);
                }
                break;
            default:
                MessageStore.markSendFailed(msg);
                break;
        }
    }

    public void removePending(String localId) {
        if (pendingMessages.containsKey(localId)) {
            pendingMessages.remove(localId);
        }
    }

    public void removeByGroupId(String groupId) {
        // Iterating a Collections.synchronizedMap view needs the map's own lock; without it a
        // concurrent put could fail the iterator.
        synchronized (pendingMessages) {
            Iterator<Map.Entry<String, XMessage>> it = pendingMessages.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, XMessage> entry = it.next();
                if (TextUtils.equals(entry.getValue().getGroupId(), groupId)) {
                    it.remove();
                }
            }
        }
    }
}
