/*
 * Wires the IM module into the host app as a lazily created singleton and carries the video
 * shopping-guide flow. init() stores the application context and starts the SDK, HTTP layer,
 * message dispatch, group and store-id listeners and the video-chat plugin. loginIM() then logs
 * the session in and registers token-error and switch-to-person callbacks, and logoutIM() releases
 * them. ImChatService calls the videoguideChat field, which asks the server to create a group and
 * then, by videoSwitch, either opens the entrance dialog that leads to a group video call or opens
 * the group chat, and can also send a product card. Methods that read appContext depend on init()
 * having run first.
 */
package com.cyroza.im;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import cn.com.cyroza.dalmevan.api.CallbackV2;
import cn.com.cyroza.dalmevan.utils.VLog;
import cn.cyroza.staff.buss.base.ui.ActivityStack;

import com.cyroza.channel.ChannelChecker;
import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.business.bridge.im.friend.FriendLauncher;
import com.cyroza.ecmall.business.customerservice.bean.param.ProductParam;
import com.cyroza.ecmall.business.customerservice.bean.response.VideoGuideServiceResponse;
import com.cyroza.ecmall.business.customerservice.service.ImChatService;
import com.cyroza.ecmall.business.flags.Switches;
import com.cyroza.ecmall.business.product.manager.ProductDetailManager;
import com.cyroza.ecmall.business.shoppingcart.ShoppingCartManager;
import com.cyroza.ecmall.business.shoppingcart.bean.ShopcartEvent;
import com.cyroza.ecmall.business.store.common.StoreMarker;
import com.cyroza.ecmall.business.store.manager.StoreIdManager;
import com.cyroza.ecmall.core.util.ActivityStackManager;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.core.util.prefs.PreferenceUtils;
import com.cyroza.ecmall.frame.common.event.EventUtils;
import com.cyroza.im.business.friend.FriendRepository;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.CreateGroupRepBody;
import com.cyroza.im.business.group.bean.CreateGroupReq;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.group.bean.GroupMember;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.business.group.bean.UserExtra;
import com.cyroza.im.business.group.callback.GroupStatusCallback;
import com.cyroza.im.business.group.listener.GroupListenerManager;
import com.cyroza.im.chat.chat.GroupVideoGuideHelper;
import com.cyroza.im.chat.chat.message.ProductMessageFactory;
import com.cyroza.im.chat.chat.message.TextMessageFactory;
import com.cyroza.im.chat.chat.product.ProductInfoHelper;
import com.cyroza.im.chat.chat.product.response.ProductInfoResponse;
import com.cyroza.im.chat.customexpression.service.CustomExpressionService;
import com.cyroza.im.chat.face.utils.FaceStorage;
import com.cyroza.im.chat.manager.ChatMessageManager;
import com.cyroza.im.chat.manager.ImSessionManager;
import com.cyroza.im.chat.utils.ChatAnalyticsUtils;
import com.cyroza.im.common.http.base.HttpRequestApi;
import com.cyroza.im.common.utils.json.JsonUtils2;
import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.config.config.IMUserInfoProvider;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.config.proxy.ConfigProxy;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.conversationlist.util.ConversationManager;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.customerservice.dialog.VideoGuideEntranceDialog;
import com.cyroza.im.dao.GMemberTask;
import com.cyroza.im.dao.GroupInfoHelper;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.manager.MessageDispatch;
import com.cyroza.im.manager.NotificationSoundManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.plugin.videochat.ImModel;
import com.cyroza.im.plugin.videochat.callback.IMMeetingCallback;
import com.cyroza.im.plugin.videochat.callback.IMVirtualToUserCallback;
import com.cyroza.im.plugin.videochat.callback.ImSendMsgCallback;
import com.cyroza.im.service.ImSdk;
import com.cyroza.im.uikit.GroupCallHelper;
import com.cyroza.mim.R;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.frame.util.MessageUtils;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.google.gson.Gson;
import com.mx.ixtero.MApi;
import com.obdelin.imlibrary.IMSDKHelper;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * des: im实例化
 */
@Keep
public class ImInstance {
    /**
     * Request code handed to FriendLauncher.openAddGroupFromFriends when the video plugin's invite
     * callback opens the add-members page.
     */
    public static final int REQUEST_CODE_ADD_GROUP = 0x68;
    /**
     * Volatile so that the double-checked locking in getInstance() gives other threads a fully
     * built instance rather than one seen half-constructed.
     */
    private static volatile ImInstance mInstance;
    /**
     * Set only in init(); loginIM, logoutIM, callGroupVideo and initGroupVideo read it, so calling
     * them before init() hands them null.
     */
    private Context appContext;
    /**
     * Used by creatNormalGroup to make sure staffUid looks numeric before it reaches
     * Long.parseLong; plain integers such as "1024" or "-7" match.
     */
    private static Pattern pattern = Pattern
            .compile("-?[0-9]+(\\\\.[0-9]+)?");

