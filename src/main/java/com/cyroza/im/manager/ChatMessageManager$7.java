/*
 * Runnable that logs a group id and a seq range, then asks ConversationManager2 to pull that
 * group's messages. It passes the read seq, begin seq and end seq captured at construction, in
 * that order, with a trailing 0. The ChatMessageManager reference it holds is never read in run.
 */
package com.cyroza.im.manager;

import com.cyroza.im.manager.mutils.ImLogger;

class ChatMessageManager$7 implements Runnable {

    final ChatMessageManager chatMessageManager;
    final String groupId;
    final long endSeqId;
    final long beginSeqId;
    final long readSeqId;


    ChatMessageManager$7(ChatMessageManager chatMessageManager, String groupId, long endSeqId, long beginSeqId, long readSeqId) {
        this.chatMessageManager = chatMessageManager;
        this.groupId = groupId;
        this.endSeqId = endSeqId;
        this.beginSeqId = beginSeqId;
        this.readSeqId = readSeqId;
    }

    @Override
    public void run() {
        ImLogger.logError("getMessageList  pullMsgByGroupId : groupId " + groupId + " end seq id : " + endSeqId + " start seq id ：" + beginSeqId);
        ConversationManager2.getInstance().pullGroupMessages(groupId, readSeqId, beginSeqId, endSeqId, 0);
    }
}
