/*
 * Routes outgoing chat messages to the IM SDK and relays file transfer progress to UI listeners on
 * the main thread. register installs two progress callbacks on ImManager and a MessageListener on
 * MessageListenerManager. That listener's text and card sends build an XMessage and pass it to
 * sendMessage2, which rewrites or enriches the extra JSON before handing the message to
 * IMSDKManager. forwardMessage and sendMorePictures treat a chatType 1 target with no local single
 * conversation specially: they look up the friendship and set the conversation's member status
 * before sending. doForwardMessage copies a stored message with a builder chosen by its msgType,
 * and the fileStatusListeners list is read by both progress callbacks.
 */
package com.cyroza.im.chat.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyroza.im.chat.chat.GroupVideoGuideHelper;
import com.cyroza.im.chat.chat.message.ChatRecordMessageBuilder;
import com.cyroza.im.chat.chat.message.EmojiMessageBuilder;
import com.cyroza.im.chat.chat.message.LocationMessageBuilder;
import com.cyroza.im.chat.chat.message.PicMessageBuilder;
import com.cyroza.im.chat.chat.message.PicMessageCopier;
import com.cyroza.im.chat.chat.message.ShareMessageFactory;
import com.cyroza.im.chat.chat.message.TextMessageFactory;
import com.cyroza.im.chat.chat.message.VideoMessageFactory;
import com.cyroza.im.chat.customexpression.message.CustomExpressionMessageFactory;
import com.cyroza.im.common.utils.MapUtils;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.config.message.bean.CardInfo;
import com.cyroza.im.config.message.bean.ChatInfo;
import com.cyroza.im.config.message.listener.MessageListener;
import com.cyroza.im.config.message.listener.MessageListenerManager;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.conversationlist.util.ConversationManager;
import com.cyroza.im.customerservice.chat.utils.ChatParamsHolder;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.IFileProgressCallBack;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.common.config.CommonConfig;
import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.ecmall.core.util.DeviceInfoUtils;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.google.gson.Gson;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.pelrivio.friends.FriendshipBean;
import com.obdelin.imlibrary.IMSDKHelper;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reached through getInstance; the class declares no constructor, so only callers that use
 * getInstance share the one object and its listener list.
 */
public class ChatMessageManager {
    /**
     * Created lazily on the first getInstance call.
     */
    private static ChatMessageManager instance;
    /**
     * Listeners told about file progress; add and remove write it, and the runnables posted by
     * both progress callbacks iterate it on the main thread.
     */
    private List<IMSDKManager.FileStatusChangeListener> fileStatusListeners = new ArrayList<>();
    public List<XMessage> messages = new ArrayList<>();
    /**
     * Bound to the main looper so progress reported on any thread reaches listeners on the UI
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Should run before transfers start so progress is relayed; each call also passes a new
     * MessageListener instance to MessageListenerManager.
     */
    public void register() {
        ImManager.getInstance().addFileProgressListener(progressCallBack);
        ImManager.getInstance().addFileStateListener(forwardProgressCallBack);
        registerMessageSenders();
    }

    /**
     * Creates the instance on the first call without locking and returns that same object
     * afterwards.
     */
    public static ChatMessageManager getInstance() {
        if (null == instance) {
            instance = new ChatMessageManager();
        }
        return instance;
    }

    /**
     * 发送消息的监听
     */
    public void registerMessageSenders() {
        // The callbacks go through getInstance() rather than this, which is the same object
        // whenever register was reached through getInstance.
        MessageListenerManager.getInstance().addMessageListener(new MessageListener() {
            @Override
            public void sendText(String text, ChatInfo chatInfo) {
                // Chat type and group chat type come from chatInfo, so sendMessage2 takes the
                // customer-service or video-guide path based on these values.
                XMessage message = TextMessageFactory.createTextMessageWithChatType(text, chatInfo.getGroupID(), chatInfo.getChatType(), chatInfo.getGroupChatType());
                getInstance().sendMessage2(message);
            }

            @Override
            public void sendCardInfo(CardInfo cardInfo, ChatInfo chatInfo) {
                // The card becomes a share message for the group and chat type in chatInfo and
                // follows the same send path as text.
                XMessage message = ShareMessageFactory.createShareMessageFromCard(chatInfo.getGroupID(), chatInfo.getChatType(), cardInfo);
                getInstance().sendMessage2(message);
            }
        });
    }

