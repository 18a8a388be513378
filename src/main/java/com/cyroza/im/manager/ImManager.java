/*
 * A singleton facade that takes the app's instant-messaging calls and hands each one to a
 * registry, cache, database accessor, sender, downloader or file-transfer manager. It also builds
 * local attachment paths and download URLs. init must run first: it stores the application
 * context, prepares AppConfigCache and resets prior state through closeResources. login then
 * validates and saves credentials, opens the user database and syncs the service proxy. Path
 * helpers build names under a per-group directory and pass them through resolveInDir. Network
 * pulls run on CacheExecutors and report only through callbacks.
 */
package com.cyroza.im.manager;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.im.IMInfo;
import com.cyroza.im.IMServiceProxy;
import com.cyroza.im.cache.AppConfigCache;
import com.cyroza.im.binder.ConnectionManager;
import com.cyroza.im.constants.Platform;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.filemanager.fileconnect.FileSenderManager;
import com.cyroza.im.manager.attach.download.downloadMain;
import com.cyroza.im.manager.attach.resend.ResendManager;
import com.cyroza.im.manager.cache.ConversationCacheManager;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.manager.mutils.MediaFileUtils;
import com.cyroza.im.manager.sender.SenderFacade;
import com.cyroza.im.model.entity.CommonConversation;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.FileParamBean;
import com.cyroza.im.model.entity.PullConversionResult;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.XResult;
import com.cyroza.im.model.listener.IConversationListener;
import com.cyroza.im.model.listener.ICopyVideoInThreadCallback;
import com.cyroza.im.model.listener.IFileProgressCallBack;
import com.cyroza.im.model.listener.ILoadMessageCallBack;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.model.listener.IMMessageListener;
import com.cyroza.im.model.listener.IMOfflineMsgListener;
import com.cyroza.im.model.listener.IProgressCallBack;
import com.cyroza.im.model.listener.OnMessageListener;
import com.cyroza.im.model.listener.PullDataCallback;
import com.cyroza.im.net.http.ImApi;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.im.protobuf.common.UnpackFactory;
import com.cyroza.im.thread.CacheExecutors;
import com.cyroza.im.utils.AppContextFinder;
import com.cyroza.im.utils.CommonUtils2;
import com.cyroza.im.utils.im.ImMessageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

public class ImManager {

    /**
     * Declared volatile so the double-checked locking in getInstance never lets another thread see
     * a reference to a half-built instance.
     */
    private volatile static ImManager instance;
    /**
     * Holds the application context set by init. Until then it stays null, and getContext fills it
     * from AppContextFinder.
     */
    private Context context;

