/*
 * Turns chat actions into outgoing IM messages and turns stored messages into view beans for the
 * chat screen. Each send method builds an XMessage with one of the message factories or builders
 * and hands it to ChatMessageManager.sendMessage2; a few use ImManager or IMSDKManager directly.
 * In a single chat with no local conversation, sendFavorite and sendVideoMessage first fetch the
 * friendship from FriendsManager, set the conversation's member status, and only then send. The
 * load methods fetch messages asynchronously and answer through a ResultSubscriber. mergeViewBeans
 * and findInsertIndex splice a new batch into an already sorted list by timestamp and reset each
 * inserted bean's show-time flag.
 */
package com.cyroza.im.service;

import android.net.Uri;
import android.text.TextUtils;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.ecmall.business.bridge.im.param.MultiFwdMsgExtra;
import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;
import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.im.chat.chat.bean.AltUser;
import com.cyroza.im.chat.chat.message.ChatRecordMessageBuilder;
import com.cyroza.im.chat.chat.message.CollectionMessageSender;
import com.cyroza.im.chat.chat.message.EmojiMessageBuilder;
import com.cyroza.im.chat.chat.message.LocationMessageBuilder;
import com.cyroza.im.chat.chat.message.PicMessageBuilder;
import com.cyroza.im.chat.chat.message.RedEnvelopeMessageFactory;
import com.cyroza.im.chat.chat.message.ShareMessageFactory;
import com.cyroza.im.chat.chat.message.TextMessageFactory;
import com.cyroza.im.chat.chat.message.VideoMessageFactory;
import com.cyroza.im.chat.chat.message.VoiceMessageFactory;
import com.cyroza.im.chat.chat.utils.ChatMessageFactory;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.customexpression.message.CustomExpressionMessageFactory;
import com.cyroza.im.chat.customexpression.model.CustomExpressionEntity;
import com.cyroza.im.chat.manager.ChatMessageManager;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.ICopyVideoInThreadCallback;
import com.cyroza.im.model.listener.ILoadMessageCallBack;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.im.utils.im.ImMessageUtils;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.google.gson.Gson;
import com.mx.bean.FriendCircleFavorite;
import com.mx.obverel.event.EventProxy;
import com.mx.brivevel.model.UseCase;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.pelrivio.friends.FriendshipBean;
import com.obdelin.imlibrary.IMSDKHelper;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Use case shared through getInstance, although the public constructor still lets other instances
 * be made. The onOpen and onClose calls from UseCase set up and tear down the list of pending
 * Retrofit calls.
 */
public class ChatUseCase extends UseCase {

    private final int limit = 20;
    private static ChatUseCase instance;
    /**
     * Retrofit calls to cancel on close. The list is created in onOpen, so it is null until then.
     */
    List<Call> calls;

    public ChatUseCase() {

    }

    @Override
    protected void onOpen() {
        calls = new LinkedList<>();
    }

    /**
     * Cancels every non-null Call in the list. If onOpen never ran, the list is null and nothing
     * is cancelled.
     */
    @Override
    protected void onClose() {
        if (calls != null) {
            for (Call call : calls) {
                if (call != null) {
                    call.cancel();
                }
            }
        }
    }

    /**
     * Creates the shared instance lazily. The second null check inside the lock stops two threads
     * that both saw null from each building an instance.
     */
    public static ChatUseCase getInstance() {
        if (instance == null) {
            synchronized (ChatUseCase.class) {
                if (instance == null) {
                    instance = new ChatUseCase();
                }
            }
        }
        return instance;
    }

    /**
     * Passes lastTime and the message unchanged to ChatMessageFactory and returns its bean.
     */
    public BaseViewBean buildViewBean(long lastTime, XMessage message) {
        return ChatMessageFactory.getInstance().buildViewBean(lastTime, message);
    }

    public List<BaseViewBean> buildViewBeans(long lastTime, List<XMessage> messages) {
        return ChatMessageFactory.getInstance().buildViewBeans(lastTime, messages);
    }

