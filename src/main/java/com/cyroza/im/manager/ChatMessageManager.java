/*
 * Routes incoming IM server pushes and drives local message paging and the reporting of read,
 * receive and init seqs. onMessage first acknowledges the listed push types through SenderFacade.
 * It then hands each payload to offline handlers, storage or notice handling, and forwards it to
 * registered listeners through fireMessageListeners on CacheExecutors. The paging methods read
 * pages from DataBaseDao; when a page's seq ids show a gap, they ask ConversationManager2,
 * SubConversationManager or CusBusiness to pull the missing range. Seq reports are applied locally
 * through ConversationManager before being sent, and a successful login replays pending reports at
 * most once per two seconds.
 */
package com.cyroza.im.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.im.IMServiceProxy;
import com.cyroza.im.cache.AppConfigCache;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.manager.attach.resend.ResendManager;
import com.cyroza.im.manager.cache.ConversationCacheManager;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.manager.mutils.MediaFileUtils;
import com.cyroza.im.manager.sender.SenderFacade;
import com.cyroza.im.model.entity.CommonConversation;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.CusConversation;
import com.cyroza.im.model.entity.SubConversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.ReadReportBean;
import com.cyroza.im.model.inner.XData;
import com.cyroza.im.model.inner.XNotice;
import com.cyroza.im.model.inner.XReportSeq;
import com.cyroza.im.model.inner.XResult;
import com.cyroza.im.model.inner.notice.XEditGroupNotice;
import com.cyroza.im.model.inner.notice.XRevokeNotice;
import com.cyroza.im.model.listener.ILoadMessageCallBack;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.model.listener.RemoteMessageListener;
import com.cyroza.im.thread.CacheExecutors;
import com.cyroza.im.utils.CommonUtils2;
import com.cyroza.im.utils.NetworkUtils;
import com.cyroza.im.utils.im.ImMessageUtils;
import com.cyroza.im.utils.im.OfflineMessageHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChatMessageManager implements RemoteMessageListener {
    /**
     * Lazily created singleton; volatile so that the double-checked locking in getInstance
     * publishes a fully constructed object to other threads.
     */
    private static volatile ChatMessageManager instance;
    // 上次处理登录认证成功的时间，2秒内的重复通知不再处理
    private long lastLoginAuthTime = 0;

    private ChatMessageManager() {
    }

    /**
     * The unsynchronized null test skips the lock once the instance exists. The second test inside
     * the lock stops two threads that both saw null from each creating an instance.
     */
    public static ChatMessageManager getInstance() {
        if (instance == null) {
            synchronized (ChatMessageManager.class) {
                if (instance == null) {
                    instance = new ChatMessageManager();
                }
            }
        }

        return instance;
    }

    public void connect() {
        // Without a logged-in user nothing is attempted, not even the address pull.
        if (!AppConfigCache.getInstance().isLoggedIn()) {
            ImLogger.logError("connect error , user info not init");
            return;
        }

        // When the server configuration is incomplete, the IM address is fetched first and the
        // socket connect happens only in the success callback; on failure only an error is logged.
        if (!AppConfigCache.getInstance().isConfigComplete()) {
            ConversationManager2.getInstance().pullImServerAddress(new IMCallBack() {
                @Override
                public void Complete(int errorCode, Object result) {
                    ImLogger.logDebug("pull im address success");
                    IMServiceProxy.getInstance().connect();
                }

                @Override
                public void Error(int errorCode, Object result) {
                    ImLogger.logError("pull im address failed");
                }
            });
        } else {
            IMServiceProxy.getInstance().connect();
        }
    }

    /**
     * 分页获取消息记录
     *
     * @param pageSize     分页获取的消息条数
     * @param firstMessage 当前聊天界面显示的第一条消息，如果为null，则从最新消息开始分页
     */
    public void loadMessagePage(final String groupId, final int groupChatType, XMessage firstMessage, final int pageSize, final ILoadMessageCallBack callBack) {
        // Returns without any callback only when callBack is null; an empty groupId is reported
        // through onFail with code -1.
        if (callBack == null) {
            ImLogger.logError("call back is null ");
            return;
        }

        if (TextUtils.isEmpty(groupId)) {
            callBack.onFail(-1, "groupId is  null");
            return;
        }

        // begin is passed with sendTime to the DAO queries below; it stays 0 when paging starts
        // from the newest message.
        int begin = 0;
        long sendTime;
        // With no message on screen, the value from ImManager.getLastSeqId() serves as the
        // starting send time.
        if (firstMessage == null) {
            // 如果当前无消息记录，表示进入聊天界面即刻起翻页
            sendTime = ImManager.getInstance().getLastSeqId();
        } else {
            sendTime = firstMessage.getSendTime();
            List<XMessage> listMessagesSame
                    = DataBaseDao.get().listMessagesSameTime(groupId, groupChatType, sendTime);
            if (listMessagesSame != null) {
                begin = 0;
                // begin counts list entries up to and including firstMessage. If it is the second
                // of three messages with that send time, begin becomes 2; if its msgId is not in
                // the list, begin ends equal to the list size.
                for (XMessage xMessage : listMessagesSame) {
                    begin++;
                    if (TextUtils.equals(firstMessage.getMsgId(), xMessage.getMsgId())) {
                        break;
                    }
                }
            }
        }

        ImLogger.logDebug("getMessageList:" + groupId + " page begin : " + begin);
        // The displayed page comes from a query that leaves out deleted and hidden rows; the
        // report list uses a different query over the same span.
        final List<XMessage> messages = DataBaseDao.get().listMessagesByTimeNoDelAndHide(
                groupId, groupChatType, sendTime, begin, pageSize);
        // Only a non-empty page is delivered with true; an empty or null page is passed back
        // unchanged with false.
        if (messages != null && messages.size() > 0) {
            callBack.onSuccess(messages, true);
            // 查询本页时间范围内本地的消息，用于上报

            final long min = messages.get(0).getSendTime();
            final List<XMessage> shouldReportMessages =
                    DataBaseDao.get().listMessagesByTime(groupId, groupChatType, sendTime, min, begin);
            // firstMessage is appended so the reported run of seq ids reaches the message the
            // screen already starts at.
            if (firstMessage != null) {
                shouldReportMessages.add(firstMessage);
            }
            // Reporting runs on CacheExecutors after the callback, so its network checks and pulls
            // do not delay delivery of the page.
            CacheExecutors.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    reportMessageSeqs(groupId, groupChatType, shouldReportMessages);
                }
            });
        } else {
            callBack.onSuccess(messages, false);
        }
    }

    /**
     * 获取消息记录
     *
     * @param pageSize     分页获取的消息条数
     * @param firstMessage 当前聊天界面显示的第一条消息，如果为null，则从最新消息开始分页
     */
    public void loadHistoryMessages(final String groupId, final int groupChatType, final XMessage firstMessage,
                                    final int pageSize, final ILoadMessageCallBack callBack) {
        // Uses the same local page lookup as loadMessagePage, but an empty local page triggers a
        // server pull instead of an empty result. Nothing is logged and no background seq report
        // is queued.
        if (callBack == null) {
            ImLogger.logError("call back is null ");
            return;
        }

        if (TextUtils.isEmpty(groupId)) {
            callBack.onFail(-1, "groupId is  null");
            return;
        }

        int begin = 0;
        long sendTime;
        if (firstMessage == null) {
            // 如果当前无消息记录，表示进入聊天界面即刻起翻页
            sendTime = ImManager.getInstance().getLastSeqId();
        } else {
            sendTime = firstMessage.getSendTime();
            List<XMessage> listMessagesSame
                    = DataBaseDao.get().listMessagesSameTime(groupId, groupChatType, sendTime);
            if (listMessagesSame != null) {
                begin = 0;
                for (XMessage xMessage : listMessagesSame) {
                    begin++;
                    if (TextUtils.equals(firstMessage.getMsgId(), xMessage.getMsgId())) {
                        break;
                    }
                }
            }
        }

        // The offset logic matches loadMessagePage: begin counts same-time messages up to and
        // including firstMessage.
        final List<XMessage> messages = DataBaseDao.get().listMessagesByTimeNoDelAndHide(
                groupId, groupChatType, sendTime, begin, pageSize);
        if (messages != null && messages.size() > 0) {
            final long min = messages.get(0).getSendTime();
            final List<XMessage> shouldReportMessages =
                    DataBaseDao.get().listMessagesByTime(groupId, groupChatType, sendTime, min, begin);
            if (firstMessage != null) {
                shouldReportMessages.add(firstMessage);
            }

            // On a local hit with a seq gap in a custom conversation, results reach the caller
            // through reportPageRead. Otherwise the loaded page is returned directly here.
            Conversation conversation = ConversationCacheManager.getInstance().getCachedConversation(groupId, groupChatType);
            // The size > 1 test mirrors the guard in reportPageRead. The gap is measured from base
            // seq 0, as reportPageRead also does, so both agree on whether a gap exists.
            if (conversation instanceof CusConversation && shouldReportMessages.size() > 1
                    && ImMessageUtils.getSeqGap(shouldReportMessages, 0) > 0) {
                reportPageRead(groupId, groupChatType, shouldReportMessages, callBack);
            } else {
                callBack.onSuccess(messages, true);
            }
        } else {
            ImLogger.logDebug("POP 本地没有数据，拉取接口中历史数据");
            // The server pull runs on CacheExecutors; pullHistoryFromServer passes callBack on to
            // CusBusiness.pullMessagesAsync for custom conversations.
            CacheExecutors.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    pullHistoryFromServer(groupId, groupChatType, firstMessage, pageSize, callBack);
                }
            });

        }
    }

    /**
     * When the collected messages show a seq gap, pulls from the conversation's read seq up to the
     * seq of the last collected message and hands callBack to CusBusiness.pullMessagesAsync. With
     * no gap, the collected list itself is returned through callBack.
     */
    private void reportPageRead(String groupId, int groupChatType, List<XMessage> shouldReportMessages, ILoadMessageCallBack callBack) {
        if (shouldReportMessages == null || shouldReportMessages.size() <= 1) {
            return;
        }

        final Conversation conversation = ConversationCacheManager.getInstance().getCachedConversation(groupId, groupChatType);
        // A missing cached conversation, or one that is not a CusConversation, ends the method
        // without a pull or a callback.
        if (conversation == null) {
            return;
        }

        if (conversation instanceof CusConversation) {
            long beginSeq = 0;
            final int size = ImMessageUtils.getSeqGap(shouldReportMessages, beginSeq);
            if (size > 0) {
                //判断网络不可用的时候不上报已读状态
                if (!NetworkUtils.isNetworkAvailable(ImManager.getInstance().getContext())) {
                    return;
                }

                // Final copies let the anonymous Runnable capture the arguments.
                final String macGroupId = groupId;
                final List<XMessage> messages = shouldReportMessages;
                final ILoadMessageCallBack remoteCallBack = callBack;
                CacheExecutors.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Runs off the calling thread; the last element of messages supplies the
                        // seq passed after the read seq.
                        CusBusiness.pullMessagesAsync(macGroupId, ((CusConversation) conversation).getChannelid(), ((CusConversation) conversation).getReadseqid(), messages.get(messages.size() - 1).getMsgSeqId(), 0, 0, remoteCallBack);
                    }
                });
            } else {
                callBack.onSuccess(shouldReportMessages, true);
            }
        }
    }

    /**
     * Handles only CusConversation. Other conversation types, an unavailable network, a missing
     * cached conversation or getIsQuit() == 1 each end the method without pulling or calling back.
     */
    private void pullHistoryFromServer(String groupId, int groupChatType, XMessage firstMessage, int pageSize, ILoadMessageCallBack callBack) {
        //判断网络不可用的时候不拉取历史数据
        if (!NetworkUtils.isNetworkAvailable(ImManager.getInstance().getContext())) {
            return;
        }

        Conversation conversation = ConversationCacheManager.getInstance().getCachedConversation(groupId, groupChatType);
        if (conversation == null) {
            return;
        }

        if (conversation.getIsQuit() == 1) {
            return;
        }

        long startSeq;

        if (conversation instanceof CusConversation) {
            CusConversation cusConversation = (CusConversation) conversation;

            // Paging continues from the first displayed message's seq id; without one it starts
            // from the conversation's msgseq. A first message with seq 120, for example, gives
            // startSeq 120 whatever msgseq holds.
            if (firstMessage != null) {
                startSeq = firstMessage.getMsgSeqId();
            } else {
                startSeq = cusConversation.getMsgseq();
            }

            ImLogger.logError("POP 拉取历史数据入参如下：" +
                    "groupId=" + cusConversation.getGroupId() +
                    ",readSeqId=" + cusConversation.getReadseqid() +
                    ",startSeqId=" + startSeq +
                    ",pageSize=" + pageSize);
            CusBusiness.pullMessagesAsync(cusConversation.getGroupId(), cusConversation.getChannelid(), cusConversation.getReadseqid(), startSeq, 0, pageSize, callBack);
            return;
        }
    }

    /**
     * 上报已读
     */
    private void reportMessageSeqs(String groupId, int groupChatType, List<XMessage> messages) {
        //判断网络不可用的时候不上报已读状态
        if (!NetworkUtils.isNetworkAvailable(ImManager.getInstance().getContext())) {
            return;
        }

        // A list of one or zero messages is never checked for gaps.
        if (messages == null || messages.size() <= 1) {
            return;
        }

        Conversation conversation = ConversationCacheManager.getInstance().getCachedConversation(groupId, groupChatType);
        if (conversation == null) {
            return;
        }

        if (conversation.getIsQuit() == 1) {
            return;
        }

        long beginSeqId;
        long endSeqId;
        long startSeqId;

        // Each conversation kind has its own base seq for the gap check and its own pull call.
        // Only the first matching branch runs, and conversations of any other kind are ignored.
        if (conversation instanceof CommonConversation) {
            CommonConversation cachedGroupConversation = (CommonConversation) conversation;
            beginSeqId = 0;
            endSeqId = messages.get(messages.size() - 1).getMsgSeqId();

            // getSeqGap is given the conversation's init seq as its base; only a positive result
            // triggers a pull.
            int size = ImMessageUtils.getSeqGap(messages, cachedGroupConversation.getInitSeq());
            if (size > 0) {
                beginSeqId = messages.get(0).getMsgSeqId();
                // The start of the range is clamped to the init seq: with init seq 100 and a first
                // message at seq 95, the pull starts at 100 and ends at the last message's seq.
                if (beginSeqId < cachedGroupConversation.getInitSeq()) {
                    beginSeqId = cachedGroupConversation.getInitSeq();
                }
                startSeqId = beginSeqId;

                ConversationManager2.getInstance().pullGroupMessages(groupId,
                        cachedGroupConversation.getReadSeq(), endSeqId, startSeqId, 0);

            }
        } else if (conversation instanceof SubConversation) {
            // Messages are split on getSourceType() == 1 because SubConversation keeps separate
            // init and read seqs for each group, and each group is gap-checked and pulled on its
            // own.
            List<XMessage> artMessages = new ArrayList<>();
            List<XMessage> otherMessages = new ArrayList<>();

            for (XMessage message : messages) {
                if (message.getSourceType() == 1) {
                    artMessages.add(message);
                } else {
                    otherMessages.add(message);
                }
            }

            SubConversation subConversation = (SubConversation) conversation;
            // If getSeqGap reports a gap, for example with init art seq 50 and art messages at
            // seqs 48 and 53, the pulled range becomes 50 to 53.
            int artSize = ImMessageUtils.getSeqGap(artMessages, subConversation.getInitArtSeqId());
            if (artSize > 0) {
                beginSeqId = artMessages.get(0).getMsgSeqId();

                if (beginSeqId < subConversation.getInitArtSeqId()) {
                    beginSeqId = subConversation.getInitArtSeqId();
                }
                startSeqId = beginSeqId;
                endSeqId = artMessages.get(artMessages.size() - 1).getMsgSeqId();

                SubConversationManager.pullConversationMessages(groupId, subConversation.getReadArtSeqId(),
                        endSeqId, startSeqId, 1, 0, null);
            }

            // The second group uses the message init and read seqs. Both pulls pass a null
            // callback, so no result goes back to a caller from here.
            int otherSize = ImMessageUtils.getSeqGap(otherMessages, subConversation.getInitMsgSeqId());
            if (otherSize > 0) {
                beginSeqId = otherMessages.get(0).getMsgSeqId();

                if (beginSeqId < subConversation.getInitMsgSeqId()) {
                    beginSeqId = subConversation.getInitMsgSeqId();
                }
                startSeqId = beginSeqId;
                endSeqId = otherMessages.get(otherMessages.size() - 1).getMsgSeqId();

                SubConversationManager.pullConversationMessages(groupId,
                        subConversation.getReadMsgSeqId(), endSeqId, startSeqId, 1, 0, null);
            }
        } else if (conversation instanceof CusConversation) {
            // Custom conversations use base 0 and no clamping, so the range runs exactly from the
            // first to the last message's seq.
            beginSeqId = 0;
            endSeqId = messages.get(messages.size() - 1).getMsgSeqId();
            final int size = ImMessageUtils.getSeqGap(messages, beginSeqId);
            if (size > 0) {
                beginSeqId = messages.get(0).getMsgSeqId();
                startSeqId = beginSeqId;

                CusConversation cusConversation = (CusConversation) conversation;
                CusBusiness.pullGroupMessages(groupId, cusConversation.getChannelid(), cusConversation.getReadseqid(), endSeqId, startSeqId, 0, 0);
            }
        }
    }

    /**
     * 设置消息状态为已读
     */
    public void setAllReadByGroupId(final String groupId, final int groupChatType) {
        // An empty groupId is ignored; the rest runs on CacheExecutors, so the cached conversation
        // is read off the caller's thread.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }

        CacheExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Conversation conversation = ConversationCacheManager.getInstance().getCachedConversation(groupId, groupChatType);
                if (conversation == null) {
                    return;
                }

                // buildMaxSeqReport yields one report for the conversation. It is applied locally
                // through ConversationManager.reportReadSeq before any server send.
                XReportSeq xReportSeq = ImMessageUtils.buildMaxSeqReport(conversation);

                ImLogger.logInfo("unread setAllReadByGroupId XReportSeq =" + xReportSeq.getCommonSeqId() + "conversationCache groupId=" + xReportSeq.getGroupId());

                List<XReportSeq> reportSeqs = new ArrayList<>();
                reportSeqs.add(xReportSeq);
                sendLocalReadSeqs(reportSeqs);

                if (!ConversationUtils.isVirtualMeiHao(conversation)) {
                    // 子会话和虚拟群不上报已读到服务器
                    SenderFacade.sendReadSeqs(reportSeqs, true);
                }
            }
        });
    }

    /**
     * Replays the init, read and receive seq reports still stored in the database, in that order.
     * Each non-empty list goes out with false as the second argument, whereas new reports
     * elsewhere in this class pass true.
     */
    public void resendPendingSeqs() {
        List<XReportSeq> initSeqs = DataBaseDao.get().listInitSeq();
        if (initSeqs != null && initSeqs.size() > 0) {
            SenderFacade.sendInitSeqs(initSeqs, false);
        }

        List<XReportSeq> readSeqs = DataBaseDao.get().listReadSeq();
        if (readSeqs != null && readSeqs.size() > 0) {
            SenderFacade.sendReadSeqs(readSeqs, false);
        }

        List<XReportSeq> receiveSeqs = DataBaseDao.get().listReceiveSeq();
        if (receiveSeqs != null && receiveSeqs.size() > 0) {
            SenderFacade.sendReceiveSeqs(receiveSeqs, false);
        }

    }

    /**
     * 已收到消息上报
     */
    public void reportConversationsRead(List<? extends Conversation> conversationList) {
        // Builds unread seq reports and applies each through ConversationManager.reportReceiveSeq,
        // then sends the whole list as receive seqs with true.
        if (conversationList == null || conversationList.size() <= 0) {
            return;
        }

        List<XReportSeq> reportBeenList = new ArrayList<>();
        for (Conversation conversation : conversationList) {
            // Virtual conversations of either kind are skipped, and a null report from
            // ImMessageUtils leaves that conversation out of the list.
            if (ConversationUtils.isVirtualMeiHao(conversation) || ConversationUtils.isVirtualCustom(conversation)) {
                continue;
            }

            XReportSeq report = ImMessageUtils.buildUnreadSeqReport(conversation);
            if (report == null) {
                continue;
            }
            reportBeenList.add(report);
        }

        sendPeerReadSeqs(reportBeenList);
        SenderFacade.sendReceiveSeqs(reportBeenList, true);
    }

    public void sendReadReport(final XMessage message, final IMCallBack<XMessage> callback) {
        // callback is optional. A message of group type 2 completes at once with code 0 and no
        // report is sent.
        if (message == null) {
            if (callback != null) {
                callback.Error(-1, "message is null");
            }
            return;
        }

        if (message.getGroupType() == 2) {
            if (callback != null) {
                callback.Complete(0, message);
            }
            return;
        }

        // The reader is the current user from ImManager; the other fields are copied from the
        // message.
        ReadReportBean reportBean = new ReadReportBean();
        reportBean.setSenderId(message.getSenderId());
        reportBean.setGroupId(message.getGroupId());
        reportBean.setGroupChatType(message.getGroupChatType());
        reportBean.setReaderId(ImManager.getInstance().getSelfId());
        reportBean.setMsgFuncTag(message.getMsgFuncTag());
        reportBean.setMsgId(message.getMsgId());

        // Whatever code the sender reports, success reaches callback as Complete(0, message) and
        // failure as Error(-1, message).
        SenderFacade.sendReadReport(reportBean, true, new IMCallBack() {
            @Override
            public void Complete(int errorCode, Object result) {
                if (callback != null) {
                    callback.Complete(0, message);
                }
            }

            @Override
            public void Error(int errorCode, Object result) {
                if (callback != null) {
                    callback.Error(-1, message);
                }
            }
        });
    }

    /**
     * 已收到消息上报
     */
    public void reportConversationsReceived(List<? extends Conversation> conversationList) {
        // Builds init seq reports for the non-virtual conversations; an empty result returns
        // before local handling or sending.
        if (conversationList == null || conversationList.isEmpty()) {
            return;
        }
        List<XReportSeq> reportBeenList = new ArrayList<>();
        for (Conversation conversation : conversationList) {
            if (ConversationUtils.isVirtualMeiHao(conversation) || ConversationUtils.isVirtualCustom(conversation)) {
                continue;
            }

            XReportSeq report = ImMessageUtils.buildInitSeqReport(conversation);
            if (report == null) {
                continue;
            }

            reportBeenList.add(report);
            ImLogger.logDebug("report bean : " + report);
        }

        if (reportBeenList.size() <= 0) {
            return;
        }

        // Each report is first applied locally through ConversationManager.reportInitSeq, then the
        // list is sent as init seqs with true.
        sendReceiveSeqs(reportBeenList);
        SenderFacade.sendInitSeqs(reportBeenList, true);
    }

    public void resendCachedReadReports() {
        // Rows selected by type "3" hold JSON ReadReportBean values. Blank values are skipped and
        // the rest are sent again with false and no callback.
        List<XData> xData = DataBaseDao.get().listXDataByType("3");
        if (xData != null) {
            for (XData data : xData) {
                String value = data.getValue();
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                ReadReportBean readReportBean = JSON.parseObject(value, ReadReportBean.class);
                SenderFacade.sendReadReport(readReportBean, false, null);
            }
        }
    }

    @Override
    public void onMessage(RemoteData data) {
        if (data == null) {
            ImLogger.logDebug("data is null");
            return;
        }

        final int type = data.getType();
        ImLogger.logError("shr -- on message type " + type);

        // The acknowledgement for these types is sent before any parsing or handling below, so a
        // failure in handling does not hold back the ack.
        boolean needACK = type == 4 || type == 5 || type == 6 || type == 16 || type == 15 || type == 17
                || type == 27 || type == 24 || type == 36 || type == 43 || type == 2 || type == 20
                || type == 2500 || type == 2502 || type == 2504 || type == 2503 || type == 3500
                || type == 3506;

        // 在这里统一处理需要响应ack的请求
        if (needACK) {
            SenderFacade.sendData(data);
        }

        // Only type 1 can set this flag. Apart from the early return for empty type 14 or 2505
        // content, every type, handled or not, reaches fireMessageListeners.
        boolean blockInnerListener = false;
        switch (type) {
            case 6:
                ImLogger.logError("GROUP_CONVERSATION start ");
                List<CommonConversation> groupConversations = JSON.parseArray(data.getContent(), CommonConversation.class);
                OfflineMessageHandler.getInstance().handleCommonConversations(groupConversations);
                break;

            // Type 25 carries one notice and type 26 a list of notices; both go through
            // handleNotice, and empty content only logs.
            case 25:
                if (!TextUtils.isEmpty(data.getContent())) {
                    XNotice xNotice = JSON.parseObject(data.getContent(), XNotice.class);
                    handleNotice(xNotice);
                    break;
                }
                ImLogger.logDebug("NOTICE_MSG data getData is null ");
                break;
            case 26:
                if (!TextUtils.isEmpty(data.getContent())) {
                    List<XNotice> offlineNotices = JSON.parseArray(data.getContent(), XNotice.class);
                    if (offlineNotices != null && !offlineNotices.isEmpty()) {
                        for (XNotice notice : offlineNotices) {
                            handleNotice(notice);
                        }
                    }
                    break;
                }
                ImLogger.logDebug("NOTICE_OFFLINE_MSG data getData is null ");
                break;
            case 28:
                List<XMessage> offLineMsg = JSON.parseArray(data.getContent(), XMessage.class);
                OfflineMessageHandler.getInstance().handleOffLineMsg(offLineMsg);
                break;
            case 14:
            case 2505:
                // Empty content returns from onMessage entirely, so listeners are not fired for
                // this push.
                if (TextUtils.isEmpty(data.getContent())) {
                    return;
                }

                // The content is an object whose "params" field holds a JSON array of XReportSeq;
                // each element is applied locally as a read seq.
                List<XReportSeq> seqs = JSONArray.parseArray(JSON.parseObject(data.getContent()).getString("params"), XReportSeq.class);
                sendLocalReadSeqs(seqs);
                break;
            case 0:
            case 21:
            case 2501:
            case 3501:
                // These types carry a single XMessage, which is saved through
                // MessageStore.saveNewMessage.
                XMessage xMessage = JSON.parseObject(data.getContent(), XMessage.class);
                MessageStore.saveNewMessage(xMessage);
                break;
            case 16:
                String conGroup = data.getContent();
                // Updates the stored group seq id from a single CommonConversation; empty content
                // skips the update.
                if (!TextUtils.isEmpty(conGroup)) {
                    CommonConversation conversationGroupLis = JSON.parseObject(conGroup, CommonConversation.class);
                    DataBaseDao.get().updateGroupSeqID(conversationGroupLis);
                }
                break;
            // Type 18 has no handling of its own but still reaches the listeners.
            case 18:
                break;
            case 1:
                XMessage msg = JSON.parseObject(data.getContent(), XMessage.class);
                // 接收者列表中不包含自己时不通知监听者
                if (msg != null && !TextUtils.isEmpty(msg.getReceiveUids())) {
                    String uids = msg.getReceiveUids();
                    // With receive uids "7,12" and self id 12, a match is found and listeners are
                    // notified. With self id 9 nothing matches, so blockInnerListener becomes true
                    // and fireMessageListeners is skipped. A message with no receive uids is not
                    // blocked.
                    String[] uidList = uids.split(",");
                    if (uidList.length > 0) {
                        boolean isReceive = false;
                        for (String uid : uidList) {
                            if (uid.equals(String.valueOf(ImManager.getInstance().getSelfId()))) {
                                isReceive = true;
                                break;
                            }
                        }
                        blockInnerListener = !isReceive;
                    }
                }
                break;
            case 40:
            case 41:
                // The cached server config is dropped when the address was pulled more than 30
                // minutes (1,800,000 ms) ago; connect() runs in either case.
                if (System.currentTimeMillis() - AppConfigCache.getInstance().getPullServerAddressTime() > 30 * 60 * 1000) {
                    AppConfigCache.getInstance().clearServerConfig();
                }
                connect();
                break;
            case 44:
                ImLogger.logError("receiver  alarm_and_net_connect_receiver");
                connect();
                break;
            case 4:
                // The XResult state is passed on, and onLoginAuthenticated acts only when it is 0.
                final XResult result = JSON.parseObject(data.getContent(), XResult.class);
                onLoginAuthenticated(result.getState());
                break;
            // Sub conversation lists, offline message lists and custom conversation lists are each
            // parsed into their entity type and given to the matching OfflineMessageHandler
            // method.
            case 2506:
                List<SubConversation> subConversations = JSON.parseArray(data.getContent(), SubConversation.class);
                OfflineMessageHandler.getInstance().handleSubConversations(subConversations);
                break;
            case 2507:
            case 3505:
                List<XMessage> offLineMegCus = JSON.parseArray(data.getContent(), XMessage.class);
                OfflineMessageHandler.getInstance().handleOffLineMsg(offLineMegCus);
                break;
            case 3504:
                List<CusConversation> groupListSpe = JSON.parseArray(data.getContent(), CusConversation.class);
                OfflineMessageHandler.getInstance().handleCusConversations(groupListSpe);
                break;
            default:
                ImLogger.logError("not process type " + type);
                break;
        }

        if (!blockInnerListener) {
            fireMessageListeners(type, data.getContent());
        }
    }

    /**
     * Parses the raw content into the object listeners receive for that type, on CacheExecutors,
     * then calls IMListenerRegistry.fireIMListener. Types 3, 19 and 35 become XResult; 1 and 38
     * become XMessage; 9, 39 and 42 stay raw strings; 34 becomes an empty string; every other type
     * passes null.
     */
    public void fireMessageListeners(final int type, final String getData) {
        CacheExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Object imResult;
                switch (type) {
                    case 3:
                        imResult = JSON.parseObject(getData, XResult.class);
                        ImLogger.logError("fireOnMessageListener connect result : " + imResult);
                        break;
                    case 1:
                        imResult = JSON.parseObject(getData, XMessage.class);
                        break;
                    case 42:
                        imResult = getData;
                        ImLogger.logDebug("ReceiveType.pull offline message over run....");
                        break;
                    case 34:
                        imResult = "";
                        break;
                    case 9:
                        imResult = getData;
                        ImLogger.logDebug("ReceiveType.KICK_USER run....");
                        break;
                    case 35:
                        imResult = JSON.parseObject(getData, XResult.class);
                        ImLogger.logDebug("fireOnMessageListener:token error or time out");
                        break;
                    case 38:
                        imResult = JSON.parseObject(getData, XMessage.class);
                        break;
                    case 19:
                        imResult = JSON.parseObject(getData, XResult.class);
                        ImLogger.logDebug("fireOnMessageListener:token error or time out");
                        break;
                    case 39:
                        imResult = getData;
                        break;
                    default:
                        ImLogger.logError("fireOnMessageListener  type not hand ");
                        imResult = null;
                        break;
                }

                IMListenerRegistry.getInstance().fireIMListener(type, imResult);
            }

        });
    }

    /**
     * Runs on CacheExecutors and acts only when loginState is 0. A success 1.5 s after the last
     * handled one gives a gap of 1,500 ms, which is not above 2,000, so it does nothing; one 2.5 s
     * later runs the whole replay again.
     */
    private void onLoginAuthenticated(final int loginState) {
        CacheExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (loginState == 0) {
                    long subLastTime = System.currentTimeMillis() - lastLoginAuthTime;
                    ImLogger.logError("loginAuthenticated ok sub time : " + subLastTime);

                    if (subLastTime > 2 * 1000) {
                        // The timestamp is updated before the replay starts, so further notices
                        // are measured from this moment rather than from the first one.
                        lastLoginAuthTime = System.currentTimeMillis();
                        //同步未上报的配置项
                        ConversationManager2.getInstance().syncPendingSettings();
                        //重新上报未完成的seqid
                        resendPendingSeqs();

                        //重新上报缓存的已读回执
                        resendCachedReadReports();

                        // 重新拉取会话列表
                        ConversationManager2.getInstance().pullConversationList((IMCallBack) null);
                        ImLogger.logError("loginAuthenticated network type: " + NetworkUtils.getNetworkType(ImManager.getInstance().getContext()) +
                                " network state: " + (NetworkUtils.isNetworkAvailable(ImManager.getInstance().getContext()) ? " true" : " false"));
                        // Message resending is enabled and started only after the seq,
                        // read-receipt and conversation-list steps have been issued.
                        ResendManager.getInstance().setEnabled(true);
                        MessageSender.getInstance().beginReSendMessage();
                    }
                }
            }

        });
    }

    /**
     * 逐条在本地处理已读seq
     */
    private void sendLocalReadSeqs(List<XReportSeq> reportSeqs) {
        // Applies each read report through ConversationManager.reportReadSeq, one call per
        // element; a null or empty list does nothing.
        if (reportSeqs == null || reportSeqs.size() <= 0) {
            return;
        }

        for (XReportSeq xReportSeq : reportSeqs) {
            ConversationManager.reportReadSeq(xReportSeq);
        }
    }

    /**
     * 逐条在本地处理已收到seq
     */
    private void sendPeerReadSeqs(List<XReportSeq> reportSeqs) {
        // Applies each report through ConversationManager.reportReceiveSeq, one call per element.
        if (reportSeqs == null || reportSeqs.size() <= 0) {
            return;
        }

        for (XReportSeq xReportSeq : reportSeqs) {
            ConversationManager.reportReceiveSeq(xReportSeq);
        }
    }

    /**
     * Applies each report through ConversationManager.reportInitSeq; reportConversationsReceived
     * calls this before the init seqs are sent.
     */
    private void sendReceiveSeqs(List<XReportSeq> reportSeqs) {
        if (reportSeqs == null || reportSeqs.size() <= 0) {
            return;
        }

        for (XReportSeq xReportSeq : reportSeqs) {
            ConversationManager.reportInitSeq(xReportSeq);
        }
    }

    /**
     * Canonical paths resolve "." and ".." segments and symbolic links before the comparison. The
     * separator is appended so that a sibling such as /d/dl2/x does not pass as inside /d/dl, and
     * the base itself does not count as inside. An IOException during resolution yields false, so
     * nothing is deleted.
     */
    private static boolean isInsideDirectory(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void handleNotice(XNotice xNotice) {
        if (null == xNotice) {
            ImLogger.logDebug("handlerNoticeMessage  xNotice is null");
            return;
        }

        // Type 4 changes conversation settings, type 2 cleans up a stored message and
        // acknowledges, and type 3 deletes a local message and acknowledges. Other types are
        // ignored, and missing or blank extra JSON ends handling without any action.
        switch (xNotice.getNoticeType()) {
            case 4:
                String extra = xNotice.getJsonExtra();

                if (TextUtils.isEmpty(extra)) {
                    return;
                }

                final XEditGroupNotice editNotice = JSON.parseObject(extra, XEditGroupNotice.class);
                if (editNotice == null) {
                    return;
                }

                String optExtra = editNotice.getExtra();

                if (TextUtils.isEmpty(optExtra)) {
                    return;
                }

                // optType 1 reads "topTime" for the sort order and optType 2 reads "isMsgBlocked"
                // for the shield flag; other op types change nothing. fastjson's getLongValue and
                // getIntValue return 0 for a missing key.
                JSONObject json = JSON.parseObject(optExtra);
                switch (editNotice.getOptType()) {

                    case 1:
                        long topTime = json.getLongValue("topTime");
                        ConversationUtils.setSortOrder(editNotice.getGroupId(), editNotice.getGroupType(), editNotice.getGroupChatTyp(), topTime);
                        break;

                    case 2:
                        int shield = json.getIntValue("isMsgBlocked");
                        ConversationUtils.setShield(editNotice.getGroupId(), editNotice.getGroupType(), editNotice.getGroupChatTyp(), shield);
                        break;
                }

                break;

            case 2:
                extra = xNotice.getJsonExtra();
                if (TextUtils.isEmpty(extra)) {
                    return;
                }

                XRevokeNotice revokeNotice = JSON.parseObject(extra, XRevokeNotice.class);

                // The message is looked up by group, message id and chat type. If it is not stored
                // locally nothing is done, not even the acknowledgement.
                XMessage message = DataBaseDao.get().getMessageInfo(
                        revokeNotice.getGroupId(), revokeNotice.getMsgId(), revokeNotice.getGroupChatType());

                if (message == null) {
                    return;
                }

                // For type 6 messages whose attachment transfer is in the LOADING state,
                // ImManager.resumeTransfer is called before the downloaded file is removed.
                if (message.getMsgType() == 6) {
                    if (message.getAttachStatus() == ProgressState.LOADING.ordinal()) {
                        ImManager.getInstance().resumeTransfer(message);
                    }
                    String attachName = message.getAttachUrl();
                    ImLogger.logDebug("pauseAndDelDownLoadFile fileName is:" + attachName);
                    if (!TextUtils.isEmpty(attachName)) {
                        String downloadDir = MediaFileUtils.getDownloadDirPath();
                        // attachName comes from the stored message and is joined to the download
                        // directory. Because a name containing .. segments could resolve
                        // elsewhere, isInsideDirectory gates the delete, and an outside path is
                        // only logged.
                        String downLoadFile = downloadDir + attachName;
                        if (isInsideDirectory(downloadDir, downLoadFile)) {
                            CommonUtils2.deleteFileOrDirectory(downLoadFile);
                        } else {
                            ImLogger.logError("pauseAndDelDownLoadFile path outside download dir: " + attachName);
                        }
                    }
                }

                // MessageStore.markFailed runs whether or not the message had an attachment. The
                // notice's own msgId is then sent back through SenderFacade.sendCommand, whose
                // callback only logs.
                MessageStore.markFailed(message);
                SenderFacade.sendCommand(revokeNotice.getGroupId(), message.getGroupChatType(), xNotice.getMsgId(), new IMCallBack() {
                    @Override
                    public void Complete(int errorCode, Object result) {
                        ImLogger.logDebug("sendNoticeMessageAck  OK");
                    }

                    @Override
                    public void Error(int errorCode, Object result) {
                        ImLogger.logDebug("sendNoticeMessageAck  ERROR");
                    }
                });
                break;
            case 3:
                extra = xNotice.getJsonExtra();

                if (TextUtils.isEmpty(extra)) {
                    return;
                }
                ReadReportBean readReport = JSON.parseObject(extra, ReadReportBean.class);
                if (readReport == null) {
                    return;
                }
                // Only receipts that name both a group and a message and carry msgFuncTag 1 lead
                // to deletion; the acknowledgement is sent only when the message exists locally.
                if (!TextUtils.isEmpty(readReport.getGroupId()) && !TextUtils.isEmpty(readReport.getMsgId())
                        && readReport.getMsgFuncTag() == 1) {
                    XMessage xMessage = DataBaseDao.get().getMessageInfo(readReport.getGroupId(), readReport.getMsgId(), readReport.getGroupChatType());

                    if (xMessage != null) {
                        ConversationUtils.deleteMessage(xMessage);
                        SenderFacade.sendCommand(readReport.getGroupId(), xMessage.getGroupChatType(), xNotice.getMsgId(), new IMCallBack() {
                            @Override
                            public void Complete(int errorCode, Object result) {
                                ImLogger.logDebug("sendNoticeMessageAck2  OK");
                            }

                            @Override
                            public void Error(int errorCode, Object result) {
                                ImLogger.logDebug("sendNoticeMessageAck2  ERROR");
                            }
                        });
                    }
                }
                break;

            default:
                break;
        }
    }
}