    /**
     * Queues the runnable on the main thread; it runs later even when the caller is already on the
     * main thread.
     */
    private void postToMain(Runnable runnable) {
        handler.post(runnable);
    }

    public void sendMessage2(XMessage message) {
        // A type 1 message with a null or empty body is dropped without sending, because
        // TextUtils.isEmpty treats null as empty.
        if (message.getMsgType() == 1) {
            if (TextUtils.isEmpty(message.getMsgBody()))
                return;
        }

        // For group chat type 3000, the extra is replaced by one JSON object that holds the
        // ChatParamsHolder params plus message and store fields.
        if (message.getGroupChatType() == 3000) {
            //智能客服的需要传自己服务的一些字段过去
            Map<String, Object> params = ChatParamsHolder.getInstance().getParams();
            // Copying into a new map keeps the puts below out of the holder's own map.
            Map<String, Object> temp = new HashMap<>();
            temp.putAll(params);
            temp.put("message", message.getMsgBody());
            temp.put("dataType", message.getMsgType());
            temp.put("workType", CommonConfig.getValue(String.class, "videoUserType"));
            temp.put("storeId", CommonConfig.getValue(String.class, "storeId"));
            int attachWidth = message.getAttachWidth();
            // The channel id is the "orgi" param; it is null when that key is absent, and the cast
            // throws if the value is not a String.
            String orgi = (String) temp.get("orgi");
            message.setChannelId(orgi);
            Map<String, Object> extraMap = null;
            // The old extra is merged after the fixed fields, so its keys win; e.g. an extra of
            // {"storeId":"7"} replaces the configured storeId. Gson reads JSON numbers in it as
            // Double.
            if (!TextUtils.isEmpty(message.getExtra())) {
                extraMap = new Gson().fromJson(message.getExtra(), Map.class);
            }
            if (extraMap != null) {
                temp.putAll(extraMap);
            }
            // Added after the merge, so the attachment name overrides any fileName already in the
            // extra.
            if (message.getMsgType() == 3) {
                temp.put("fileName", message.getAttachName());
            }
            message.setExtra(new Gson().toJson(temp));
        } else {
            // Outside group chat type 3000, only a conversation of the video-guide group type
            // leads to extra enrichment; other messages are sent unchanged.
            Conversation conversation = ChatUnreadHelper.getInstance().getConversation(message.getGroupId(), message.getGroupChatType());
            if (conversation != null && conversation.getGroupChatType() == Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getGroupChatType()) {
                message.setGroupChatType(conversation.getGroupChatType());
                // Any exception here, from invalid existing JSON or a null group id in equals, is
                // swallowed. The extra stays as it was, and the message is still sent.
                try {
                    JSONObject jsonObject;
                    // Parsing the existing extra keeps its keys; the put calls below overwrite any
                    // keys of the same name.
                    if (TextUtils.isEmpty(message.getExtra())) {
                        jsonObject = new JSONObject();
                    } else {
                        jsonObject = new JSONObject(message.getExtra());
                    }
                    // In owner mode the owner group id and owner values are used. Either way,
                    // isGroupOwner and workType are added only when the message's group matches
                    // the helper's group.
                    if (GroupVideoGuideHelper.getInstance().isOwnerMode()) {
                        if (message.getGroupId().equals(GroupVideoGuideHelper.getInstance().getOwnerGroupId())) {
                            jsonObject.put("isGroupOwner", GroupVideoGuideHelper.getInstance().isOwnerGroupOwner());
                            jsonObject.put("workType", GroupVideoGuideHelper.getInstance().getOwnerWorkType());
                        }
                    } else {
                        if (message.getGroupId().equals(GroupVideoGuideHelper.getInstance().getGroupId())) {
                            jsonObject.put("isGroupOwner", GroupVideoGuideHelper.getInstance().isGroupOwner());
                            jsonObject.put("workType", GroupVideoGuideHelper.getInstance().getWorkType());
                        }
                    }
                    // These four keys are added for every video-guide message, whether or not the
                    // group matched above.
                    jsonObject.put("customerStoreId", CommonConfig.getValue(String.class, "switchStoreId"));
                    jsonObject.put("version", DeviceInfoUtils.getInstance(IMConfigManager.getInstance().getApplication()).getVersionCode());
                    jsonObject.put("osName", "android");
                    jsonObject.put("appName", IMConfigManager.getInstance().getAppName());
                    message.setExtra(jsonObject.toString());
                } catch (Exception e) {
                }
            }

        }
        // Every path reaches this send except the early return for an empty type 1 body.
        IMSDKManager.getInstance().sendMessage(message);
    }