    /**
     * A null fromMsg ends at once with onSuccess(null) and nothing is loaded.
     */
    public void loadMessages(String conversationId, XMessage fromMsg, final int loadNum, final ResultSubscriber<List<BaseViewBean>> subscriberResult) {
        if (fromMsg == null) {
            subscriberResult.onSuccess(null);
            return;
        }
        // Integer.MAX_VALUE, widened to long, is passed as the third argument, so that bound comes
        // from the int range.
        ImManager.getInstance().loadMessagesAsync(conversationId, fromMsg, (long) Integer.MAX_VALUE, loadNum, new ILoadMessageCallBack() {
            @Override
            public void onSuccess(List<XMessage> list, boolean needReload) {
                // A null list stays null and goes to buildViewBeans as null. A non-null list is
                // copied first, so filtering and sorting never touch the caller's list.
                List<XMessage> historyMessages = null;
                if (list != null) {
                    historyMessages = new ArrayList<>(list);
                    ImMessageUtils.removeHiddenMessages(historyMessages);
                    ImMessageUtils.sortMessages(historyMessages);
                }
                // lastTime 0 is passed, so the first bean is compared with nothing earlier from
                // the existing list.
                List<BaseViewBean> beans = ChatMessageFactory.getInstance().buildViewBeans(0, historyMessages);
                subscriberResult.onSuccess(beans);
            }

            @Override
            public void onFail(int errCode, String msg) {
                // The error code and message are dropped, and the subscriber gets onFailure(null).
                subscriberResult.onFailure(null);
            }
        });
    }

    /**
     * Unlike loadMessages, this has no null check on fromMsg and does not remove hidden messages
     * or sort the result before building beans.
     */
    public void loadMessagesAround(String conversationId, int conversationtype, XMessage fromMsg, final int loadNum, final ResultSubscriber<List<BaseViewBean>> subscriberResult) {
        ImManager.getInstance().loadHistoryMessages(conversationId, conversationtype, fromMsg, loadNum, new ILoadMessageCallBack() {
            @Override
            public void onSuccess(List<XMessage> list, boolean needReload) {
                List<XMessage> historyMessages = null;
                if (list != null) {
                    historyMessages = new ArrayList<>(list);
                }
                List<BaseViewBean> beans = ChatMessageFactory.getInstance().buildViewBeans(0, historyMessages);
                subscriberResult.onSuccess(beans);
            }

            @Override
            public void onFail(int errCode, String msg) {
                subscriberResult.onFailure(null);
            }
        });
    }

    /**
     * Builds the location message and sends it straight away, with no friendship lookup.
     */
    public void sendLocationMessage(final String conversationId, final int conversationtype, int messageType, String addr_longitude, String addr_latitude, String address, String name, String filepath) {
        XMessage message = LocationMessageBuilder.createLocationMessage(conversationId, conversationtype, messageType, addr_longitude, addr_latitude, address, name, filepath);
        ChatMessageManager.getInstance().sendMessage2(message);
    }