    /**
     * Private so getInstance() is the only way to obtain the instance.
     */
    private ImInstance() {}

    /**
     * The first null check skips the lock once the instance exists; the second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static ImInstance getInstance() {
        if (null == mInstance) {
            synchronized (ImInstance.class) {
                if (null == mInstance) {
                    mInstance = new ImInstance();
                }
            }
        }
        return mInstance;
    }

    public void initModule() {
        // Takes its context from IMConfigManager, so the application must have been registered
        // there before this call.
        this.init(IMConfigManager.getInstance().getApplication());
        VLog.e("ImInstance","dispatcher11");
    }

    public void init(Context context){
        // Stored first because MessageUtils, NotificationSoundManager, IMServiceHelper and the
        // later steps are all given this context.
        this.appContext = context;
        MessageUtils.init(appContext);
        PreferenceUtils.getPreferences(context);
        NotificationSoundManager.getInstance().setContext(appContext);
        IMModule.getInstance().moduleOnStart(IMModule.getInstance().getUserCaseManager());
        ImSdk.getInstance().moduleOnStart(ImSdk.getInstance().getUserCaseManager());
        // Turns the service connection on or off according to the ConfigProxy flag instead of
        // always starting it.
        IMServiceHelper.toggleConnection(appContext, ConfigProxy.getInstance().isConnectionEnabled());
        IMSDKManager.init(appContext);
        HttpRequestApi.INSTANCE.init(appContext);
        MessageDispatch.install(appContext);
        // Called only so the conversation manager is created now; the returned instance is not
        // kept.
        ConversationManager.getInstance();
        // Registers the groupActionListener defined below, so group-info requests raised through
        // GroupListenerManager are served by this class.
        GroupListenerManager.getInstance().addListener(groupActionListener);
        // Hands ImChatService the videoguideChat handler; from then on its video-guide and
        // normal-group requests land in createVideoGuideGroup and createGroupChat here.
        ImChatService.getInstance().setVideoGuideChat(videoguideChat);
        // Does nothing when no video-chat plugin is registered; otherwise configures it and may
        // install the meeting callback.
        this.initGroupVideo();
        // Registers storeIdChangeListener so that later store switches are reported to the video
        // plugin.
        StoreIdManager.getInstance().addStoreIdChangeListener(storeIdChangeListener);
        GroupCallHelper.preload();
        Log.d("ImInstance","initIMModule" + "  初始化完成");
    }

    public void loginIM(IMUserInfoProvider imUserInfoProvider){
        com.cyroza.ecmall.core.util.LogUtils.logError("loginIM", "===");
        // Stores the provider first, because every later step reads the user code, user id, scene
        // or nickname back through CommonConfig.
        CommonConfig.getInstance().setConfig(imUserInfoProvider);
        // Loads the SQLCipher native libraries so the encrypted databases used after login can be
        // opened.
        net.sqlcipher.database.SQLiteDatabase.loadLibs(appContext);
        ChatMessageManager.getInstance().register();
        // The third argument is the result of the channel check for the current context.
        ImSessionManager.getInstance().login2(CommonConfig.getUserCode(), CommonConfig.getAppScene(), ChannelChecker.isMendianChannel(appContext));
        FriendRepository.getInstance().loadFriends(false, null);//同步ｉｍ好友列表到自建库
        ImSessionManager.getInstance().initVideoChat(appContext);
        // The push token is reported only when push is enabled in ConfigProxy; otherwise the
        // server is not told about this device.
        if (ConfigProxy.getInstance().isPushEnabled()) {
            ImSessionManager.getInstance().reportPushToken(IMConfigManager.getInstance().getPushToken(), CommonConfig.getUserId());
        }
        if(ConfigProxy.getInstance().isFaceSyncEnabled()){
            FriendRepository.getInstance().loadFriends(false, null);
            // The face storage directory is set per user id before custom expressions are
            // refreshed.
            FaceStorage.getInstance().setUserDir(CommonConfig.getUserId());
            CustomExpressionService.INSTANCE.updateCustomExpression();
            // Reports the current switchStoreId to the video plugin when one is registered.
            this.handleGomeStoreIdLogic();
        }
        // On a token error the app only jumps to the login page when it is in customer-service
        // login mode and a login jumper is registered; in every other case the error is only
        // received and nothing happens.
        IMSDKManager.getInstance().setTokenErrorListener(new IMSDKHelper.TokenErrorListener() {
            @Override
            public void onIMTokenError() {
                if(ConfigProxy.getInstance().isCustomerServiceLogin() && null != ConfigRegistry.getInstance().getLoginJumper()){
                    com.cyroza.ecmall.core.util.LogUtils.logError("loginIM", "onIMTokenError ===");
                    ConfigRegistry.getInstance().getLoginJumper().jumpLogin(appContext, 0);
                }
            }
        });
        // Installs the handler the plugin calls when the user asks to move from the virtual
        // assistant to a person; logoutIM clears it again.
        IMPluginManager.getInstance().getVideoChatPlugin().setChangePersonServiceCallback(new IMVirtualToUserCallback() {
            @Override
            public void changePersonServiceClick(Context context, String sessionId, String questionText, int userType) {
                // Sends the fixed text "转人工" into group sessionId as a group message of the video-guide
                // group chat type.
                XMessage message = TextMessageFactory.createTextMessageWithChatType("转人工",sessionId,2,Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getGroupChatType());
                // sessionId is used as the target group id of the message.
                ChatMessageManager.getInstance().sendMessage2(message);
            }
        });
    }

    public void logoutIM(){
        // Undoes what loginIM set up: message listening stops before the SDK session is logged
        // out, and friend remarks are cleared.
        ChatMessageManager.getInstance().unregister();
        IMSDKManager.getInstance().logout();
        FriendRepository.getInstance().clearRemarks();
        // Guarded because the plugin may not be registered; when present it is released and the
        // callback set in loginIM is removed.
        if(null != IMPluginManager.getInstance().getVideoChatPlugin()) {
            IMPluginManager.getInstance().getVideoChatPlugin().release(appContext);
            IMPluginManager.getInstance().getVideoChatPlugin().setChangePersonServiceCallback(null);
        }
        ImManager.getInstance().clearSendCallback();
        // Send callbacks are dropped first, then offline data is synced.
        ImManager.getInstance().syncOfflineData();
        com.cyroza.ecmall.core.util.LogUtils.logDebug("===imdev===", "===IM退出登录完成");
    }

    ///////////////////////// 视频导购相关代码 start ///////////////////////////////

    /**
     * 门店切换后上报新的门店id
     */
    private StoreMarker storeIdChangeListener = new StoreMarker() {
        @Override
        public void onStoreIdChanged(String storeId) {
            // Reports only when a user is logged in and a plugin exists; the value sent is read
            // from CommonConfig under switchStoreId, not taken from the storeId argument.
            if (CommonConfig.isLoggedIn() && null != IMPluginManager.getInstance().getVideoChatPlugin()) {
                IMPluginManager.getInstance().getVideoChatPlugin().reportChangedStoreId(CommonConfig.getUserId(), CommonConfig.getValue(String.class, "switchStoreId"));
            }
        }
    };