    public void forwardMessage(final String forwardMsgId, final String forwardGroupId, final String groupId, final int chatType) {
        // For a type 1 chat with no local single conversation, the forward waits for an
        // asynchronous friendship lookup; every other case forwards at once.
        if (chatType == 1) {
            Conversation conversation = IMSDKManager.getInstance().getConversation(groupId, Constant.GroupChatType.COMMON_SINGLE.getGroupChatType());
            if (conversation == null) {
                // Needs a numeric user id and a stored UserRealm row for it; otherwise parseLong
                // or the getUsertType call throws before anything is forwarded.
                long userId = Long.parseLong(CommonConfig.getUserId());
                int imAppID = CommonConfig.getIntConfig();
                int userType = CommonRealmProvider.getRealm()
                        .where(UserRealm.class).equalTo("userId", String.valueOf(userId)).findFirst().getUsertType();
                long toUserid = ChatUnreadHelper.getInstance().parseGroupKey(groupId);
                // The forward runs on success, error and failure alike; only on success is the
                // member status updated first.
                FriendsManager.getInstance().getFriendship(userId, toUserid, imAppID, userType, new ResultSubscriber<FriendshipBean.Friendship>() {
                    @Override
                    public void onSuccess(FriendshipBean.Friendship friendship) {
                        // A null friendship counts as not a friend, so the conversation is marked
                        // Quit before forwarding.
                        if (null != friendship && friendship.isFriend) {
                            //添加为好友，解除退群状态
                            IMSDKManager.getInstance().conversationGroupQuit(groupId, 1, IMSDKHelper.MemberStatus.JoinIn);
                        } else {
                            //不是好友，退群
                            IMSDKManager.getInstance().conversationGroupQuit(groupId, 1, IMSDKHelper.MemberStatus.Quit);
                        }
                        doForwardMessage(forwardMsgId, forwardGroupId, groupId, chatType);
                    }

                    @Override
                    public void onError(int i, String s) {
                        doForwardMessage(forwardMsgId, forwardGroupId, groupId, chatType);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        doForwardMessage(forwardMsgId, forwardGroupId, groupId, chatType);
                    }
                });
            } else {
                doForwardMessage(forwardMsgId, forwardGroupId, groupId, chatType);
            }
        } else {
            doForwardMessage(forwardMsgId, forwardGroupId, groupId, chatType);
        }

    }