    /**
     * Picks a message by the runtime type of object. ImShareBase becomes a share message.
     * FriendCircleFavorite type 1 becomes text, type 3 a picture and type 4 a video.
     * ContentCollectionBean is handled separately at the end.
     */
    public void sendFavorite(String conversationId, int conversationtype, Object object) {
        XMessage message = null;
        if (object instanceof ImShareBase) {
            ImShareBase shareBase = (ImShareBase) object;
            message = ShareMessageFactory.createShareMessage(conversationId, conversationtype, shareBase);
        }
        // FriendCircleFavorite types other than 1, 3 and 4 leave message null, so no favourite
        // message is sent.
        if (object instanceof FriendCircleFavorite) {
            FriendCircleFavorite circleFavorite = (FriendCircleFavorite) object;
            switch (circleFavorite.getType()) {
                case 1:
                    message = TextMessageFactory.createTextMessage(circleFavorite.getContent(), conversationId, conversationtype);
                    break;
                // Picture and video favourites are sent at once and return, so they skip both the
                // friendship lookup and the collection branch.
                case 3:
                    XMessage imageMessage = PicMessageBuilder.createPicMessage(conversationId, conversationtype, circleFavorite.getPicUrl(), false);
                    ChatMessageManager.getInstance().sendMessage2(imageMessage);
                    return;
                case 4:
                    FriendCircleFavorite.Video video = circleFavorite.getVideo();
                    // A type 4 favourite with no video sends nothing.
                    if (video == null) {
                        return;
                    }
                    XMessage videoMessage = VideoMessageFactory.createVideoMessage(conversationId, conversationtype,
                            video.getFilePath(), video.getFileName(), video.getThumPath(), video.getTimeLength());
                    ChatMessageManager.getInstance().sendMessage2(videoMessage);
                    return;
            }
        }

        // A single chat (type 1) with no local conversation first looks up the friendship. The
        // result sets the membership status to JoinIn or Quit, and only then is the message sent.
        // On error or failure it is sent without that status.
        if (conversationtype == 1 && IMSDKManager.getInstance().getConversation(conversationId, Constant.GroupChatType.COMMON_SINGLE.getGroupChatType()) == null) {
            // Long.parseLong throws NumberFormatException if the stored user id is not numeric.
            long myUserId = Long.parseLong(CommonConfig.getUserId());
            int tawpId = CommonConfig.getIntConfig();
            // The user type comes from the local Realm record for this user. It stays 0 when there
            // is no record.
            UserRealm realm = CommonRealmProvider.getInstance().query(UserRealm.class).equalTo("userId", String.valueOf(myUserId)).findFirst();
            int userType = 0;
            if (realm != null) {
                userType = realm.getUsertType();
            }
            // The peer's uid is parsed from the conversation id itself.
            long hisUid = ChatUnreadHelper.getInstance().parseGroupKey(conversationId);
            // Captured in a final local so the anonymous subscriber can read it. The lookup still
            // runs when message is null, as for a ContentCollectionBean, and then it only sets the
            // member status.
            final XMessage finalMsg = message;
            FriendsManager.getInstance().getFriendship(myUserId, hisUid, tawpId, userType, new ResultSubscriber<FriendshipBean.Friendship>() {
                @Override
                public void onSuccess(FriendshipBean.Friendship result) {
                    // A null result counts as not a friend and sets Quit.
                    if (result != null && result.isFriend) {
                        IMSDKManager.getInstance().conversationGroupQuit(conversationId, 1, IMSDKHelper.MemberStatus.JoinIn);
                    } else {
                        IMSDKManager.getInstance().conversationGroupQuit(conversationId, 1, IMSDKHelper.MemberStatus.Quit);
                    }
                    if(finalMsg != null){
                        ChatMessageManager.getInstance().sendMessage2(finalMsg);
                    }
                }

                @Override
                public void onError(int errCode, String msg) {
                    if(finalMsg != null){
                        ChatMessageManager.getInstance().sendMessage2(finalMsg);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if(finalMsg != null){
                        ChatMessageManager.getInstance().sendMessage2(finalMsg);
                    }
                }
            });
        } else if (message != null) {
            ChatMessageManager.getInstance().sendMessage2(message);
        }

        // Collection items are dispatched by sourceType. 1 sends, 2 forwards a collection or
        // notice, 3 forwards, and any other value sends an unsupported notice.
        if (object instanceof ContentCollectionBean) {
            ContentCollectionBean contentCollectionBean = (ContentCollectionBean) object;
            int itemType = contentCollectionBean.getItemType();
            int sourceType = contentCollectionBean.getSourceType();
            if (sourceType == 1) {
                CollectionMessageSender.sendCollection(conversationId, conversationtype, itemType, contentCollectionBean);
            } else if (sourceType == 2) {
                CollectionMessageSender.forwardCollectionOrNotice(conversationId, conversationtype, itemType, contentCollectionBean);
            } else if (sourceType == 3) {
                CollectionMessageSender.forwardCollection(conversationId, conversationtype, itemType, contentCollectionBean);
            } else {
                CollectionMessageSender.sendUnsupportedNotice(conversationId, conversationtype);
            }
        }
    }

    /**
     * Joins title and content with no separator. If both are empty, an empty text body of type 1
     * is still sent.
     */
    public void sendMultiForwardText(MultiFwdMsgExtra imForwardModel, String conversationId, int conversationtype) {
        String msgBody = "";
        if (!TextUtils.isEmpty(imForwardModel.getTitle())) {
            msgBody += imForwardModel.getTitle();
        }
        if (!TextUtils.isEmpty(imForwardModel.getContent())) {
            msgBody += imForwardModel.getContent();
        }
        XMessage forwardMsg = XMessage.createSendMessage(1);
        forwardMsg.setMsgBody(msgBody);
        forwardMsg.setGroupType(conversationtype);
        forwardMsg.setGroupId(conversationId);
        // The sender name is set to the value of CommonConfig.getToken(), the same as in
        // sendSystemMessage and sendAppraiseInvite.
        forwardMsg.setSenderName(CommonConfig.getToken());
        ChatMessageManager.getInstance().sendMessage2(forwardMsg);
    }

    public void sendLocalVideo(String videoPath, final String conversationId, final int conversationtype) {
        final String finalVideoUrl = videoPath;
        // The video is copied first and sent only from the copy callback. The copied path,
        // thumbnail and name are used as the local files, while the original path is parsed as the
        // Uri.
        IMSDKManager.getInstance().copyLocalVideo(videoPath, conversationId, new ICopyVideoInThreadCallback() {
            @Override
            public void copy_success(String videoPath, String videoThumbPath, String videoName) {
                //发视频
                sendVideoMessage(conversationId, conversationtype, false, Uri.parse(finalVideoUrl), 0, videoName, videoPath, videoThumbPath);
            }

            // A failed copy sends nothing and gives no feedback.
            @Override
            public void copy_failed() {


            }
        });

    }

    public void sendVideoMessage(String conversationId, int conversationtype, boolean isFromCamera, Uri uri, final int totalTime, String videoName, String localPath, String thumbName) {

        final XMessage message = VideoMessageFactory.createVideoMessage(conversationId, conversationtype, localPath,
                videoName, thumbName, totalTime);
        // The function tag is 1 for a camera capture and 0 otherwise.
        message.setMsgFuncTag(isFromCamera ? 1 : 0);

        // The same friendship lookup as sendFavorite applies. A single chat with no local
        // conversation is sent only after the lookup answers.
        if (conversationtype == 1) {
            if (IMSDKManager.getInstance().getConversation(conversationId, Constant.GroupChatType.COMMON_SINGLE.getGroupChatType()) == null) {
                long myUserId = Long.parseLong(CommonConfig.getUserId());
                int tawpId = CommonConfig.getIntConfig();
                UserRealm realm = CommonRealmProvider.getInstance().query(UserRealm.class).equalTo("userId", String.valueOf(myUserId)).findFirst();
                int userType = 0;
                if (realm != null) {
                    userType = realm.getUsertType();
                }
                long hisUid = ChatUnreadHelper.getInstance().parseGroupKey(conversationId);
                FriendsManager.getInstance().getFriendship(myUserId, hisUid, tawpId, userType, new ResultSubscriber<FriendshipBean.Friendship>() {
                    @Override
                    public void onSuccess(FriendshipBean.Friendship result) {
                        if (result != null && result.isFriend) {
                            IMSDKManager.getInstance().conversationGroupQuit(conversationId, 1, IMSDKHelper.MemberStatus.JoinIn);
                        } else {
                            IMSDKManager.getInstance().conversationGroupQuit(conversationId, 1, IMSDKHelper.MemberStatus.Quit);
                        }
                        // In every callback the same message is sent, so a failed lookup only
                        // leaves the member status unset.
                        ChatMessageManager.getInstance().sendMessage2(message);
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        ChatMessageManager.getInstance().sendMessage2(message);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        ChatMessageManager.getInstance().sendMessage2(message);
                    }
                });
            } else {
                ChatMessageManager.getInstance().sendMessage2(message);
            }
        } else {
            ChatMessageManager.getInstance().sendMessage2(message);
        }
    }

    /**
     * Sends pictures with the camera flag fixed to false.
     */
    public void sendToGroupMembers(String conversationId, int conversationtype, List<String> fileUrls, boolean isOriImg) {
        sendToGroupMembersWithFlags(conversationId, conversationtype, fileUrls, false, isOriImg);
    }

    public void sendToGroupMembersWithFlags(String conversationId, int conversationtype, List<String> fileUrls, boolean isFromCmera, boolean isOriImg) {
        // A null or empty list returns before anything reaches ChatMessageManager.
        if (ListUtils.isEmpty(fileUrls)) {
            return;
        }
        ChatMessageManager.getInstance().sendMorePictures(conversationId, fileUrls, isFromCmera, isOriImg, conversationtype);
    }

    /**
     * Sends the paths as files through sendMoreFiles. There are no camera or original-image flags.
     */
    public void sendToGroupMembersSimple(String conversationId, int conversationtype, List<String> fileUrls) {
        if (ListUtils.isEmpty(fileUrls)) {
            return;
        }
        ChatMessageManager.getInstance().sendMoreFiles(conversationId, fileUrls, conversationtype);
    }

    public void sendForwardMessage(String conversationId, int conversationtype, MultiFwdMsgExtra imForwardModel) {
        final XMessage message = ChatRecordMessageBuilder.createChatRecordMessage(conversationId, conversationtype, imForwardModel);
        ChatMessageManager.getInstance().sendMessage2(message);
    }

    public void sendSystemMessage(String conversationId, int conversationtype, String msgBody) {
        // Message type 88 is used for system messages. The body is passed through unchanged.
        XMessage message = XMessage.createSendMessage(88);
        message.setSenderName(CommonConfig.getToken());
        message.setGroupId(conversationId);
        message.setGroupType(conversationtype);
        message.setMsgBody(msgBody);
        ChatMessageManager.getInstance().sendMessage2(message);
    }

    public void sendAppraiseInvite(String conversationId, int conversationtype, String consultId) {
        // The body is the token value followed by the fixed invite text.
        String msgBody = String.format("%s邀请评价", CommonConfig.getToken());
        final XMessage message = TextMessageFactory.createTextMessage(msgBody, conversationId, conversationtype);
        // The message is built as text and then retyped to 89, so it keeps the text factory's
        // fields but carries type 89.
        message.setMsgType(89);
        message.setSenderName(CommonConfig.getToken());
        // The extra map holds three fixed prompt strings and the consultId, and is stored as one
        // Gson JSON string. Initial capacity 8 is enough for four entries without a resize.
        Map<String, Object> extra = new HashMap<>(8);
        extra.put("appraiseTitle", "请您对本次服务评价一下吧！");
        extra.put("appraiseMessage", "有您我们会做的更好～");
        extra.put("im_avguide_appraise", "请您对本次服务评价一下吧！");
        extra.put("consultId", consultId);
        message.setExtra(new Gson().toJson(extra));
        ChatMessageManager.getInstance().sendMessage2(message);
    }

    public void sendAtMessage(String conversationId, String msgBody, int conversationtype, boolean isFromCamera, List<AltUser> altUsers) {
        // A null or empty body sends nothing.
        if (TextUtils.isEmpty(msgBody)) {
            return;
        }
        final XMessage message = TextMessageFactory.createTextMessage(msgBody, conversationId, conversationtype);
        // Only group conversations (type 2) with at least one user get the mention list. Each id
        // is followed by a comma, so users 5 and 9 give "5,9,".
        if (conversationtype == 2 && altUsers != null && altUsers.size() > 0) {
            String altUidStr = "";
            for (AltUser user : altUsers) {
                altUidStr += user.getUserId() + ",";
            }
            message.setAltUidStr(altUidStr);
        }
        message.setMsgFuncTag(isFromCamera ? 1 : 0);
        ChatMessageManager.getInstance().sendMessage2(message);
    }

    public void sendGroupAnnouncement(String conversationId, String msgBody) {
        if (TextUtils.isEmpty(msgBody)) {
            return;
        }
        // Always sent as a group message (type 2) that mentions everyone. The extra JSON flag
        // marks it as an announcement.
        final XMessage message = TextMessageFactory.createTextMessage(msgBody, conversationId, 2);
        message.setMsgFuncTag(0);
        message.setAltAll(true);
        message.setExtra("{\"isGroupAnnouncement\":\"YES\"}");
        ChatMessageManager.getInstance().sendMessage2(message);
    }

    public void sendLocalNotice(String conversationId, int conversationtype, String title, String url) {
        // Nothing happens unless both title and url are non-empty.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
            return;
        }
        // The built message goes to ImManager.checkMessage instead of
        // ChatMessageManager.sendMessage2.
        final XMessage message = RedEnvelopeMessageFactory.createRedEnvelopeMessage(conversationId, url, title, conversationtype);
        ImManager.getInstance().checkMessage(message);
    }

