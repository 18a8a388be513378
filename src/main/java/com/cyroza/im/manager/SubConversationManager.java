/*
 * Fetches subscription conversations and their messages from the server through ImApi and decodes
 * the protobuf UserData replies. It passes the results to ChatMessageManager,
 * OfflineMessageHandler and the local database. Each reply carries a JSON extra with a code field,
 * and only code 0 is decoded through SubUnpackFactory; other codes are logged or reported to a
 * callback. The conversation list is paged forward by following hasNextPage and lastMsgMeihaoId
 * recursively. Message history is paged backward from a start sequence id in blocks of 50. All
 * methods are static and run synchronously on the caller's thread.
 */
package com.cyroza.im.manager;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.im.cache.AppConfigCache;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.model.entity.SubConversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.XData;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.net.http.ImApi;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.im.protobuf.sub.SubUnpackFactory;
import com.cyroza.im.utils.im.OfflineMessageHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * SubConversationManager
 * 订阅号相关管理操作
 */
public class SubConversationManager {

    private static Context getContext() {
        return ImManager.getInstance().getContext();
    }

    /**
     * Returns null for an empty url, no reply, a parse failure, a missing code, a non-zero code or
     * an empty list. On success only the first decoded conversation is returned. Exceptions are
     * logged and also give null.
     */
    public static SubConversation parseSubConversation(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        byte[] subResults = ImApi.getMeihaoInfo(url);
        if (subResults == null) {
            return null;
        }
        ProtoIM.UserData userData = null;
        try {
            userData = ProtoIM.UserData.parseFrom(subResults);
            if (userData == null) {
                return null;
            }
            // The status code is read from the JSON text in UserData.extra, not from a protobuf
            // field.
            JSONObject jsonObject = JSON.parseObject(userData.getExtra());
            if (jsonObject == null) {
                return null;
            }
            Integer result = jsonObject.getInteger("code");
            if (result == null) {
                return null;
            }
            if (result == 0) {
                // SubUnpackFactory yields RemoteData whose content is a JSON array of
                // SubConversation. Unlike the paged fetch, this result is not forwarded to
                // ChatMessageManager.
                RemoteData remoteData = SubUnpackFactory.toConversationData(null, userData, AppConfigCache.getInstance().getImUid(),
                        ImManager.getInstance().getServerUrl(), getContext());
                List<SubConversation> list = JSON.parseArray(remoteData.getContent(), SubConversation.class);
                if (list != null && list.size() > 0) {
                    return list.get(0);
                }
            } else {
                // Only -1 and -2 are kept as they are; any other non-zero code is logged as -1,
                // e.g. code 5 logs -1.
                int mResult = -1;
                if (-1 == result) {
                    mResult = -1;
                } else if (-2 == result) {
                    mResult = -2;
                }
                ImLogger.logError("result code : " + mResult);
            }
        } catch (Exception e) {
            ImLogger.logErrorWithThrowable(" exception ", e);
        }
        return null;
    }

    /**
     * Fetches all pages, hands the full list to OfflineMessageHandler to pull messages, and then
     * reports the same list as read. An empty list from a failed fetch still passes through both
     * calls.
     */
    public static void syncSubConversations() {

        List<SubConversation> subConversations = fetchSubConversations(null);

        OfflineMessageHandler.getInstance().pullSubConversations(subConversations);

        ChatMessageManager.getInstance().reportConversationsRead(subConversations);

    }

    /**
     * 分页获取订阅列表
     *
     * @param callback
     * @return List<SubConversation>
     */
    public static List<SubConversation> fetchSubConversations(IMCallBack callback) {
        // Starts as an empty list, so an exception before the fetch assigns a result still returns
        // an empty list and never null.
        List<SubConversation> subConversations = new ArrayList<>();
        try {
            ImLogger.logError(" time test start ");
            long time = System.currentTimeMillis();
            subConversations = fetchSubConversationsPage("", callback);
            long time1 = System.currentTimeMillis();
            ImLogger.logError(" time test   http  end  " + (time1 - time));
            // Reads the stored getgrptime entry of type 0. When it is null or empty, each
            // conversation's init sequence ids are copied from its read sequence ids, and the
            // whole list is reported as received.
            XData getGrpTim = new XData();
            getGrpTim.setKey("getgrptime");
            getGrpTim.setType("0");
            String subTime = DataBaseDao.get().getData(getGrpTim);
            if (subTime == null || TextUtils.isEmpty(subTime)) {
                for (SubConversation item : subConversations) {
                    item.setInitArtSeqId(item.getReadArtSeqId());
                    item.setInitMsgSeqId(item.getReadMsgSeqId());
                }
                ChatMessageManager.getInstance().reportConversationsReceived(subConversations);
            }
        } catch (Exception e) {
            ImLogger.logErrorWithThrowable(" exception e: ", e);
        }
        return subConversations;
    }