    public void doForwardMessage(final String forwardMsgId, final String forwardGroupId, final String groupId, int chatType) {
        // The source group's chat type comes from ConversationManager with 0 passed as the second
        // argument; it is needed to find the stored message.
        int groupChatType = ConversationManager.getInstance().getGroupChatType2(forwardGroupId, 0);
        XMessage message = ChatUnreadHelper.getInstance().getMessage(forwardGroupId, forwardMsgId, groupChatType);
        // If the source message is not found locally, nothing is forwarded and the caller gets no
        // signal.
        if (message == null)
            return;
        int msgType = message.getMsgType();
        String extra = message.getExtra();
        Map<String, Object> extrMap = MapUtils.parseJsonMap(extra);
        // The extra's "type" entry picks the copy path for type 1 messages; -1 is the default
        // passed in for a missing key.
        int value = MapUtils.getValue(extrMap, "type", -1);
        // A msgType not listed below is ignored, so no forward is sent.
        switch (msgType) {
            case 1:
                // An extra type of 24 copies the message with EmojiMessageBuilder. Any other type
                // 1 message is rebuilt from its body alone, so the old extra is not carried over.
                if (24 == value) {
                    XMessage m = EmojiMessageBuilder.copyEmojiMessage(groupId, chatType, message);
                    IMSDKManager.getInstance().forwardMsg(m);
                } else {
                    XMessage newTextMessage = TextMessageFactory.createTextMessage(message.getMsgBody(), groupId, chatType);
                    IMSDKManager.getInstance().forwardMsg(newTextMessage);
                }
                break;
            case 10:
                XMessage emotionMessage = CustomExpressionMessageFactory.createEmotionMessageFrom(groupId, chatType, message);
                IMSDKManager.getInstance().forwardMsg(emotionMessage);
                break;
            // Types 3 and 4 use different copiers, PicMessageBuilder and PicMessageCopier, though
            // both produce a picture-style copy for the target group.
            case 3:
                XMessage picMessage7 = PicMessageBuilder.copyPicMessage(groupId, chatType, message);
                IMSDKManager.getInstance().forwardMsg(picMessage7);
                break;
            case 4:
                XMessage picMessage6 = PicMessageCopier.copyPicMessage(groupId, chatType, message);
                IMSDKManager.getInstance().forwardMsg(picMessage6);
                break;
            case 5:
                XMessage videoMessage = VideoMessageFactory.copyVideoMessage(groupId, chatType, message);
                IMSDKManager.getInstance().forwardMsg(videoMessage);
                break;
            case 6:
                XMessage locationMessage = LocationMessageBuilder.copyLocationMessage(groupId, chatType, message);
                IMSDKManager.getInstance().forwardMsg(locationMessage);
                break;
            case 9:
                XMessage chatMsg = ChatRecordMessageBuilder.copyChatRecordMessage(groupId, chatType, message);
                IMSDKManager.getInstance().forwardMsg(chatMsg);
                break;
            // Types 96 and 86 both use ShareMessageFactory, through forwardShareMessage and
            // copyShareLinkMessage respectively.
            case 96:
                XMessage m = ShareMessageFactory.forwardShareMessage(groupId, chatType, message);
                IMSDKManager.getInstance().forwardMsg(m);
                break;

            case 86:
                XMessage s = ShareMessageFactory.copyShareLinkMessage(groupId, chatType, message);
                IMSDKManager.getInstance().forwardMsg(s);
                break;
        }
    }

