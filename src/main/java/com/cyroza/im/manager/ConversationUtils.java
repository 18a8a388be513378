/*
 * Static helpers that keep conversation and message state consistent across the in-memory
 * conversation cache, the SQLite store and the server. Most calls first look up the cached
 * conversation by group id and chat type. They then either update it through ConversationManager
 * or build a placeholder of the class chosen by getGroupChatCategory and save that. Settings that
 * go to the server (blocking, pinning) are applied locally first and recorded as an XData row,
 * then sent on a CacheExecutors thread; the row is deleted only after the server call succeeds.
 * Message lookups by id fall back from the main table to a forwarded-message table and then to the
 * network.
 */
package com.cyroza.im.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyroza.im.IMServiceProxy;
import com.cyroza.im.cache.AppConfigCache;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.manager.attach.resend.ResendManager;
import com.cyroza.im.manager.cache.ConversationCacheManager;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.manager.mutils.media.StoragePathUtils;
import com.cyroza.im.manager.sender.MessageSender;
import com.cyroza.im.model.entity.CommonConversation;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.CusConversation;
import com.cyroza.im.model.entity.SubConversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.XData;
import com.cyroza.im.model.inner.http.ResponseGetGroupChatTypeBean;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.thread.CacheExecutors;
import com.cyroza.im.utils.CommonUtils2;
import com.cyroza.im.utils.im.ImMessageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理会话和消息, 维护会话及消息缓存和SQLite数据库
 */
public class ConversationUtils {

    /**
     * Ignores a null conversation or one with an empty group id, so ConversationManager only
     * receives conversations that can be keyed.
     */
    public static void saveConversation(Conversation conversation) {
        if (conversation == null || TextUtils.isEmpty(conversation.getGroupId())) {
            return;
        }
        ConversationManager.saveConversation(conversation, true);
    }

    /**
     * Stores a locally generated hint message and returns true only when the database reports a
     * fresh insert (result 0). Only in that case are MessageStore listeners notified; a duplicate
     * or failed insert returns false without notifying.
     */
    public static boolean insertHintMessage(XMessage message) {
        if (message == null) {
            return false;
        }
        if (TextUtils.isEmpty(message.getGroupId())) {
            return false;
        }

        // The hint takes the current highest sequence id of its conversation, so it is placed with
        // the latest message rather than at seq 0, which isSpecialMessage treats specially.
        message.setMsgSeqId(MessageStore.getMaxSeq2(message.getGroupId(),message.getGroupChatType()));
        /**插入消息*/
        int insertResult = DataBaseDao.get().insertMessageIfNotExist(message);
        ImLogger.logError("insertHintMessage  id "+ message.getMsgId() + " msg id :" + message.getMsgId()+" body : "+message.getMsgBody() + " insertResult : "+ insertResult);
        if(insertResult == 0 ){
            MessageStore.notifyMessage(message);
            return true;
        }else {
            return false;
        }
    }

    /**
     * Inserts a received message, and only when it was not already stored does it update the
     * unread count, the conversation row and the listeners. Returns false for a null message, an
     * empty group id or a message that already exists; the conversation parameter is not read.
     */
    public static boolean insertMessageAndNotify(XMessage message, Conversation conversation) {
        if (message == null) {
            return false;
        }
        if (TextUtils.isEmpty(message.getGroupId())) {
            return false;
        }

        /**插入消息*/
        if (DataBaseDao.get().insertMessageIfNotExist(message)==0) {

            //更新会话表
            if (!message.isDelete()) {
                // Deleted messages, hidden messages and messages flagged as not counted never
                // raise the unread count.
                if (message.getWhetherHide() == 0 && message.getWhetherNonCount() == 0) {
                    // The sender check keeps the user's own messages from ever being counted as
                    // unread.
                    if (message.getStatus() == -3&&message.getSenderId()!=ImManager.getInstance().getSelfId()) {
                        //离线消息，增加未读数
                        ConversationCacheManager.getInstance().addUnReadCount(message.getGroupId(), message.getGroupChatType(), 1L);
                    }
                }
            }
            // The conversation is rebuilt from the message so its last message and time follow the
            // new message; this runs even when the message is deleted or hidden.
            Conversation conversation1 = ImMessageUtils.createConversation(message);
            if (conversation1 != null) {
                conversation1.setIsShield(1);
                ConversationManager.saveConversation(conversation1,true);
            }
            /**通知监听消息*/
            IMListenerRegistry.getInstance().fireMessage(0, message);
            return true;
        }else{
            return false;
        }

    }

