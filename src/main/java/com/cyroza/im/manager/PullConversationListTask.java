/*
 * Runs one full conversation refresh as a Runnable, with the same order of steps as
 * ConversationManager2.pullConversationList. It pulls conversations page by page through the
 * owner, also syncs sub-conversations and refreshes CusBusiness after offline messages, and stores
 * the "getgrptime" cursor itself. Whatever happens, it ends by broadcasting event 3 with the live
 * connection state.
 */
package com.cyroza.im.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyroza.im.cache.AppConfigCache;
import com.cyroza.im.constants.ConnectState;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.manager.cache.ConversationCacheManager;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.model.entity.CommonConversation;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.inner.XData;
import com.cyroza.im.model.inner.XResult;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.utils.im.OfflineMessageHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PullConversationListTask implements Runnable {

    /**
     * Gives access to the package-private fetch, merge and notice methods.
     */
    final ConversationManager2 owner;
    final IMCallBack callBack;

    PullConversationListTask(ConversationManager2 owner, IMCallBack callBack) {
        this.owner = owner;
        this.callBack = callBack;
    }

    public void run() {
        try {

            XResult result = new XResult(ConnectState.CONNECT_FETCH.ordinal(), 0);


            //强制批量更新全量数据群类型

            XData xData = DataBaseDao.get().getData("batch_update_group_chat_type", "6");

            // A missing row compares as "", so the group-type update runs until the row's value
            // equals that key.
            if (!TextUtils.equals(xData != null ? xData.getValue() : "", "batch_update_group_chat_type")) {
                ConversationUtils.batchUpdateGroupChatTypes2();
            }


            // 获取客户端会话信息
            Map<String, Conversation> localGroupMap = new HashMap<String, Conversation>();
            List<Conversation> localGroupList = ConversationCacheManager.getInstance().getAllConversations();
            for (Conversation group : localGroupList) {
                localGroupMap.put(group.getGroupId(), group);
            }

            // 拉取服务端会话列表 增量拉取会话列表
            List<CommonConversation> listGroup = owner.pullAllConversations(null);
            if (listGroup == null) {
                listGroup = new ArrayList<CommonConversation>();
            }
            int listGroupSize = listGroup.size();
            ImLogger.logError(" pullConversationList listGroup size is " + listGroupSize);
            for (CommonConversation group : listGroup) {
                ImLogger.logError("pullConversationList : groupId " + group.getGroupId()+ "max seqId " + group.getMaxSeq() + " readSeqId : " + group.getReadSeq());
                // What is left in the map afterwards is conversations the server did not return,
                // which are then merged for top and block state.
                localGroupMap.remove(group.getGroupId());

            }

            if (!localGroupMap.isEmpty()) {
                ArrayList<Conversation> transformList = new ArrayList<>();
                transformList.addAll(localGroupMap.values());
                owner.mergeConversations(transformList);
            }


            if (!listGroup.isEmpty()) {
                ChatMessageManager.getInstance().fireMessageListeners(3, JSON.toJSONString(result));
            }


            long st = System.currentTimeMillis();
            OfflineMessageHandler.getInstance().pullCommonConversations(listGroup);
            ImLogger.logError("pullConversationList time test pull off line msg time  " + (System.currentTimeMillis() - st));
            SubConversationManager.syncSubConversations();
            CusBusiness.refreshConversations();

            // Notices start from time 0, and the status code is ignored.
            owner.pullOfflineNoticeMsg(0);

            ImLogger.logDebug("pullConversationList fireConversationListChangeListener begin");
            ConversationCacheManager.getInstance().reloadUnReadCounts();
            ConversationCacheManager.getInstance().notifyListeners();
            ImLogger.logDebug("pullConversationList fireConversationListChangeListener end");


            // The cursor moves only when conversations came back. An empty refresh keeps the old
            // value, and with no value stored the next run is still treated as a first pull.
            if (listGroup.size() > 0) {
                long getGrpTime = AppConfigCache.getInstance().getServerTime();

                XData xDataNew = new XData();
                xDataNew.setKey("getgrptime");
                xDataNew.setValue(String.valueOf(getGrpTime));
                xDataNew.setType("0");
                ImLogger.logDebug("save lastFetchTime GetGrpTime:" + getGrpTime);
                DataBaseDao.get().saveOrUpdateData(xDataNew);
            }

            ChatMessageManager.getInstance().reportConversationsRead(listGroup);

            // The count is the number of server conversations.
            if (callBack != null)
                callBack.Complete(0, listGroupSize);
            XResult successResult = new XResult(0, 0);
            ChatMessageManager.getInstance().fireMessageListeners(42, JSON.toJSONString(successResult));
        } catch (Exception e) {
            // Failures are logged only. The callback gets no Error, but the finally block still
            // sends event 3.
            ImLogger.logErrorWithThrowable("pullConversationList", e);
        } finally {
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
}