    /**
     * 分页获取订阅列表
     *
     * @param lastMsgGroupId 上一次获取的lastMsgGroupId
     * @param callback
     * @return List<SubConversation>
     */
    private static List<SubConversation> fetchSubConversationsPage(String lastMsgGroupId, IMCallBack callback) {
        // Holds this page plus every following page. Each early return hands back whatever has
        // been collected for this call, which is empty at those points.
        List<SubConversation> subConversations = new ArrayList<>();
        byte[] msgData = null;
        try {
            ImLogger.logDebug(" start lastMsgGroupId：" + lastMsgGroupId);
            msgData = ImApi.listMeihaoMsg(lastMsgGroupId);
            ImLogger.logDebug(" end ");
            if (msgData == null) {
                return subConversations;
            }
            ProtoIM.UserData userData = ProtoIM.UserData.parseFrom(msgData);
            if (userData == null) {
                return subConversations;
            }
            JSONObject jsonObject = JSON.parseObject(userData.getExtra());
            // A null JSON extra skips all handling and returns the empty list.
            if (jsonObject != null) {
                // getInteger returns an Integer, so a missing code fails on unboxing, the
                // exception is caught below and an empty list is returned.
                int code = jsonObject.getInteger("code");
                if (code == 0) {
                    RemoteData remoteData = SubUnpackFactory.toConversationData(null, userData, AppConfigCache.getInstance().getImUid(),
                            ImManager.getInstance().getServerUrl(), getContext());
                    // Each decoded page goes to ChatMessageManager before it is added, so
                    // listeners get pages one at a time as they arrive.
                    ChatMessageManager.getInstance().onMessage(remoteData);
                    List<SubConversation> subConversationList = JSON.parseArray(remoteData.getContent(), SubConversation.class);
                    if (subConversationList != null && subConversationList.size() >= 0) {
                        subConversations.addAll(subConversationList);
                    }
                    int hasNextPage = jsonObject.getIntValue("hasNextPage");
                    ImLogger.logDebug(" has next page : " + hasNextPage + " result conversation size : " + subConversations.size());
                    // Only hasNextPage equal to 1 continues. The next page is requested with
                    // lastMsgMeihaoId from this reply, or an empty string if it is missing, which
                    // is the same cursor the first page used. Each page adds one level of
                    // recursion.
                    if (hasNextPage == 1) {
                        String nextMsgGroupId = jsonObject.getString("lastMsgMeihaoId");
                        if (TextUtils.isEmpty(nextMsgGroupId)) {
                            nextMsgGroupId = "";
                        }
                        ImLogger.logDebug(" next response lastMsgGroupId：" + nextMsgGroupId);
                        List<SubConversation> nextSubConversations = fetchSubConversationsPage(nextMsgGroupId, callback);
                        if (nextSubConversations != null && nextSubConversations.size() >= 0) {
                            subConversations.addAll(nextSubConversations);
                        }
                    }
                } else {
                    ImLogger.logDebug("sub error code:" + code);
                    // Non-zero codes reach the callback as -1 or -2, with 0 as the result
                    // argument; any code other than -2 becomes -1. Pages already fetched by outer
                    // calls are still returned.
                    int mResult = -1;
                    if (-1 == code) {
                        mResult = -1;
                    } else if (-2 == code) {
                        mResult = -2;
                    }
                    if (callback != null) {
                        callback.Error(mResult, 0);
                    }
                }
            }
        } catch (Exception e) {
            ImLogger.logErrorWithThrowable(" exception e: ", e);
        }
        return subConversations;
    }

    /**
     * 拉取单个订阅消息
     * @param groupId
     */
    public static void pullOfflineMessages(String groupId, long chatJoinTime, long latestMsgId, long historyMsgId, int type, int limitCount) {
        // Each non-null page is posted to ChatMessageManager as RemoteData 2507. Failed pages are
        // dropped because Error is empty.
        pullConversationMessages(groupId, chatJoinTime, latestMsgId, historyMsgId, type, limitCount, new IMCallBack<List<XMessage>>() {
            @Override
            public void Complete(int time, List<XMessage> xMessages) {
                if (null == xMessages) {
                    return;
                }
                RemoteData remoteData = new RemoteData(2507);
                remoteData.setContent(xMessages);
                ChatMessageManager.getInstance().onMessage(remoteData);
            }

            @Override
            public void Error(int code, Object result) {

            }
        });
    }

