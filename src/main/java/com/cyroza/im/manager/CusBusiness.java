/*
 * Fetches customer-service conversations and message history through ImApi. Each byte response is
 * decoded as a ProtoIM.UserData, checked by the result code in its JSON extra, then unpacked with
 * CustomerUnpacker. Conversation lists are gathered page by page through recursion and handed to
 * OfflineMessageHandler and ChatMessageManager, which pull their messages and report them read.
 * Message pulls save every decoded message through DataBaseDao before handing results to a
 * callback, the chat dispatcher or the main thread. All methods are static and do their network
 * and database work on the calling thread; only pullMessagesAsync posts its result to the main
 * looper.
 */
package com.cyroza.im.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.im.cache.AppConfigCache;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.model.entity.CusConversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.XData;
import com.cyroza.im.model.listener.ILoadMessageCallBack;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.net.http.ImApi;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.im.protobuf.customer.CustomerUnpacker;
import com.cyroza.im.utils.im.ImMessageUtils;
import com.cyroza.im.utils.im.OfflineMessageHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服会话及消息拉取
 */
public class CusBusiness {

    private static Context getContext() {
        return ImManager.getInstance().getContext();
    }

    /**
     * Returns the first conversation decoded from the server's reply for one conversation id. It
     * returns null when the id is empty, no bytes come back, the extra JSON or its code is
     * missing, the code is non-zero, the decoded list is empty, or parsing throws. A non-zero code
     * is only logged, never reported to a caller.
     */
    public static CusConversation loadConversation(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) return null;
        byte[] data = ImApi.getCustomInfo(conversationId);
        if (data == null) return null;
        try {
            ProtoIM.UserData userData = ProtoIM.UserData.parseFrom(data);
            if (userData == null) return null;
            JSONObject json = JSON.parseObject(userData.getExtra());
            if (json == null) return null;
            Integer code = json.getInteger("code");
            if (code == null) return null;
            if (code == 0) {
                RemoteData remoteData = CustomerUnpacker.parseUserData(null, userData,
                        AppConfigCache.getInstance().getImUid(), ImManager.getInstance().getServerUrl(), getContext());
                List<CusConversation> list = JSON.parseArray(remoteData.getContent(), CusConversation.class);
                if (list != null && list.size() > 0) {
                    return list.get(0);
                }
            } else {
                ImLogger.logError("result code : " + (code == -1 ? -1 :(code == -2 ? -2 : -1)));
            }
        } catch (Exception e) {
            ImLogger.logErrorWithThrowable(" exception ",e);
        }
        return null;
    }

    /**
     * 处理 userData 数据包，重新拉取会话
     */
    public static void handleUserData(ProtoIM.UserData userData) {
        // The packet is dispatched through ChatMessageManager as a RemoteData before its content
        // is parsed as conversations. A null parse leaves this list empty, and the pull and read
        // report below still run with the empty list.
        List<CusConversation> handleCusList = new ArrayList<>();

        RemoteData remoteData = CustomerUnpacker.parseUserData(null, userData,
                AppConfigCache.getInstance().getImUid(), ImManager.getInstance().getServerUrl(), getContext());

        ChatMessageManager.getInstance().onMessage(remoteData);

        List<CusConversation> cusConversationList = JSON.parseArray(remoteData.getContent(), CusConversation.class);
        if (cusConversationList != null) {
            handleCusList.addAll(cusConversationList);
        }

        // 重新拉取会话
        OfflineMessageHandler.getInstance().pullCusConversations(handleCusList);
        ChatMessageManager.getInstance().reportConversationsRead(handleCusList);
    }

    /**
     * Fetches every page of conversations synchronously with no error callback, then pulls
     * messages for them and reports them read. On failure fetchConversations yields an empty list,
     * which is still passed on.
     */
    public static void refreshConversations() {
        List<CusConversation> cusConversationList = fetchConversations(null);
        OfflineMessageHandler.getInstance().pullCusConversations(cusConversationList);
        ChatMessageManager.getInstance().reportConversationsRead(cusConversationList);
    }

    /**
     * 分页查询会话列表
     */
    public static List<CusConversation> fetchConversations(IMCallBack callBack) {
        // Paging starts from the first page by passing an empty group id. fetchConversationPage
        // never returns null and this list stays empty if anything throws, so callers never
        // receive null.
        List<CusConversation> responseList = new ArrayList<>();
        try {
            // The elapsed milliseconds logged below cover the whole recursive fetch of all pages.
            ImLogger.logError(" time test start ");
            long time = System.currentTimeMillis();
            responseList = CusBusiness.fetchConversationPage("", callBack);
            ImLogger.logError(" time test   http  end  " + (System.currentTimeMillis() - time));
            // Reads the stored entry keyed "getcusgrptime" with type "7" from the local database;
            // its value does not change the returned list.
            XData xData = new XData();
            xData.setKey("getcusgrptime");
            xData.setType("7");
            String value = DataBaseDao.get().getData(xData);
            if (value != null) {
                TextUtils.isEmpty(value);
            }
        } catch (Exception e) {
            ImLogger.logErrorWithThrowable(" exception e: ", e);
        }
        return responseList;
    }

    /**
     * 分页拉取会话，有下一页时递归拉取
     */
    private static List<CusConversation> fetchConversationPage(String lastMsgGroupId, IMCallBack callBack) {
        // Each recursion level owns its own list and appends the deeper pages after its own page,
        // so the result keeps the server's page order. The recursion depth grows by one per page.
        List<CusConversation> responseList = new ArrayList<>();
        try {
            ImLogger.logDebug(" start lastGroupId：" + lastMsgGroupId);
            // A null body or parse result ends this level with what it has. Exceptions are caught
            // at each level, so a failure on a later page still lets the earlier pages return what
            // they gathered.
            byte[] data = ImApi.listCustomerGroupPage(lastMsgGroupId);
            ImLogger.logDebug(" end ");
            if (data == null) return responseList;  // 未获得会话数据

            ProtoIM.UserData userData = ProtoIM.UserData.parseFrom(data);
            if (userData == null) return responseList;  // 未获得会话数据

            JSONObject json = JSON.parseObject(userData.getExtra());
            if (json != null) {
                int code = json.getInteger("code");
                if (code == 0) {  // 服务器返回成功
                    RemoteData remoteData = CustomerUnpacker.parseUserData(null, userData,
                            AppConfigCache.getInstance().getImUid(), ImManager.getInstance().getServerUrl(), getContext());
                    // Each successful page is dispatched to ChatMessageManager before its content
                    // is parsed, so listeners see every page as it arrives.
                    ChatMessageManager.getInstance().onMessage(remoteData);

                    List<CusConversation> tempConversationList = JSON.parseArray(remoteData.getContent(), CusConversation.class);
                    if (tempConversationList != null && tempConversationList.size() >= 0) {
                        responseList.addAll(tempConversationList);
                    }
                    // Paging continues only when hasNextPage equals 1. A missing key reads as 0
                    // through fastjson's getIntValue, which stops the paging.
                    int hasNextPage = json.getIntValue("hasNextPage");
                    ImLogger.logDebug(" has next page : " + hasNextPage + " result conversation size : " + responseList.size());
                    if (hasNextPage != 1) {
                        return responseList;  // 没有下一页了
                    }
                    // 获取下一页的值
                    String nextLastGroupId = json.getString("lastGroupId");
                    if (TextUtils.isEmpty(nextLastGroupId)) {
                        nextLastGroupId = "";
                    }
                    ImLogger.logDebug(" next response lastMsgGroupId：" + nextLastGroupId);
                    // 获取下一页
                    List<CusConversation> nextPageList = fetchConversationPage(nextLastGroupId, callBack);
                    if (nextPageList != null) {
                        responseList.addAll(nextPageList);
                    }
                } else {
                    ImLogger.logDebug("sub error code:" + code);
                    // Codes -1 and -2 reach the callback unchanged, and any other non-zero code is
                    // reported as -1; for example, code 5 gives Error(-1, 0). Pages already
                    // gathered by outer levels are kept.
                    int errorCode = -1;
                    if (code == -1) {
                        errorCode = -1;
                    } else if (code == -2) {
                        errorCode = -2;
                    }
                    if (callBack != null) {
                        callBack.Error(errorCode, 0);
                    }
                }
            } // end has code
        } catch (Exception e) {
            ImLogger.logErrorWithThrowable(" exception e: ", e);
        }
        return responseList;
    }

    /**
     * Number of messages requested per full page in pullOfflineMessages; any remainder goes in one
     * smaller final page.
     */
    private static final int MESS_PAGE_SIZE = 50;

    /**
     * Pulls offline message pages and forwards each non-null page to ChatMessageManager, wrapped
     * as a RemoteData of type 3505. Page errors are ignored.
     */
    public static void pullGroupMessages(final String groupId, String userId,
                                         long lastMsgId, long startMsgId, long endMsgId,
                                         int msgType, int needQueryCount) {
        pullOfflineMessages(groupId, userId, lastMsgId, startMsgId, endMsgId, msgType, needQueryCount, new IMCallBack<List<XMessage>>() {
            @Override
            public void Complete(int type, List<XMessage> result) {
                if (result == null) return;
                RemoteData remoteData = new RemoteData(3505);
                remoteData.setContent(result);
                // 发送通知
                ChatMessageManager.getInstance().onMessage(remoteData);
            }

            @Override
            public void Error(int type, Object message) {}
        });
    }

    /**
     * Fetches one history page on the calling thread, sorts it, and posts it to the main looper
     * for the callback with true as the second argument. With an empty group id nothing happens.
     * With a null callback the messages are still fetched and saved, but nothing is reported.
     */
    public static void pullMessagesAsync(final String groupId, final String userId,
                                        final long initSeqId, final long startSeqId,
                                        final int pageSize, final int pageNo,
                                         final ILoadMessageCallBack callBack) {
        if (groupId == null || TextUtils.isEmpty(groupId)) {
            return;
        }
        // 拉取消息
        final List<XMessage> xMessageList = pullHistoryMessages(groupId, userId, initSeqId, startSeqId, pageSize, pageNo);

        if (callBack != null) {
            // 排列消息
            ImMessageUtils.sortMessages(xMessageList);
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(xMessageList, true);
                }
            };
            handler.post(r);
        }
    }

    /**
     * The gap between the two sequence ids, minus the needQueryCount already held, is split into
     * full pages of MESS_PAGE_SIZE plus one remainder page, walking backwards from endSeqId -
     * needQueryCount. For example, endSeqId 230, startSeqId 100 and needQueryCount 20 give a count
     * of 110: two pages starting at 210 and 160, then a remainder of 10 starting at 110. A count
     * of zero or less fetches nothing and calls nothing.
     */
    public static void pullOfflineMessages(final String groupId, final String userId, final long initSeqId,
                                           long endSeqId, long startSeqId, int msgType, int needQueryCount, IMCallBack<List<XMessage>> callBack) {
        if (groupId == null || TextUtils.isEmpty(groupId)) {
            return;
        }
        int count = (int) (endSeqId - startSeqId - needQueryCount);
        ImLogger.logDebug("pullConversationList pull msg by group id : " + groupId + " count :" + (count));
        if (count > 0) {
            int pageCount = count / MESS_PAGE_SIZE;
            int lastCount = count % MESS_PAGE_SIZE;
            long fetchStartSeqId = endSeqId - needQueryCount;
            // Each page reports Complete with its messages or Error(-1, "") on failure. The loop
            // keeps going after an error, and the cursor moves back a full page either way.
            for (int i = 0; i < pageCount; i++) {
                List<XMessage> xMessageList = pullOfflineMessagePage(groupId, userId, initSeqId, fetchStartSeqId, msgType, MESS_PAGE_SIZE);
                if (xMessageList != null) {
                    if (callBack != null) callBack.Complete(0, xMessageList);
                } else {
                    if (callBack != null) callBack.Error(-1, "");
                }
                fetchStartSeqId = fetchStartSeqId - MESS_PAGE_SIZE;
            }
            if (lastCount > 0) {
                List<XMessage> xMessageList = pullOfflineMessagePage(groupId, userId, initSeqId, fetchStartSeqId, msgType, lastCount);
                if (xMessageList != null) {
                    if (callBack != null) callBack.Complete(0, xMessageList);
                } else {
                    if (callBack != null) callBack.Error(-1, "");
                }
            }
        }
    }

    /**
     * 获取历史消息
     *
     * @param serviceStartMsgId 服务端源起消息号
     * @param startMsgId        开始消息号
     */
    private static List<XMessage> pullHistoryMessages(String groupId, final String userId,
                                                      final long serviceStartMsgId,
                                                      long startMsgId, final long pageCount, int FromType) {
        // Every decoded message is saved and returned whatever the save reports. An empty response
        // or any exception gives null, and after an exception the raw bytes are logged as text.
        byte[] data = null;
        try {
            // 获取消息
            data = ImApi.pullCustomerMsg(groupId, userId, startMsgId, pageCount, FromType);
            if (data == null) return null;
            // 解析消息
            ProtoIM.UserData userData = ProtoIM.UserData.parseFrom(data);
            if (userData == null) return null;
            List<XMessage> xMessageList = CustomerUnpacker.parseCustomerMessages(userData,
                    AppConfigCache.getInstance().getImUid(), ImManager.getInstance().getServerUrl(), ImManager.getInstance().getContext());
            List<XMessage> xResultList = new ArrayList<>();
            for (XMessage message : xMessageList) {
                // Messages with status -3 whose sequence id is at or below the server's start id
                // are set to status -4 before saving, so the stored row carries the new status.
                if (message.getStatus() == -3 && message.getMsgSeqId() <= serviceStartMsgId) {
                    message.setStatus(-4);
                }
                DataBaseDao.get().saveOrUpdateMessage(message);
                xResultList.add(message);
            }
            return xResultList;
        } catch (Exception e) {
            ImLogger.logErrorWithThrowable(" CusBusiness pullCusHistoryMsg exception e: ", e);
            if (data != null) {
                ImLogger.logError(" CusBusiness pullCusHistoryMsg error code:" + new String(data));
            }
        }
        return null;
    }


    /**
     * 获取离线消息页
     *
     * @param serviceStartMsgId 服务端源起消息号
     * @param startMsgId        开始离线消息号
     */
    private static List<XMessage> pullOfflineMessagePage(String groupId, final String userId,
                                                         final long serviceStartMsgId,
                                                         long startMsgId, final long endMsgId, final int pageCount) {
        // Unlike pullHistoryMessages, a message is returned only when saveOrUpdateMessage reports
        // 0, so a message whose save fails is not forwarded. Null means the request, parse or
        // unpack failed.
        byte[] data = null;
        try {
            data = ImApi.pullCustomerMsg(groupId, userId, startMsgId, endMsgId, pageCount);
            if (data == null) return null;

            ProtoIM.UserData userData = ProtoIM.UserData.parseFrom(data);
            if (userData == null) return null;

            List<XMessage> xMessageList = CustomerUnpacker.parseCustomerMessages(userData,
                    AppConfigCache.getInstance().getImUid(), ImManager.getInstance().getServerUrl(), ImManager.getInstance().getContext());
            if (xMessageList == null) return null;

            List<XMessage> xResultList = new ArrayList<>();
            for (XMessage message : xMessageList) {
                if (message.getStatus() == -3 && message.getMsgSeqId() <= serviceStartMsgId) {
                    message.setStatus(-4);
                }
                if (DataBaseDao.get().saveOrUpdateMessage(message) == 0) { // 保存成功
                    xResultList.add(message);  // 当消息保存失败的时候 不发送消息
                }
            }
            ImLogger.logDebug("CusBusiness 获取离线消息成功:groupId  :" + groupId + " beginSeqId:" + startMsgId + ": msgSize:" + xMessageList.size() + " resultList : " + xResultList.size());
            return xResultList;
        } catch (Exception e) {
            ImLogger.logErrorWithThrowable(" CusBusiness pullMessageOfflineMsg exception e: ", e);
            if (data != null) {
                ImLogger.logError(" CusBusiness pullMessageOfflineMsg error code:" + new String(data));
            }
        }
        return null;
    }

}