    public void sendTipMessage(String conversationId, int conversationtype, String content) {
        final XMessage message = EmojiMessageBuilder.createEmojiMessage(conversationId, conversationtype, content);
        ChatMessageManager.getInstance().sendMessage2(message);
    }

    public void sendCustomExpression(String conversationId, int conversationtype, CustomExpressionEntity entity) {
        // A null entity shows a toast and sends nothing.
        if (entity == null) {
            ToastUtils.showText("无效的表情");
            return;
        }
        // The message carries the expression's url, md5, width and height as the entity reports
        // them.
        final XMessage xMessage = CustomExpressionMessageFactory.createEmotionMessage(conversationId,
                conversationtype, entity.getUrl(), entity.getMd5(), entity.getWidth(), entity.getHeight());
        ChatMessageManager.getInstance().sendMessage2(xMessage);
    }

    public void sendPlaceholder(String conversationId, String msgbody, int conversationtype, int time, String title, int i) {
    }

    public void sendCardMessage(String conversationId, int conversationtype, boolean fromCamera, String localPath, String thumbPath, int totalTime) {
        // Builds the message with VoiceMessageFactory from localPath and totalTime. The thumbPath
        // argument is not used.
        final XMessage message = VoiceMessageFactory.createVoiceMessage(conversationId, conversationtype, localPath, totalTime);
        message.setMsgFuncTag(fromCamera ? 1 : 0);
        ChatMessageManager.getInstance().sendMessage2(message);
    }