    /**
     * 拉取单聊 和 群聊消息
     * @param groupId         群id
     * @param chatJoinTime    会话加入时间
     * @param latestMsgId     会话记录最大seqId 本地库
     * @param historyMsgId    下载最大消息记录id
     * @param type            消息类型
     * @param limitCount      限制拉取消息条数
     */
    public static void pullConversationMessages(String groupId, long chatJoinTime, long latestMsgId, long historyMsgId, int type, int limitCount, IMCallBack<List<XMessage>> callBack) {
        // An empty group id returns at once without any callback.
        if(TextUtils.isEmpty(groupId)){
            return;
        }
        // The number to fetch is latestMsgId - historyMsgId - limitCount, and zero or less pulls
        // nothing. For example, latest 230, history 100 and limit 10 give 120: pages of 50
        // starting at 220 and 170, then one page of 20 starting at 120.
        int pullCount = (int) (latestMsgId - historyMsgId - limitCount);
        ImLogger.logDebug("pullConversationList pull msg by group id : " + groupId + " count :" + pullCount);
        if (pullCount > 0) {
            int pageSize = 50;
            int pageCount = pullCount / pageSize;
            int leftSize = pullCount % pageSize;

            long start = latestMsgId - limitCount;
            // Each page is reported on its own, through Complete with its messages or Error(-1,
            // ""). A failed page does not stop the later pages.
            for (int i = 0; i < pageCount; i++) {
                List<XMessage> messages = pullOfflineMessagePage(groupId, chatJoinTime, start, type, pageSize);
                if (messages != null) {
                    if (null != callBack) {
                        callBack.Complete(0, messages);
                    }
                } else {
                    if (null != callBack) {
                        callBack.Error(-1, "");
                    }
                }
                // start moves down by pageSize on each loop, so the pages walk backward from the
                // newest sequence.
                start = start - pageSize;
            }
            if (leftSize > 0) {
                List<XMessage> messages = pullOfflineMessagePage(groupId, chatJoinTime, start, type, leftSize);
                if (messages != null) {
                    if (null != callBack) {
                        callBack.Complete(0, messages);
                    }
                } else {
                    if (null != callBack) {
                        callBack.Error(-1, "");
                    }
                }
            }
        }
    }


    /**
     * 拉取离线消息
     * 按分页进行拉去
     *
     * @param groupId     订阅群组id
     * @param chatJoinTime 群聊加入系统时间
     * @param startSeqId  起始消息序列
     * @param type        消息类型
     * @param count       拉取消息条数
     * @return List<XMessage>
     */
    private static List<XMessage> pullOfflineMessagePage(String groupId, long chatJoinTime, long startSeqId, int type, int count) {
        // Returns null when the reply is missing or cannot be parsed or decoded, and on any
        // exception. Otherwise only messages whose save result is 0 are returned, so the list can
        // be shorter than the server batch.
        byte[] msgData = null;
        List<XMessage> resultList;
        try {
            msgData = ImApi.pullMeihaoMsg(groupId, startSeqId, type, count);
            if (msgData == null) {
                return null;
            }
            ProtoIM.UserData userData = ProtoIM.UserData.parseFrom(msgData);
            if (userData == null) {
                return null;
            }
            List<XMessage> msgs = SubUnpackFactory.toMessages(userData, AppConfigCache.getInstance().getImUid(), ImManager.getInstance()
                    .getServerUrl(), ImManager.getInstance().getContext());
            if (msgs == null) {
                return null;
            }
            resultList = new ArrayList<>();
            for (XMessage msg : msgs) {
                // A message with status -3 and a sequence id not above chatJoinTime is stored with
                // status -4 instead; the sequence id is compared directly with the join-time
                // value.
                if (msg.getStatus() == -3 && msg.getMsgSeqId() <= chatJoinTime) {
                    msg.setStatus(-4);
                }
                // Every decoded message is saved, and the save result alone decides whether it
                // goes into the returned list.
                long result = DataBaseDao.get().saveOrUpdateMessage(msg);
                if (0 == result) {
                    resultList.add(msg);
                }
            }
            ImLogger.logDebug("MsgBusiness 获取离线消息成功:groupId  :" + groupId + " beginSeqId:" + startSeqId + ": msgSize:" + msgs.size() + " resultList : " + resultList.size());
        } catch (Exception e) {
            ImLogger.logErrorWithThrowable("pullMessageOfflineMsg exception e: ", e);
            if (msgData != null) {
                // On failure the raw reply bytes are logged as a string in the platform default
                // charset.
                ImLogger.logError("pullMessageOfflineMsg error code:" + new String(msgData));
            }
            return null;
        }
        return resultList;
    }
}
