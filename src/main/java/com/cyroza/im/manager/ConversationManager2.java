/*
 * Keeps the client's conversation list and IM server settings in step with the server over HTTP.
 * pullConversationList runs a refresh on CacheExecutors in a fixed order: a one-time group-type
 * update, a snapshot of cached conversations, a server fetch, a top/blocked merge for
 * conversations the server did not return, then offline messages, notices, unread counts and
 * listeners, and finally a connection-state event. The XData row with key "getgrptime" and type
 * "0" is shared state: fetch code writes it, and an empty value marks the first pull, which seeds
 * each conversation's initial sequence. Other methods fetch the IM address and server clock offset
 * into AppConfigCache, page through group messages and notices, and replay top and block settings
 * still pending in XData rows of types "2" and "4".
 */
package com.cyroza.im.manager;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.im.IMServiceProxy;
import com.cyroza.im.cache.AppConfigCache;
import com.cyroza.im.constants.ActionEnum;
import com.cyroza.im.constants.ConnectState;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.manager.cache.ConversationCacheManager;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.model.entity.CommonConversation;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.XData;
import com.cyroza.im.model.inner.XLog;
import com.cyroza.im.model.inner.XResult;
import com.cyroza.im.model.inner.http.ResponseGetGroupChatTypeBean;
import com.cyroza.im.model.inner.http.ResponseUpdateTopResult;
import com.cyroza.im.model.listener.HttpListener;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.net.http.ImApi;
import com.cyroza.im.protobuf.common.ProtoIM.UserData;
import com.cyroza.im.protobuf.common.UnpackFactory;
import com.cyroza.im.thread.CacheExecutors;
import com.cyroza.im.utils.im.OfflineMessageHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Process-wide singleton reached through getInstance; it holds no per-conversation state, and
 * every call works on ImManager, the DAO, caches and ImApi.
 */
public class ConversationManager2 {
    /**
     * Prefix added to several debug log lines in this class.
     */
    public final static String TAG = "p";
    /**
     * Captured once at construction and passed to UnpackFactory when server payloads are unpacked.
     */
    private Context context;
    private final int mode;
    private static ConversationManager2 instance;

    /**
     * Reads the context from ImManager, so ImManager must already have a context before the first
     * getInstance call.
     */
    public ConversationManager2() {
        mode = Context.MODE_PRIVATE;
        context = ImManager.getInstance().getContext();
    }

    /**
     * Double-checked creation: the inner null check stops a thread that waited on the class lock
     * from building a second instance.
     */
    public static ConversationManager2 getInstance() {
        if (instance == null) {
            synchronized (ConversationManager2.class) {
                if (null == instance) {
                    instance = new ConversationManager2();
                }
            }
        }
        return instance;
    }