    /**
     * Soft-deletes a message on a CacheExecutors thread: the row is kept but marked deleted with
     * status -4, and it is removed from the resend and pending-send queues so it is not sent
     * again. The caller returns at once, and the null and empty-id checks happen on the worker
     * thread.
     */
    public static void deleteMessage(XMessage message) {

        CacheExecutors.getInstance().execute(new Runnable() {
            public void run() {

                if (message == null || TextUtils.isEmpty(message.getMsgId())) {
                    return;
                }

                message.setDelete(true);

                message.setStatus(-4);

                ResendManager.getInstance().removeNode(message.getMsgId());
                MessageSender.getInstance().removePending(message.getMsgId());

                DataBaseDao.get().saveOrUpdateMessage(message);

                // The deletion is already persisted when an uncached conversation ends the method
                // here, and in that case no event is fired.
                Conversation conversation = ConversationCacheManager.getInstance().getCachedConversation(message.getGroupId(),message.getGroupChatType());
                if (conversation == null) {
                    return;
                }
                XMessage conversationLastMessage = conversation.getLastMessage();
                // Only deleting the conversation's current last message changes the conversation;
                // deleting an older message just persists the flag and fires event 38.
                if (conversationLastMessage != null && TextUtils.equals(conversationLastMessage.getMsgId(), message.getMsgId())) {
                    XMessage preMessage = DataBaseDao.get().getPreMessage(message);
                    conversation.setLastMessage(preMessage);
                    // With no earlier message left, the deleted message's send time is kept as the
                    // conversation's time so its place in the list stays; the two branches pass
                    // different flags to saveConversation.
                    if (preMessage == null) {
                        conversation.setLastSendTime(conversationLastMessage.getSendTime());
                        ConversationManager.saveConversation(conversation,true);
                    } else {
                        ConversationManager.saveConversation(conversation,false);
                    }
                    ConversationManager.cacheMessage(message);
                    ConversationManager.processMessage(message);
                }
                // Listeners receive event 38 with the message serialized to JSON by fastjson.
                ChatMessageManager.getInstance().fireMessageListeners(38, JSON.toJSONString(message));
            }
        });
    }