    public void sendMorePictures(String groupId, List<String> picPathList, boolean isFireModeOpen, boolean isOrgin, final int chatType) {
        // Same friendship gate as forwardMessage. The callback sends with group chat type 0 and an
        // empty extra, so this path never adds video-guide fields.
        if (chatType == 1) {
            Conversation conversation = IMSDKManager.getInstance().getConversation(groupId, Constant.GroupChatType.COMMON_SINGLE.getGroupChatType());
            if (conversation == null) {
                long userId = Long.parseLong(CommonConfig.getUserId());
                int imAppID = CommonConfig.getIntConfig();
                int userType = CommonRealmProvider.getRealm()
                        .where(UserRealm.class).equalTo("userId", String.valueOf(userId)).findFirst().getUsertType();
                long toUserid = ChatUnreadHelper.getInstance().parseGroupKey(groupId);
                // Captured by the anonymous subscriber, which sends the pictures once the lookup
                // finishes.
                final String finalGroupId = groupId;
                FriendsManager.getInstance().getFriendship(userId, toUserid, imAppID, userType,
                        new ResultSubscriber<FriendshipBean.Friendship>() {
                            @Override
                            public void onSuccess(FriendshipBean.Friendship friendship) {
                                if (null != friendship && friendship.isFriend) {
                                    //添加为好友，解除退群状态
                                    IMSDKManager.getInstance().conversationGroupQuit(groupId, 1, IMSDKHelper.MemberStatus.JoinIn);
                                } else {
                                    //不是好友，退群
                                    IMSDKManager.getInstance().conversationGroupQuit(groupId, 1, IMSDKHelper.MemberStatus.Quit);
                                }
                                IMSDKManager.getInstance().sendMorePicturesMessage(finalGroupId, picPathList, isFireModeOpen, isOrgin, chatType, 0, "", CommonConfig.getToken());
                            }

                            @Override
                            public void onError(int i, String s) {
                                IMSDKManager.getInstance().sendMorePicturesMessage(finalGroupId, picPathList, isFireModeOpen, isOrgin, chatType, 0, "", CommonConfig.getToken());
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                IMSDKManager.getInstance().sendMorePicturesMessage(finalGroupId, picPathList, isFireModeOpen, isOrgin, chatType, 0, "", CommonConfig.getToken());
                            }
                        });
            } else {
                // With a local conversation present, this branch does the same as the non-type-1
                // branch below.
                int groupChatType = 0;
                String extra = "";
                // The lookup passes 0 as the group chat type; enrichment happens only if the
                // returned conversation is a video-guide group.
                Conversation tempConversation = ChatUnreadHelper.getInstance().getConversation(groupId, 0);
                if (tempConversation != null && tempConversation.getGroupChatType() == Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getGroupChatType()) {
                    groupChatType = tempConversation.getGroupChatType();
                    try {
                        // Starts from an empty object. Unlike sendMessage2, no existing extra is
                        // merged and no store, version, OS or app keys are added; a non-matching
                        // group sends "{}".
                        JSONObject jsonObject = new JSONObject();
                        if (GroupVideoGuideHelper.getInstance().isOwnerMode()) {
                            if (groupId.equals(GroupVideoGuideHelper.getInstance().getOwnerGroupId())) {
                                jsonObject.put("isGroupOwner", GroupVideoGuideHelper.getInstance().isOwnerGroupOwner());
                                jsonObject.put("workType", GroupVideoGuideHelper.getInstance().getOwnerWorkType());
                            }
                        } else {
                            if (groupId.equals(GroupVideoGuideHelper.getInstance().getGroupId())) {
                                jsonObject.put("isGroupOwner", GroupVideoGuideHelper.getInstance().isGroupOwner());
                                jsonObject.put("workType", GroupVideoGuideHelper.getInstance().getWorkType());
                            }
                        }
                        // If a put throws, extra stays "" while groupChatType has already been set
                        // to the video-guide value.
                        extra = jsonObject.toString();
                    } catch (Exception e) {
                    }


                }
                IMSDKManager.getInstance().sendMorePicturesMessage(groupId, picPathList, isFireModeOpen, isOrgin, chatType, groupChatType, extra, CommonConfig.getToken());
            }

        } else {
            // Non-type-1 chats always take this local path with no friendship lookup.
            int groupChatType = 0;
            String extra = "";
            Conversation tempConversation = ChatUnreadHelper.getInstance().getConversation(groupId, 0);
            if (tempConversation != null && tempConversation.getGroupChatType() == Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getGroupChatType()) {
                groupChatType = tempConversation.getGroupChatType();
                try {
                    JSONObject jsonObject = new JSONObject();
                    if (GroupVideoGuideHelper.getInstance().isOwnerMode()) {
                        if (groupId.equals(GroupVideoGuideHelper.getInstance().getOwnerGroupId())) {
                            jsonObject.put("isGroupOwner", GroupVideoGuideHelper.getInstance().isOwnerGroupOwner());
                            jsonObject.put("workType", GroupVideoGuideHelper.getInstance().getOwnerWorkType());
                        }
                    } else {
                        if (groupId.equals(GroupVideoGuideHelper.getInstance().getGroupId())) {
                            jsonObject.put("isGroupOwner", GroupVideoGuideHelper.getInstance().isGroupOwner());
                            jsonObject.put("workType", GroupVideoGuideHelper.getInstance().getWorkType());
                        }
                    }
                    extra = jsonObject.toString();
                } catch (Exception e) {
                }

            }
            // The token is read from CommonConfig at call time for each batch.
            IMSDKManager.getInstance().sendMorePicturesMessage(groupId, picPathList, isFireModeOpen, isOrgin, chatType, groupChatType, extra, CommonConfig.getToken());
        }

    }