   /**
    * Returns at once. The refresh and every callback run on a CacheExecutors worker thread, and
    * callBack may be null.
    */
   public void pullConversationList(final IMCallBack callBack) {
        CacheExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Fetch-in-progress state, broadcast as event 3 only when the server returned
                    // at least one conversation.
                    XResult result = new XResult(ConnectState.CONNECT_FETCH.ordinal(), 0);


                    //强制批量更新全量数据群类型

                    XData xData = DataBaseDao.get().getData("batch_update_group_chat_type", "6");

                    // A missing row compares as "", so the batch group-type update runs on every
                    // refresh until that row's value equals its own key string.
                    if (!TextUtils.equals(xData != null ? xData.getValue() : "", "batch_update_group_chat_type")) {
                        ConversationUtils.batchUpdateGroupChatTypes2();
                    }


                    // 获取客户端会话信息
                    Map<String, Conversation> localGroupMap = new HashMap<String, Conversation>();
                    // Keyed by group id, so if a group id appears twice the later cached
                    // conversation wins.
                    List<Conversation> localGroupList = ConversationCacheManager.getInstance().getAllConversations();
                    for (Conversation group : localGroupList) {
                        localGroupMap.put(group.getGroupId(), group);
                    }

                    // 拉取服务端会话列表 增量拉取会话列表
                    List<CommonConversation> listGroup = pullGroupList(null);
                    if (listGroup == null) {
                        listGroup = new ArrayList<CommonConversation>();
                    }
                    int listGroupSize = listGroup.size();
                    ImLogger.logError(" pullConversationList listGroup size is " + listGroupSize);
                    if (listGroupSize > 0) {
                        for (CommonConversation group : listGroup) {
                            ImLogger.logError("pullConversationList : groupId " + group.getGroupId() + "max seqId " + group.getMaxSeq() + " readSeqId : " + group.getReadSeq());
                            // Removing every id the server returned leaves the conversations known
                            // only locally. Example: cache {A, B, C} and server {B} leaves A and C
                            // for mergeConversations.
                            localGroupMap.remove(group.getGroupId());

                        }
                    }

                    // mergeConversations clears and refills the list it receives, so it gets a
                    // fresh copy rather than the map's value view.
                    if (!localGroupMap.isEmpty()) {
                        ArrayList<Conversation> transformList = new ArrayList<>();
                        transformList.addAll(localGroupMap.values());
                        mergeConversations(transformList);
                    }


                    if (!listGroup.isEmpty()) {
                        ChatMessageManager.getInstance().fireMessageListeners(3, JSON.toJSONString(result));
                    }
                    // Offline messages are pulled only for the conversations the server returned.
                    OfflineMessageHandler.getInstance().pullCommonConversations(listGroup);

                    // Starts notice paging from time 0. The status code it returns is ignored
                    // here.
                    pullOfflineNoticeMsg(0);

                    ImLogger.logDebug("pullConversationList fireConversationListChangeListener begin");
                    // Unread counts are reloaded before listeners are told, so listeners read the
                    // new counts.
                    ConversationCacheManager.getInstance().reloadUnReadCounts();
                    ConversationCacheManager.getInstance().notifyListeners();
                    ImLogger.logDebug("pullConversationList fireConversationListChangeListener end");

                    ChatMessageManager.getInstance().reportConversationsRead(listGroup);

                    // The second argument is the number of server conversations, not a status.
                    if (callBack != null) callBack.Complete(0, listGroupSize);
                    XResult successResult = new XResult(0, 0);
                    // Event 42 is sent only when every step above finished without throwing.
                    ChatMessageManager.getInstance().fireMessageListeners(42, JSON.toJSONString(successResult));
                } catch (Exception e) {
                    e.printStackTrace();
                    // The exception is caught here, so the finally block below still runs and the
                    // worker thread survives.
                    if (callBack != null) callBack.Error(-1, e.getMessage());
                } finally {
                    // Runs after success or failure, so observers always get a closing event 3
                    // with the live connection state.
                    int connectState;
                    if (ImManager.getInstance().isConnected()) {
                        connectState = ConnectState.CONNECT_SUCCESS.ordinal();
                    } else {
                        connectState = ConnectState.CONNECT_FAILED.ordinal();
                    }

                    ImLogger.logDebug("pullConversationList end ConnectState:" + connectState);
                    XResult result = new XResult(connectState, 0);
                    ChatMessageManager.getInstance().fireMessageListeners(3, JSON.toJSONString(result));
                }
            }
        });
    }

    /**
     * 获取群会话列表
     */
    private List<CommonConversation> pullGroupList(IMCallBack callBack) {
        // The stored cursor is read only to detect a first pull; the request itself does not send
        // it. fetchConversationListByType writes the cursor on success, so later pulls skip the
        // seeding below.
        List<CommonConversation> conversations = new ArrayList<>();
        XData xData = new XData();
        xData.setKey("getgrptime");
        xData.setType("0");
        String lastFetchTime = DataBaseDao.get().getData(xData);

        ImLogger.logDebug("lastFetchTime---" + lastFetchTime + "TextUtils.isEmpty(lastFetchTime)" + TextUtils.isEmpty(lastFetchTime));

        try {
            conversations = fetchConversationListByType(callBack);
            if (lastFetchTime == null || TextUtils.isEmpty(lastFetchTime)) {

                for (CommonConversation conversation : conversations) {
                    // On a first pull each conversation's initial sequence starts at its read
                    // sequence, and then the whole list is reported as received.
                    conversation.setInitSeq(conversation.getReadSeq());
                }
                ChatMessageManager.getInstance().reportConversationsReceived(conversations);
            }

        } catch (Exception e) {
            // On failure the method still returns a list, possibly empty, never null.
            ImLogger.logErrorWithThrowable("pullConversationList exception e: ", e);
        }

        return conversations;
    }


    /**
     * Sends one request, parses the protobuf UserData, reads the status from its JSON extra, then
     * dispatches the unpacked list and parses it again into CommonConversation objects for the
     * caller.
     */
    private List<CommonConversation> fetchConversationListByType(IMCallBack callBack) throws Exception {
        List<CommonConversation> result = new ArrayList<>();

        try {
            // Fixed arguments: this path always asks for the whole list rather than pages.
            byte[] responseData = ImApi.getGroupList(0, 0L);
            ImLogger.logDebug("localGetConversationListByType end ");
            if (responseData != null) {
                UserData userData = UserData.parseFrom(responseData);
                if (userData == null) {
                    return result;
                }
                JSONObject res = JSON.parseObject(userData.getExtra());
                if (res != null) {
                    // Unboxes the code, so a missing "code" field throws and lands in the catch
                    // below, which returns an empty list.
                    int resCode = res.getInteger("code");
                    if (resCode == 0) {
                        RemoteData remoteData = UnpackFactory.unpackGroupConversationList(null, userData, AppConfigCache.getInstance().getImUid(), ImManager.getInstance().getServerUrl(), context);
                        // The unpacked data goes to message handling before the caller sees the
                        // parsed list.
                        ChatMessageManager.getInstance().onMessage(remoteData);
                        List<CommonConversation> resultData = JSON.parseArray(remoteData.getContent(), CommonConversation.class);
                        if (resultData != null) {
                            result.addAll(resultData);
                        }
                        // Unboxes the server's pull time. If it is missing, the throw skips the
                        // cursor save and handleUserData, but the conversations already added are
                        // still returned.
                        long lastFetchTime = res.getLong("lastPullTime");
                        XData xData = new XData();
                        xData.setKey("getgrptime");
                        xData.setValue(String.valueOf(lastFetchTime));
                        xData.setType("0");
                        ImLogger.logDebug("save lastFetchTime GetGrpTime:" + lastFetchTime);
                        DataBaseDao.get().saveOrUpdateData(xData);

                        CusBusiness.handleUserData(userData);


                    } else {
                        ImLogger.logDebug("pullConversationList error code:" + resCode);
                        // Code mapping for the callback: -2 stays -2 and any other non-zero code
                        // becomes -1. Example: server code 5 reports -1.
                        int errCode = -1;
                        if (-1 == resCode) {
                            errCode = -1;
                        }
                        else if (-2 == resCode) {
                            errCode = -2;

                        } else {
                            errCode = -1;

                        }

                        if (callBack != null)
                            callBack.Error(errCode, 0);
                    }
                }
            }
        } catch (Exception e) {
            ImLogger.logErrorWithThrowable("localGetConversationListByType exception e: ", e);
        }
        return result;
    }

   /**
    * Paged counterpart of pullGroupList, called by PullConversationListTask, which saves the
    * cursor itself. The stored cursor is sent as the increment start and is 0 when nothing is
    * stored.
    */
   final List<CommonConversation> pullAllConversations(final IMCallBack callBack) {
        List<CommonConversation> conversations = new ArrayList<>();
        XData xData = new XData();
        xData.setKey("getgrptime");
        xData.setType("0");
        String lastFetchTime = DataBaseDao.get().getData(xData);

        ImLogger.logDebug("lastFetchTime---" + lastFetchTime + "TextUtils.isEmpty(lastFetchTime)" + TextUtils.isEmpty(lastFetchTime));

        long fetchTime = 0;
        if (!TextUtils.isEmpty(lastFetchTime)) {
            // This parse sits outside the try, so a non-numeric stored cursor throws
            // NumberFormatException to the caller.
            fetchTime = Long.parseLong(lastFetchTime);
        }
        try {

            ImLogger.logError("pullConversationList time test start ");
            long time = System.currentTimeMillis();
            // Paging starts with no last group id and a quit-group time of 0. The response
            // supplies the values for later pages.
            conversations = fetchConversationPage(fetchTime, "", 0, callBack);
            ImLogger.logError("pullConversationList time test   http  end  " + (System.currentTimeMillis() - time));

            // The first-pull check uses the raw stored string, so it agrees with the fetchTime of
            // 0 chosen above.
            if (lastFetchTime == null || TextUtils.isEmpty(lastFetchTime)) {

                for (CommonConversation conversation : conversations) {
                    conversation.setInitSeq(conversation.getReadSeq());
                }
                ChatMessageManager.getInstance().reportConversationsReceived(conversations);
            }

        } catch (Exception e) {
            ImLogger.logErrorWithThrowable("pullConversationList exception e: ", e);
        }

        return conversations;
    }

    /**
     * 分页拉取会话列表，有下一页时递归拉取下一页
     */
    private List<CommonConversation> fetchConversationPage(long lastFetchTime, String lastMsgGroupId, long nextQuitGroupTime, IMCallBack callBack) {
        // Collects one page, then recurses for the next while the server sets hasNextPage to 1, so
        // the call depth equals the page count and results stay in page order.
        List<CommonConversation> result = new ArrayList<>();

        try {
            ImLogger.logDebug("localGetConversationListByPage start lastMsgGroupId：" + lastMsgGroupId + " nextQuitGroupTime: " + nextQuitGroupTime);
            // lastFetchTime stays fixed across all pages; only the group-id and quit-time pair
            // moves forward.
            byte[] responseData = ImApi.listGroupByPage(lastFetchTime, lastMsgGroupId, nextQuitGroupTime);  //增量拉取从上次请求之后更新的会话列表 第一次拉取传timestamp为0
            ImLogger.logDebug("localGetConversationListByPage end ");
            if (responseData != null) {
                UserData userData = UserData.parseFrom(responseData);
                if (userData == null) {
                    return result;
                }
                JSONObject res = JSON.parseObject(userData.getExtra());
                if (res != null) {
                    int resCode = res.getInteger("code");
                    if (resCode == 0) {
                        RemoteData remoteData = UnpackFactory.unpackGroupConversationList(null, userData, AppConfigCache.getInstance().getImUid(), ImManager.getInstance().getServerUrl(), context);
                        ChatMessageManager.getInstance().onMessage(remoteData);
                        List<CommonConversation> resultData = JSON.parseArray(remoteData.getContent(), CommonConversation.class);
                        if (resultData != null && resultData.size() >= 0) {
                            result.addAll(resultData);
                        }
                        // getIntValue gives 0 when the field is absent, so a response without
                        // hasNextPage ends paging.
                        int hasNextPage = res.getIntValue("hasNextPage");
                        ImLogger.logDebug("localGetConversationListByPage has next page : " + hasNextPage + " result conversation size : " + result.size());
                        if (hasNextPage == 1) {
                            String newLastMsgGroupId = res.getString("lastMsgGroupId");
                            long newNextQuitGroupTime = res.getLongValue("nextQuitGroupTime");
                            // Normalizes the cursor for the next request. Example: a null id
                            // becomes "" and a quit time of -5 becomes 0.
                            if (TextUtils.isEmpty(newLastMsgGroupId)) {
                                newLastMsgGroupId = "";
                            }
                            if (newNextQuitGroupTime < 0) {
                                newNextQuitGroupTime = 0;
                            }
                            ImLogger.logDebug("localGetConversationListByPage next response lastMsgGroupId：" + newLastMsgGroupId + " newNextQuitGroupTime: " + newNextQuitGroupTime);
                            // If a deeper page fails, that level returns only what it gathered,
                            // possibly nothing, and the earlier pages are kept.
                            List<CommonConversation> resultDataNextPage = fetchConversationPage(lastFetchTime, newLastMsgGroupId, newNextQuitGroupTime, callBack);
                            if (resultDataNextPage != null && resultDataNextPage.size() >= 0) {
                                result.addAll(resultDataNextPage);
                            }

                        }

                    } else {
                        ImLogger.logDebug("pullConversationList error code:" + resCode);
                        // Same mapping as the single-request path. The callback can fire from a
                        // failing page after earlier pages succeeded.
                        int errCode = -1;
                        if (-1 == resCode) {
                            errCode = -1;
                        }
                        else if (-2 == resCode) {
                            errCode = -2;

                        } else {
                            errCode = -1;

                        }

                        if (callBack != null)
                            callBack.Error(errCode, 0);
                    }
                }
            }
        } catch (Exception e) {
            ImLogger.logErrorWithThrowable("localGetConversationListByPage exception e: ", e);
        }
        return result;
    }

    /**
     * Returns null for an empty group id, an empty id list, a missing or undecodable response, a
     * non-zero code or an early exception. It returns an empty list when the response holds no
     * messages, and the unpacked messages otherwise.
     */
    public List<XMessage> listMessagesByIds(String groupId, List<String> messageIds) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        if (messageIds == null || messageIds.isEmpty()) {
            return null;
        }
        List<XMessage> msgList = null;
        try {
            byte[] result = ImApi.listMsgsByIds(groupId, messageIds);

            if (result == null) {

                return null;
            }
            UserData userData = UserData.parseFrom(result);

            if (userData == null) {

                return null;
            }

            JSONObject res = JSON.parseObject(userData.getExtra());
            if (res == null) {

                return null;
            }
            // Unboxes the code, so a missing field throws and ends in the catch with msgList still
            // null.
            int resCode = res.getInteger("code");
            ImLogger.logDebug("listMessagesByIds error code:" + resCode);
            if (resCode != 0) {
                return  null;

            }

            // From here on an exception returns this empty list rather than null.
            msgList = new ArrayList<>();

            if(userData.getMsgList() != null && !userData.getMsgList().isEmpty()) {
                // Messages are unpacked against ImManager's self id.
                msgList = UnpackFactory.unpackMessageList(userData, ImManager.getInstance().getSelfId(), ImManager.getInstance().getServerUrl(), context);
                return msgList;
            }

            return msgList;



        } catch (Exception e) {
            ImLogger.logErrorWithThrowable("pullMessageListByIds exception e: ", e);
        }
        return msgList;
    }

    /**
     * Updates top and block status on the given local-only conversations and writes the merged set
     * to the conversation cache. The caller's list is cleared and refilled with one entry per
     * group id.
     */
    void mergeConversations(List<Conversation> conversations) {
        if (conversations == null || conversations.size() <= 0) {
            return;
        }
        // Later entries replace earlier ones with the same group id. Example: [A, A', B], where A
        // and A' share an id, keeps A' and B.
        Map<String, Conversation> tmpMap = new HashMap<String, Conversation>();
        for (Conversation conversationList : conversations) {
            tmpMap.put(conversationList.getGroupId(), conversationList);
        }
        // Returns the same objects it was given, with sortOrder and the DB top state updated, so
        // putting them back only refreshes the map entries.
        List<Conversation> topConversations = fetchTopConversations(conversations);
        if (topConversations != null) {
            for (Conversation conversation : topConversations) {
                tmpMap.put(conversation.getGroupId(), conversation);
            }
        }
        // Rebuilding the list from the map means the block query sends each group id only once.
        conversations.clear();
        conversations.addAll(tmpMap.values());
        // Sets isShield on the matching conversations and persists it before they reach the cache.
        List<Conversation> shildConversatins = fetchMsgBlockedConversations(conversations);
        if (shildConversatins != null) {
            for (Conversation conversation : shildConversatins) {
                tmpMap.put(conversation.getGroupId(), conversation);
            }

        }

        Collection<Conversation> mergeConversationList = tmpMap.values();

        if (mergeConversationList.size() > 0) {
            // 缓存合并会话列表
            List<Conversation> conversationList = new ArrayList<>();
            conversationList.addAll(mergeConversationList);
            // The cache receives a new list, so it does not share the map's value view.
            ConversationCacheManager.getInstance().updateConversations(conversationList);
        }
    }

    /**
     * Runs on the calling thread. Each non-null batch is wrapped as RemoteData type 28 and passed
     * to message handling. Failed batches are dropped without notice.
     */
    public void pullGroupMessages(final String groupId, final long readSeqId, long currentSeqId, long lastPullSeqId, int pullCount) {
        final ConversationManager2 businessInstant = getInstance();
        (businessInstant).pullGroupMessagesWithCallBack(groupId, readSeqId, currentSeqId, lastPullSeqId, pullCount, new IMCallBack<List<XMessage>>() {
            @Override
            public void Complete(int errCode, List<XMessage> returnValue) {
                if (returnValue == null)
                    return;
                RemoteData remoteData = new RemoteData(28);
                remoteData.setContent(returnValue);
                ChatMessageManager.getInstance().onMessage(remoteData);
            }

            @Override
            public void Error(int errCode, Object obj) {

            }
        });
    }

    /**
     * Pulls the gap between lastPullSeqId and currentSeqId - pullCount in pages of 50, moving down
     * from currentSeqId - pullCount. The callback gets one Complete or Error per page, and a
     * failed page does not stop the rest.
     */
    public void pullGroupMessagesWithCallBack(String groupId, long readSeqId, long currentSeqId, long lastPullSeqId, int pullCount, IMCallBack<List<XMessage>> callBack) {
        if (groupId == null || TextUtils.isEmpty(groupId)) {
            return;
        }
        // The long difference is cast to int. A zero or negative gap pulls nothing.
        int needPullSize = (int) (currentSeqId - lastPullSeqId - pullCount);
        ImLogger.logDebug("pullConversationList pull msg by group id : " + groupId + " count :" + needPullSize);
        if (needPullSize > 0) {
            // Example: currentSeqId 230, lastPullSeqId 100 and pullCount 20 give a gap of 110.
            // That is two full pages starting at 210 and 160, then a remainder of 10 starting at
            // 110.
            int offlinePagesCount = needPullSize / 50;
            int miniPullCount = needPullSize % 50;
            long minPullSeqId = currentSeqId - pullCount;
            for (int i = 0; i < offlinePagesCount; i++) {
                List<XMessage> msgList = pullOfflineMessages(groupId, readSeqId, minPullSeqId, 50);
                if (msgList != null) {
                    if (callBack != null) {
                        callBack.Complete(0, msgList);
                    }
                } else {
                    if (callBack != null) {
                        callBack.Error(-1, "");
                    }
                }
                // Each full page moves the start sequence down by the page size.
                minPullSeqId -= 50;
            }
            if (miniPullCount > 0) {
                List<XMessage> msgList = pullOfflineMessages(groupId, readSeqId, minPullSeqId, miniPullCount);
                if (msgList != null) {
                    if (callBack != null) {
                        callBack.Complete(0, msgList);
                    }
                } else {
                    if (callBack != null) {
                        callBack.Error(-1, "");
                    }
                }
            }
        }
    }


    /**
     * Fetches notices 50 at a time from pullTime and dispatches each page, then recurses with the
     * page's lastMsgTime while hasNextPage is 1. The result is 0 once this page is dispatched,
     * whatever deeper pages return, and -1 otherwise unless the raw response text parses as an
     * integer.
     */
    int pullOfflineNoticeMsg(long pullTime) {
        byte[] bytes = null;
        try {
            bytes = ImApi.getOfflineNoticeMsg(pullTime, 50);
            if (bytes == null) {
                ImLogger.logDebug("getOfflineNoticeMsg  response is null ");
                return -1;
            }

            UserData userData = UserData.parseFrom(bytes);
            if (userData == null) {
                return -1;
            }

            RemoteData remoteData = UnpackFactory.unpackOfflineNoticeMessage(null, userData);

            // Notices are dispatched before paging fields are read, so a later parse failure does
            // not undo the dispatch.
            ChatMessageManager.getInstance().onMessage(remoteData);

            String extra = userData.getExtra();


            if (!TextUtils.isEmpty(extra)) {
                JSONObject res = JSON.parseObject(extra);
                if (res != null) {
                    // Both fields are unboxed. If either is missing, the method lands in the catch
                    // after this page was already handled.
                    int hasNextPage = res.getInteger("hasNextPage");
                    long lastMsgTime = res.getLong("lastMsgTime");
                    // A lastMsgTime of 0 or less ends paging even if the server reports another
                    // page.
                    if (hasNextPage == 1 && lastMsgTime > 0) {
                        ConversationManager2.this.pullOfflineNoticeMsg(lastMsgTime);
                    }
                }
            }
            return 0;

        } catch (Exception e) {
            ImLogger.logErrorWithThrowable("getOfflineNoticeMsg exception e: ", e);
            if (bytes != null) {
                // The raw body is decoded with the default charset. A numeric body such as "-2"
                // becomes the return value, and anything else gives -1.
                String errMsg = new String(bytes);
                ImLogger.logError("pullConversationList error code:" + errMsg);
                try {
                    return Integer.parseInt(errMsg);
                } catch (NumberFormatException ne) {
                    return -1;
                }
            }
            return -1;
        }
    }

    /**
     * Runs on the calling thread. It returns the parsed conversation only when the code is 0 and
     * the unpacked content is non-empty, and null in every other case.
     */
    public CommonConversation getConversation(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }

        // This request sits outside the try, so anything it throws reaches the caller.
        byte[] byteResult = ImApi.getGroupInfo(groupId);

        try {
            if (byteResult == null || byteResult.length <= 0) {
                return null;
            }
            UserData userData = UserData.parseFrom(byteResult);
            if (userData == null) {
                return null;
            }
            JSONObject resObj = JSON.parseObject(userData.getExtra());
            if (resObj == null) {
                return null;
            }
            Integer resCode = resObj.getInteger("code");
            if (resCode == null) {
                return null;
            }

            // The mapped code is only logged. Callers just get null.
            int errCode = 0;
            if (resCode == 0) {

                RemoteData remoteData = UnpackFactory.unpackGroupConversationByGrpId(null, userData);

                if (remoteData == null) {
                    return null;
                }
                String conversation = remoteData.getContent();
                if (!TextUtils.isEmpty(conversation)) {
                    CommonConversation commonConversation = JSON.parseObject(conversation, CommonConversation.class);

                    return commonConversation;
                }

            } else if (-1 == resCode) {
                errCode = -1;
            } else if (-2 == resCode) {
                errCode = -2;
            } else {
                errCode = -1;
            }

            ImLogger.logError("result code : " + errCode);

        } catch (Exception e) {
            ImLogger.logErrorWithThrowable("exception ", e);
        }
        return null;
    }


    /**
     * Direct pass-through. syncPendingSettings relies on the boolean to decide whether a pending
     * top row may be deleted.
     */
    public boolean setConversationTop(String groupId, int groupChatType, boolean isTop) {
        return ImApi.setConversationTop(groupId, groupChatType, isTop);

    }


    /**
     * Sends one query for all given conversations, grouped by chat type. For each returned group
     * id that matches a given conversation, it saves the top time to the DB and as sortOrder, then
     * returns those conversations.
     */
    public List<Conversation> fetchTopConversations(List<Conversation> conversations) {
        if (conversations == null || conversations.size() <= 0) {
            return null;
        }
        List<Conversation> topConversations = new ArrayList<>();

        Map<String, Conversation> tmpMap = new HashMap<String, Conversation>();
        try {
            List<ResponseGetGroupChatTypeBean> responseGetGroupChatTypeBeens;
            // Chat type maps to group ids. Example: A and B of type 1 and C of type 2 give {1: [A,
            // B], 2: [C]}, which becomes two beans in one request.
            Map<Integer, List<String>> map = new HashMap<>();
            for (Conversation conversation : conversations) {
                tmpMap.put(conversation.getGroupId(), conversation);

                if (map.containsKey(conversation.getGroupChatType())) {
                    List<String> groupIds = map.get(conversation.getGroupChatType());

                    groupIds.add(conversation.getGroupId());

                    map.put(conversation.getGroupChatType(), groupIds);
                } else {
                    List<String> groupIds = new ArrayList<>();
                    groupIds.add(conversation.getGroupId());
                    map.put(conversation.getGroupChatType(), groupIds);
                }
            }

            responseGetGroupChatTypeBeens = new ArrayList<>();
            Set<Integer> groupChatTypes = map.keySet();

            for (Integer type : groupChatTypes) {
                ResponseGetGroupChatTypeBean responseGetGroupChatTypeBean = new ResponseGetGroupChatTypeBean();
                responseGetGroupChatTypeBean.setGroupChatType(type);
                responseGetGroupChatTypeBean.setGroupIds(map.get(type));
                responseGetGroupChatTypeBeens.add(responseGetGroupChatTypeBean);
            }

            String result = ImApi.queryGroupTopList(responseGetGroupChatTypeBeens);
            if (TextUtils.isEmpty(result)) {
                return topConversations;
            }
            JSONObject resultObj = JSONObject.parseObject(result);
            // Any non-zero code, like an empty body, returns the still-empty list.
            if (resultObj.getIntValue("code") == 0) {

                List<ResponseUpdateTopResult> topResultList = JSON.parseArray(resultObj.getString("data"), ResponseUpdateTopResult.class);

                if (topResultList == null || topResultList.size() <= 0) {

                    return topConversations;
                }

                for (ResponseUpdateTopResult topResult : topResultList) {
                    List<ResponseUpdateTopResult.TopBean> topBeanList = topResult.getGroupId2Toptime();
                    for (ResponseUpdateTopResult.TopBean bean : topBeanList) {
                        // Ids not among the given conversations are skipped.
                        Conversation conver = tmpMap.get(bean.getGroupId());
                        if (conver == null) {
                            continue;
                        }
                        //修改置顶状态，并同步至DB
                        DataBaseDao.get().updateConversationTop(bean.getGroupId(), topResult.getGroupChatType(), bean.getStickieTime());
                        conver.setSortOrder(bean.getStickieTime());
                        topConversations.add(conver);
                    }
                }
            }

        } catch (Exception e) {
            // Conversations updated before an exception stay in the returned list and in the DB.
            ImLogger.logDebugWithThrowable("getGroupTopList result error:", e);
        }

        return topConversations;

    }

    /**
     * Stores the server time minus System.currentTimeMillis() as the offset. Example: server
     * 1000500 and local 1000000 store 500. Returns false when the server time is not positive or
     * the call throws.
     */
    public boolean syncServerTime() {
        try {
            long currentTime = ImApi.getServerTime();
            ImLogger.logError("getServerCurrentTime time : " + currentTime);
            if (currentTime > 0) {

                long differentTime = (currentTime - System.currentTimeMillis());
                AppConfigCache.getInstance().setImDiffTime(differentTime);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ImLogger.logErrorWithThrowable("setDifferentTime : ", e);
        }
        return false;
    }

    /**
     * Returns "0" for code 0, the code as text for 1, -1 or -2, and "" for an empty or unparseable
     * response, any other code or an exception. pullImServerAddress branches on these strings.
     */
    public String fetchConnectUrl() {
        try {
            String connectInfo = ImApi.getConnectUrlFromServer();

            ImLogger.logError("getConnectUrlFromServer result:" + connectInfo);
            if (TextUtils.isEmpty(connectInfo))
                return "";

            JSONObject res = JSON.parseObject(connectInfo);
            if (res == null) {
                return "";
            }
            int code = res.getIntValue("code");
            if (code == 0) {
                // If "data" is missing, the next line throws, which gives "" and a resource-error
                // record.
                JSONObject dobj = res.getJSONObject("data");
                String commonFileServerUrl = "";
                JSONArray fileServerListObj = dobj.getJSONArray("fileServerList");

                if (fileServerListObj != null && fileServerListObj.size() > 0)
                    commonFileServerUrl = fileServerListObj.getString(0);
                String imServerIp = null;
                String imServerPort = null;
                JSONArray array = dobj.getJSONArray("imServerList");
                if (array != null && array.size() > 0) {
                    // Only the first IM server entry is used, split on ":". Example: "host:9000"
                    // gives ip "host" and port "9000", and an entry without ":" leaves both null.
                    String imInfo = array.getString(0);
                    if (!TextUtils.isEmpty(imInfo)) {
                        String[] arrimEnv = imInfo.split(":");
                        if (arrimEnv.length > 1) {
                            imServerIp = arrimEnv[0];
                            imServerPort = arrimEnv[1];
                        }
                    }
                }
                String customerPid = dobj.getString("customerPid");
                if (!TextUtils.isEmpty(customerPid)) {
                    AppConfigCache.getInstance().setCustomerPid(customerPid);
                }
                String commonDownLoadFileUrl = dobj.getString("loadFileUrl");
                String largeFileUrl = dobj.getString("largeFileUrl");//大文件服务对地址
                if (!TextUtils.isEmpty(largeFileUrl)) {
                    // Parts after the second are ignored. Example: "a:b:c" stores ip "a" and port
                    // "b".
                    String[] urls = largeFileUrl.split(":");
                    if (urls.length > 1) {
                        String urlIp = urls[0];
                        String port = urls[1];
                        AppConfigCache.getInstance().setLargeFileUrlIp(urlIp);
                        AppConfigCache.getInstance().setLargeFilePort(port);
                    }
                } else {
                    ImLogger.logAsync("largeFileUrl is null");
                }

                // The address, the pull timestamp and the clock offset are saved only when both
                // the IM ip and port were found.
                if (!TextUtils.isEmpty(imServerIp) && !TextUtils.isEmpty(imServerPort)) {

                    AppConfigCache.getInstance().saveServerInfo(imServerIp, imServerPort, commonFileServerUrl, commonDownLoadFileUrl);

                    AppConfigCache.getInstance().setPullServerAddressTime(System.currentTimeMillis());

                    syncServerTime();

                    ImLogger.logDebug(TAG+"getConnectUrlFromServer----commonFileServerUrl="+commonFileServerUrl+"-imServerIp="+imServerIp+"-imServerPort="+imServerPort+"-commonDownLoadFileUrl="+commonDownLoadFileUrl+" -largeFileUrl:"+largeFileUrl);
                }
                // "0" is returned even if no IM address was saved above.
                return "0";
            } else if (code == 1 || code == -1 || code == -2) {

                String errCode = String.valueOf(code);
                // Token-type failures are recorded with the server code before it is returned as
                // text.
                XLog xlog = new XLog(-1, ActionEnum.TOKENERROR.ordinal(), Integer.parseInt(errCode), -1);
                ImLogger.logErrorRecord(xlog);
                return errCode;

            }

        } catch (Exception e) {
            ImLogger.logErrorWithThrowable("getConnectUrlFromServer error: ", e);
            // Exceptions are recorded as a resource-fetch failure with value 1.
            XLog xlog = new XLog(-1, ActionEnum.IMGETRESOURCE.ordinal(), 1, -1);
            ImLogger.logErrorRecord(xlog);
        }
        return "";
    }

    /**
     * Queries the block flag for all given group ids in one request. For each returned entry that
     * matches a given conversation, it sets isShield, persists it and adds the conversation to the
     * result. Returns null for empty input and an empty list for an empty response or a non-zero
     * code.
     */
    public List<Conversation> fetchMsgBlockedConversations(List<Conversation> conversations) {
        if (conversations == null || conversations.size() <= 0) {
            return null;
        }
        List<Conversation> shildConversations = new ArrayList<>();

        Map<String, Conversation> tmpMap = new HashMap<String, Conversation>();

        List<String> groupIds = new ArrayList<>();
        try {
            for (Conversation conversation : conversations) {
                groupIds.add(conversation.getGroupId());
                tmpMap.put(conversation.getGroupId(), conversation);

            }

            String result = ImApi.queryMsgBlockedGroups(groupIds);
            if (TextUtils.isEmpty(result)) {
                return shildConversations;
            }
            JSONObject resultObj = JSONObject.parseObject(result);
            if (resultObj.getIntValue("code") == 0) {

                JSONArray jsonArray = resultObj.getJSONArray("data");

                if (jsonArray == null || jsonArray.size() <= 0) {

                    return shildConversations;
                }
                for (Object object : jsonArray) {
                    // Each array element is serialized and parsed again, so non-object elements
                    // come back null or throw into the catch.
                    JSONObject jsonObject = JSON.parseObject(object.toString());
                    if (jsonObject == null) {
                        continue;
                    }
                    String groupId = jsonObject.getString("groupId");
                    Integer isMsgBlocked = jsonObject.getInteger("isMsgBlocked");
                    // A missing flag is treated as 0.
                    if (isMsgBlocked == null) {
                        isMsgBlocked = 0;
                    }

                    Conversation conversation = tmpMap.get(groupId);
                    if (conversation == null) {
                        continue;
                    }
                    conversation.setIsShield(isMsgBlocked);
                    DataBaseDao.get().updateConversationShieldStatus(groupId, conversation.getGroupChatType(), isMsgBlocked);
                    shildConversations.add(conversation);


                }
            }

        } catch (Exception e) {
            ImLogger.logDebugWithThrowable("getMsgBlockedList result error:", e);
        }
        return shildConversations;

    }

    /**
     * Pulls up to pullCount messages from beginSeqId and saves each to the DB. It returns only the
     * messages whose save returned 0, or null on any failure.
     */
    public List<XMessage> pullOfflineMessages(final String groupId, long readSeqId, long beginSeqId, int pullCount) {
        byte[] bytes = null;
        try {
            bytes = ImApi.pullGroupMsg(groupId, beginSeqId, pullCount);
            if (bytes == null) {
                return null;
            }
            UserData userData = UserData.parseFrom(bytes);
            if (userData == null) {
                return null;
            }
            // Messages are unpacked against the IM uid from AppConfigCache.
            List<XMessage> messageList = UnpackFactory.unpackMessageList(userData, AppConfigCache.getInstance().getImUid(), ImManager.getInstance().getServerUrl(), ImManager.getInstance().getContext());
            if (messageList == null) {
                return null;
            }
            List<XMessage> resultList = new ArrayList<>();
            for (int i = 0; i < messageList.size(); i++) {
                XMessage message = messageList.get(i);
                //小于readSeqId的离线消息变为已读
                if ((message.getStatus() == -3) && (message.getMsgSeqId() <= readSeqId)) {
                    message.setStatus(-4);
                }
                int result = DataBaseDao.get().saveOrUpdateMessage(message);
                if (result == 0) {
                    resultList.add(message);
                }
            }
            ImLogger.logDebug("MsgBusiness 获取离线消息成功:groupId  :" + groupId + " beginSeqId:" + beginSeqId + ": msgSize:" + messageList.size() + " resultList : " + resultList.size());
            return resultList;
        } catch (Exception e) {
            ImLogger.logErrorWithThrowable("pullMessageOfflineMsg exception e: ", e);
            if (bytes != null) {
                ImLogger.logError("pullMessageOfflineMsg error code:" + new String(bytes));
            }
            return null;
        }
    }

    /**
     * Direct pass-through that returns whether the server accepted the change.
     */
    public boolean setMsgBlocked(String blockedGroupId, int isMsgBlocked, int groupChatType) {
        return ImApi.setMsgBlocked(blockedGroupId, isMsgBlocked, groupChatType);

    }


    /**
     * Delegates to ImApi.uploadAttachFile. Progress and results go to the listener.
     */
    public void sendMessageOverHttp(Context context, XMessage message, HttpListener listener) {

        ImApi.uploadAttachFile(context, message, listener);

    }


    /**
     * Delegates to ImApi.downloadFile with the same arguments and returns its boolean.
     */
    public boolean uploadFile(String path, File file, HttpListener listener, Context context) {
        return ImApi.downloadFile(path, file, listener, context);
    }

    /**
     * The flag check here skips scheduling while a fetch is running or the config is complete. The
     * worker checks again while holding the class lock, which getInstance also uses.
     */
    public void pullImServerAddress(final IMCallBack callBack) {
        if (AppConfigCache.getInstance().isFlag() || AppConfigCache.getInstance().isConfigComplete()) {
            return;
        }

        CacheExecutors.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                synchronized (ConversationManager2.class) {
                    if (AppConfigCache.getInstance().isFlag() || AppConfigCache.getInstance().isConfigComplete()) {
                        return;
                    }
                    // The flag is raised only around fetchConnectUrl, so callers arriving
                    // meanwhile return without queueing a task.
                    AppConfigCache.getInstance().setFlag(true);
                    String result = fetchConnectUrl();
                    AppConfigCache.getInstance().setFlag(false);

                    if (TextUtils.isEmpty(result)) {
                        ImLogger.logDebug("pullImServerAddress  net error  ");
                        if (callBack != null) callBack.Error(-1, "net error");
                        return;
                    }

                    result = result.trim();
                    if (TextUtils.equals("0", result)) {
                        ImLogger.logDebug("pullImServerAddress success ");
                        // Only after a successful fetch is the new address pushed to the IM
                        // service.
                        IMServiceProxy.getInstance().syncServerAddress();

                        if (callBack != null) callBack.Complete(0, "");

                    } else {
                        if (TextUtils.equals("1", result)
                                || TextUtils.equals("-1", result)
                                || TextUtils.equals("-2", result)) {
                            ImLogger.logError("pullImServerAddress error code " + result);
                            // Token-type failures are dispatched as RemoteData type 19 carrying
                            // the numeric code, before the callback's generic error.
                            XResult reconnectResult = new XResult(1, Long.parseLong(result));
                            RemoteData remoteData = new RemoteData(19, reconnectResult);
                            ChatMessageManager.getInstance().onMessage(remoteData);
                        }

                        if (callBack != null) callBack.Error(-1, "im 资源获取失败");
                    }
                }

            }
        });
    }

    /**
     * Runs on the calling thread. Each pending top row (type "2", keyed by group id) and block row
     * (type "4") is replayed against the server. A row is deleted only after the server accepts
     * it. Rows whose value does not parse are skipped and kept.
     */
    public void syncPendingSettings() {

        List<XData> tops = DataBaseDao.get().listXDataByType("2");
        if (!tops.isEmpty()) {
            // 如果置顶操作失败，修改操作需加入到任务队列等待处理
            for (XData t : tops) {
                String key = t.getKey();
                String flag;
                int groupChatType;

                try {
                    JSONObject object = JSON.parseObject(t.getValue());
                    groupChatType = object.getIntValue("groupChatType");
                    flag = object.getString("flag");
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }

                // A flag of "1" means set on top. Any other value, including a missing one, means
                // remove.
                if(setConversationTop(key, groupChatType, "1".equals(flag))) {
                    DataBaseDao.get().deleteXDataListByTypeAndKey("2", key);
                    ImLogger.logDebug(TAG+"setConversationListTop success");
                } else {
                    ImLogger.logDebug(TAG+"setConversationListTop error");
                }
            }

        }

        List<XData> msgBlocks =  DataBaseDao.get().listXDataByType("4");
        if (!msgBlocks.isEmpty()) {
            for (XData b : msgBlocks) {
                String key = b.getKey();
                int type;
                int flag;
                try {
                    JSONObject object = JSON.parseObject(b.getValue());
                    type = object.getIntValue("type");
                    flag = object.getIntValue("flag");
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                // The row stays for the next run when this call fails.
                if (setMsgBlocked(key, type ,flag)){
                    ImLogger.logDebug("settingMsgBlocked success");
                    DataBaseDao.get().deleteXDataListByTypeAndKey("4", key);
                } else {
                    ImLogger.logDebug("settingMsgBlocked failed");
                }
            }

        }
    }

    /**
     * Runs on CacheExecutors. The callback gets Complete only for code 0. An empty body, an
     * unparseable body or any other code gives Error(-1, ...). An exception is only printed, and
     * the callback is not called.
     */
    public void registerPushToken(final String pushToken, final int deviceType, final String version, final IMCallBack<String> imCallBack) {
        CacheExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = ImApi.pushAndroidToken(pushToken,  deviceType,  version);
                    if (TextUtils.isEmpty(result)) {
                        if (imCallBack != null) {
                            imCallBack.Error(-1, result);
                        }
                        return;
                    }
                    JSONObject resultObj = JSONObject.parseObject(result);
                    if (resultObj == null) {
                        if (imCallBack != null) {
                            imCallBack.Error(-1, "result");
                        }
                        return;
                    }
                    int code = resultObj.getIntValue("code");
                    if (code == 0) {
                        if (imCallBack != null) {
                            imCallBack.Complete(code, "");
                        }
                    } else {
                        if (imCallBack != null) {
                            imCallBack.Error(-1, "");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Runs on the calling thread. Complete is called only when the code is 0 and "data" parses to
     * a non-empty list. Example: code 0 with empty data falls through to Error(0, "response
     * error").
     */
    public void getGroupChatTypes(List<String> groupId, IMCallBack<List<ResponseGetGroupChatTypeBean>> callBack) {
        if(groupId == null || groupId.size() <=0) {
            if(callBack != null)
                callBack.Error(-1, "param is null");
            return ;
        }

        String serverString = ImApi.queryGroupChatTypes(groupId);

        if (TextUtils.isEmpty(serverString)) {
            if (callBack != null) callBack.Error(-1, "");
            return ;
        }

        try {
            JSONObject obj = JSON.parseObject(serverString);
            int code = obj.getIntValue("code");
            if (code == 0) {

                String dataString = obj.getString("data");
                if (!TextUtils.isEmpty(dataString)) {

                    List<ResponseGetGroupChatTypeBean> resultGroupList = JSON.parseArray(dataString, ResponseGetGroupChatTypeBean.class);

                    if (resultGroupList == null || resultGroupList.size() <= 0) {
                    } else {
                        if (callBack != null) callBack.Complete(0, resultGroupList);
                        return ;
                    }
                }

            }
            if (callBack != null) callBack.Error(code, "response error");
        } catch (Exception e) {
            if (callBack != null) callBack.Error(-1, e.getMessage());
        }

    }
}