    /**
     * Ignores calls with an empty group id or message id; otherwise only the attachment read flag
     * of that message row is updated.
     */
    public static void updateAttachIsRead(String groupId, int groupChatType, String msgId, boolean isRead) {
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(msgId)) {
            return;
        }
        DataBaseDao.get().updateMessageAttachIsRead(groupId, groupChatType, msgId, isRead);
    }

    /**
     * Saves the input text as the conversation's draft. A null body counts as an empty draft,
     * which clears an existing one. An empty draft for a conversation that is not cached does
     * nothing, so clearing never creates a conversation.
     */
    public static void saveDraft(XMessage inputMsg) {
        if (inputMsg == null) {
            return;
        }
        String groupId = inputMsg.getGroupId();
        String content = inputMsg.getMsgBody();
        if (groupId == null || TextUtils.isEmpty(groupId)) {
            return;
        }

        Conversation conversation = ConversationCacheManager.getInstance().getCachedConversation(groupId, inputMsg.getGroupChatType());
        if (content == null) {
            content = "";
        }
        if (conversation != null) {
            // Skips the write when the draft is unchanged, for example when text is typed and then
            // restored to the same value.
            if (!TextUtils.equals(content, conversation.getMsgDraft())) {
                ConversationManager.updateDraftMessage(groupId, inputMsg.getGroupChatType(), content);
            }

        } else {
            if (TextUtils.isEmpty(content)) {
                return;
            }

            // The new conversation is built from the input message, but that message is not kept
            // as its last message because it was never sent; the draft time uses the server clock.
            conversation = ImMessageUtils.createConversation(inputMsg);
            if (conversation == null) {
                return;
            }

            conversation.setLastMessage(null);
            conversation.setMsgDraft(content);
            conversation.setDraftTime(AppConfigCache.getInstance().getServerTime());
            ConversationManager.saveConversation(conversation,true);
        }
    }

    /**
     * Returns "" for an empty group id or an uncached conversation, otherwise whatever draft the
     * cached conversation holds.
     */
    public static String getDraft(String groupId, int groupChatType) {
        if (TextUtils.isEmpty(groupId)) {
            return "";
        }
        Conversation conversation = ConversationCacheManager.getInstance().getCachedConversation(groupId,groupChatType);

        String draft = "";
        if (conversation != null) {
            draft = conversation.getMsgDraft();
        }
        ImLogger.logDebug("getDraftMsg " + " draft: " + draft + " conversation " + (conversation == null ? "" : conversation));
        return draft;
    }

    /**
     * Returns true whenever the conversation is cached, even if there was no draft to clear; false
     * for an empty group id or an uncached conversation.
     */
    public static boolean clearDraft(String groupId, int groupChatType) {
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        Conversation conversation = ConversationCacheManager.getInstance().getCachedConversation(groupId,groupChatType);
        if (conversation != null) {
            ImLogger.logDebug("clearDraftMsg "+ conversation);
            // The write runs only when there is draft text and a non-zero draft time.
            if (!TextUtils.isEmpty(conversation.getMsgDraft()) && conversation.getDraftTime() != 0) {
                ConversationManager.updateDraftMessage(groupId, groupChatType, "");
            }
            return true;
        }
        return false;
    }

    /**
     * Blocks or unblocks messages for a conversation. The local shield flag is set synchronously
     * before the background work starts. The server call runs on a CacheExecutors thread, and the
     * callback, when given, is invoked there with Complete(0, "") or Error(-1, "").
     */
    public static void setMsgBlocked(final String groupId, final int groupType, final int groupChatType, final int isMsgBlocked, final IMCallBack callBack) {
        ImLogger.logDebug("groupId: " + groupId +
                " groupType: " + groupType +
                " groupChatType: " + groupChatType +
                " isMsgBlocked: " + isMsgBlocked);
        setShield(groupId, groupType, groupChatType, isMsgBlocked);
        CacheExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Before the server call, the request is stored as an XData row of type "4" keyed
                // by group id, holding a JSON object with the keys "type" and "flag". It is
                // deleted only after success, so a failed request stays in the database.
                XData data = new XData();
                data.setKey(groupId);
                Map<String, Object> configs = new HashMap<String, Object>();
                configs.put("type", groupType);
                configs.put("flag", isMsgBlocked);
                data.setValue(JSON.toJSONString(configs));
                data.setType("4");
                DataBaseDao.get().saveOrUpdateData(data);

                boolean status = ConversationManager2.getInstance().setMsgBlocked(groupId, groupType, isMsgBlocked);

                if (status) {
                    DataBaseDao.get().deleteXDataListByTypeAndKey("4", groupId);
                    if (callBack != null) {
                        callBack.Complete(0, "");
                    }
                } else {
                    if (callBack != null) {
                        callBack.Error(-1, "");
                    }
                }
            }
        });

    }

    /**
     * Writes the shield flag for a conversation, creating a placeholder when none is cached.
     * Returns early when the cached flag already matches, so repeated calls cause no writes.
     */
    public static void setShield(String groupId, int groupType,int groupChatType, int isShield) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        Conversation conversation = ConversationCacheManager.getInstance().getCachedConversation(groupId,groupChatType);
        if (conversation != null) {
            if (conversation.getIsShield() == isShield) {
                return;
            }
            ConversationManager.updateShieldStatus(groupId, groupChatType, isShield);
        } else {
            // Only categories 0, 3 and 4 get a placeholder class; category 5 and unknown types
            // (-1) are logged and dropped. For example, groupChatType 3500 yields a
            // CusConversation and 5500 yields nothing.
            byte category = getGroupChatCategory(groupChatType);
            switch (category) {
                case 0:
                    conversation = new CommonConversation();
                    break;
                case 3:
                    conversation = new CusConversation();
                    break;
                case 4:
                    conversation = new SubConversation();
                    break;
                default:
                    conversation = null;
            }
            if (conversation == null) {
                ImLogger.logDebug("groupChatType is not support " + "groupChatType:\u3000" + groupChatType);
                return;
            }
            // A placeholder holds only the key fields and the setting; its isDel of 1 is also what
            // makes checkMsgSerial skip it.
            conversation.setIsDel(1);
            conversation.setGroupId(groupId);
            conversation.setIsQuit(0);
            conversation.setIsShield(isShield);
            conversation.setGroupType(groupType);
            conversation.setGroupChatType(groupChatType);
            ConversationManager.saveConversation(conversation,true);
        }

    }

    /**
     * Pins (flag true) or unpins a conversation. Locally the sort order becomes the current server
     * time or 0, and sortConversations uses it as the first descending key. So the most recently
     * pinned conversation comes first, and unpinned ones are ordered by show time.
     */
    public static void setConversationTop(final String groupId, final int groupType, final int groupChatType, final boolean flag) {
        ImLogger.logDebug("groupId: " + groupId + " groupType: " + groupType + " flag: " + flag);
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        // The local sort order changes before the background request, so the list reorders even if
        // the server call later fails.
        setSortOrder(groupId, groupType, groupChatType,flag ? AppConfigCache.getInstance().getServerTime() : 0);
        CacheExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                // This uses the same pending-row pattern as setMsgBlocked, with XData type "2" and
                // "flag" stored as the string "1" or "0". The outcome is only logged, and there is
                // no callback.
                XData data = new XData();
                data.setKey(groupId);
                Map<String, Object> configs = new HashMap<String, Object>();
                configs.put("groupChatType", groupChatType);
                configs.put("flag", flag ? "1" : "0");
                data.setValue(JSON.toJSONString(configs));
                data.setType("2");
                DataBaseDao.get().saveOrUpdateData(data);

                boolean status = ConversationManager2.getInstance().setConversationTop(groupId, groupChatType,flag);
                if (status) {
                    DataBaseDao.get().deleteXDataListByTypeAndKey("2", groupId);
                    ImLogger.logDebug("IMCommonUtilssetConversationListTop success");
                } else {
                    ImLogger.logDebug("IMCommonUtilssetConversationListTop error");
                }
            }
        });
    }

    /**
     * Same lookup-or-placeholder flow as setShield, applied to the sort order; an equal value
     * causes no write.
     */
    public static void setSortOrder(String groupId, int groupType, int groupChatType,long topTime) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        Conversation conversation = ConversationCacheManager.getInstance().getCachedConversation(groupId,groupChatType);
        if (conversation != null) {
            if (conversation.getSortOrder() == topTime) {
                return;
            }
            ConversationManager.updateConversationTop2(groupId, groupChatType, topTime);
        } else {
            byte category = getGroupChatCategory(groupChatType);
            switch (category) {
                case 0:
                    conversation = new CommonConversation();
                    break;
                case 3:
                    conversation = new CusConversation();
                    break;
                case 4:
                    conversation = new SubConversation();
                    break;
                default:
                    conversation = null;
            }
            if (conversation == null) {
                ImLogger.logDebug("groupChatType is not support " + "groupChatType:\u3000" + groupChatType);
                return;
            }
            conversation.setIsDel(1);
            conversation.setGroupId(groupId);
            conversation.setIsQuit(0);
            conversation.setSortOrder(topTime);
            conversation.setGroupType(groupType);
            conversation.setGroupChatType(groupChatType);
            ConversationManager.saveConversation(conversation,true);
        }
    }

    /**
     * Wipes a cached conversation's messages and local files; conversations that are not cached
     * are ignored. The steps run in order: ConversationManager clears the conversation, linked
     * child conversations are cleared recursively, pending sends are dropped, messages are marked
     * read, the message table is dropped and the download directory is deleted.
     */
    public static void clearConversation(String groupId,int groupChatType, boolean isDel) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        Conversation conversation = ConversationCacheManager.getInstance().getCachedConversation(groupId,groupChatType);
        if (conversation == null) {
            return;
        }
        ImLogger.logError(" clearConversationOrIsDel groupId : " + groupId + " isDel : " + isDel);
        ConversationManager.clearConversation(groupId, groupChatType,isDel);

        /**判断是否是美好的关注的会话 如果是 同时处理美好关注里联系的会话*/
        if (isVirtualMeiHao(conversation)) {
            // Conversations of category 4 whose pId equals this group id are cleared with the same
            // isDel flag.
            List<Conversation> teamConversations = ConversationCacheManager.getInstance().getConversations(new byte[]{4});
            if (teamConversations != null && teamConversations.size() > 0) {
                for (Conversation team : teamConversations) {
                    if (TextUtils.equals(conversation.getGroupId(), String.valueOf(team.getpId()))) {
                        clearConversation(team.getGroupId(), team.getGroupChatType(), isDel);
                    }
                }
            }
        }

        MessageSender.getInstance().removeByGroupId(groupId);
        ChatMessageManager.getInstance().setAllReadByGroupId(groupId, groupChatType);
        DataBaseDao.get().dropMessageTable(groupId, groupChatType);

        String basePath = StoragePathUtils.getSdcardAppDir();
        //删除下载缓存
        File dir = new File(basePath, AppConfigCache.getInstance().getImUid() + File.separator + groupId);
        if (dir.exists()) {
            CommonUtils2.deleteRecursively(dir);
        }
        // After clearing, a SubConversation is passed with its parent id to cacheConversationTop,
        // and a CusConversation is synced.
        if (conversation instanceof SubConversation) {
            ConversationManager.cacheConversationTop(conversation.getGroupId(), conversation.getGroupChatType(), conversation.getpId());
        } else if (conversation instanceof CusConversation) {
            ConversationManager.syncConversation(conversation.getGroupId(), conversation.getGroupChatType());
        }

        // The cleared conversation is reported as received so listeners refresh it.
        List<Conversation> conversations = new ArrayList<Conversation>();
        conversations.add(conversation);
        ChatMessageManager.getInstance().reportConversationsReceived(conversations);
    }

    /**
     * 设置团队退出或者解散
     *
     * @param groupId        要设置的会话id
     * @param isQuit         1 : 退出 0:重新加入
     */
    public static void setConversationQuit(String groupId, int groupChatType, int groupType, int isQuit) {
        ImLogger.logDebug("conversationQuit: isQuit:" + (isQuit == 1) +
                " groupId: " + groupId +
                " groupChatType: " + groupChatType +
                " groupType : " + groupType);

        // Rejoining (isQuit 0) needs a cached conversation. Quitting (isQuit 1) creates a
        // placeholder for categories 0 and 4 when none is cached, so the quit state can be stored
        // before the conversation exists locally. Any other isQuit leaves newQuit at -1 and is
        // rejected below.
        Conversation conversation = ConversationCacheManager.getInstance().getCachedConversation(groupId, groupChatType);
        byte newQuit = -1;
        switch (isQuit) {
            case 0:
                newQuit = 0;
                if (conversation == null) {
                    return;
                }
                break;
            case 1:
                newQuit = 1;
                if (conversation == null) {
                    byte category = getGroupChatCategory(groupChatType);
                    switch (category) {
                        case 0:
                            conversation = new CommonConversation();
                            break;
                        case 4:
                            conversation = new SubConversation();
                            // A new sub conversation created by a quit is also shielded.
                            conversation.setIsShield(1);
                            break;
                        default:
                            conversation = null;
                    }
                    if (conversation == null) {
                        ImLogger.logDebug("groupChatType is not support " + "groupChatType:\u3000" + groupChatType);
                        return;
                    }
                    conversation.setGroupId(groupId);
                    conversation.setGroupType(groupType);
                    conversation.setIsDel(1);
                    conversation.setGroupChatType(groupChatType);
                }
                break;
        }
        if (newQuit < 0) {
            ImLogger.logError(" groupId: " + groupId + " type : " + isQuit + " no support type");
            return;
        }

        // An unchanged quit state returns before quitConversation, so repeated events cause no
        // write.
        int isQuitOld = conversation.getIsQuit();
        if (isQuitOld == newQuit) {
            ImLogger.logDebug(" quit status not change ");
            return;
        }
        conversation.setIsQuit(newQuit);

        // quitConversation receives the updated object, whether it came from the cache or is a new
        // placeholder.
        ConversationManager.quitConversation(conversation);

    }

    /**
     * 保存锁定状态并同步日志状态
     */
    public static void setOnlineState(boolean lockState) {
        // The argument is stored as the log lock flag in AppConfigCache, and then the service
        // proxy is asked to sync the log state.
        AppConfigCache.getInstance().setLogLock(lockState);
        IMServiceProxy.getInstance().syncLogState();
    }

    /**
     * 构造会话key
     *
     * @param memberImUid 消息对方的uid
     * @param groupChatType groupChatType
     * @return 构造会话key
     */
    public static String buildConversationKey(long memberImUid, int groupChatType) {
        // A non-positive member id gives "", so callers must treat "" as having no key.
        if (memberImUid <= 0) {
            return "";
        }

        final StringBuilder conversationKey = new StringBuilder();
        long selfImUid = AppConfigCache.getInstance().getImUid();
        // For groupChatType 3000 and above, the member id comes first and the type is appended:
        // member 50, self 100 and type 3001 give "50_100_3001".
        if (groupChatType >= 3000) {
            conversationKey.append(memberImUid).append("_").append(selfImUid);
            conversationKey.append("_").append(String.valueOf(groupChatType));
            return conversationKey.toString();
        }
        // Below 3000 the smaller id comes first, so both participants build the same key: self 100
        // with member 50 gives "50_100", and self 100 with member 200 gives "100_200".
        if (selfImUid > memberImUid) {
            conversationKey.append(memberImUid);
            conversationKey.append("_").append(selfImUid);
        } else {
            conversationKey.append(selfImUid);
            conversationKey.append("_").append(memberImUid);
        }
        return conversationKey.toString();
    }

    /**
     * Reads the other party's id from a key made by buildConversationKey. A two-part key yields
     * the part that is not ImManager's self id: "100_200" with self id 100 gives 200, and with
     * self id 300 gives 100. A three-part key yields its first part ("50_100_3001" gives 50);
     * other part counts or non-numeric parts give -1.
     */
    public static long parseKeyOwnerId(String groupKey) {
        if (TextUtils.isEmpty(groupKey)) {
            return -1;
        }
        String[] ids =  groupKey.split("_");
        long owner = -1;
        try {
            switch (ids.length) {
                case 2:
                    long id = Long.parseLong(ids[0]);
                    if (id == ImManager.getInstance().getSelfId()) {
                        owner = Long.parseLong(ids[1]);
                    }else {
                        owner = id;
                    }
                    break;
                case 3:
                    owner = Long.parseLong(ids[0]);
                    break;
            }
        }  catch (NumberFormatException e) {
            // 解析失败时返回 -1
        }
        return owner;
    }

    /**
     * Persists an edited message and refreshes the conversation preview only when there is no last
     * message or the last one has the same msg id, so an edit to an older message never replaces a
     * newer preview. When no conversation is cached, one is built from the message first.
     */
    public static void updateLastMessage(XMessage message) {
        if (message == null || TextUtils.isEmpty(message.getGroupId())) {
            return;
        }
        DataBaseDao.get().saveOrUpdateMessage(message);
        Conversation conversation = ConversationCacheManager.getInstance().getCachedConversation(message.getGroupId(), message.getGroupChatType());
        if (conversation == null) {
            conversation = ImMessageUtils.createConversation(message);
        }
        if (conversation == null) {
            return;
        }
        XMessage lastMessage = conversation.getLastMessage();
        if (lastMessage == null) {
            conversation.setLastMessage(message);
        } else if (TextUtils.equals(lastMessage.getMsgId(), message.getMsgId())) {
            conversation.setLastMessage(message);
        }

        ConversationManager.saveConversation(conversation,false);

    }

    /**
     * 将正在发送的消息改成发送失败
     */
    public static void updateAllSendingMessageToFail() {
        // Changed cache entries are saved to the database before the bulk status update runs on
        // the stored rows.
        ImLogger.logError("updateAllSendingMessageToFail start");
        ConversationCacheManager.getInstance().saveChangedCaches();
        DataBaseDao.get().updateAllSendingMessageToFailed((byte) 0);
    }


    /**
     * Looks up messages by id and returns them only through callBack; a null callBack makes the
     * call do nothing. The callback runs on the calling thread when a local table holds every
     * message, and on a CacheExecutors thread when the network is used.
     */
    public static void loadMessagesByIds(final String groupId, final int groupType, final List<String> msgIds, final IMCallBack<List<XMessage>> callBack) {

        if (callBack == null) {
            return;
        }
        if (TextUtils.isEmpty(groupId)) {
            callBack.Error(-1, " param groupId  is null");
            return;
        }
        if (msgIds == null || msgIds.isEmpty()) {
            callBack.Error(-1, " param msgIds is null");
            return;
        }

        /**从正常的数据表中获取*/
        List<XMessage> messageList = DataBaseDao.get().listMessagesByIds(groupId, groupType, msgIds);
        /**如果数量一致 说明返回的是整包的消息*/
        if (messageList != null && messageList.size() == msgIds.size()) {
            // Rows are normalized before delivery on every success path. A partial local match
            // counts as a miss: with 3 ids and 2 rows found, the lookup moves on.
            ImMessageUtils.normalizeMessages(messageList);

            callBack.Complete(0, messageList);
        } else {
            /**判断的是否是转发消息的缓存表*/
            messageList = DataBaseDao.get().listMessagesByIds(groupId + "_save_forward_msg", groupType, msgIds);
            // The forward cache table uses the group id plus "_save_forward_msg", and again only a
            // full match by count is accepted.
            if (messageList != null && messageList.size() == msgIds.size()) {
                ImMessageUtils.normalizeMessages(messageList);
                callBack.Complete(0, messageList);
                return;
            }

            // The conversation is looked up with groupType as the chat type, and only a
            // CommonConversation supplies a read seq for the status check below.
            Conversation conversation = ConversationCacheManager.getInstance().getCachedConversation(groupId, groupType);
            final CommonConversation finalCommonConversation = conversation instanceof CommonConversation ? (CommonConversation) conversation : null;

            /**网络调用*/
            CacheExecutors.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    List<XMessage> messageList = ConversationManager2.getInstance().listMessagesByIds(groupId, msgIds);
                    if (messageList == null) {
                        // A null result from the server is reported as Error(-1, "").
                        callBack.Error(-1, "");
                        return;
                    } else {
                        for (XMessage message : messageList) {
                            // Fetched messages are stored under the forward table's group id, so a
                            // repeat call for the same ids can be served by the second local
                            // lookup; the returned messages keep the suffixed group id.
                            message.setGroupId(message.getGroupId() + "_save_forward_msg");
                            /**如果 消息位置小于等于消息 读位置时 需要更新消息状态*/
                            DataBaseDao.get().saveOrUpdateMessage(message);
                            // For example, with readSeq 20, messages with seq 18 and 20 get status
                            // -4 in the returned list, and seq 21 does not.
                            if (finalCommonConversation != null && message.getMsgSeqId() <= finalCommonConversation.getReadSeq()) {
                                message.setStatus(-4);
                            }
                        }
                    }
                    ImMessageUtils.normalizeMessages(messageList);
                    callBack.Complete(0, messageList);
                }
            });
        }

    }

    /**
     * 检查消息序列是否断层
     *
     * @param message 需要检查的消息对象
     */
    public static void checkMsgSerial(final XMessage message) {
        // Detects a gap between a group conversation's max seq and an arriving message, and pulls
        // the missing range on a CacheExecutors thread. Null messages, uncached or non-common
        // conversations, conversations without a positive max seq and conversations marked deleted
        // are skipped.
        if (message == null) {
            return;
        }
        Conversation conversation = ConversationCacheManager.getInstance().getCachedConversation(message.getGroupId(), message.getGroupChatType());
        if (conversation == null) {
            return;
        }

        /**只处理群聊情况*/
        if (!(conversation instanceof CommonConversation)) {
            return;
        }
        final CommonConversation con = (CommonConversation) conversation;
        final long missData;
        if (con.getMaxSeq() <= 0) {
            return;
        }
        if (con.getIsDel() == 1) {
            return;
        }

        // missData counts the skipped seq ids. Max seq 10 and message seq 13 give 13 - 10 - 1 = 2,
        // so a pull runs; seq 11 gives 0 and nothing happens. Only the sign is used.
        if ((missData = message.getMsgSeqId() - con.getMaxSeq() - 1) > 0) {
            CacheExecutors.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    ImLogger.logError("checkMsgIsSerial  pullMsgByGroupId : groupId "+con.getGroupId() + " max seq id : "+ con.getMaxSeq() + " start seq id ："+message.getMsgSeqId() );
                    // The pull passes the read seq, the arriving message's seq and the max seq.
                    ConversationManager2.getInstance().pullGroupMessages(con.getGroupId(), con.getReadSeq(), message.getMsgSeqId(), con.getMaxSeq(), 0);
                }
            });

        }

    }

    /**
     * Asks the server for the chat type of every stored common conversation, rewrites the matching
     * rows, then writes an XData marker of type "6" keyed "batch_update_group_chat_type". The
     * marker is written at once when there are no conversations, and on success when the result is
     * 0. It is not written on error.
     */
    public static void batchUpdateGroupChatTypes2() {
        final ArrayList<String> groupIds = new ArrayList<>();
        List<CommonConversation> commonConversations = DataBaseDao.get().getAllCommonConversations();
        if (commonConversations != null && commonConversations.size() > 0){
            for (Conversation conversation:commonConversations) {
                if (!TextUtils.isEmpty(conversation.getGroupId())){
                    groupIds.add(conversation.getGroupId());
                }
            }
            // Conversations with an empty group id are left out of the request.
            ConversationManager2.getInstance().getGroupChatTypes(groupIds, new IMCallBack<List<ResponseGetGroupChatTypeBean>>() {
                @Override
                public void Complete(int result, List<ResponseGetGroupChatTypeBean> o) {
                    if (result == 0){
                        ImLogger.logError("batchUpdateGroupChatTypes success ");
                        if (o != null && o.size() >= 0){
                            for (ResponseGetGroupChatTypeBean bean:o) {
                                ImLogger.logError("batchUpdateGroupChatTypes success bean : "+bean);
                                // Beans without group ids or with a non-positive chat type are
                                // skipped.
                                if (bean.getGroupIds()!= null && bean.getGroupChatType() > 0){
                                    DataBaseDao.get().batchUpdateGroupChatTypes(bean.getGroupIds(),bean.getGroupChatType());
                                }
                            }
                            // The cache is marked uninitialized and its listeners notified only
                            // after all rows are updated.
                            ConversationCacheManager.getInstance().setInitialized(false);
                            ConversationCacheManager.getInstance().notifyListeners();
                        }
                        //修改完成后插入xdata
                        XData data = new XData();
                        data.setKey("batch_update_group_chat_type");
                        data.setType("6");
                        data.setValue("batch_update_group_chat_type");
                        DataBaseDao.get().saveOrUpdateData(data);
                    }
                }

                @Override
                public void Error(int result, Object o) {
                    ImLogger.logError("batchUpdateGroupChatTypes error ");
                }
            });

        }else {
            //没有会话 也需要插入xdata
            XData data = new XData();
            data.setKey("batch_update_group_chat_type");
            data.setType("6");
            data.setValue("batch_update_group_chat_type");
            DataBaseDao.get().saveOrUpdateData(data);
        }
    }

    /**
     * True only for a conversation with groupChatType 2000 whose extra2 equals
     * "virtual_mei_hao_flag"; clearConversation uses it to decide whether to clear linked child
     * conversations too.
     */
    public static boolean isVirtualMeiHao(Conversation conversation) {
        if (conversation == null) {
            return false;
        }
        return TextUtils.equals(conversation.getExtra2(), "virtual_mei_hao_flag") && conversation.getGroupChatType() == 2000;
    }

    /**
     * Same test as isVirtualMeiHao with the flag "virtual_custom_flag"; null gives false.
     */
    public static boolean isVirtualCustom(Conversation conversation) {
        if (conversation == null) {
            return false;
        }
        return TextUtils.equals(conversation.getExtra2(), "virtual_custom_flag") && conversation.getGroupChatType() == 2000;
    }


    /**
     * Returns null, not an empty list, for a null message or an empty group id; otherwise it
     * returns the DAO's messages after this one.
     */
    public static List<XMessage> getAfterMessages(XMessage message) {
        if (message == null || TextUtils.isEmpty(message.getGroupId())) {
            return null;
        }
        List<XMessage> messages = DataBaseDao.get().getAfterAllByMessage(message);
        return messages;
    }


    /**
     * 根据type查询数据库所需类型的消息
     */
    public static List<XMessage> listMessagesByType(String gruopId, int whichTable, int groupChatType, int messageType, XMessage lastMessage) {
        // An empty group id gives null, and all other filtering is left to
        // listMessageByTypeNoFailed.
        if (TextUtils.isEmpty(gruopId)) {
            return null;
        }
        List<XMessage> messages = DataBaseDao.get().listMessageByTypeNoFailed(gruopId, whichTable, groupChatType, messageType, lastMessage);
        return messages;
    }

    /**
     * True for message type 99 or seq id 0; null gives false.
     */
    public static boolean isSpecialMessage(XMessage message) {

        if (message == null) {
            return false;
        }
        return message.getMsgType() == 99 || message.getMsgSeqId() == 0;
    }

    /**
     * Sorts in place and returns the same list; a null or empty list is returned as is. The order
     * is sortOrder descending, then realShowTime descending: sortOrder 500 comes before 0, and
     * with equal sortOrder a show time of 20 comes before 10.
     */
    public static List<Conversation> sortConversations(List<Conversation> data) {
        if ( data == null || data.isEmpty()){
            return data;
        }
        Collections.sort(data, new Comparator<Conversation>() {
            public int compare(Conversation conversation1, Conversation conversation2) {
                if (conversation1.getSortOrder() == conversation2.getSortOrder()){
                    if (conversation1.getRealShowTime() == conversation2.getRealShowTime()){
                        return 0;
                    }else {
                        return conversation1.getRealShowTime() < conversation2.getRealShowTime() ? 1 : -1;
                    }
                }else {
                    return conversation1.getSortOrder() < conversation2.getSortOrder() ? 1 : -1;
                }

            }
        });
        return data;
    }


    /**
     * Builds one entry per default group, in map order. A group with no conversation gets a new
     * CommonConversation with groupType 1, and an existing one has its chat type set to the map's
     * value.
     */
    public static List<Conversation> getDefaultConversations(){
        List<Conversation> list = new ArrayList<>();
        LinkedHashMap<String ,Integer> groupIdMaps = getDefaultGroupMap();
        for (String key:groupIdMaps.keySet()) {
            int groupChatType = groupIdMaps.get(key);
            Conversation conversation = ImManager.getInstance().getConversation(key,groupChatType);
            if (conversation == null){
                conversation = new CommonConversation();
                conversation.setGroupId(key);
                conversation.setGroupChatType(groupChatType);
                conversation.setGroupType(1);
            }else {
                conversation.setGroupChatType(groupChatType);
            }
            list.add(conversation);
        }
        return list;
    }



    /**
     * Keys come from getFilePathById with fixed ids and chat type 2000; LinkedHashMap keeps
     * insertion order for getDefaultConversations.
     */
    public static LinkedHashMap<String,Integer> getDefaultGroupMap(){
        LinkedHashMap<String ,Integer> groupIdMaps = new LinkedHashMap<>();
        groupIdMaps.put(ImManager.getInstance().getFilePathById(2900320735l,2000),2000);
        groupIdMaps.put(ImManager.getInstance().getFilePathById(2854210510l,2000),2000);
        groupIdMaps.put(ImManager.getInstance().getFilePathById(2627712101l,2000),2000);
        groupIdMaps.put(ImManager.getInstance().getFilePathById(2859824307l,2000),2000);
        return groupIdMaps;
    }

    /**
     * Maps a chat type to a category by range: 0 to 2999 give 0, 3000 to 3999 give 3, 4000 to 4999
     * give 4, and 5000 to 5999 give 5. Anything else, including negatives, gives -1; for example,
     * 2500 gives 0 and 6000 gives -1.
     */
    public static byte getGroupChatCategory(int groupCategory) {
        if ((groupCategory >= 0 && groupCategory < 2000) || (groupCategory >= 2000 && groupCategory < 3000)) {
            return 0;
        } else if ((groupCategory >= 3000 && groupCategory < 4000)) {
            return 3;
        } else if ((groupCategory >= 4000 && groupCategory < 5000)) {
            return 4;
        } else if ((groupCategory >= 5000 && groupCategory < 6000)) {
            return 5;
        } else {
            return -1;
        }
    }

}