    /**
     * 创建普通群聊,判断userid是否是数字,只要是数字就可以建群
     */
    private void creatNormalGroup(String staffUid, String staffNick) {
        // Both checks show a toast and return before any request, so an empty or non-numeric id
        // never reaches Long.parseLong below.
        if (TextUtils.isEmpty(staffUid)) {
            ToastUtils.showText("creatNormalGroup()方法入参为空");
            return;
        } else if (!pattern.matcher(staffUid).matches()) {
            ToastUtils.showText("userId非数字:" + staffUid);
            return;
        }
        // Members are the current user followed by the staff member; checkFriend is sent as "1"
        // and the group name is left empty.
        CreateGroupReq req = new CreateGroupReq();
        req.checkFriend = "1";
        req.groupName = "";
        List<CreateGroupReq.Member> members = new ArrayList<>();
        req.members = members;
        CreateGroupReq.Member member = new CreateGroupReq.Member();
        // CommonConfig.getUserId() has to be numeric here, since Long.parseLong throws on anything
        // else.
        member.userId = Long.parseLong(CommonConfig.getUserId());
        member.nickname = CommonConfig.getNickname();
        CreateGroupReq.Member nicMember = new CreateGroupReq.Member();
        nicMember.userId = Long.parseLong(staffUid);
        nicMember.nickname = staffNick;
        members.add(member);
        members.add(nicMember);
        // Enqueued asynchronously; exactly one of the callbacks below handles the outcome.
        Call<IMBaseRep<CreateGroupRepBody>> call = MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue()).createGroup(req);
        call.enqueue(new CallbackV2<IMBaseRep<CreateGroupRepBody>>() {
            @Override
            protected void onSuccess(Response<IMBaseRep<CreateGroupRepBody>> response, Retrofit retrofit) {
                IMBaseRep<CreateGroupRepBody> rep = response.body();
                // A missing body shows a generic busy toast; a non-zero code or missing data shows
                // the server's own message.
                if (rep == null || rep.getCode() != 0 || rep.data == null) {
                    ToastUtils.showText(rep == null ? "服务器繁忙，请稍后重试!" : rep.getMessage());
                } else {
                    // Passes null info and group chat type 0, so the chat page opens as a normal
                    // group with no product attached.
                    startGroupChat(null, rep.data, 0);
                }
            }

            @Override
            protected void onError(int errorCode, String message, Retrofit retrofit) {
                ToastUtils.showText(message);
            }

            @Override
            public void onFailure(Throwable t) {
                // Transport failures, as opposed to server errors, show the network-unavailable
                // string resource.
                ToastUtils.showResource(R.string.comm_request_network_unavaliable);
            }
        });
    }

    private void sendProductCard(String groupId, int groupChatType, ProductParam productParam) {
        // Converts the request's product parameter into a ProductExtra and sends it through the
        // same path as sendProduct.
        sendProduct(groupId, groupChatType, ProductMessageFactory.toProductExtra(productParam));
    }

    private void sendProduct(String groupId, int groupChatType, ProductExtra productExtra) {
        // Builds a product message for the group with chat type 2 and the caller's group chat
        // type.
        XMessage message = ProductMessageFactory.createProductMessage(groupId, 2, groupChatType);
        Map<Object, Object> map = new HashMap<>(8);
        map.put("extPara", productExtra);
        // The product is wrapped under the key "extPara" and serialised with Gson into the message
        // extra.
        message.setExtra(new Gson().toJson(map));
        ChatMessageManager.getInstance().sendMessage2(message);
    }

    private void startGroupVideo(final VideoGuideServiceResponse.VideoGuideParam info, final CreateGroupRepBody rep) {
        // The group needs at least two members and a non-empty owner id before the owner can be
        // looked up; groupMembers itself must not be null.
        if (rep.groupMembers.size() <= 1) {
            ToastUtils.showText("群成员信息获取失败，请稍后重试");
            return;
        } else if (TextUtils.isEmpty(rep.groupOwnerId)) {
            ToastUtils.showText("群主信息获取失败，请稍后重试");
            return;
        }
        GroupMember ownerInfo = null;
        // Picks the member whose imUserId equals groupOwnerId; for example, with owner "100" and
        // members "100" and "200", the member "100" is chosen and the loop stops.
        for (GroupMember groupMember : rep.groupMembers) {
            if (rep.groupOwnerId.equals(groupMember.getImUserId())) {
                ownerInfo = groupMember;
                break;
            }
        }
        if (ownerInfo == null) {
            ToastUtils.showText("群主信息获取失败,请稍后重试!");
            return;
        }

        // From here the network check and the entrance dialog decide whether the call actually
        // starts.
        callGroupVideo(info, ownerInfo, rep);
    }

    private void startGroupChat(final VideoGuideServiceResponse.VideoGuideParam info, final CreateGroupRepBody rep) {
        // The two-argument overload always opens the chat as a video-guide group.
        startGroupChat(info, rep, Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getGroupChatType());
    }

    private void startCustomerServiceChat(final VideoGuideServiceResponse.VideoGuideParam info) {
        // Opens the customer-service chat on the current top activity, passing the session, orgi
        // and entry values from info.
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        Intent intent = SchemeIntentHelper.createViewIntent(topActivity,
                R.string.im_customer_service_chat);
        intent.putExtra("groupId", info.imSession);
        intent.putExtra("orgi", info.orgi);
        intent.putExtra("entryType", info.entry);
        if (null != info && null != info.productParam) {
            intent.putExtra("product", info.productParam);
        }
        topActivity.startActivity(intent);
    }

    private void startGroupChat(final VideoGuideServiceResponse.VideoGuideParam info,
                                final CreateGroupRepBody rep, int groupChatType) {
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        // Opens the chat room for the group on the top activity; chatType is always 2 and
        // groupChatType comes from the caller.
        Intent intent = SchemeIntentHelper.createViewIntent(topActivity,
                R.string.im_chat_room);
        intent.putExtra("groupId", rep.groupId);
        intent.putExtra("chatType", 2);
        intent.putExtra("groupChatType", groupChatType);
        // The product is attached only when both info and its productParam exist, so the
        // creatNormalGroup path, which passes null info, never attaches one.
        if (null != info && null != info.productParam) {
            intent.putExtra("product", info.productParam);
        }
        topActivity.startActivity(intent);
    }

    /**
     * Registered with the video plugin in initGroupVideo; each message the plugin wants sent is
     * copied into an XMessage and sent through ImManager with no completion callback.
     */
    ImSendMsgCallback imMsg = new ImSendMsgCallback(){

        @Override
        public void sendRtcMessage(ImModel.Msg message) {
            XMessage imMessage = XMessage.createSendMessage(1);
            imMessage.setGroupId(message.groupId);
            imMessage.setGroupType(message.groupType);
            imMessage.setMsgBody(message.msgBody);
            imMessage.setSenderName(message.sendName);
            ImManager.getInstance().sendMessage(imMessage, null);
        }
    };

    /**
     * 更换门店id处理逻辑
     */
    private void handleGomeStoreIdLogic() {
        // Same report as storeIdChangeListener, but without the logged-in check; called from
        // loginIM when face sync is enabled.
        if (IMPluginManager.getInstance().getVideoChatPlugin() != null) {
            IMPluginManager.getInstance().getVideoChatPlugin().reportChangedStoreId(CommonConfig.getUserId(), CommonConfig.getValue(String.class, "switchStoreId"));
        }
    }

    /**
     * 向群主发起群视频导购通话
     */
    private void startGroupVideoCalling(VideoGuideServiceResponse.VideoGuideParam videoGuideParam,
                                        GroupMember ownerInfo, final String groupId) {
        // Loads group info from the network and only starts the call after its checks pass. The
        // try block catches only exceptions thrown while starting the load; exceptions inside the
        // callbacks are not caught here.
        try {
            GroupInfoHelper.getInstance().loadGroupInfoFromNet(groupId, new ResultSubscriber<GroupInfoBody>() {
                @Override
                public void onSuccess(GroupInfoBody groupInfo) {
                    // A memberType of 1 stops the call with a toast instead of calling anyone.
                    if (groupInfo.memberType == 1) {
                        ToastUtils.showText("发起群视频失败,您已不在该群聊");
                        return;
                    }

                    // If the current user owns the group, the call is refused.
                    if (CommonConfig.getUserId().equals(groupInfo.ownerId)) {
                        ToastUtils.showText("视频导购不可用");
                        return;
                    }

                    // The owner's extra holds the staff rank and work type the call needs, so a
                    // missing extra aborts with a toast asking the user to leave and rejoin.
                    if (ownerInfo == null || null == ownerInfo.getUserExtra()) {
                        ToastUtils.showText("视频导购不可用,请退群重新发起咨询");
                        return;
                    }

                    List<ImModel.UserInfo> userInfos = new ArrayList<>();
                    ImModel.UserInfo userInfo = new ImModel.UserInfo();
                    // The owner is the only callee; their imUserId must parse as a long.
                    userInfo.userId = Long.parseLong(ownerInfo.getImUserId());
                    userInfo.userName = ownerInfo.getNickname();
                    userInfo.workTypeDesc = ownerInfo.getUserExtra().staffRank;
                    userInfo.workType = ownerInfo.getUserExtra().workType;
                    userInfo.userAvatar = ownerInfo.getAvatar();
                    userInfos.add(userInfo);
                    if (IMPluginManager.getInstance().getVideoChatPlugin() != null) {
                        IMPluginManager.getInstance().getVideoChatPlugin().startGroupCalling(ActivityStackManager.getInstance().getTopActivity(),
                                userInfos, groupId, 1);
                    }

                    // When the guide request carried a product, its card is sent to the group
                    // through the plugin once the call has been started.
                    if (videoGuideParam.productParam != null) {
                        ProductExtra productExtra = ProductMessageFactory.toProductExtra(videoGuideParam.productParam);
                        sendSdkProduct(groupId, productExtra);
                    }

                    // Loads the current user's member record in this group so their work type can
                    // be bound to the group and its owner; errors and failures are ignored
                    // silently.
                    GMemberTask taskMember = new GMemberTask(null, groupId);
                    long staffUid = Long.parseLong(CommonConfig.getUserId());
                    taskMember.loadGroupMemberInfoFromNet(groupId,
                            staffUid, new ResultSubscriber<GroupMemberRealm>() {
                                @Override
                                public void onSuccess(GroupMemberRealm groupMember) {
                                    GroupVideoGuideHelper.getInstance().bindGroupWorkType(groupId, String.valueOf(groupInfo.ownerId), groupMember.getWorkType());
                                }

                                @Override
                                public void onError(int errorCode, String errorMsg) {

                                }

                                @Override
                                public void onFailure(Throwable throwable) {

                                }
                            });
                }

                // Server errors and transport failures both end with the same unavailable toast,
                // and no call is started.
                @Override
                public void onError(int errorCode, String errorMsg) {
                    ToastUtils.showText("视频导购不可用，请稍后重试");
                }

                @Override
                public void onFailure(Throwable throwable) {
                    ToastUtils.showText("视频导购不可用，请稍后重试");
                }
            });
        } catch (Exception e) {
            ToastUtils.showText("视频导购不可用，请稍后重试");
        }
    }

    private void callGroupVideo(final VideoGuideServiceResponse.VideoGuideParam info, final GroupMember ownerInfo,
                                final CreateGroupRepBody rep) {
        // Checked before showing the dialog, so with no network the user sees only the toast.
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            ToastUtils.showText("网络异常，请检查您的网络连接");
            return;
        }
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        VideoGuideEntranceDialog entranceDialog = new VideoGuideEntranceDialog(
                topActivity, R.style.videoGuideDialog);
        entranceDialog.bindData(info);
        // The top button starts the group video call with the owner found earlier; the bottom
        // button routes by the param's videoSwitch.
        entranceDialog.setListener(new VideoGuideEntranceDialog.OnDialogClickListener() {
            @Override
            public void OnTopVideoClick(Dialog dialog, VideoGuideServiceResponse.VideoGuideParam info) {
                startGroupVideoCalling(info, ownerInfo, rep.groupId);
            }

            @Override
            public void OnBottomKefuClick(Dialog dialog, VideoGuideServiceResponse.VideoGuideParam param) {
                // "4" opens the group chat and "5" opens customer service; any other value leaves
                // the click without effect.
                if ("4".equals(param.videoSwitch)) {
                    startGroupChat(param, rep);
                } else if ("5".equals(param.videoSwitch)) {//联系客服，这里调转到客服聊天页面
                    startCustomerServiceChat(param);
                }
            }
        });
        entranceDialog.show();
    }

    private void initGroupVideo() {

        if (IMPluginManager.getInstance().getVideoChatPlugin() == null) {
            return;
        }
        // Debug mode is on when the config says so or when getCurrentApp() returns 6.
        IMPluginManager.getInstance().getVideoChatPlugin().setDebug(IMConfigManager.getInstance().isDebug()
                || IMConfigManager.getInstance().getCurrentApp() == 6);
        IMPluginManager.getInstance().getVideoChatPlugin().init();
        IMPluginManager.getInstance().getVideoChatPlugin().setGoodsCardCallback(ConfigProxy.getInstance().getGoodsCardCallback());
        IMPluginManager.getInstance().getVideoChatPlugin().setSendMsgCallback(imMsg);
        // 开启视频
        ProductDetailManager productManager = ProductDetailManager.getInstance();
        // Online meeting checking is enabled when the product detail page source is
        // vguProductDetail and video is enabled there, or when either Switches flag is set.
        boolean isVguProductDetail = "vguProductDetail".equals(productManager.getPageSource()) && productManager.isVideoEnabled();
        IMPluginManager.getInstance().getVideoChatPlugin().onLineCheckMeeting(appContext,
                isVguProductDetail || Switches.enabled || Switches.active);
        // 设置返回视频需要的商品信息
        IMPluginManager.getInstance().getVideoChatPlugin().setCardCallback(ConfigProxy.getInstance().getCardCallback());

        // 视频导购
        if (ConfigProxy.getInstance().isVideoGuideEnabled()) {
            // The invite callback is installed only when the video guide feature is enabled.
            videoGuideCallBack();
        }

    }

    public void videoGuideCallBack() {
        // Installs the plugin's invite handler; this method reads the plugin without a null check
        // and is called from initGroupVideo after that method has found the plugin present.
        IMPluginManager.getInstance().getVideoChatPlugin().setVideoCallback(new IMMeetingCallback() {

            @Override
            public void invite(List<ImModel.UserInfo> list, String s, int i) {
                VLog.e("videoGuideCallBack", "groupId :" + s);
                List<String> userIds = new ArrayList<>();
                // Collects the invited user ids as strings; a null or empty list simply leaves
                // userIds empty.
                if (null != list && list.size() > 0) {
                    Iterator<ImModel.UserInfo> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        ImModel.UserInfo userInfo = iterator.next();
                        userIds.add("" + userInfo.userId);
                    }
                }
                final GroupInfoBody groupInfo = IMRealmHelper.getInstance().queryGroup(s);
                // Stops when there is no group id or the group is not found in the local database.
                if (null == s || null == groupInfo) {
                    return;
                }
                final String groupId = s;
                GMemberTask taskMember = new GMemberTask(null, s);
                // Loads the group owner's member record, whose store id is needed to open the
                // add-members page.
                taskMember.loadGroupMemberInfo(s, groupInfo.ownerId, new ResultSubscriber<GroupMemberRealm>() {

                    @Override
                    public void onSuccess(GroupMemberRealm groupMemberRealm) {
                        //加载本地成员&添加
                        runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the main thread because it reads the activity stack and
                                // starts UI.
                                List<Activity> list = ActivityStack.getInstance().activities;
                                Iterator<Activity> iterator = list.iterator();
                                Activity activity = null;
                                // 取第一个不是视频通话页的页面
                                while (iterator.hasNext()) {
                                    Activity temp = iterator.next();
                                    if (!temp.getClass().getName().contains("GMeetingVideoCallActivity")) {
                                        activity = temp;
                                        break;
                                    }
                                }
                                // The result of the add-members page comes back under
                                // REQUEST_CODE_ADD_GROUP, tagged with GROUP_FROM_SOURCE.
                                FriendLauncher.openAddGroupFromFriends(activity, groupMemberRealm.getStoreId(), groupId,
                                        groupInfo.groupChatType, userIds, REQUEST_CODE_ADD_GROUP, GROUP_FROM_SOURCE);
                            }
                        });
                    }

                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });

            }
        });
    }

    private void runOnUIThread(Runnable runnable) {
        // Creates a new main-looper Handler on each call; the runnable always runs later, even
        // when the caller is already on the main thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Source value passed with the add-members page opened from the invite callback.
     */
    public static final int GROUP_FROM_SOURCE = 0x04;
    /**
     * Registered with ImChatService in init(); each request builds a two-member group of the
     * current user and the staff member.
     */
    ImChatService.VideoGuideChat videoguideChat = new ImChatService.VideoGuideChat() {
        @Override
        public void createVideoGuideGroup(final VideoGuideServiceResponse.VideoGuideParam param) {
            // An empty staff id or "0" shows a busy toast, and no group is requested.
            if (TextUtils.isEmpty(param.staffUid) || "0".equals(param.staffUid)) {
                ToastUtils.showText("全程导购忙线中，请稍等待");
                return;
            }

            CreateGroupReq req = new CreateGroupReq();
            // Group chat type 2 is also reused for the product card sent after creation.
            req.groupChatType = 2;
            req.groupName = "";
            List<CreateGroupReq.Member> members = new ArrayList<>();
            req.members = members;
            CreateGroupReq.Member member = new CreateGroupReq.Member();
            member.userId = Long.parseLong(CommonConfig.getUserId());
            member.nickname = CommonConfig.getNickname();
            CreateGroupReq.Member nicMember = new CreateGroupReq.Member();
            // The staff member's rank, store, work type, id, nickname and avatar are serialised
            // into the member's extra JSON; startGroupVideoCalling later reads staff rank and work
            // type back from the owner's extra.
            UserExtra userExtra = new UserExtra();
            userExtra.staffRank = param.staffRank;
            userExtra.storeId = param.storeId;
            userExtra.workType = param.workType;
            userExtra.staffUid = param.staffUid;
            userExtra.staffNick = param.staffNick;
            userExtra.staffHead = param.staffHead;
            nicMember.extra = JsonUtils2.toJson(userExtra);
            // staffUid must parse as a long here, otherwise Long.parseLong throws before the
            // request is built.
            nicMember.userId = Long.parseLong(param.staffUid);
            nicMember.userType = 1;
            nicMember.nickname = param.staffNick;
            members.add(member);
            members.add(nicMember);
            // Uses the video shopping guide creation endpoint rather than the normal createGroup
            // call.
            Call<IMBaseRep<CreateGroupRepBody>> call = MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue()).addVideoShoppingGuideGroup(req);
            call.enqueue(new CallbackV2<IMBaseRep<CreateGroupRepBody>>() {
                @Override
                protected void onSuccess(Response<IMBaseRep<CreateGroupRepBody>> response, Retrofit retrofit) {
                    IMBaseRep<CreateGroupRepBody> rep = response.body();
                    // On success the page is chosen by videoSwitch: "2", "4" or "5" go to the
                    // video path, "3" or empty go straight to the group chat, and any other value
                    // opens nothing.
                    if (rep == null || rep.getCode() != 0 || rep.data == null) {
                        ToastUtils.showText(rep == null ? "服务器繁忙，请稍后重试!" : rep.getMessage());
                    } else if("2".equals(param.videoSwitch) ||"4".equals(param.videoSwitch) ||"5".equals(param.videoSwitch)){
                        //线路是否繁忙的校验
                        if(null != IMPluginManager.getInstance().getVideoChatPlugin() && IMPluginManager.getInstance().getVideoChatPlugin().isBusyLine()) {
                            // Returning here also skips the product card at the end of onSuccess,
                            // so a busy line sends no card.
                            ToastUtils.showText("视频语音通话中，暂不支持此功能");
                            return;
                        }
                        // startGroupVideo may still stop at its own member or owner checks; the
                        // consult click is tracked either way.
                        startGroupVideo(param, rep.data);
                        ChatAnalyticsUtils.trackConsultClick(ActivityStackManager.getInstance().getTopActivity(), "5", param.storeId,"", "", param.staffUid,"", rep.data.groupId);
                    }else if("3".equals(param.videoSwitch) || TextUtils.isEmpty(param.videoSwitch)){
                        startGroupChat(param, rep.data);
                        ChatAnalyticsUtils.trackConsultClick(ActivityStackManager.getInstance().getTopActivity(), "5", param.storeId,"", "", param.staffUid,"", rep.data.groupId);
                    }
                    // The card is sent after any branch that does not return, so a product is
                    // posted even when videoSwitch matched no branch; for example "1" with a
                    // product opens no page but still sends the card.
                    if(rep != null && rep.getCode() == 0 && rep.data != null && null != param.productParam) {
                        sendProductCard(rep.data.groupId, req.groupChatType, param.productParam);
                    }
                }

                @Override
                protected void onError(int errorCode, String message, Retrofit retrofit) {
                    ToastUtils.showText(message);
                }

                @Override
                public void onFailure(Throwable t) {
                    ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                }
            });

        }

        @Override
        public void createGroupChat(String userId, String nickname) {
            // Normal group requests from ImChatService go through the same numeric-id checks in
            // creatNormalGroup.
            creatNormalGroup(userId, nickname);
        }
    };

    ///////////////////////// 视频导购相关代码 end ///////////////////////////////

    private GroupStatusCallback groupActionListener = new GroupStatusCallback() {
        @Override
        public void loadGroupInfo(String groupId) {
            // Notifies listeners with true when memberType is 0 and false for any other value; a
            // null body, a server error or a failure only shows a toast and notifies nobody.
            GroupInfoHelper.getInstance().loadGroupInfo(groupId, new ResultSubscriber<GroupInfoBody>() {
                @Override
                public void onSuccess(GroupInfoBody body) {
                    if (null != body) {
                        GroupListenerManager.getInstance().notifyGroupStatus(body.memberType == 0 ? true : false);
                    } else {
                        ToastUtils.showText("服务器繁忙，请稍后重试!");
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    ToastUtils.showText("服务器繁忙，请稍后重试!");
                }

                @Override
                public void onFailure(Throwable throwable) {
                    ToastUtils.showText("服务器繁忙，请稍后重试!");
                }
            });
        }

        @Override
        public void checkGroupStatus(boolean memberType) {

        }
    };

    public void addShopCart(final Context context, String skuId, String storeId, String count, String opSource) {
        // A new cart manager is created on each call, and the count listener is set before adding
        // so that the success count is delivered.
        ShoppingCartManager manager = ShoppingCartManager.create();
        manager.setCountListener(new ShoppingCartManager.AddToCartSuccessForCountListener() {
            @Override
            public void addToSuccessForCount(int count) {
                // Posts the new cart count as a ShopcartEvent for other screens, then shows a
                // success toast.
                EventUtils.post(new ShopcartEvent(count));
                ToastUtils.showText("加入购物车成功");
            }
        });
        manager.addGoodsToCart(context, skuId, storeId, count, opSource);
    }

    private void sendSdkProduct(String groupId, ProductExtra productExtra) {
        // Without a video plugin, no card can be sent and the call returns at once.
        if (null == IMPluginManager.getInstance().getVideoChatPlugin()) {
            return;
        }
        // Copies the basic display fields into the plugin's product type before fetching the
        // richer product info.
        final ImModel.ProductExtra product = new ImModel.ProductExtra();
        product.content = productExtra.content;
        product.title = productExtra.title;
        product.imageUrl = productExtra.imageUrl;
        product.skuNo = productExtra.skuNo;
        product.schemeUrl = productExtra.schemeUrl;

        final ProductInfoHelper productInfoHelper = new ProductInfoHelper(productExtra.skuNo, productExtra.storeId,
                CommonConfig.getValue(String.class, "gomeUserId"));
        productInfoHelper.fetchProductInfo(new ProductInfoHelper.Callback() {
            @Override
            public void onSuccess(ProductInfoResponse.ProductInfo productInfo) {
                // Writes the fetched rating and rank fields into the caller's productExtra as well
                // as into the plugin product, so the JSON extra sent below carries them.
                productExtra.appraiseNum = productInfo.appraiseNum;
                productExtra.rankLabel = productInfo.rankLabel;
                productExtra.rankText = productInfo.rankText;
                productExtra.rankUrl = productInfo.rankUrl;

                product.appraiseNum = productExtra.appraiseNum;
                product.rankLabel = productExtra.rankLabel;
                product.rankText = productExtra.rankText;
                product.rankUrl = productExtra.rankUrl;
                // Promotion labels are converted only when the list is non-empty; otherwise the
                // plugin product keeps no labels.
                if (productInfo.promotionLabels != null && productInfo.promotionLabels.size() > 0) {
                    List<ImModel.Lable> lables = new ArrayList<>();
                    for (ProductExtra.Lable lable : productInfo.promotionLabels) {
                        ImModel.Lable lableSdk = new ImModel.Lable();
                        lableSdk.labelCode = lable.labelCode;
                        lableSdk.labelName = lable.labelName;
                        lableSdk.labelColor = lable.labelColor;
                        lables.add(lableSdk);
                    }
                    product.promotionLabels = lables;
                }

                // Serialised after enrichment so the card's extra includes the fetched fields.
                product.extra = new Gson().toJson(productExtra);
                IMPluginManager.getInstance().getVideoChatPlugin().sendGoodsCard(groupId, product);
            }

            @Override
            public void onFail(String errorMsg) {
                // On a failed fetch, the card is still sent with only the basic fields and an
                // extra that has none of the fetched data.
                product.extra = new Gson().toJson(productExtra);
                IMPluginManager.getInstance().getVideoChatPlugin().sendGoodsCard(groupId, product);
            }
        });
    }

}