    /**
     * Goes straight to IMSDKManager.sendMessage, past ChatMessageManager and the friendship
     * lookup.
     */
    public void sendRawMessage(XMessage message) {
        IMSDKManager.getInstance().sendMessage(message);
    }

    /**
     * Posts the object on the default EventProxy bus.
     */
    public void postEvent(Object obj) {
        EventProxy.getDefault().post(obj);
    }

    /**
     * 合并ViewBeans
     *
     * @param existList 现有已排序的ViewBean集合
     * @param newList   需要合并的新的ViewBean集合(默认第一个为基准,和后面的比较)
     * @return 状态码 0:插中间 ；1:插顶部；2:插底部 ; -1: 错误
     */
    public int mergeViewBeans(List<BaseViewBean> existList, List<BaseViewBean> newList) {
        // The null and empty checks come first, so the code below can read index 0 and the last
        // element of both lists safely.
        if (newList == null || newList.isEmpty()) return -1;
        if (existList == null) return -1;
        if (existList.isEmpty()) {
            existList.addAll(newList);
            return 2;
        }
        //状态码 0:插中间 ；1:插顶部；2:插底部 ; -1: 错误
        //特殊情况：全部插入顶部
        if (newList.get(newList.size() - 1).getTimestamp() < existList.get(0).getTimestamp()) {
            BaseViewBean firstNearest = existList.get(0);
            existList.addAll(0, newList);
            //更新显示时间
            firstNearest.setShowTime(ChatMessageFactory.getInstance().isOverThreeMinutesApart(
                    newList.get(newList.size() - 1).getTimestamp(), firstNearest.getTimestamp()));
            return 1;
        }
        //特殊情况：全部插入底部
        if (newList.get(0).getTimestamp() > existList.get(existList.size() - 1).getTimestamp()) {
            BaseViewBean first = newList.get(0);
            long lastExistTime = existList.get(existList.size() - 1).getTimestamp();
            existList.addAll(newList);
            //更新显示时间
            first.setShowTime(ChatMessageFactory.getInstance().isOverThreeMinutesApart(
                    lastExistTime, first.getTimestamp()));
            return 2;
        }
        // Nothing in the middle path changes status, so it returns 0 unless the early return below
        // fires.
        int status = 0;
        //将newList.get(0)插入已排序的 existList 中
        int index = findInsertIndex(existList, newList.get(0));
        existList.add(index, newList.get(0));
        if (index > 0) {
            newList.get(0).setShowTime(ChatMessageFactory.getInstance().isOverThreeMinutesApart(
                    existList.get(index - 1).getTimestamp(), newList.get(0).getTimestamp()
            ));
        }
        // Each later bean is searched for only after the previous insertion point. This relies on
        // newList being in ascending timestamp order.
        int nearIndex = index + 1;
        for (int j = 1; j < newList.size(); j++) {
            BaseViewBean bean = newList.get(j);
            long time = bean.getTimestamp();
            boolean isFind = false;
            for (int i = nearIndex; i < existList.size(); i++) {
                // For existing timestamps 10, 20, 40 and a bean at 30 starting from index 1, 20 is
                // not greater, 40 is, so the bean goes in at index 2 and the next search starts at
                // 3.
                if (time < existList.get(i).getTimestamp()) {
                    existList.add(i, bean);
                    isFind = true;
                    if (i > 0) {
                        //更新显示时间
                        bean.setShowTime(ChatMessageFactory.getInstance().isOverThreeMinutesApart(
                                existList.get(i - 1).getTimestamp(),
                                bean.getTimestamp()));
                    }
                    nearIndex = i + 1;
                    break;
                } else if (i == existList.size() - 1) {
                    existList.add(bean);
                    //更新显示时间
                    if (i > 0) {
                        bean.setShowTime(ChatMessageFactory.getInstance().isOverThreeMinutesApart(
                                existList.get(i).getTimestamp(),
                                bean.getTimestamp()));
                    }
                    nearIndex = i + 1;
                    isFind = true;
                    break;
                }
            }
            // If a bean finds no slot, the method stops and returns 0 at once.
            if (!isFind) return 0;
        }
        return status;
    }

    /**
     * 二分法查找指定位置
     *
     * @return -1表示寻找失败
     */
    public int findInsertIndex(List<BaseViewBean> list, BaseViewBean bean) {
        // Returned only when the loop never runs, which happens for an empty list because high
        // starts at -1.
        int index = -1;
        int low = 0;
        int high = list.size() - 1;
        while (low <= high) {
            // With one or two candidates left, each is compared directly to the bean.
            if (low == high || low == high - 1) {
                if (list.get(low).getTimestamp() >= bean.getTimestamp()) {
                    return low;
                }
                if (list.get(high).getTimestamp() >= bean.getTimestamp()) {
                    return high;
                }
                return high + 1;
            }
            // Sums of two non-negative list indexes stay far below the int limit, so the midpoint
            // cannot overflow.
            int mid = (low + high) / 2;
            if (list.get(mid).getTimestamp() > bean.getTimestamp()) {
                high = mid - 1;
                continue;
            }
            if (list.get(mid).getTimestamp() < bean.getTimestamp()) {
                low = mid + 1;
                continue;
            }
            if (list.get(mid).getTimestamp() == bean.getTimestamp()) {
                return mid;
            }
        }
        return index;
    }

}