    private ImManager() {
        try {
            // Runs while the context field is still null, so getContext falls back to
            // AppContextFinder here. Any exception is printed and swallowed, so construction
            // always succeeds.
            SQLiteDatabase.loadLibs(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked locking: the unsynchronized null test keeps later calls lock-free, and the
     * second test inside the lock stops two racing threads from each creating an instance.
     */
    public static ImManager getInstance() {
        if (instance == null) {
            synchronized (ImManager.class) {
                if (instance == null) {
                    instance = new ImManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, boolean debugModel) {
        ImLogger.logError("do    init ");
        // Keeps the application context rather than the caller's, so the process-wide singleton
        // does not hold a shorter-lived context.
        this.context = context.getApplicationContext();
        // AppConfigCache gets the context before closeResources and setLogLock use it.
        AppConfigCache.initContext(this.context);
        // closeResources returns early when there is no context or the process is not the main
        // one, so this reset only takes effect here, after the context has been set.
        ImManager.getInstance().closeResources();
        AppConfigCache.getInstance().setLogLock(debugModel);
    }
    
    /**
     * 校验登录参数并保存
     * @param uid 用户id
     * @param token token
     * @param validTime 有效时间
     * @return 参数是否有效
     */
    public boolean login(long uid,String appId , String url , String token,long validTime,Platform platform , IMInfo info) {
        // Runs before validation, so the log-lock flag stored by init becomes the online state
        // even when the parameters are rejected.
        ConversationUtils.setOnlineState(AppConfigCache.getInstance().isLogLocked());
        // The token is masked as *** so it never reaches the log.
        ImLogger.logError("mUid :"+uid+
                "  appId : "+appId
                +" urlPrefix :"+url+" " +
                "token :***"+
                "  tokenValidity: "+validTime+"" +
                "platform:"+platform);
        // Every check runs before anything is saved, so a rejected login leaves the earlier
        // configuration in place. For example, uid 0 or an empty token returns false at once.
        // validTime is not checked, and platform must be non-null because getCode is called on it.
        if (uid<=0 || TextUtils.isEmpty(appId) || TextUtils.isEmpty(url)
                || TextUtils.isEmpty(token) || platform.getCode()<0
                ) {
            ImLogger.logDebug("doParam e return null  ");
            return false;
        }
        // Server configuration is cleared first, so settings from an earlier login do not sit
        // beside the new login info.
        AppConfigCache.getInstance().clearServerConfig();
        AppConfigCache.getInstance()
                .saveLoginInfo(uid,appId,url,token,validTime,platform,info);
        DataBaseDao.get().initUserDB();

        IMServiceProxy.getInstance().syncLoginParam();
        // The conversation cache is marked uninitialized and then its listeners are notified, so
        // they see the cache as needing a reload for the new user.
        ConversationCacheManager.getInstance().setInitialized(false);
        ConversationCacheManager.getInstance().notifyListeners();
        
        return true;
    }
    
    /**
     * 注册消息监听.注意:同一个消息类型，只能绑定一个监听!
     *
     * @param listener    监听器
     * @param messageType 消息类型
     */
    public void addMessageListener(OnMessageListener listener, Integer... messageType) {

        // Only a null varargs array is rejected; an empty array still goes to the registry.
        if (messageType == null) {
            return;
        }

        if (listener == null) {
            return;
        }

        IMListenerRegistry.getInstance().addMessageListener(listener,messageType);
    }

    /**
     * 移除消息监听
     */
    public void removeMessageListener(OnMessageListener listener) {
        if (listener == null) {
            return;
        }
        IMListenerRegistry.getInstance().removeMessageListener(listener);
    }

    /**
     * 获取ApplicationContext
     *
     * @return Context
     */
    public Context getContext() {
        // Lazy fallback for calls made before init, including the one from the constructor.
        if (this.context == null) {
            this.context = AppContextFinder.getContext();
        }
        return this.context;
    }

    /**
     * 接收到消息监听
     *
     * @param listener ImMessageListener
     */
    public void addIMMessageListener(IMMessageListener<XMessage> listener) {
        if (listener == null) {
            return;
        }
        IMListenerRegistry.getInstance().addIMMessageListener(listener);
    }

    /**
     * 移除接收到消息监听
     *
     * @param listener ImMessageListener
     */
    public void removeIMMessageListener(IMMessageListener<XMessage> listener) {
        if (listener == null) {
            return;
        }
        IMListenerRegistry.getInstance().removeIMMessageListener(listener);
    }

    /**
     * 设置离线消息监听
     *
     * @param listener offlineMsgListener
     */
    public void addOfflineMsgListener(IMOfflineMsgListener listener) {
        if (listener == null) {
            return;
        }
        // Unlike the other listener methods, this sets the registry's offline listener instead of
        // adding one; resetListeners clears it.
        IMListenerRegistry.getInstance().setOfflineMsgListener(listener);
    }

    /**
     * Clears only the offline listener; message and conversation listeners stay registered.
     */
    public void resetListeners() {
        IMListenerRegistry.getInstance().clearOfflineMsgListener();
    }

    /**
     * 会话变化回调
     *
     * @param conversationListener conversationListener
     */
    public void addConversationListener(IConversationListener conversationListener) {
        if (conversationListener == null) {
            return;
        }
        IMListenerRegistry.getInstance().addConversationListener(conversationListener);
    }

    /**
     * 会话变化回调
     *
     * @param conversationListener conversationListener
     */
    public void removeConversationListener(IConversationListener conversationListener) {
        if (conversationListener == null) {
            return;
        }
        IMListenerRegistry.getInstance().removeConversationListener(conversationListener);
    }

    public void saveMessage(XMessage draftMessage) {
        // A draft is saved only when the message carries a group id, because drafts are keyed by
        // group.
        if (draftMessage == null ||
                TextUtils.isEmpty(draftMessage.getGroupId()))
            return;
        ConversationUtils.saveDraft(draftMessage);
    }

    public String getSessionValue(String groupId, int chatType) {
        return ConversationUtils.getDraft(groupId, chatType);
    }

    /**
     * Returns whatever clearDraft reports for the group and chat type.
     */
    public boolean checkFlag(String groupId, int chatType) {
        return ConversationUtils.clearDraft(groupId, chatType);
    }

    public List<XMessage> listMessagesByStatus2(String sessionIdStr, int chatType, int sessionType) {

        // Returns null for an empty id, unlike the search methods below, which return an empty
        // list.
        if (TextUtils.isEmpty(sessionIdStr)) {
            return null;
        }
        return DataBaseDao.get().listMessagesByStatus(sessionIdStr, chatType, sessionType);
    }

    public List<XMessage> searchMessages(String sessionIdStr, byte searchType, String searchString) {
        List<XMessage> list = new ArrayList<XMessage>();
        // Both the session id and the search text must be non-empty; otherwise an empty list comes
        // back without touching the database.
        if (TextUtils.isEmpty(sessionIdStr) || TextUtils.isEmpty(searchString)) {
            return list;
        }
        return DataBaseDao.get().listMessageByKeyWord(sessionIdStr, searchType, searchString);
    }

    public List<XMessage> searchMessagesBeforeTime(String sessionIdStr, byte searchType, String searchString, long time, long limit) {

        List<XMessage> list = new ArrayList<XMessage>();

        // Same guard as searchMessages. The DAO then limits the keyword matches to those before
        // time, at most limit rows.
        if (TextUtils.isEmpty(sessionIdStr) || TextUtils.isEmpty(searchString)) {
            return list;
        }
        return DataBaseDao.get().getMessageListBeforeSendTimeByKeyWord(sessionIdStr, searchType, searchString, time, limit);
    }

    /**
     * 消息界面多人搜索
     */
    public Map<Conversation, List<XMessage>> searchMessagesInConversations(String SearchString, byte searchType) {

        // Conversation objects are the map keys, so lookups depend on Conversation's equals and
        // hashCode.
        Map<Conversation, List<XMessage>> list = new HashMap<Conversation, List<XMessage>>();

        if (TextUtils.isEmpty(SearchString)) {
            return list;
        }

        // Searches each cached conversation the user has not quit (getIsQuit() == 0) through
        // searchMessages. A conversation enters the map only with at least one hit, so an empty
        // result means nothing matched.
        for (Conversation conversation : ConversationCacheManager.getInstance().getAllConversations()) {
            // 过滤掉自己已经退出的讨论组
            if (conversation.getIsQuit() == 0) {


                List<XMessage> temp = searchMessages(conversation.getGroupId(), searchType, SearchString);

                if (temp != null && temp.size() > 0) {
                    list.put(conversation, temp);
                }

            }
        }

        return list;
    }

    /** Up to pageSize messages of the type sent before lastMessage (all of them when it is null). */
    public List<XMessage> listMessagesAround(String sessionIdStr, int chatType, int pageSize, int messageType, XMessage lastMessage) {
        // Long.MAX_VALUE puts no upper bound on send time, so a null lastMessage yields the newest
        // page.
        long sendTime = lastMessage == null ? Long.MAX_VALUE : lastMessage.getSendTime();
        return DataBaseDao.get().getMessageListBeforeSendTime(sessionIdStr, chatType, sendTime, pageSize, messageType);
    }

    public List<XMessage> listMessagesByGroupAndTypes(String sessionIdStr, int chatType, int... messageTypes) {
        List<XMessage> list = new ArrayList<XMessage>();
        // The varargs types go to the DAO unchanged; only an empty session id is caught here,
        // giving an empty list.
        if (TextUtils.isEmpty(sessionIdStr)) {
            return list;
        }
        return DataBaseDao.get().getMessageListByGroupIdAndMessageTyes(sessionIdStr, chatType, messageTypes);
    }

    public void updateConversation(String sessionIdStr, int chatType) {
        // Marks every message of the group and chat type as read through ChatMessageManager.
        ChatMessageManager.getInstance().setAllReadByGroupId(sessionIdStr, chatType);
    }

    public List<XMessage> listAttachMessages(int chatType, long timeStart, long timeEnd) {

        List<XMessage> list = new ArrayList<XMessage>();
        // Walks every cached conversation that is not quit and collects its attachment messages of
        // the given chatType between timeStart and timeEnd. Each conversation's own group chat
        // type is passed alongside.
        for (Conversation im : ConversationCacheManager.getInstance().getAllConversations()) {
            // 过滤掉自己已经退出的讨论组
            if (im.getIsQuit() == 0) {

                List<XMessage> temp = DataBaseDao.get()
                        .listAttachMessageByGroupId(im.getGroupId(), im.getGroupChatType(), chatType, timeStart, timeEnd);

                if (temp != null && !temp.isEmpty()) {
                    list.addAll(temp);
                }
            }
        }

        // Results from separate conversations are merged unordered, so one sort through
        // ImMessageUtils puts the combined list in order.
        ImMessageUtils.sortMessages(list);

        return list;

    }

    /***********************************************************************
     * 以下这些接口都是发消息接口   发送数据接口  开始
     *************************************************************************/

    public void sendMessage(final XMessage message, IMCallBack<XMessage> callBack) {
        // Delegates to ChatMessageManager.sendReadReport with the message and callback.
        ChatMessageManager.getInstance().sendReadReport(message, callBack);
    }

    public void revokeMessage(XMessage xMessage) {
        if (xMessage == null) {
            return;
        }
        // Only the user's own messages in a group are sent on. The sender id must be positive and
        // equal getSelfId(), and a group id must be present; otherwise the call does nothing. When
        // no user is logged in, the self id is 0 and the positive-sender test can never match it.
        if(xMessage.getSenderId()>0
                && xMessage.getSenderId() == getInstance().getSelfId()
                && !TextUtils.isEmpty(xMessage.getGroupId())
                ) {
            MessageSender.getInstance().sendMessage(xMessage);
        }
    }
    
    public void sendMessageWithKey(final XMessage message,String key, IMCallBack<XMessage> callBack) {
    	// Sends through SenderFacade with a key and reports the result to the callback.
    	SenderFacade.sendMessageWithCallback(message,key, callBack);
    }

    public void recallMessage(XMessage xMessage) {
        if (xMessage == null) {
            return;
        }
        // Same ownership guard as revokeMessage, but the message goes to saveAndSend with false
        // instead of sendMessage.
        if(xMessage.getSenderId()>0
                && xMessage.getSenderId() == getInstance().getSelfId()
                && !TextUtils.isEmpty(xMessage.getGroupId()))
            MessageSender.getInstance().saveAndSend(xMessage,false);
    }

    
    public void sendGroupMessage( String groupId, List<String> urlList, String tag,
		  			int schemeId, boolean hasLogin, int type,
		  			int userSex, String orderNo,
		  			String err) {
    	// Forwards every argument in order and passes null in the slot between userSex and
    	// orderNo.
    	MessageSender.getInstance().sendMorePictures(groupId,urlList,
    			 tag, schemeId, hasLogin, type, 
    			 userSex, null, orderNo,
    			 err);
    	
    }

    public void resendMessage(XMessage xMessage) {
        // Hands the message to MessageSender.sendImage.
        MessageSender.getInstance().sendImage(xMessage);
    }
    
    /**
     * 视频压缩    在图片转  视频地址
     */
    public void copyVideo(final String sourcePath, final String groupId, final ICopyVideoInThreadCallback callBack) {
        // buildMediaPaths returns the file name, the video path and the thumbnail path in that
        // order, matching the three path arguments here.
        String[] paths = ImManager.getInstance().buildMediaPaths(groupId);
        MediaFileUtils.copyVideoWithThumbnail(sourcePath, paths[0], paths[1], paths[2], callBack);
    }

    /**
     * 删除消息
     *
     * @param m 消息对象
     */
    public void removeMessage(XMessage m) {
        ConversationUtils.deleteMessage(m);
    }

    /**
     * 获取会话结构体
     *
     * @param serverMsgId serverMsgId
     * @param groupId     groupId
     * @return imMsg
     */
    public XMessage getMessage(String serverMsgId, String groupId, int msgType) {
        return DataBaseDao.get().getMessageInfo(serverMsgId, groupId, msgType);
    }

    /**
     * 获取所有会话   默认获取消息 和服务号
     *
     * @see Conversation
     */
    public List<Conversation> getConversations(byte... msgTypes) {
        // getContext already falls back to AppContextFinder, so this returns the immutable empty
        // list only when neither source has a context.
        if (getInstance().getContext() == null) {
            return Collections.emptyList();
        }
        return ConversationCacheManager.getInstance().getConversations(msgTypes);
    }

    /**
     * 获取所有会话   默认获取消息 和服务号
     *
     * @see Conversation
     */
    public List<Conversation> getAllConversations() {
        // Returns ConversationUtils' default conversation list rather than reading the cache
        // directly as getConversations does.
        return ConversationUtils.getDefaultConversations();
    }

    public void enableConversation(String sessionIdStr, int chatType) {
        // enableConversation and disableConversation differ only in the true/false flag passed to
        // clearConversation.
        ConversationUtils.clearConversation(sessionIdStr, chatType, true);
    }

    public void disableConversation(String sessionIdStr, int chatType) {
        ConversationUtils.clearConversation(sessionIdStr, chatType, false);
    }

    public void clearSendCallback() {
        // Calls SenderFacade.logout with null to drop pending send callbacks.
        SenderFacade.logout(null);
    }

    public void loadHistoryMessages(final String groupId, int chatType, final XMessage lastMsg, final int count, ILoadMessageCallBack callBack) {
        ImLogger.logDebug("分页获取会话聊天记录");
        ChatMessageManager.getInstance().loadMessagePage(groupId, chatType, lastMsg, count, callBack);
    }

    public Conversation getConversation(String sessionIdStr, int type) {
        // An empty id returns null before the cache is consulted.
        if (TextUtils.isEmpty(sessionIdStr)) {
            ImLogger.logDebug("getGroupById group id  is null ......................");
            return null;
        }
        return ConversationCacheManager.getInstance().getCachedConversation(sessionIdStr, type);
    }

    public void reloadCache() {
        // Runs on the cache executor and returns at once; messages still marked as sending are
        // switched to failed in the background.
        CacheExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ConversationUtils.updateAllSendingMessageToFail();
            }
        });
    }

    public void updateMessageStatus(final String sessionIdStr, final int type, int state,int chatType) {
        // Note the argument order: state goes before type in the call.
        ConversationUtils.setConversationQuit(sessionIdStr, state, type, chatType);
    }

    public long getLastSeqId() {
        // Returns the server time cached in AppConfigCache.
        return AppConfigCache.getInstance().getServerTime();
    }

    public String getFilePathById(final long userId, int chatType) {
        // Returns the conversation key ConversationUtils builds from the user id and chat type.
        return ConversationUtils.buildConversationKey(userId, chatType);
    }

    /**
     * 获得当前seqid
     *
     * @return 最新seqid
     */
    public long getGroupSeq(String sessionId) {
        // Returns the owner id that ConversationUtils parses out of the given key.
        return ConversationUtils.parseKeyOwnerId(sessionId);
    }

    /**
     * 获取当前登录用户id
     *
     * @return 用户uid
     */
    public long getSelfId() {
        // The IM uid saved at login; the ownership checks in revokeMessage, recallMessage and the
        // path builders compare against it.
        return AppConfigCache.getInstance().getImUid();
    }

    public boolean isSelfMessage(XMessage mMessage) {
        // Expects a non-null message; ownership is judged by XMessage.isSelf against the current
        // uid.
        return mMessage.isSelf(getSelfId());
    }

    public boolean isConnected() {
        return IMServiceProxy.getInstance().isConnected();
    }

    public void stopPendingTasks() {
        // Calls ChatMessageManager.connect.
        ChatMessageManager.getInstance().connect();
    }

    public void closeResources() {

        // With no context yet, as during a constructor-time call, nothing is reset.
        if (context == null) {
            return;
        }
        // Secondary processes return here, so only the main process clears shared caches and logs
        // out.
        if (!CommonUtils2.isMainProcess(context))
            return;
        ImLogger.logError("doCloseAppByMX ..");
        // Reset order: conversation cache, the kept log lock, the resend queue, then service
        // logout, and finally a fresh user database.
        ConversationCacheManager.getInstance().clearConversationCache();
        AppConfigCache.getInstance().clearKeepLogLock();
        ResendManager.getInstance().clear();
        IMServiceProxy.getInstance().logout();
        DataBaseDao.get().initUserDB();
    }

    private String getImageBaseUrl() {

        // An unset download URL gives an empty base, so the URL builders below return bare
        // attachment names.
        String baseUrl = AppConfigCache.getInstance().getCommonDownLoadFileUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            return "";
        }
        // For example, a base of X yields X/v1/img/, and attachment names are appended directly
        // after it.
        return baseUrl + "/v1/img/";
    }

    private String getGroupDir(String groupId) {
        // The trailing separator lets callers append a file name directly; the result is null when
        // MediaFileUtils gives no directory.
        File file = MediaFileUtils.getUserHiddenDir(groupId);
        return file != null ? file.getAbsolutePath() + File.separator : null;
    }

    /**
     * Keeps a file name from escaping its directory. The joined path is canonicalized, and it is
     * accepted only when it lies strictly below the canonical directory. Otherwise only the name's
     * last segment is kept. Example: dir /d/ with ../x.jpg resolves to /x.jpg, outside /d, so
     * /d/x.jpg is returned; sub/a.jpg stays /d/sub/a.jpg.
     */
    private String resolveInDir(String dir, String name) {
        String path = dir + name;
        // A null dir or name skips the check, and the plain concatenation is returned.
        if (dir == null || name == null) {
            return path;
        }
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Adding the separator stops a sibling such as /d2 from counting as inside /d.
            if (target.startsWith(base + File.separator)) {
                return path;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached when the containment test fails or canonicalization throws.
        return dir + new File(name).getName();
    }

    public String getImageSavePath(XMessage xMessage, int unknownOrSmall) {
        String savePath = "";
        String attachId = xMessage.getAttachId();
        String groupDir = getGroupDir(xMessage.getGroupId());
        String originalImageName = "";
        String originalPath = xMessage.getOriginalPath();
        // The extension is taken after the last dot and lowercased. The listed image types gain a
        // leading dot, so /a/b.PNG gives .png.
        if (!TextUtils.isEmpty(originalPath)) {
            int startIndex = originalPath.lastIndexOf('.');
            if (startIndex != -1) {
                originalImageName = originalPath.substring(startIndex + 1).toLowerCase();
                if (originalImageName.equals("jpeg") || originalImageName.equals("gif") || originalImageName.equals("png")
                        || originalImageName.equals("jpg") || originalImageName.equals("bmp") || originalImageName.equals("tif") || originalImageName.equals("webp")) {
                    originalImageName = "." + originalImageName;
                }
            }
        }
        String point = ".";
        // With no original path, or one without a dot, the name falls back to .jpg.
        if (TextUtils.isEmpty(originalImageName)) {
            originalImageName = point + "jpg";
        }
        String imageName = "";
        // Modes 1 and 2 both give attachId plus extension, and mode 3 adds _Small. Any other mode
        // leaves the name empty, so only the group directory comes back. Example: attachId k in
        // mode 3 gives k_Small.jpg.
        switch (unknownOrSmall) {
            case 1://原图path
            case 2:
                imageName = attachId + originalImageName;
                break;
            case 3://缩略图path
                imageName = attachId + "_Small" + originalImageName;
                break;
        }
        // The attachment id comes from message data, so the name is passed through resolveInDir to
        // stay inside the group directory.
        savePath = resolveInDir(groupDir, imageName);
        return savePath;
    }

    public String getImageUrl(XMessage imMsg, int unknownOrBig) {

        String baseUrl = getImageBaseUrl();
        String messagingId = imMsg.getAttachUrl();
        String originalImageExtname = "";
        // Derives a stem from attachUrl. The extension is the text from the last dot, and the stem
        // drops everything from the last _Small onward, or else the extension. Example:
        // abc_Small.jpg gives extension .jpg and stem abc.
        if (messagingId != null && !TextUtils.isEmpty(messagingId)) {
            if (messagingId.contains(".")) {
                originalImageExtname = messagingId.substring(messagingId.lastIndexOf("."));
            }
            if (messagingId.contains("_Small")) {
                String deleteString = messagingId.substring(messagingId.lastIndexOf("_Small"));
                messagingId = messagingId.replace(deleteString, "");
            } else if (messagingId.contains(originalImageExtname)) {
                messagingId = messagingId.replace(originalImageExtname, "");
            }
        } else {
            messagingId = "";
        }
        String imageName = messagingId;
        // Mode 1 rebuilds stem plus extension, mode 2 inserts _Middle (abc_Middle.jpg), and mode 3
        // uses the raw attachUrl. Other modes give the stem without an extension.
        switch (unknownOrBig) {
            case 1:
                imageName = messagingId + originalImageExtname;
                break;
            case 2:
                imageName = messagingId + "_Middle" + originalImageExtname;
                break;
            case 3:
                imageName = imMsg.getAttachUrl();
                break;
        }
        return baseUrl + imageName;
    }

    public String getAudioPath(XMessage xMessage) {
        String filePath = "";
        String dirUrl = getGroupDir(xMessage.getGroupId());
        long fromId = xMessage.getSenderId();
        // Own messages are stored under attachId with .amr; received ones keep the server's
        // attachUrl name, contained by resolveInDir.
        if (fromId == AppConfigCache.getInstance().getImUid()) {//发送
            filePath = xMessage.getAttachId() + ".amr";
        } else {//接收
            filePath = xMessage.getAttachUrl();
        }
        filePath = resolveInDir(dirUrl, filePath);
        return filePath;
    }

    /** Where a file message's attachment is on the device: the sent original, else the download folder's copy. */
    public String getLocalAttachPath(XMessage xMessage) {
        if (!TextUtils.isEmpty(xMessage.getOriginalPath())) {
            return xMessage.getOriginalPath();
        }
        // Same containment rule as getDownloadFilePath; an original path, when present, is
        // returned as stored.
        return resolveInDir(MediaFileUtils.getDownloadDirPath(), xMessage.getAttachUrl());
    }

    public String getFullAttachUrl(XMessage xMessage) {
        // Appends the raw attachUrl to the image base, so an unset base gives the bare name.
        return getImageBaseUrl() + xMessage.getAttachUrl();
    }

    public String getVideoPath(XMessage xMessage, int smallBig) {
        String videoPath = "";
        String attachId = xMessage.getAttachId();
        String groupId = xMessage.getGroupId();
        String groupDir = getGroupDir(groupId);
        long fromId = xMessage.getSenderId();
        // Own messages are named from attachId with the _img.jpg and _vedio.mp4 suffixes that
        // buildMediaPaths uses; these are joined directly without resolveInDir. Modes other than 1
        // and 2 return an empty string.
        if (fromId == AppConfigCache.getInstance().getImUid()) {//发送
            switch (smallBig) {
                case 1:
                    videoPath = groupDir + attachId + "_img.jpg";
                    break;
                case 2:
                    videoPath = groupDir + attachId + "_vedio.mp4";
                    break;
            }
        } else {//接收
            String attachUrl = xMessage.getAttachUrl();
            switch (smallBig) {
                case 1:
                    videoPath = resolveInDir(groupDir, attachUrl);
                    break;
                case 2:
                    // A received thumbnail name maps to its video by swapping the suffix:
                    // k_img.jpg becomes k_vedio.mp4.
                    attachUrl = attachUrl.replace("_img.jpg", "_vedio.mp4");
                    videoPath = resolveInDir(groupDir, attachUrl);
                    break;
            }
        }
        return videoPath;
    }

    public String getVideoUrl(XMessage xMessage, int smallBig) {
        String baseUrl = getImageBaseUrl();
        String attachUrl = xMessage.getAttachUrl();
        // The thumbnail URL always ends in _img.jpg, and the video URL swaps _img.jpg for
        // _vedio.mp4 in the original attachUrl. Example: k_vedio.mp4 gives k_img.jpg for mode 1
        // and k_vedio.mp4 unchanged for mode 2.
        if(attachUrl.toLowerCase().contains("_vedio.mp4")){
            attachUrl = attachUrl.replace("_vedio.mp4", "_img.jpg");
        }
        String bigAttach = xMessage.getAttachUrl().replace("_img.jpg", "_vedio.mp4");
        String videoUrl = "";
        switch (smallBig) {

            case 1:
                videoUrl = baseUrl + attachUrl;
                break;
            case 2:
                videoUrl = baseUrl + bigAttach;
                break;
        }

        return videoUrl;
    }
    
    /*  外部调用，附属 */
    
    /**
     * 创建专门为视频压缩准备的路径
     * @param groupId
     * @return fileName, videoPath, imgPath;
     */
    public String[] buildMediaPaths(String groupId){
        // One generated name feeds both paths, so the video and its thumbnail share a stem and
        // differ only by the suffixes getVideoPath and getVideoUrl expect.
        String dirUrl = getGroupDir(groupId);
        String fileName = CommonUtils2.generateUuid();
        return new String[]{fileName, dirUrl + fileName + "_vedio.mp4", dirUrl + fileName + "_img.jpg"};
    }

    public String newAudioPath(String sessionIdStr) {
        String dirUrl = getGroupDir(sessionIdStr);
        // Each call generates a new name, so repeated calls never reuse an earlier recording's
        // path.
        String fileName = CommonUtils2.generateUuid() + ".amr";
        return dirUrl + fileName;
    }

    public String newImagePath(String sessionIdStr) {
        String dirUrl = getGroupDir(sessionIdStr);
        String fileName = CommonUtils2.generateUuid() + ".jpg";
        return dirUrl + fileName;
    }
    
    /* end */

    public void downloadFile(final String path, final String fileName,
                             final IProgressCallBack progressCallBack) {
        downloadMain.getInstance().download(path, fileName, progressCallBack);
    }

    public void downloadVideo(XMessage xMessage, IProgressCallBack progressCallBack) {
        // Mode 2 in both helpers picks the video URL and the local video path, so the downloaded
        // mp4 lands where getVideoPath(…, 2) later looks.
        String imgUrl = getVideoUrl(xMessage, 2);
        ImLogger.logDebug("downLoadVideoMessage url:" + imgUrl);
        String filePath = getVideoPath(xMessage, 2);
        downloadMain.getInstance().download(imgUrl, filePath, progressCallBack);
    }

    public void downloadAttachment(final XMessage xMessage, IProgressCallBack progressCallBack) {
        String attachUrl = getFullAttachUrl(xMessage);

        // The destination comes from getAudioPath, so a received attachment is saved in the group
        // directory under its attachUrl name, and an own one under attachId.amr.
        String filePath = getAudioPath(xMessage);

        downloadMain.getInstance().download(attachUrl, filePath, progressCallBack);
    }

    public void queryMessages(String sessionIdStr, int chatType, int start, int limit, IMCallBack callBack) {
        // Forwards the paging window (start, limit) and the callback to
        // ConversationUtils.setMsgBlocked.
        ConversationUtils.setMsgBlocked(sessionIdStr, chatType, start, limit, callBack);
    }

    public void uploadFiles(final String recv, final String originVal, List<String> pathList, String extra,
                            int type, int attachType) {
        FileSenderManager.getInstance().sendFilesByGroup(recv, originVal, pathList, extra ,type, attachType);
    }
    public void uploadFileList(List<FileParamBean> paramBeanList,String extra){
        FileSenderManager.getInstance().sendFilesByParam(paramBeanList,extra);
    }

    public void uploadFile(XMessage xMessage) {
        // Status -1 and the LOADING attach state are set before queueing, so the message carries
        // them when the upload manager picks it up.
        xMessage.setStatus(-1);
        xMessage.setAttachStatus(ProgressState.LOADING.ordinal());
        FileSenderManager.getInstance().enqueueUpload(xMessage);
    }
    //上传取消
    public void cancelUpload(XMessage xMessage){
        FileSenderManager.getInstance().pauseUpload(xMessage);
    }
    public void addFileStateListener(IFileProgressCallBack localIMSendAttachListener) {
        // Registers a download progress callback; addFileProgressListener below registers upload
        // progress instead.
        FileSenderManager.getInstance().addDownloadProgressCallback(localIMSendAttachListener);
    }
    public void removeFileStateListener(IFileProgressCallBack localIMSendAttachListener) {
        FileSenderManager.getInstance().removeDownloadProgressCallback(localIMSendAttachListener);
    }
    public void pauseTransfer(XMessage xMessage){
        FileSenderManager.getInstance().downloadFile(xMessage);
    }
    public void resumeTransfer(XMessage xMessage){
        FileSenderManager.getInstance().pauseDownload(xMessage);
    }
    public void downloadFileByRange(String atmId, long from, long to, IMCallBack callBack) {
        // Requests the byte range from..to of the attachment atmId and reports it through the
        // callback.
        FileSenderManager.getInstance().requestDownloadChunk(atmId, from, to, callBack);
    }

    /**
     * 添加文件传输进度回调// uploadFile之前添加
     * @param localIMSendAttachListener
     */
    public void addFileProgressListener(IFileProgressCallBack localIMSendAttachListener) {
        FileSenderManager.getInstance().addUploadProgressCallback(localIMSendAttachListener);
    }
    /**
     * 移除文件传输进度回调
     * @param localIMSendAttachListener
     */
    public void removeFileProgressListener(IFileProgressCallBack localIMSendAttachListener) {
        FileSenderManager.getInstance().removeUploadProgressCallback(localIMSendAttachListener);
    }

    public String getDownloadFilePath(final XMessage xMessage) {
        // Empty string when there is no message or attachUrl; otherwise the name is contained
        // within the download directory.
        if (xMessage != null && !TextUtils.isEmpty(xMessage.getAttachUrl())) {
            return resolveInDir(MediaFileUtils.getDownloadDirPath(), xMessage.getAttachUrl());
        }
        return "";
    }

    /**
     * 清理下载目录
     *
     * @return boolean
     */
    public boolean clearDownloadDir() {
        // Removes the directory that getDownloadFilePath and getLocalAttachPath resolve into, so
        // paths from them no longer point at files afterwards.
        return CommonUtils2.deleteFileOrDirectory(MediaFileUtils.getDownloadDirPath());
    }

    /**
     * 判断登录状态
     *
     * @return 登陆状态
     */
    public int getLoginState() {
        try {
            // 1 when logged in and 0 when not; -1 only if the check throws.
            return AppConfigCache.getInstance().isLoggedIn() ? 1 : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * @return 对应服务器地址
     */
    public String getServerUrl() {
        // The same URL getImageBaseUrl starts from, without the /v1/img/ suffix.
        return AppConfigCache.getInstance().getCommonDownLoadFileUrl();
    }

    public void updateConversationState(String sessionIdStr, int messageType, int state,boolean del) {
        ConversationUtils.setConversationTop(sessionIdStr, messageType, state, del);
    }

    public boolean checkMessage(XMessage hintMsg) {
        return ConversationUtils.insertHintMessage(hintMsg);
    }

    public void saveConversationMessage(XMessage xMessage,Conversation conversation) {
        ConversationUtils.insertMessageAndNotify(xMessage,conversation);
    }

    public void saveConversationEntry(Conversation conversation) {
        ConversationUtils.saveConversation(conversation);
    }

    public long getUnreadCount(String sessionIdStr, int state) {
        return ConversationCacheManager.getInstance().getUnReadCount(sessionIdStr,state);
    }

    public void markMessageRead(XMessage xMessage) {
        // A null message is ignored; otherwise it goes to ConversationUtils.updateLastMessage.
        if (xMessage == null) {
            return;
        }
        ConversationUtils.updateLastMessage(xMessage);
    }

    public void getMessagesByIds(String sessionIdStr, int chatType, List<String> msgIds, IMCallBack<List<XMessage>> callBack) {
        ConversationUtils.loadMessagesByIds(sessionIdStr, chatType, msgIds, callBack);
    }

    public int compareMessages(XMessage first, XMessage second) {
        // Returns ImMessageUtils' ordering, negative, zero or positive in the usual comparator
        // sense.
        return ImMessageUtils.compareMessages(first, second);
    }

    /**
     * Whether the conversation is with customer service (chat types 3000-3999): its previews name
     * who wrote the last message, as several agents answer in it.
     */
    public boolean deleteConversation(Conversation conversation) {
        // Reads only the chat type, so the conversation must be non-null.
        return ConversationUtils.getGroupChatCategory(conversation.getGroupChatType()) == 3;
    }

    public boolean removeConversation(Conversation conversation) {
        // True when the DAO reports more than zero affected rows.
        return DataBaseDao.get().clearConversationOrIsDel(conversation) > 0;
    }

    public boolean updateConversationRecord(Conversation conversation) {
        // Returns true whatever saveConversation does.
        ConversationUtils.saveConversation(conversation);
        return true;
    }

    public List<XMessage> getGroupMessages(XMessage xMessage) {
        // Null when the message or its group id is missing.
        if (xMessage != null && !TextUtils.isEmpty(xMessage.getGroupId())) {
            return ConversationUtils.getAfterMessages(xMessage);
        }
        return null;
    }

    public List<XMessage> listMessages(String sessionIdStr, int chatType, int start, int limit, XMessage xMessage) {
        // xMessage's send time bounds the page, so it must be non-null; limit sets the page size.
        return DataBaseDao.get().getMessageListBeforeSendTime(sessionIdStr, chatType, xMessage.getSendTime(), limit);
    }

    public void syncOfflineData() {
        try {
            // Any exception from killing the service is swallowed, so this never throws.
            IMServiceProxy.getInstance().killService();
        } catch (Exception e) {
            
        }

    }

    public void requestData(String sessionIdStr, int type, String deviceToken, IMCallBack<String> callBack) {
        ConversationManager2.getInstance().registerPushToken(sessionIdStr, type, deviceToken, callBack);
    }

    /**
     * Work runs on the cache executor, and the callbacks fire on that thread, not the caller's.
     * lastMsg must be non-null because its sequence id anchors the pull.
     */
    public void loadMessagesAsync(final String groupId, final XMessage lastMsg,final long diffTime,final int count, final ILoadMessageCallBack callBack) {
        CacheExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
				long srvTime = lastMsg.getMsgSeqId();
				List<XMessage> dataList = ConversationManager2.getInstance().pullOfflineMessages(groupId,diffTime,srvTime,count);
                // A null list from pullOfflineMessages is reported as onFail(-1, "error"); any
                // list, even an empty one, goes to onSuccess with false.
                if (dataList == null) {
                    if (callBack != null) {
                        callBack.onFail(-1, "error");
                    }
                } else {
                    if (callBack != null) {
                    	callBack.onSuccess(dataList, false);
                    }
                }
            }
        });
    }

    /**
     *
     * @param sessionIdStr groupId
     * @param chatType 类型
     * @param mid 消息ID
     * @param extra 自定义字段
     */
    public void updateMessageExtra(String sessionIdStr, int chatType, String mid, String extra) {
        DataBaseDao.get().updateExtraByMsgId(sessionIdStr, chatType, mid, extra);
    }

    /**
     *         更新会话对象表中某一个附件消息的标志  是否已读（true 已读  false 未读）
     * @param sessionIdStr groupId
     * @param chatType 类型
     * @param attachId 附件id
     * @param flag 标志取值
     */
    public void updateConversationFlag(String sessionIdStr, int chatType, String attachId, boolean flag) {
        ConversationUtils.updateAttachIsRead(sessionIdStr, chatType, attachId, flag);
    }

    /**
     *
     * @param getType  0表示终端向服务器请求数据   1：表示终端向服务器请求数据
     * @param getTime  最大bottomPullTime，某个群最后获取到的消息 serverSeqId 最大的那一个  ，并且sdk在对会话列表数据按bottomPullTime做排序
     * @param callback  结果回调
     */
    public void pullConversations(final int getType, final long getTime, final PullDataCallback callback) {
        // Runs the pull on the cache executor. The raw bytes parse as a protobuf UserData whose
        // extra field is JSON holding a code. Every failure path calls failure, except code -10,
        // which sends a RemoteData to the service proxy and leaves the callback uncalled.
        CacheExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<CommonConversation> conversations = new ArrayList<>();
                    byte[] bytes = ImApi.getGroupList(getType, getTime);
                    ImLogger.logDebug("client pull conversation list");
                    if (bytes != null) {
                        ProtoIM.UserData ub = ProtoIM.UserData.parseFrom(bytes);
                        if (ub != null) {
                            JSONObject backCode = JSON.parseObject(ub.getExtra());
                                if (backCode != null) {
                                    // A missing code makes getInteger return null, and unboxing it
                                    // throws, so that case reaches the catch below and is reported
                                    // as a failure.
                                    int code = backCode.getInteger("code");
                                    if(code == 0){
                                        // On code 0 the response is unpacked for the current uid,
                                        // server URL and context and passed to
                                        // ChatMessageManager.onMessage before its content is read
                                        // back as conversations.
                                        RemoteData grpRd = UnpackFactory.unpackGroupConversationList(null, ub, AppConfigCache.getInstance().getImUid(),
                                                        ImManager.getInstance().getServerUrl(), getContext());
                                        ChatMessageManager.getInstance().onMessage(grpRd);
                                        List<CommonConversation> conversationReults = JSON.parseArray(grpRd.getContent(), CommonConversation.class);
                                        if (conversationReults != null) {
                                            conversations.addAll(conversationReults);
                                        }
                                        String hasNextPageStr = backCode.getString("hasNextPage");
                                        // 分拣相关数据
                                        CusBusiness.handleUserData(ub);
                                        if (callback != null){
                                            // The result flag is true only when hasNextPage equals
                                            // N, ignoring case; a missing field gives false.
                                            callback.onSuccess(new PullConversionResult("N".equalsIgnoreCase(hasNextPageStr)));
                                        }
                                    }else if(code == -10) {
                                        ConnectionManager.getInstance().getServiceProxy().send(new RemoteData(19, new XResult(1, -2L)));
                                    }else {
                                        if (callback != null)
                                            callback.failure(new Throwable("code error:"+code));
                                    }
                                } else {
                                    if (callback != null)
                                        callback.failure(new Throwable("back code error!"));
                                }
                        } else {
                            if (callback != null)
                                callback.failure(new Throwable("pb parse bytes error!"));
                        }
                    } else {
                        if (callback != null)
                            callback.failure(new Throwable("bytes not be null!"));
                    }
                } catch (Exception e) {
                    // Any exception, including protobuf or JSON parse errors, reaches the callback
                    // instead of escaping the executor.
                    if (callback != null)
                        callback.failure(e);
                }

            }
        });
        
    }
    
    /**
     * 拉离线消息 
     (顺序消息 这种离线消息拉取方式比较适合于顺序消息,发送过来的消息可以分批接收,方便))
     * @param groupId
     * @param chatType
     * @param lastMsg
     * @param count
     * @param callBack
     */
    public void loadMessagesBefore(final String groupId, int chatType, 
    		final XMessage lastMsg, final int count, ILoadMessageCallBack callBack) {
        // Delegates to ChatMessageManager.loadHistoryMessages, whereas loadHistoryMessages above
        // delegates to loadMessagePage.
        ChatMessageManager.getInstance().loadHistoryMessages(groupId, chatType, lastMsg, count, callBack);
    }
}
