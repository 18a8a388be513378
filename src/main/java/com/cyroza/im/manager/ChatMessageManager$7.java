package com.cyroza.im.manager;

import com.cyroza.im.manager.mutils.ImLogger;

/**
 * Runnable that pulls group messages for one group and logs the seq range first.
 */
class ChatMessageManager$7 implements Runnable {

    final ChatMessageManager this$0;
    final String val$groupId;
    final long val$endSeqId;
    final long val$beginSeqId;
    final long val$readSeqId;


    /**
     * Arguments arrive as groupId, end, begin, read. run passes read, begin, end to
     * pullGroupMessages.
     */
    ChatMessageManager$7(ChatMessageManager chatmessagemanager, String s, long l, long l1, long l2) {
        this$0 = chatmessagemanager;
        val$groupId = s;
        val$endSeqId = l;
        val$beginSeqId = l1;
        val$readSeqId = l2;
    }

    @Override
    public void run() {
        ImLogger.logError("getMessageList  pullMsgByGroupId : groupId " + val$groupId + " end seq id : " + val$endSeqId + " start seq id ：" + val$beginSeqId);
        ConversationManager2.getInstance().pullGroupMessages(val$groupId, val$readSeqId, val$beginSeqId, val$endSeqId, 0);
    }
}