    /**
     * Files are sent with an empty string argument and no video-guide handling, whatever the
     * conversation type.
     */
    public void sendMoreFiles(String groupId, List<String> filePathList, int chatType) {
        IMSDKManager.getInstance().sendMoreFileMsg(groupId, CommonConfig.getToken(), filePathList, "", chatType);
    }

    /**
     * Detaches both ImManager callbacks but does not clear fileStatusListeners or remove the
     * MessageListener added by register.
     */
    public void unregister() {
        ImManager.getInstance().removeFileStateListener(forwardProgressCallBack);
        ImManager.getInstance().removeFileProgressListener(progressCallBack);
    }

    /**
     * Registered through addFileProgressListener. It returns early when nobody listens, so no
     * runnable is posted, and it captures the values as finals for the posted runnable.
     */
    private IFileProgressCallBack progressCallBack = new IFileProgressCallBack() {

        @Override
        public void progress(final int progress, final int total, final XMessage msg) {
            if (fileStatusListeners.size() == 0)
                return;
            postToMain(new Runnable() {
                @Override
                public void run() {
                    // Runs on the main thread after the post, so a listener added between the size
                    // check and this loop is also notified.
                    for (IMSDKManager.FileStatusChangeListener fileStatusChangeListener : fileStatusListeners) {
                        fileStatusChangeListener.onProgressChange(progress, total, msg);
                    }
                }
            });
        }
    };

    /**
     * Registered as the file state listener but relays to the same listeners in the same way, so a
     * listener cannot tell which source reported.
     */
    private IFileProgressCallBack forwardProgressCallBack = new IFileProgressCallBack() {

        @Override
        public void progress(final int progress, final int total, final XMessage msg) {
            if (fileStatusListeners.size() == 0)
                return;
            postToMain(new Runnable() {
                @Override
                public void run() {
                    for (IMSDKManager.FileStatusChangeListener fileStatusChangeListener : fileStatusListeners) {
                        fileStatusChangeListener.onProgressChange(progress, total, msg);
                    }
                }
            });
        }
    };

    /**
     * A null listener is ignored, and a listener already in the list by equals is not added again.
     */
    public void addFileStatusListener(IMSDKManager.FileStatusChangeListener listener) {
        if (listener == null) return;
        if (!fileStatusListeners.contains(listener)) {
            fileStatusListeners.add(listener);
        }
    }

    /**
     * Matches by identity, while add uses equals through contains. Breaking right after the remove
     * stops the loop before its iterator runs again on the changed list, which would otherwise
     * throw ConcurrentModificationException.
     */
    public void removeFileStatusListener(IMSDKManager.FileStatusChangeListener listener) {
        for (IMSDKManager.FileStatusChangeListener fileStatusChangeListener : fileStatusListeners) {
            if (fileStatusChangeListener != null) {
                if (fileStatusChangeListener == listener) {
                    fileStatusListeners.remove(listener);
                    break;
                }
            }
        }
    }
}
