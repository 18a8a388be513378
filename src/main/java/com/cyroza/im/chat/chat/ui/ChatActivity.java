/*
 * Hosts a single chat screen, either one-to-one or group, and wires it to a set of view models,
 * listeners and event-bus subscribers that do most of the work. onCreate first reads the intent
 * (initParams), then builds and registers every view model (oncreateInit), then lays out the title
 * bar; only after a login check and a storage permission grant does init() push the resolved group
 * id and chat types into those view models and start loading members, notices and tags. The fields
 * mGroupId, iChatType and groupChatType are shared state read by nearly every method, and a stored
 * conversation can override both chat types after the intent is read. Results from other screens
 * come back through onActivityResult and are turned into outgoing messages through the
 * ChatUseCase.
 */
package com.cyroza.im.chat.chat.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.databinding.DataBindingUtil;

import cn.com.cyroza.dalmevan.api.CallbackV2;
import cn.com.cyroza.dalmevan.logic.location.LocationSearchResult;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.config.CommonConfig;
import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.ecmall.business.customerservice.bean.param.ProductParam;
import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;
import com.cyroza.ecmall.business.bridge.im.friend.FriendLauncher;
import com.cyroza.ecmall.business.widget.suspension.launcher.SuspensionLauncher;
import com.cyroza.ecmall.core.app.AppConfig3;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.scheme.SchemeHandler;
import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.cutout.immersionbar.ImmersionBar;
import com.cyroza.ecmall.cutout.utils.CutoutViewUtils;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.SettingCallback;
import com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.AddOrQuitGroup;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.group.bean.GroupNoticeBean;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.business.group.view.activity.GroupInfoModifyActivity;
import com.cyroza.im.listener.ChattingDataChangeListener;
import com.cyroza.im.message.FriendPushListener;
import com.cyroza.im.message.GroupInfoUpdateListener;
import com.cyroza.im.chat.listener.StartGroupVideoListener;
import com.cyroza.im.chat.chat.bean.ChatKeyBoardTagsResponse;
import com.cyroza.im.chat.chat.bean.ChatKeyBoardTagsUpLoadResponse;
import com.cyroza.im.chat.chat.bean.ChatVideoGuideStatusRequest;
import com.cyroza.im.chat.chat.bean.ChatVideoGuideStatusResponse;
import com.cyroza.im.chat.chat.event.AlreadyAppraiseEvent;
import com.cyroza.im.chat.chat.event.ChatKeyBoardTagEvent;
import com.cyroza.im.chat.chat.event.ClearMessagesEvent;
import com.cyroza.im.chat.chat.event.EmotionChangeEvent;
import com.cyroza.im.chat.chat.GroupVideoGuideHelper;
import com.cyroza.im.chat.chat.itemviewmodel.ChatBaseItemViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.GroupChatNotifyEnlargeFontViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.GroupChatNotifyViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.GroupNotifyReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ProductListReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ProductListSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.RedEnvelopeNotifyReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.TextReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.TextSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.GroupNotifyViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.TextReceiveItemViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.BurnVideoReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.VideoReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.VideoSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.VoiceReceiveItemViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.VoiceSendItemViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.GroupNotifyReceiveItemViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.EmotionSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.FileReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.FileSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.GoodNumReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ShareReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ShareSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ImageBurnAfterReadReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ImageReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ImageSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.LocalMessageViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.LocalProductLinkItemViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.LocationReceiveItemViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.LocationSendItemViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.OrderCardLeftItemViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.OrderCardRightItemViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ProductCardLeftItemViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ProductCardRightViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.RedEnvelopeReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.RedEnvelopeSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ShareCardRightItemViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ShareCardRightItemViewModelDup;
import com.cyroza.im.chat.chat.itemviewmodel.VideoGuideAppraiseViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.CustomExpressionReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.CustomExpressionSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.EmotionReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.BurnAfterReadVoiceItemViewModel;
import com.cyroza.im.chat.chat.message.OrderMessageBuilder;
import com.cyroza.im.chat.chat.message.ProductMessageFactory;
import com.cyroza.im.chat.chat.model.ChatServiceModel;
import com.cyroza.im.chat.chat.product.ProductInfoHelper;
import com.cyroza.im.chat.chat.product.response.ProductInfoResponse;
import com.cyroza.im.chat.chat.utils.ChatMessageFactory;
import com.cyroza.im.chat.chat.utils.reedit.RevokeReeditMsgManagerEnum;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.LocalProductLinkViewBean;
import com.cyroza.im.chat.chat.viewmodel.ChatCommRemindViewModel;
import com.cyroza.im.chat.chat.viewmodel.ChatKeyBoardViewModel;
import com.cyroza.im.chat.chat.viewmodel.ChatNewMessageViewModel;
import com.cyroza.im.chat.chat.viewmodel.ChatRecycleViewModel;
import com.cyroza.im.chat.chat.viewmodel.ChatTitleBarViewModel;
import com.cyroza.im.chat.chat.viewmodel.EmployeHeaderViewModel;
import com.cyroza.im.chat.chat.viewmodel.RecordingViewModel;
import com.cyroza.im.chat.event.ChatToLocationEvent;
import com.cyroza.im.chat.event.NewNoticeEvent;
import com.cyroza.im.chat.function.listener.VoicePlayClickListener;
import com.cyroza.im.chat.manager.ChatMessageManager;
import com.cyroza.im.chat.viewmodel.MultiFwdMsgReceiveViewModel;
import com.cyroza.im.chat.viewmodel.MultiFwdMsgSendViewModel;
import com.cyroza.im.chat.widget.ChatKeyBoard;
import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.config.proxy.ConfigProxy;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.customerservice.chat.utils.ChatMessageSender;
import com.cyroza.im.customerservice.chat.view.event.OrderEvent;
import com.cyroza.im.customerservice.chat.view.event.SendOrderEvent;
import com.cyroza.im.customerservice.chat.view.event.SendProductEvent;
import com.cyroza.im.customerservice.chat.view.event.TakePhotoEvent;
import com.cyroza.im.customerservice.chat.view.suspension.ProductDialog;
import com.cyroza.im.customerservice.chat.view.suspension.ProductDialogBuilder;
import com.cyroza.im.customerservice.chat.view.suspension.event.SuspenEvent;
import com.cyroza.im.dao.GMemberTask;
import com.cyroza.im.dao.GroupInfoHelper;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.helper.ChattingDataHelper;
import com.cyroza.im.helper.FriendShipHelper;
import com.cyroza.im.helper.GroupChatHelper;
import com.cyroza.im.IMModule;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.manager.MessageDispatch;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.plugin.videochat.ImModel;
import com.cyroza.im.service.ChatUseCase;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.mediaPicker.TakePhotoManager;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatNewFrameBinding;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.rtc.model.GMVideoUserInfo;
import com.google.gson.Gson;
import com.mx.obverel.event.EventProxy;
import com.mx.framework.viewmodel.ViewModel;
import com.mx.framework.viewmodel.ViewModelFactory;
import com.mx.brivotra.model.bean.AddOrDeleteGroupMember;
import com.mx.ixtero.MApi;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.pelrivio.friends.FriendshipBean;
import com.mx.zalrefen.GCommonDialog;
import com.obdelin.imlibrary.IMSDKHelper;
import com.obdelin.imlibrary.IMSDKManager;

import io.realm.Realm;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cyroza.widget.GCommonTitleBar;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class ChatActivity extends GBaseActivity implements StartGroupVideoListener, GMemberTask.OnUpdateUIListener2<GroupMemberRealm> {

    /**
     * Request codes for startActivityForResult; onActivityResult dispatches on them.
     * REQ_CODE_LOGIN and REQ_CODE_FOR_VEDIO_BURN_AFTER_READ are handled before the switch, and 88
     * is handled in the switch as a bare literal, so a new code must not reuse any of these
     * values.
     */
    public static final int GROUP_FROM_SOURCE = 2;
    public static final int REQ_CODE_EMOTION = 1;
    public static final int REQ_CODE_GROUP_CARD = 2;
    public static final int REQ_CODE_PERSONAL_CARD = 3;
    public static final int REQ_CODE_VIDEO = 4;
    public static final int REQ_CODE_PHOTO = 5;
    public static final int REQ_CODE_NEW_TOPIC = 6;
    public static final int REQ_CODE_LOCATION = 7;
    public static final int REQ_CODE_TAKE_PIC = 8;
    public static final int REQ_CODE_GROUP_INFO = 9;
    public static final int REQ_CODE_MINE_COLLECT = 10;
    public static final int REQ_CODE_FOR_ALT = 11;
    public static final int REQ_CODE_FOR_VEDIO_BURN_AFTER_READ = 12;
    public static final int REQ_CODE_FOR_SEND_RED_ENVELOPE = 13;
    public static final int REQ_CODE_FOR_INVITATION = 14;
    public static final int REQ_CODE_FOR_SEND_MERGE_MSG = 15;
    public static final int REQ_CODE_FOR_SEND_MULTI_MSG = 16;
    public static final int MANAGER_EXPRESSION_PAGER = 17;
    public static final int REQUEST_CODE_CAMERA = 18;
    public static final int REQ_CODE_LOGIN = 101;
    public static final int REQ_CODE_APPRAISE = 102;
    public static final int REQUEST_CODE_ADD_GROUP = 103;

    /**
     * Static so that whichever code fills it before the camera starts can hand the file to the
     * REQ_CODE_TAKE_PIC branch, which sends it and then sets it back to null so the same photo is
     * not sent twice.
     */
    public static File bmpFile;

    /**
     * Raw "userId" extra; when no group id is supplied it is parsed as a long and turned into a
     * group id, so a non-numeric value throws NumberFormatException in initParams.
     */
    private String consultClerkId;
    private int groupChatType;
    private int iChatType;
    /**
     * The other party's id in a one-to-one chat, parsed from the group key; it is forced to 0 for
     * group chats and is used to look up that user's profile and friendship.
     */
    private long lChatterId;
    private String mGroupId;
    private String mRedEnveRemark;
    private String mRedPacketId;
    private long relatedUseType;
    private String sForwardMsgId;
    private ChatTitleBarViewModel chatTitleBarViewModel;
    LocalProductLinkViewBean localProductLinkViewBean;
    private GMemberTask mGMemberTask;
    /**
     * Member list handed to the keyboard view model for group video calls; it holds one entry for
     * a one-to-one chat and is rebuilt from the member table for groups. It stays null if
     * initParams returns early, and updateGroupMemberIds checks for that.
     */
    private List<GMVideoUserInfo> userIds;

    /**
     * GMemberTask callback fired with members read from the local database; it redraws the message
     * list so item views pick up member names and avatars, then refreshes the header and the
     * video-call member list.
     */
    @Override
    public void localData(List<GroupMemberRealm> entities) {
        LogUtils.logDebug("GMembers","拉取群成员数据库数据，大小：" + entities.size());
        ChatRecycleViewModel viewModel = getViewModelManager().getViewModel(ChatRecycleViewModel.class);
        if (viewModel != null && viewModel.getAdapter() != null) {
            getViewModelManager().getViewModel(ChatRecycleViewModel.class).getAdapter().notifyDataSetChanged();
        }
        upDataEmployeHeaderInfo(entities);
        updateGroupMemberIds(entities);
    }

    /**
     * Rebuilds userIds in place rather than replacing it, because the keyboard view model received
     * this same list object in init(); an empty entities list leaves it empty.
     */
    private void updateGroupMemberIds(List<GroupMemberRealm> entities) {
        if (userIds != null) {
            userIds.clear();
            for (GroupMemberRealm entity : entities) {
                GMVideoUserInfo info = new GMVideoUserInfo();
                info.setUserId(entity.getImUserId());
                info.setUserName(entity.getNickname());
                info.setAvatarUrl(entity.getUserPic());
                userIds.add(info);
            }
        }
    }

    /**
     * Passes the member list to the header view model, skipping silently when that view model is
     * not registered.
     */
    private void upDataEmployeHeaderInfo(List<GroupMemberRealm> data) {
        EmployeHeaderViewModel viewModel = getViewModelManager().getViewModel(EmployeHeaderViewModel.class);
        if(viewModel == null){
            return;
        }
        viewModel.setCustomer_uid(data);
    }

    /**
     * GMemberTask callback for members fetched fresh; it performs the same three refresh steps as
     * localData so both data sources end in the same UI state.
     */
    @Override
    public void updateData(List<GroupMemberRealm> entities) {
        LogUtils.logDebug("GMembers","更新数据大小：" + entities.size());
        ChatRecycleViewModel viewModel = getViewModelManager().getViewModel(ChatRecycleViewModel.class);
        if (viewModel != null && viewModel.getAdapter() != null) {
            getViewModelManager().getViewModel(ChatRecycleViewModel.class).getAdapter().notifyDataSetChanged();
        }
        upDataEmployeHeaderInfo(entities);
        updateGroupMemberIds(entities);
    }

    /**
     * Called by GMemberTask when no members were fetched; it only logs, so the previous list and
     * header stay as they were.
     */
    @Override
    public void noUpdate() {
        LogUtils.logDebug("GMembers","Error：未拉取到群成员");
    }

    /**
     * Opens the chat for a known group; the type goes in under "chatType", while "groupChatType"
     * is not set, so initParams reads 0 for it unless a stored conversation supplies the real
     * value.
     */
    public static void start(Context context, int groupType, String groupId, String iMFaceGroupId) {

        Intent intent = new Intent(context, ChatActivity.class);

        intent.putExtra("chatType", groupType);
        intent.putExtra("groupId", groupId);
        intent.putExtra("im_face_group_id", iMFaceGroupId);

        context.startActivity(intent);

    }

    /**
     * Data-binding root inflated in oncreateInit; every view field read later (keyboard, notice
     * banner, background image) comes from it, so it must be set before init() runs.
     */
    ImChatNewFrameBinding activityChatNewFrameBinding;
    private Conversation conversation;
    private ChatKeyBoard mChatKeyBoard;
    private String jumpMsgId;
    /**
     * Messages picked in multi-select mode, keyed by a string id; it is cleared when a merge or
     * multi forward returns RESULT_OK and when back cancels multi-select.
     */
    public Map<String, BaseViewBean> mSelectedMap = new ArrayMap<>();
    public Map<String, BaseViewBean> mUnSuccessMsgMap = new ArrayMap<>();
    private String forwardGroupId;
    /**
     * Product card passed in under "im_consult_clerk_params"; when present, init() shows it as a
     * local product link at the bottom of the list.
     */
    private ImShareBase productInfoParams;

    private String faceGroupId;

    /**
     * Floating product/order panel, built on the first OrderEvent and reused afterwards;
     * SuspenEvent hides or shows it only once it exists.
     */
    private SuspensionLauncher mGSuspenWindow;
    /**
     * Obtained at the end of oncreateInit; every send path in onActivityResult and the event
     * handlers goes through it, so results cannot be handled before onCreate finishes.
     */
    private ChatUseCase useCase;

    /**
     * Order matters here: initParams resolves mGroupId and creates mGMemberTask, which
     * oncreateInit hands to the header and item view models, and setScreen needs the title bar
     * view model that oncreateInit creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParams();
        oncreateInit();
        setScreen();
        // Without a login or user id, the login screen opens for REQ_CODE_LOGIN and
        // onActivityResult later either finishes or resumes the permission check; init() runs only
        // from the permission callback.
        if (CommonConfig.isLoggedIn() && !TextUtils.isEmpty(CommonConfig.getUserId())) {
            checkPermission();
        }else{
            ConfigRegistry.getInstance().getLoginJumper().jumpLogin(this, REQ_CODE_LOGIN);
        }
        // Registers for bus events right away, so product, order and notice events can arrive even
        // before the permission grant has run init().
        EventProxy.getDefault().register(this);
    }

    /**
     * Asks for external storage write access; a denial shows the permission message and closes the
     * screen, while a grant (or an empty result array) runs init().
     */
    private void checkPermission() {
        checkPermission(new PermissionItem[]{
                new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }, new PermissionCallback() {
            @Override
            public void onGomePermission(@NonNull String[] strings, @NonNull int[] grantResults) {
                // grantResults[0] != 0 means denied, since PERMISSION_GRANTED is 0 on Android; an
                // empty array falls through to init().
                if(grantResults.length > 0 && grantResults[0] != 0){
                    ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(ChatActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE));
                    finish();
                }else{
                    init();
                }
            }
        });
    }

    /**
     * Builds and fires the permission request; choosing the settings route closes this screen, and
     * setDialogCancel(true) allows the rationale dialog to be dismissed.
     */
    private void checkPermission(PermissionItem[] permissions, PermissionCallback permissionCallback) {
        new GomePermissionManager
                .Builder(permissions)
                .setGomePermissionListener(permissionCallback)
                .setGomePermissionSettingListener(new SettingCallback() {
                    @Override
                    public void onGomePermissionSetting() {
                        finish();
                    }
                })
                .setDialogCancel(true)
                .builder()
                .request(this);
    }

    /**
     * Creates every view model from the module's factory with this activity as owner and registers
     * each one with the view model manager, which later lookups by class rely on; only the
     * structural ones get a binding, and each message-item view model is registered so the list
     * can find it.
     */
    private void oncreateInit() {
        activityChatNewFrameBinding = DataBindingUtil.setContentView(this, R.layout.im_chat_new_frame, null);
        ViewModelFactory factory = IMModule.getInstance().getViewModelFactory();
        // The keyboard view model is bound to the keyboard widget and told to call back
        // startGroupVideoCalling on this activity.
        ChatKeyBoardViewModel keyBoardViewModel = factory.createViewModel(ChatKeyBoardViewModel.class, this);
        keyBoardViewModel.setChatKeyBoard(activityChatNewFrameBinding.chatKeyBoard);
        getViewModelManager().addViewModel(keyBoardViewModel);
        keyBoardViewModel.setOnStartGroupVideoCallingListener(this);
        mChatKeyBoard = activityChatNewFrameBinding.chatKeyBoard;

        ChatRecycleViewModel chatRecycleViewModel = factory.createViewModel(ChatRecycleViewModel.class, this);
        chatRecycleViewModel.setDataBinding(activityChatNewFrameBinding.ptrRecycleBinding);
        getViewModelManager().addViewModel(chatRecycleViewModel);

        ChatNewMessageViewModel chatNewMessageViewModel = factory.createViewModel(ChatNewMessageViewModel.class, this);
        chatNewMessageViewModel.setDataBinding(activityChatNewFrameBinding.tvNewMessage);
        getViewModelManager().addViewModel(chatNewMessageViewModel);

        RecordingViewModel recordingViewModel = factory.createViewModel(RecordingViewModel.class, this);
        recordingViewModel.setDataBinding(activityChatNewFrameBinding.voiceRecordingBinding);
        getViewModelManager().addViewModel(recordingViewModel);

        ChatCommRemindViewModel chatCommRemindViewModel = factory.createViewModel(ChatCommRemindViewModel.class, this);
        chatCommRemindViewModel.setDataBinding(activityChatNewFrameBinding.commRemindBinding);
        getViewModelManager().addViewModel(chatCommRemindViewModel);

        EmployeHeaderViewModel employeHeaderViewModel = factory.createViewModel(EmployeHeaderViewModel.class, this);
        employeHeaderViewModel.setDataBinding(activityChatNewFrameBinding.employeHeaderBinding);
        activityChatNewFrameBinding.employeHeaderBinding.setViewModel(employeHeaderViewModel);
        employeHeaderViewModel.setOnStartGroupVideoCallingListener(this);
        // Uses mGroupId and groupChatType as read by initParams; a later override from the stored
        // conversation in init() is not passed here again.
        employeHeaderViewModel.setGroupID(mGroupId, groupChatType);
        getViewModelManager().addViewModel(employeHeaderViewModel);

        chatTitleBarViewModel = factory.createViewModel(ChatTitleBarViewModel.class, this);
        chatTitleBarViewModel.setTitleBar(activityChatNewFrameBinding.titleBar);
        getViewModelManager().addViewModel(chatTitleBarViewModel);

        TextSendViewModel textSendViewModel = factory.createViewModel(TextSendViewModel.class, this);
        getViewModelManager().addViewModel(textSendViewModel);

        GroupNotifyReceiveItemViewModel groupNotifyReceiveItemViewModel = factory.createViewModel(GroupNotifyReceiveItemViewModel.class, this);
        getViewModelManager().addViewModel(groupNotifyReceiveItemViewModel);

        TextReceiveViewModel textReceiveViewModel = factory.createViewModel(TextReceiveViewModel.class, this);
        getViewModelManager().addViewModel(textReceiveViewModel);

        EmotionSendViewModel emotionSendViewModel = factory.createViewModel(EmotionSendViewModel.class, this);
        getViewModelManager().addViewModel(emotionSendViewModel);

        EmotionReceiveViewModel emotionReceiveViewModel = factory.createViewModel(EmotionReceiveViewModel.class, this);
        getViewModelManager().addViewModel(emotionReceiveViewModel);

        CustomExpressionSendViewModel customExpressionSendViewModel = factory.createViewModel(CustomExpressionSendViewModel.class, this);
        getViewModelManager().addViewModel(customExpressionSendViewModel);

        CustomExpressionReceiveViewModel customExpressionReceiveViewModel = factory.createViewModel(CustomExpressionReceiveViewModel.class, this);
        getViewModelManager().addViewModel(customExpressionReceiveViewModel);

        ImageSendViewModel imageSendViewModel = factory.createViewModel(ImageSendViewModel.class, this);
        getViewModelManager().addViewModel(imageSendViewModel);

        ImageReceiveViewModel imageReceiveViewModel = factory.createViewModel(ImageReceiveViewModel.class, this);
        getViewModelManager().addViewModel(imageReceiveViewModel);

        LocationReceiveItemViewModel locationReceiveItemViewModel = factory.createViewModel(LocationReceiveItemViewModel.class, this);
        getViewModelManager().addViewModel(locationReceiveItemViewModel);

        LocationSendItemViewModel locationSendItemViewModel = factory.createViewModel(LocationSendItemViewModel.class, this);
        getViewModelManager().addViewModel(locationSendItemViewModel);

        VoiceSendItemViewModel voiceReceiveViewModel = factory.createViewModel(VoiceSendItemViewModel.class, this);
        getViewModelManager().addViewModel(voiceReceiveViewModel);

        VoiceReceiveItemViewModel voiceReceiveItemViewModel = factory.createViewModel(VoiceReceiveItemViewModel.class, this);
        getViewModelManager().addViewModel(voiceReceiveItemViewModel);

        VideoSendViewModel videoSendItemViewModel = factory.createViewModel(VideoSendViewModel.class, this);
        getViewModelManager().addViewModel(videoSendItemViewModel);

        VideoReceiveViewModel videoReceiveItemViewModel = factory.createViewModel(VideoReceiveViewModel.class, this);
        getViewModelManager().addViewModel(videoReceiveItemViewModel);

        FileSendViewModel fileSendItemViewModel = factory.createViewModel(FileSendViewModel.class, this);
        getViewModelManager().addViewModel(fileSendItemViewModel);

        FileReceiveViewModel fileReceiveItemViewModel = factory.createViewModel(FileReceiveViewModel.class, this);
        getViewModelManager().addViewModel(fileReceiveItemViewModel);

        ShareSendViewModel shareSendItemViewModel = factory.createViewModel(ShareSendViewModel.class, this);
        getViewModelManager().addViewModel(shareSendItemViewModel);

        ShareReceiveViewModel shareReceiveItemViewModel = factory.createViewModel(ShareReceiveViewModel.class, this);
        getViewModelManager().addViewModel(shareReceiveItemViewModel);

        MultiFwdMsgSendViewModel multiFwdMsgSendViewModel = factory.createViewModel(MultiFwdMsgSendViewModel.class, this);
        getViewModelManager().addViewModel(multiFwdMsgSendViewModel);

        MultiFwdMsgReceiveViewModel multiFwdMsgReceiveViewModel = factory.createViewModel(MultiFwdMsgReceiveViewModel.class, this);
        getViewModelManager().addViewModel(multiFwdMsgReceiveViewModel);


        RedEnvelopeSendViewModel redEnvelopeSendViewModel = factory.createViewModel(RedEnvelopeSendViewModel.class, this);
        getViewModelManager().addViewModel(redEnvelopeSendViewModel);

        RedEnvelopeReceiveViewModel redEnvelopeReceiveViewModel = factory.createViewModel(RedEnvelopeReceiveViewModel.class, this);
        getViewModelManager().addViewModel(redEnvelopeReceiveViewModel);

        RedEnvelopeNotifyReceiveViewModel redEnvelopeNotifyReceiveViewModel = factory.createViewModel(RedEnvelopeNotifyReceiveViewModel.class, this);
        getViewModelManager().addViewModel(redEnvelopeNotifyReceiveViewModel);


        GroupNotifyReceiveViewModel groupNotifyReceiveViewModel = factory.createViewModel(GroupNotifyReceiveViewModel.class, this);
        getViewModelManager().addViewModel(groupNotifyReceiveViewModel);


        LocalMessageViewModel localMessageViewModel = factory.createViewModel(LocalMessageViewModel.class, this);
        getViewModelManager().addViewModel(localMessageViewModel);
        LocalProductLinkItemViewModel localProductLinkItemViewModel = factory.createViewModel(LocalProductLinkItemViewModel.class, this);
        getViewModelManager().addViewModel(localProductLinkItemViewModel);

        TextReceiveItemViewModel textReceiveItemViewModel = factory.createViewModel(TextReceiveItemViewModel.class, this);
        getViewModelManager().addViewModel(textReceiveItemViewModel);

        ImageBurnAfterReadReceiveViewModel imageBurnAfterReadReceiveViewModel = factory.createViewModel(ImageBurnAfterReadReceiveViewModel.class, this);
        getViewModelManager().addViewModel(imageBurnAfterReadReceiveViewModel);

        BurnVideoReceiveViewModel burnVideoReceiveViewModel = factory.createViewModel(BurnVideoReceiveViewModel.class, this);
        getViewModelManager().addViewModel(burnVideoReceiveViewModel);

        BurnAfterReadVoiceItemViewModel burnAfterReadVoiceItemViewModel = factory.createViewModel(BurnAfterReadVoiceItemViewModel.class, this);
        getViewModelManager().addViewModel(burnAfterReadVoiceItemViewModel);

        GoodNumReceiveViewModel goodNumReceiveViewModel = factory.createViewModel(GoodNumReceiveViewModel.class, this);
        getViewModelManager().addViewModel(goodNumReceiveViewModel);

        GroupNotifyViewModel groupNotifyViewModel = factory.createViewModel(GroupNotifyViewModel.class, this);
        getViewModelManager().addViewModel(groupNotifyViewModel);

        VideoGuideAppraiseViewModel videoGuideAppraiseViewModel = factory.createViewModel(VideoGuideAppraiseViewModel.class, this);
        getViewModelManager().addViewModel(videoGuideAppraiseViewModel);

        GroupChatNotifyViewModel groupChatNotifyViewModel = factory.createViewModel(GroupChatNotifyViewModel.class, this);
        getViewModelManager().addViewModel(groupChatNotifyViewModel);

        GroupChatNotifyEnlargeFontViewModel groupChatNotifyEnlargeFontViewModel = factory.createViewModel(GroupChatNotifyEnlargeFontViewModel.class, this);
        getViewModelManager().addViewModel(groupChatNotifyEnlargeFontViewModel);

        OrderCardRightItemViewModel orderCardRightItemViewModel = factory.createViewModel(OrderCardRightItemViewModel.class, this);
        getViewModelManager().addViewModel(orderCardRightItemViewModel);

        OrderCardLeftItemViewModel orderCardLeftItemViewModel = factory.createViewModel(OrderCardLeftItemViewModel.class, this);
        getViewModelManager().addViewModel(orderCardLeftItemViewModel);

        ProductCardRightViewModel productCardRightViewModel = factory.createViewModel(ProductCardRightViewModel.class, this);
        getViewModelManager().addViewModel(productCardRightViewModel);

        ProductCardLeftItemViewModel productCardLeftItemViewModel = factory.createViewModel(ProductCardLeftItemViewModel.class, this);
        getViewModelManager().addViewModel(productCardLeftItemViewModel);

        ProductListReceiveViewModel productListReceiveViewModel = factory.createViewModel(ProductListReceiveViewModel.class, this);
        getViewModelManager().addViewModel(productListReceiveViewModel);

        ProductListSendViewModel productListSendViewModel = factory.createViewModel(ProductListSendViewModel.class, this);
        getViewModelManager().addViewModel(productListSendViewModel);

        ShareCardRightItemViewModelDup shareCardRightItemViewModelDup = factory.createViewModel(ShareCardRightItemViewModelDup.class, this);
        getViewModelManager().addViewModel(shareCardRightItemViewModelDup);

        ShareCardRightItemViewModel shareCardRightItemViewModel = factory.createViewModel(ShareCardRightItemViewModel.class, this);
        getViewModelManager().addViewModel(shareCardRightItemViewModel);

        // 给所有消息条目的ViewModel设置群成员任务和群聊类型
        for (ViewModel model : getViewModelManager().getAllModel()) {
            if (ChatBaseItemViewModel.class.isAssignableFrom(model.getClass())) {
                ((ChatBaseItemViewModel) model).setGMemberTask(mGMemberTask);
                ((ChatBaseItemViewModel) model).setGroupChatType(groupChatType);
            }
        }

        // Fetched last so that oncreateInit finishing is the point after which the send paths in
        // onActivityResult and the event handlers can use it.
        useCase = IMModule.getInstance().getUserCaseManager().obtainUseCase(ChatUseCase.class);
    }

    /**
     * Resolves the chat identity: an explicit "groupId" extra wins, otherwise it is derived from
     * the "userId" extra, otherwise from the intent's data URI. It then sets up per-type state and
     * can send a product card passed in the intent. It runs again from onNewIntent, so it must
     * tolerate being called twice.
     */
    private void initParams() {

        initMsc();
        // Clears the factory's record of shown messages so a reopened or re-targeted chat starts
        // from a clean list.
        ChatMessageFactory.getInstance().clearShownMessages();

        final Intent intent = getIntent();
        consultClerkId = intent.getStringExtra("userId");
        faceGroupId = intent.getStringExtra("im_face_group_id");
        mGroupId = intent.getStringExtra("groupId");
        groupChatType = intent.getIntExtra("groupChatType", 0);
        iChatType = intent.getIntExtra("chatType",1);
        jumpMsgId = intent.getStringExtra("msgId");
        productInfoParams = (ImShareBase) intent.getSerializableExtra("im_consult_clerk_params");

        // An empty group id with a clerk id asks the IM SDK for the group tied to that numeric id.
        if (TextUtils.isEmpty(mGroupId) && !TextUtils.isEmpty(consultClerkId)) {
            mGroupId = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong(consultClerkId));
        }

        // Every failure in the URI branch, such as a non-numeric "p2" or a missing "p1", is caught
        // and only printed, leaving mGroupId possibly still empty for the rest of setup.
        if(TextUtils.isEmpty(mGroupId)) {
            try {
                Uri uri = null;
                // With neither a group id nor a data URI there is nothing to open, so the screen
                // finishes and this method returns before userIds, forward ids and listeners are
                // set.
                if ((uri = getIntent().getData()) == null) {
                    finish();
                    return;
                }


                //获取chatType
                String type = SchemeHandler.getQueryParam(uri, "p2");
                if (!TextUtils.isEmpty(type)) {
                    iChatType = Integer.parseInt(type);
                }

                // For type 1 the "p1" value is a user id that must be mapped to a group id; other
                // types use it as the group id directly.
                String groupId = SchemeHandler.getQueryParam(uri, "p1");
                if (iChatType == 1) {
                    mGroupId = ImManager.getInstance().getFilePathById(Long.parseLong(groupId),0);
                } else {
                    //直接使用GroupId
                    mGroupId = groupId;
                }

                // A groupChatType found in the URI is also written back into the intent, so a
                // later read of the intent sees the same value.
                String chatChatTypeStr = SchemeHandler.getQueryParam(uri, "groupChatType");
                if (!TextUtils.isEmpty(chatChatTypeStr) ) {
                    groupChatType = Integer.parseInt(chatChatTypeStr);
                    intent.putExtra("groupChatType", groupChatType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Created after the URI branch, so an early return above leaves userIds null.
        userIds = new ArrayList<>();
        //获取转发信息
        forwardGroupId = intent.getStringExtra("forward_grroup_id");
        sForwardMsgId = intent.getStringExtra("forward_msg_id");

        // A one-to-one chat seeds userIds with the other user, filling name, avatar and uid from
        // the local user table when a row exists; groups instead get a GMemberTask, which fills
        // userIds through the callbacks.
        if (iChatType == 1) {
            lChatterId = ChatUnreadHelper.getInstance().parseGroupKey(mGroupId);

            GMVideoUserInfo info = new GMVideoUserInfo();
            info.setUserId(lChatterId);
            // The user id column is stored as a string, hence the "" + lChatterId concatenation.
            UserRealm userRealm = CommonRealmProvider.getRealm().where(UserRealm.class).equalTo("userId", "" + lChatterId).findFirst();
            if (userRealm != null) {
                info.setUid(Long.parseLong(userRealm.getUserId()));
                info.setUserName(userRealm.getNickname());
                info.setAvatarUrl(userRealm.getUserPic());
            }

            userIds.add(info);
        } else {
            // Only group chats get a GMemberTask, so one-to-one chats keep mGMemberTask null and
            // the item view models receive null from oncreateInit.
            lChatterId = 0;
            mGMemberTask = new GMemberTask(this, mGroupId);
        }

        // Registered on every call, including from onNewIntent, and removed once in onDestroy.
        ChattingDataHelper.getInstance().addChattingDataListener(chattingDataChangeListener);

        // A stored conversation overrides both chat types from the intent, because its values come
        // from local data.
        conversation = ChatUnreadHelper.getInstance().getConversation(mGroupId, groupChatType);
        if (conversation != null) {
            iChatType = conversation.getGroupType();
            this.groupChatType = conversation.getGroupChatType();
        }

        // For these two group chat types, when the group is cached locally, the current user's
        // membership is fetched and the video guide check runs with the owner id and the member's
        // work type; errors and failures are ignored.
        if(groupChatType == Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getGroupChatType()
        || groupChatType == Constant.GroupChatType.COMMON_GROUP_SHOP.getGroupChatType()){
            GroupInfoBody groupInfo = IMRealmHelper.getInstance().queryGroup(mGroupId);
            if (groupInfo != null) {
                mGMemberTask.loadGroupMemberInfo(mGroupId, Long.parseLong(CommonConfig.getUserCode()), new ResultSubscriber<GroupMemberRealm>() {
                    @Override
                    public void onSuccess(final GroupMemberRealm mem) {
                        GroupVideoGuideHelper.getInstance().checkGuide(mGroupId, String.valueOf(groupInfo.ownerId), mem.getWorkType());
                    }

                    @Override
                    public void onError(int code, String message) {

                    }

                    @Override
                    public void onFailure(Throwable realmError) {

                    }
                });
            }
        }


        // A "product" extra is converted to a ProductExtra and sent as a goods card through the
        // video chat plugin, before init() has run.
        ProductParam productParam = (ProductParam) intent.getSerializableExtra("product");
        if (productParam != null) {
            sendSdkProduct(ProductMessageFactory.toProductExtra(productParam));
        }
    }


    /**
     * Starts the voice-to-text plugin SDK once per process: AppState.isPlusMode is set after the
     * first start, so later chat screens skip initSDK; with no plugin installed nothing happens.
     */
    private void initMsc() {
        if (IMPluginManager.getInstance().getVoiceToTextPlugin() == null) {
            return;
        }

        if (!AppState.isPlusMode) {
            IMPluginManager.getInstance().getVoiceToTextPlugin().initSDK(IMConfigManager.getInstance().getApplication(), getString(R.string.voice_app_id));
            AppState.isPlusMode = true;
        }
    }

    /**
     * Runs after login and permission succeed, and again from onNewIntent. It starts the member
     * load, syncs one-to-one friendship state, pushes the group id and chat types into the list,
     * title and keyboard view models, marks the chat read and starts the group-only loads.
     */
    private void init() {
        // Member loading is asynchronous; results come back through localData, updateData or
        // noUpdate.
        if (iChatType != 1 && mGMemberTask != null) {
            mGMemberTask.loadGMembers(this);
        }

        // Repeated here because init() can run long after initParams, for example after the login
        // screen, and the stored conversation may have changed by then.
        conversation = ChatUnreadHelper.getInstance().getConversation(mGroupId, groupChatType);
        if (conversation != null) {
            iChatType = conversation.getGroupType();
            this.groupChatType = conversation.getGroupChatType();
        }

        //单聊时根据好友关系更新会话的加入/退出状态
        if (iChatType == 1) {
            // CommonConfig.getUserId() is parsed as a long, so this branch expects a numeric
            // logged-in user id.
            long curUserId = Long.parseLong(CommonConfig.getUserId());
            int curUserType = CommonConfig.getIntConfig();

            UserRealm userRealm = CommonRealmProvider
                    .getRealm()
                    .where(UserRealm.class)
                    .equalTo("userId", "" + lChatterId)
                    .findFirst();
            int userChatterType = 0;
            if (userRealm != null) {
                userChatterType = userRealm.getUsertType();
            }

            // Sets the conversation's member status from the live friendship: friends are marked
            // as joined, anything else, including a null result, as quit; errors and failures
            // leave the status untouched.
            FriendsManager.getInstance().getFriendship(curUserId, lChatterId, curUserType, userChatterType, new ResultSubscriber<FriendshipBean.Friendship>() {
                @Override
                public void onSuccess(FriendshipBean.Friendship friendship) {
                    if(friendship != null && friendship.isFriend){
                        IMSDKManager.getInstance().conversationGroupQuit(mGroupId, 1, IMSDKHelper.MemberStatus.JoinIn);
                    }else{
                        IMSDKManager.getInstance().conversationGroupQuit(mGroupId, 1, IMSDKHelper.MemberStatus.Quit);
                    }
                }

                @Override
                public void onError(int code, String message) {

                }

                @Override
                public void onFailure(Throwable realmError) {

                }
            });

            // Friend push events (delete, agree) for this chat update the same member status
            // later; see handleFriendStatusChangeed.
            FriendShipHelper.getInstance().addListener(friendShipChangeListener);
        }

        // Group info changes arrive through mGroupChangeListener, which filters them by mGroupId.
        GroupChatHelper.getInstance().addGroupInfoListener(mGroupChangeListener);

        //未读消息计数
        long unReadCount = ChatUnreadHelper.getInstance().getUnreadCountOf(mGroupId, groupChatType);

        // The new-message banner shows only above 9 unread with a known conversation: 10 unread
        // shows it, 9 dismisses it, and so does any count with no conversation.
        if (conversation != null && unReadCount > 9) {
            getViewModelManager().getViewModel(ChatNewMessageViewModel.class).show(unReadCount);
        } else {
            getViewModelManager().getViewModel(ChatNewMessageViewModel.class).dismiss();
        }

        //会话初始化
        ChatRecycleViewModel chatRecycleVM = getViewModelManager().getViewModel(ChatRecycleViewModel.class);
        // The list view model receives the same three values as the title bar and keyboard below;
        // all three must agree or the list and keyboard could target different chats.
        chatRecycleVM.setParams(mGroupId, iChatType, groupChatType);
        chatRecycleVM.setUnReadCount(unReadCount);

        // The product link bean is created once and reused, so a new intent with a product
        // overwrites the fields of the same bean.
        if (productInfoParams != null) {
            if(localProductLinkViewBean == null){
                localProductLinkViewBean = new LocalProductLinkViewBean();
            }
            localProductLinkViewBean.setShareRequest(productInfoParams);
            localProductLinkViewBean.setGroupId(mGroupId);
            localProductLinkViewBean.setChatType(iChatType);
            chatRecycleVM.setLocalProductLinMsgBean(localProductLinkViewBean);
            chatRecycleVM.addProductLoaclLink();
        }

        /*会话标题*/
        ChatTitleBarViewModel chatTitleBarViewModel = getViewModelManager().getViewModel(ChatTitleBarViewModel.class);
        chatTitleBarViewModel.setParams(mGroupId, iChatType, groupChatType);

        ChatKeyBoardViewModel keyBoardViewModel = getViewModelManager().getViewModel(ChatKeyBoardViewModel.class);
        keyBoardViewModel.setParams(mGroupId, iChatType, groupChatType, userIds);

        // A face group id from the intent selects which emoticon group the keyboard opens on.
        if (!TextUtils.isEmpty(faceGroupId)) {
            mChatKeyBoard.setCurrentFaceId(faceGroupId);
        }

        //标记消息已读
        ChatUnreadHelper.getInstance().markGroupRead(mGroupId, groupChatType);

        // 设置聊天背景图片
        loadBackgroundPicture();

        // 如果跳转到某条消息
        if (!TextUtils.isEmpty(jumpMsgId)) {
            // Jumps to one message after setParams above, since the list needs the group id to
            // load around it.
            chatRecycleVM.loadAndJump(jumpMsgId);
        }

        //加载群聊键盘标签
        if (ConfigProxy.getInstance().isKeyTagEnabled() && iChatType == 2) {
            // Keyboard tags load only for group chats (type 2) and only when the config switch is
            // on.
            getKeyChatTagData();
        }
        // Does nothing unless groupChatType is 3.
        refreshGameState();

        // 刷新群公告信息
        if (iChatType == 2) {
            initGroupNotice();
        }
    }

    /**
     * 刷新群公告信息
     */
    private void initGroupNotice() {
        initGroupNotice(false);
    }

    /**
     * Fetches the group's current notice and shows the banner when it is new or when isNeedRefresh
     * forces it, then stores the notice as read in the local group row. A null body, a non-zero
     * code, null data or no local group row skip both steps.
     */
    private void initGroupNotice(final boolean isNeedRefresh) {
        AddOrQuitGroup addOrQuitGroup = new AddOrQuitGroup();
        addOrQuitGroup.groupId = mGroupId;
        MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue())
            .getGroupNoticeByGroupId(addOrQuitGroup)
            .enqueue(new CallbackV2<IMBaseRep<GroupNoticeBean>>() {
                @Override
                protected void onSuccess(Response<IMBaseRep<GroupNoticeBean>> response, Retrofit retrofit) {
                    IMBaseRep<GroupNoticeBean> body = response.body();
                    // Only code 0 with data counts as success; anything else is dropped without
                    // feedback.
                    if (body != null && body.getCode() == 0 && body.data != null) {

                        GroupNoticeBean noticeRep = body.data;

                        final GroupInfoBody.GroupNotice newNotice = new GroupInfoBody.GroupNotice();

                        newNotice.noticeContent = noticeRep.getNoticeContent();
                        LogUtils.logError("initGroupNotice", " - true new notice" + newNotice.noticeContent);
                        newNotice.updaterAvatar = noticeRep.getAvatar();
                        newNotice.updaterName = noticeRep.getNickname();
                        newNotice.updaterId = noticeRep.getUserId() + "";
                        newNotice.updateTime = String.valueOf(noticeRep.getUpdateTime());


                        // The local row is required both to decide whether to show the notice and
                        // to store it, so without it nothing more happens.
                        GroupInfoRealm group = IMDBHelper.getIMRealmInstance()
                                .where(GroupInfoRealm.class)
                                .equalTo("groupId", mGroupId)
                                .findFirst();

                        if(group==null){
                            return ;
                        }
                        LogUtils.logError("initGroupNotice", " - false notice" + group.getGroupNoticeUpdateTime());
                        LogUtils.logError("initGroupNotice", " - false notice" + group.getGroupNoticeReadTime());

                        // The banner shows when forced, when nothing has been read yet, or when
                        // the stored read time differs from the server's update time; with read
                        // "1700" and update "1800" it shows, and after the write below both hold
                        // "1800", so it does not show again until the notice changes.
                        if (isNeedRefresh || TextUtils.isEmpty(group.getGroupNoticeReadTime())
                                || !group.getGroupNoticeReadTime().equals(newNotice.updateTime)) {
                            showNotice(newNotice, group.getGroupOwnerId());
                        }

                        // The read time is written even when the banner did not show, which is
                        // harmless since it then already equals the update time.
                        Realm realm = IMDBHelper.getIMRealmInstance();
                        // 更新本地数据
                        realm.beginTransaction();

                        group.setGroupNoticeReadTime(newNotice.updateTime);
                        group.setGroupNoticeUpdateTime(newNotice.updateTime);
                        group.setGroupNoticeContent(newNotice.noticeContent);
                        group.setGroupNoticeUpdaterAvatar(newNotice.updaterAvatar);
                        group.setGroupNoticeUpdaterName(newNotice.updaterName);
                        group.setGroupNoticeUpdaterId(newNotice.updaterId);

                        realm.copyToRealmOrUpdate(group);
                        realm.commitTransaction();
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    super.onFailure(throwable);
                }

                @Override
                protected void onError(int errorCode, String errorDesc, Retrofit retrofit) {

                }
            });


    }

    // 显示群公告
    private void showNotice(final GroupInfoBody.GroupNotice newNotice, final String ownerId) {

        // Fills and shows the notice banner; a tap opens the notice screen and hides the banner
        // 500 ms later rather than at once.
        final View noticeView = activityChatNewFrameBinding.noticeView;
        final TextView noticeTV = activityChatNewFrameBinding.noticeContent;

        noticeTV.setText(newNotice.noticeContent);
        noticeView.setVisibility(View.VISIBLE);
        noticeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding is posted with a delay so the banner stays visible while the next screen
                // starts.
                noticeView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        noticeView.setVisibility(View.GONE);
                    }
                }, 500);
                goNoticeActivity(newNotice, ownerId);
            }
        });
    }

    /**
     * An edited notice (isPublish false) forces a refresh, so the banner reappears even though the
     * stored read time may already match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveNewNoticeEvent(final NewNoticeEvent event) {
        if (event == null) return;
        // 修改群公告
        if (!event.isPublish) {
            initGroupNotice(true);
        }
    }

    /**
     * Opens the notice screen with the notice content, time and editor; the two branches differ
     * only in the owner flag, which the current user's id decides against the group owner id.
     */
    private void goNoticeActivity(GroupInfoBody.GroupNotice gpnotice, String groupOwnerId) {
        boolean isGroupOwner = CommonConfig.isCurrentUser(groupOwnerId);

        if (isGroupOwner) {
            Intent intent = new Intent(this, GroupInfoModifyActivity.class);
            intent.putExtra("im_business_group_modify_type", 10001);
            intent.putExtra("im_business_group_is_group_owner", true);
            intent.putExtra("groupId", mGroupId);
            intent.putExtra("im_business_group_modify_notice", gpnotice.noticeContent);
            intent.putExtra("im_business_group_editor_time", gpnotice.updateTime);

            intent.putExtra("im_business_group_group_editor_name", gpnotice.updaterName);
            intent.putExtra("im_business_group_editor_pic", gpnotice.updaterAvatar);
            // An empty updater id sends 0; a non-numeric one would throw NumberFormatException
            // here.
            intent.putExtra("userId", !TextUtils.isEmpty(gpnotice.updaterId) ? Long.parseLong(gpnotice.updaterId) : 0);

            startActivity(intent);
        } else {
            Intent intent = new Intent(this, GroupInfoModifyActivity.class);
            intent.putExtra("groupId", mGroupId);
            intent.putExtra("im_business_group_editor_time", gpnotice.updateTime);
            intent.putExtra("im_business_group_modify_type", 10001);
            intent.putExtra("im_business_group_modify_notice", gpnotice.noticeContent);
            intent.putExtra("im_business_group_is_group_owner", false);
            intent.putExtra("im_business_group_group_editor_name", gpnotice.updaterName);
            intent.putExtra("im_business_group_editor_pic", gpnotice.updaterAvatar);
            intent.putExtra("userId", !TextUtils.isEmpty(gpnotice.updaterId) ? Long.parseLong(gpnotice.updaterId) : 0);

            startActivity(intent);
        }
    }

    /**
     * Reacts to group info updates for this chat only: a full body updates the game state
     * directly, while a bare id reloads it through refreshGameState.
     */
    private GroupInfoUpdateListener mGroupChangeListener = new GroupInfoUpdateListener() {
        @Override
        public void onGroupInfoUpdate(final GroupInfoBody groupInfo) {
            Log.e("dddd","onGroupInfoUpdate : "+mGroupId);
            if(TextUtils.isEmpty(mGroupId))
                return;
            if(!mGroupId.equals(groupInfo.groupId)) return;
            fillGameData(groupInfo);

        }

        @Override
        public void onGroupInfoUpdate(final String groupId) {
            Log.e("dddd","onGroupInfoUpdate : "+mGroupId);
            if(TextUtils.isEmpty(mGroupId))
                return;
            if(!mGroupId.equals(groupId)) return;
            refreshGameState();

        }
    };

    /**
     * For group chat type 3 the game data is filled twice, first from the local copy for a quick
     * display and then from the network, which overwrites it; other types do nothing.
     */
    private void refreshGameState() {
        if(groupChatType == 3){
            //游戏群显示游戏状态
            fillGameData(GroupInfoHelper.getInstance().loadGroupInfoByRealm(mGroupId));
            // Network errors and failures are ignored, so the local copy stays on screen.
            GroupInfoHelper.getInstance().loadGroupInfoFromNet(mGroupId, new ResultSubscriber<GroupInfoBody>() {
                @Override
                public void onSuccess(GroupInfoBody groupInfoBody) {
                    fillGameData(groupInfoBody);
                }

                @Override
                public void onError(int code, String message) {

                }

                @Override
                public void onFailure(Throwable realmError) {

                }
            });
        }
    }

    /**
     * Applies group state to the UI: a deleted group (isDele 1) disables the keyboard with an
     * empty message, and the "signScheme" extra is handed to the title bar.
     */
    private void fillGameData(GroupInfoBody groupInfo) {
        if(groupInfo == null)
            return;
        LogUtils.logError("dddd","onGroupInfoUpdate :isDele   "+groupInfo.isDele);
        // The keyboard is only ever disabled here, never re-enabled, so a later update with isDele
        // 0 leaves it as it was.
        if(groupInfo.isDele == 1){
            mChatKeyBoard.setKeyBoardDisable(true, "");
        }
        String signScheme = groupInfo.getExtraParams("signScheme");
        LogUtils.logError("dddd","onGroupInfoUpdate :signScheme   "+signScheme);
        chatTitleBarViewModel.setSignScheme(signScheme);
    }

    /**
     * When chat data changes, the list view model is re-pointed at the group id from the callback,
     * keeping the current chat types.
     */
    ChattingDataChangeListener chattingDataChangeListener = new ChattingDataChangeListener() {
        @Override
        public void onChattingDataUpdate(String groupId) {
            getViewModelManager().getViewModel(ChatRecycleViewModel.class).setParams(groupId, iChatType, groupChatType);
        }
    };

    /**
     * Delete and agree pushes are forwarded with false and true; friend requests are ignored.
     */
    private FriendPushListener friendShipChangeListener = new FriendPushListener() {
        @Override
        public void deleteFriend(String status) {
            handleFriendStatusChangeed(status, false);
        }

        @Override
        public void agreeFriend(String status) {
            handleFriendStatusChangeed(status, true);
        }

        @Override
        public void requestFriend(String status) {

        }
    };

    /**
     * A new intent replaces the stored one and reruns initParams and init(); oncreateInit does not
     * rerun, so the existing view models are reused with the new group id.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);

        //刷新数据
        initParams();
        init();
    }

    /**
     * Requests keyboard tags for this group and shows them in the keyboard; errors and failures
     * are ignored.
     */
    private void getKeyChatTagData() {
        ChatServiceModel.getInstance().getKeyBoardTags(mGroupId, new ResultSubscriber<ChatKeyBoardTagsResponse>() {
            @Override
            public void onSuccess(ChatKeyBoardTagsResponse chatKeyBoardTagsResponse) {
                getViewModelManager().getViewModel(ChatKeyBoardViewModel.class).showKeyBoardTags(chatKeyBoardTagsResponse);
            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onFailure(Throwable realmError) {

            }
        });
    }

    /**
     * Parses a friend push, works out which user is the other party, and updates this chat's
     * member status if the push concerns it. Any parse error is swallowed, so a malformed push has
     * no effect.
     */
    private void handleFriendStatusChangeed(final String data, boolean isAgree) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String type = jsonObject.getString("friendshipType");
            final String fromUserId = jsonObject.getString("fromUserId");
            final String toUserId = jsonObject.getString("toUserId");

            // The other party is the id that is not the current user: with current user "5", from
            // "5" and to "9", userId is 9; from "9" gives 9 as well.
            long userId = (CommonConfig.getUserId().equals(fromUserId))?
                    Long.parseLong(toUserId):Long.parseLong(fromUserId);

            // Converts the other user's id to a one-to-one group key so it can be compared with
            // this chat's mGroupId.
            String groupId = ChatUnreadHelper.getInstance().toGroupKey(userId,
                    Constant.GroupChatType.COMMON_SINGLE.getGroupChatType());
            // Changes status only when it would flip: agree acts on a conversation that has quit
            // (1), delete on one still joined (0), and a null conversation is skipped.
            if (!TextUtils.isEmpty(groupId) && groupId.equals(mGroupId)) {
                if (isAgree && conversation != null && conversation.getIsQuit() == 1) {
                    IMSDKManager.getInstance().conversationGroupQuit(mGroupId, 1, IMSDKHelper.MemberStatus.JoinIn);
                }else if (!isAgree && conversation != null && conversation.getIsQuit() == 0) {
                    IMSDKManager.getInstance().conversationGroupQuit(mGroupId, 1, IMSDKHelper.MemberStatus.Quit);
                }
            }

        } catch (Exception e) {
        }
    }

    /*-----------------------------------onActivityResult-----------------------------------------------------------------------*/

    private TakePhotoManager mTakePhotoManager;
    /**
     * Creates a new TakePhotoManager for each request and keeps it so the REQUEST_CODE_CAMERA
     * result can read the photo path from the same instance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void takePhoto(TakePhotoEvent takePhotoEvent) {
        mTakePhotoManager = new TakePhotoManager(mContext);
        Intent intent = mTakePhotoManager.getCaptureIntent();
        if (intent != null) {
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        }
    }

    /**
     * Handles results from other screens. The login and two view model dispatches run first and
     * are not exclusive with the switch; most switch branches then turn the returned data into a
     * message through useCase.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Back from login: without a login the screen closes; otherwise the permission check runs
        // and leads on to init().
        if(REQ_CODE_LOGIN == requestCode){
            if(!CommonConfig.isLoggedIn()){
                finish();
            }else{
                checkPermission();
            }
        }
        // These two codes are handled by their own view models, which receive the raw result.
        if (requestCode == REQ_CODE_FOR_VEDIO_BURN_AFTER_READ) {
            BurnVideoReceiveViewModel burnVideoReceiveViewModel = getViewModelManager().getViewModel(BurnVideoReceiveViewModel.class);
            burnVideoReceiveViewModel.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == MANAGER_EXPRESSION_PAGER) {
            ChatKeyBoardViewModel chatKeyBoardViewModel = getViewModelManager().getViewModel(ChatKeyBoardViewModel.class);
            chatKeyBoardViewModel.onActivityResult(requestCode, resultCode, data);
        }

        switch (requestCode) {
            // Either extra may be absent, in which case the value from a previous red envelope
            // stays in the field and is sent again with the notice.
            case REQ_CODE_FOR_SEND_RED_ENVELOPE:
                if (data != null) {
                    if (data.hasExtra("params_redpacketid")) {
                        mRedPacketId = data.getStringExtra("params_redpacketid");
                    }
                    if (data.hasExtra("params_redenveremark")) {
                        mRedEnveRemark = data.getStringExtra("params_redenveremark");
                    }
                    useCase.sendLocalNotice(mGroupId, iChatType, mRedPacketId, mRedEnveRemark);
                }
                break;
            // A successful merge or multi forward leaves multi-select mode: default title bar,
            // hidden check boxes, default keyboard and an empty selection.
            case REQ_CODE_FOR_SEND_MERGE_MSG:
            case REQ_CODE_FOR_SEND_MULTI_MSG:
                if (RESULT_OK == resultCode) {
                    getViewModelManager().getViewModel(ChatTitleBarViewModel.class).showDefaultTitleBar();
                    getViewModelManager().getViewModel(ChatRecycleViewModel.class).hideCheckBox();
                    getViewModelManager().getViewModel(ChatKeyBoardViewModel.class).showDefaultView();
                    if (!mSelectedMap.isEmpty()) {
                        mSelectedMap.clear();
                    }
                }
                break;
            case REQ_CODE_VIDEO:
                // 小视频录制完毕
                if (data != null) {
                    // The recorded video's uri, length, file name, file path and thumbnail go out
                    // together with the keyboard's current burn-after-read setting.
                    final Uri uri = data.getParcelableExtra("uri");

                    int len = data.getIntExtra("len", 0);

                    String fileName = data.getStringExtra("fileName");
                    String filePath = data.getStringExtra("filePath");
                    String thumbPath = data.getStringExtra("thumbPath");

                    boolean fireModeOpen = getViewModelManager().getViewModel(ChatKeyBoardViewModel.class).isFireModeOpen();
                    useCase.sendVideoMessage(mGroupId, iChatType, fireModeOpen, uri, len, fileName, filePath, thumbPath);
                }
                break;
            case REQ_CODE_NEW_TOPIC:
                break;
            // The "return" here ends onActivityResult, which is the same as breaking out since
            // nothing follows the switch.
            case REQ_CODE_LOCATION:
                if (data == null) {
                    return;
                }
                LocationSearchResult result = (LocationSearchResult)data.getSerializableExtra("locationResult");
                if(result != null){
                    // The city name is prefixed straight onto the address with no separator: city
                    // "Wuhan" and address "Jiefang Rd" give "WuhanJiefang Rd"; an empty city
                    // leaves the address alone.
                    String address = !TextUtils.isEmpty(result.cityName)? result.cityName + result.address : result.address;

                    useCase.sendLocationMessage(mGroupId, iChatType, groupChatType,result.mapScreenShopPath,
                            String.valueOf(result.latitude), String.valueOf(result.longitude), result.name, address);
                }else{
                    ToastUtil2.showToast(this, getResources().getString(R.string.can_not_get_location), false, null, 0);
                }
                break;
            // The photo comes from the static bmpFile; with no file or a cancelled capture nothing
            // is sent.
            case REQ_CODE_TAKE_PIC:
                //拍照
                if (bmpFile == null || resultCode != RESULT_OK) {
                    return;
                }
                List<String> paths = new ArrayList<>();
                paths.add(bmpFile.getAbsolutePath());

                boolean fireModeOpen = getViewModelManager().getViewModel(ChatKeyBoardViewModel.class).isFireModeOpen();
                useCase.sendToGroupMembersWithFlags(mGroupId, iChatType, paths, fireModeOpen, false);

                // Asks the media scanner to index the new photo so it appears in the device
                // gallery.
                MediaScannerConnection.scanFile(this, new String[]{bmpFile.getAbsolutePath()},
                        null, null);
                // Cleared so a later result cannot send the same file again.
                bmpFile = null;
                break;
            // RESULT_OK from the group info screen closes the chat.
            case REQ_CODE_GROUP_INFO:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            // Personal and group cards share one path: the card comes back under "visit_card_info"
            // and is sent only after the user confirms in a dialog.
            case REQ_CODE_PERSONAL_CARD:
                //----发送个人名片----
            case REQ_CODE_GROUP_CARD:
                //----发送群名片----
                if (data == null) {
                    return;
                }
                ImShareBase visitCard = (ImShareBase) data.getSerializableExtra("visit_card_info");
                if (visitCard == null) {
                    return;
                }

                // The prompt is built as the send string, the card title and a trailing resource
                // string joined together.
                String tips = getResources().getString(
                        R.string.button_send) + visitCard.getTitle() + getResources().getString(
                        R.string.visit_card_to_current);
                showShareDialog(visitCard, tips);

                break;
            // The collected item is passed on as a raw Serializable to sendFavorite, which also
            // sends confirmed cards.
            case REQ_CODE_MINE_COLLECT:

                if (data == null) {
                    return;
                }
                Serializable addressInfo = data.getSerializableExtra("address_info");
                useCase.sendFavorite(mGroupId, iChatType, addressInfo);
                break;
            // An appraise result with a non-empty "msg" is sent as a system message with chat type
            // 2.
            case REQ_CODE_APPRAISE:
                if(data!=null){
                    String msg = data.getStringExtra("msg");
                    if(!TextUtils.isEmpty(msg)){
                        useCase.sendSystemMessage(mGroupId, 2, msg);
                    }
                }
                break;
            // The members picked to add come back as an AddOrDeleteGroupMember, are mapped to call
            // participants by the member task, and a group video call starts with them.
            case REQUEST_CODE_ADD_GROUP:
                if (data != null) {
                    AddOrDeleteGroupMember addContent = (AddOrDeleteGroupMember)data.getSerializableExtra("groupmember");
                    final List<ImModel.UserInfo> userInfos = mGMemberTask.getInsideMembers(addContent);
                    callVideo(userInfos);
                }
                break;
            // getFileSizeKb is compared with 20480, which is 20 × 1024 KB, so a 20 MB photo still
            // passes and anything larger shows a toast and is not sent.
            case REQUEST_CODE_CAMERA:
                if(mTakePhotoManager == null || resultCode != RESULT_OK){
                    break;
                }
                String imagePath = mTakePhotoManager.getPhotoPath();
                if(ChatMessageSender.getFileSizeKb(imagePath)> 20480){
                    ToastUtils.showText("仅支持发送20M以内的图片");
                    break;
                }
                List<String> imgPath = new ArrayList<>(8);
                imgPath.add(imagePath);
                useCase.sendToGroupMembersWithFlags(mGroupId, iChatType, imgPath, false, false);
                break;
            // Image edit result: the saved path of the edited image goes to the list view model.
            case 88:
                if (resultCode == RESULT_OK && data != null) {
                    String path = data.getStringExtra("SAVE_EDITIMG_PATH");
                    ChatRecycleViewModel chatRecycleViewModel = getViewModelManager().getViewModel(ChatRecycleViewModel.class);
                    chatRecycleViewModel.editImageDoneClick(mContext, path);
                }
                break;
            default:
                break;
        }
    }

    private void loadBackgroundPicture() {
        String imgFromSetting = AppConfig3.getPreference("SettingBackgroundPicture," + mGroupId, "");

        // 获取记录中的图片
        if (TextUtils.isEmpty(imgFromSetting)) {
            // 没有自定义的聊天背景
            activityChatNewFrameBinding.ivBackground.setImageBitmap(null);
        } else {
            // Any value starting with "https" also starts with "http", so one check decides
            // whether the value is a URL.
            if (!imgFromSetting.startsWith("http") && !imgFromSetting.startsWith("https")) {
                imgFromSetting = "file://" + imgFromSetting;
            }
            ImageLoader2.loadImage(mContext, activityChatNewFrameBinding.ivBackground, imgFromSetting);
        }
    }

    /**
     * Sends picked images with the keyboard's burn-after-read setting; when isOriginal is true it
     * returns without sending, and the separate original flag is passed through to the use case.
     */
    public void sendPics(boolean isOriginal, final List<String> paths, boolean original) {
        if (isOriginal) {
            return;
        }
        boolean fireModeOpen = getViewModelManager().getViewModel(ChatKeyBoardViewModel.class).isFireModeOpen();
        if (paths != null) {
            useCase.sendToGroupMembersWithFlags(mGroupId, iChatType, paths, fireModeOpen, original);
        }
    }

    /**
     * Shows a confirm dialog with the given text and sends the card only on the positive button;
     * cancelling sends nothing.
     */
    private void showShareDialog(final ImShareBase share, String tips) {
        new GCommonDialog.Builder(this)
                .setContent(tips)
                .setNegativeName("取消")
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        useCase.sendFavorite(mGroupId, iChatType, share);
                    }
                }).build().show();
    }

    /**
     * MessageDispatch receives this chat's group id in onResume and null here, so the two calls
     * mark the span in which this chat is in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MessageDispatch.getInstance().handleString(null);
        // Stops any playing voice message when the screen leaves the foreground.
        VoicePlayClickListener.stop();
    }

    /**
     * A true "refresh_chat_activity" preference is reset to false and the screen finishes; the
     * rest of onResume still runs for this pass.
     */
    @Override
    protected void onResume() {
        if(AppConfig3.getPreference("refresh_chat_activity", Boolean.valueOf(false))){
            AppConfig3.putPreference("refresh_chat_activity", false);
            finish();
        }
        // Registration is guarded by isEvetnRegister so resume after stop registers again, while
        // onStop unregisters.
        registerEvent();
        MessageDispatch.getInstance().handleString(mGroupId);
        super.onResume();
    }

    /**
     * On stop the banner is dismissed, the chat is marked read so messages that arrived while open
     * do not count as unread, and bus events are unregistered.
     */
    @Override
    protected void onStop() {
        //FIXME 是否需要在这里也更新一下界面
        if(getViewModelManager().getViewModel(ChatNewMessageViewModel.class)!= null)
            getViewModelManager().getViewModel(ChatNewMessageViewModel.class).dismiss();

        ChatUnreadHelper.getInstance().markGroupRead(mGroupId, groupChatType);

        unregisterEvent();
        super.onStop();
    }

    /**
     * Tears down the view models that hold resources, unregisters every listener that init() and
     * initParams added, destroys the member task and cancels pending revoke re-edits. The null
     * checks guard the case where the view models were never registered.
     */
    @Override
    protected void onDestroy() {

        if(getViewModelManager().getViewModel(ChatKeyBoardViewModel.class) != null)
            getViewModelManager().getViewModel(ChatKeyBoardViewModel.class).hideKeyBoard();

        if(getViewModelManager().getViewModel(ChatRecycleViewModel.class) != null)
            getViewModelManager().getViewModel(ChatRecycleViewModel.class).onActivityDestory();
        if(getViewModelManager().getViewModel(ChatKeyBoardViewModel.class) != null)
            getViewModelManager().getViewModel(ChatKeyBoardViewModel.class).onActivityDestory();
        if(getViewModelManager().getViewModel(ChatTitleBarViewModel.class) != null)
            getViewModelManager().getViewModel(ChatTitleBarViewModel.class).onActivityDestory();
        EventProxy.getDefault().unregister(this);
        ChattingDataHelper.getInstance().removeChattingDataListener(chattingDataChangeListener);
        if(mGMemberTask != null) mGMemberTask.destroy();

        GroupChatHelper.getInstance().removeGroupInfoListener(mGroupChangeListener);

        // Cancels every pending revoke re-edit through the shared enum instance, before the
        // activity goes away.
        RevokeReeditMsgManagerEnum.INSTANCE.cancelAll();
        super.onDestroy();
        FriendShipHelper.getInstance().removeListener(friendShipChangeListener);
        GroupVideoGuideHelper.getInstance().release(mGroupId);
        VoicePlayClickListener.onDestroy();
        EventProxy.getDefault().unregister(this);
    }


    /**
     * Clears the list according to the event's contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearMessagesEvent(ClearMessagesEvent clearMessagesEvent) {
        getViewModelManager().getViewModel(ChatRecycleViewModel.class).clearMessage(clearMessagesEvent);
    }

    /**
     * Reloads the keyboard's emotions when the emotion set changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmotionChange(EmotionChangeEvent event){
        getViewModelManager().getViewModel(ChatKeyBoardViewModel.class).loadEmotion(event);
    }

    /**
     * Scrolls the list to the message id carried by the event; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(final ChatToLocationEvent event) {
        if (event == null) return;
        // 定位到指定位置
        String msgId = event.getMessageId();
        getViewModelManager().getViewModel(ChatRecycleViewModel.class).scrollToLocation(msgId);
    }

    /*************************group**********************/

    /**
     * 发送服务会话评价消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendAppraiseMsg(AlreadyAppraiseEvent event){
        // Sends the appraise text as a system message with chat type 2, the same path as the
        // REQ_CODE_APPRAISE result.
        useCase.sendSystemMessage(mGroupId,2,event.content);
    }


    /*************************order message**********************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendOrder(OrderEvent orderEvent) {

        // The first order event builds the panel with the event's tab selected, touchable from
        // outside and by back; later events reuse it, switch the tab if its helper is a
        // ProductDialog, and show it.
        if (mGSuspenWindow == null) {

            ProductDialogBuilder builder = new ProductDialogBuilder();
            builder  =  SuspensionLauncher.withHelper(builder,ProductDialog.class)
                    .setFragmentManager(getSupportFragmentManager())
                    .setBackTouchable(true)
                    .setOutsideTouchable(true)
                    .setSelectedTab(orderEvent.position);

            mGSuspenWindow = builder.build(this);

        } else {

            if (mGSuspenWindow.getHelper() != null) {
                if (mGSuspenWindow.getHelper() instanceof ProductDialog) {
                    ProductDialog helper = (ProductDialog) mGSuspenWindow.getHelper();
                    helper.selectTab(orderEvent.position);
                }
            }

            mGSuspenWindow.show();
        }
    }

    /**
     * Sends a product card twice: once as a chat message and once through sendSdkProduct to the
     * video chat plugin.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendLocalProduct(SendProductEvent productEvent) {
        ProductExtra extra = productEvent.productExtra;
        // The message is created with chat type 2 whatever iChatType holds.
        XMessage message = ProductMessageFactory.createProductMessage(mGroupId, 2, groupChatType);
        Map<String, Object> map = new HashMap<>(8);
        map.put("extPara", extra);
        // The extra is wrapped as {"extPara": extra} and stored as JSON text on the message; the
        // receiving item view models expect this shape.
        message.setExtra(new Gson().toJson(map));
        ChatMessageManager.getInstance().sendMessage2(message);


        sendSdkProduct(extra);
    }

    /**
     * Copies a product into the video chat plugin's model, tries to add rank and promotion data
     * from the product service, then sends the goods card. It returns early when no video chat
     * plugin is installed.
     */
    private void sendSdkProduct(final ProductExtra extra) {
        if (IMPluginManager.getInstance().getVideoChatPlugin() == null) {
            return;
        }
        final ImModel.ProductExtra productExtra = new ImModel.ProductExtra();
        productExtra.content = extra.content;
        productExtra.title = extra.title;
        productExtra.imageUrl = extra.imageUrl;
        productExtra.skuNo = extra.skuNo;
        productExtra.schemeUrl = extra.schemeUrl;
        ProductInfoHelper productInfoHelper = new ProductInfoHelper(extra.skuNo, extra.storeId, CommonConfig.getValue(String.class, "gomeUserId"));
        // The goods card is sent whether the lookup succeeds or fails; on failure it lacks the
        // rank and label fields, and in both cases its extra is the ProductExtra serialized as
        // JSON.
        productInfoHelper.fetchProductInfo(new ProductInfoHelper.Callback() {
            @Override
            public void onSuccess(ProductInfoResponse.ProductInfo data) {
                extra.appraiseNum = data.appraiseNum;
                extra.rankLabel = data.rankLabel;
                extra.rankText = data.rankText;
                extra.rankUrl = data.rankUrl;
                productExtra.appraiseNum = extra.appraiseNum;
                productExtra.rankLabel = extra.rankLabel;
                productExtra.rankText = extra.rankText;
                productExtra.rankUrl = extra.rankUrl;
                // Promotion labels are copied one by one into the plugin's label type, and only
                // when the list is non-empty; otherwise productExtra.promotionLabels is left
                // unset.
                if (data.promotionLabels != null && data.promotionLabels.size() > 0) {
                    List<ImModel.Lable> labelList = new ArrayList<>();
                    for (ProductExtra.Lable l : data.promotionLabels) {
                        ImModel.Lable lable = new ImModel.Lable();
                        lable.labelCode = l.labelCode;
                        lable.labelName = l.labelName;
                        lable.labelColor = l.labelColor;
                        labelList.add(lable);
                    }
                    productExtra.promotionLabels = labelList;
                }
                productExtra.extra = new Gson().toJson(extra);
                IMPluginManager.getInstance().getVideoChatPlugin().sendGoodsCard(mGroupId, productExtra);
            }

            @Override
            public void onFail(String message) {
                productExtra.extra = new Gson().toJson(extra);
                IMPluginManager.getInstance().getVideoChatPlugin().sendGoodsCard(mGroupId, productExtra);
            }
        });
    }

    /**
     * Sends an order card as a chat message, with the order extra wrapped under "extPara" and chat
     * type 2, in the same shape as the product message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendLocalOrder(SendOrderEvent orderEvent) {
        XMessage message = OrderMessageBuilder.createOrderMessage(mGroupId, 2, groupChatType);
        Map<String, Object> map = new HashMap<>(8);
        map.put("extPara", orderEvent.orderExtra);
        message.setExtra(new Gson().toJson(map));
        ChatMessageManager.getInstance().sendMessage2(message);
    }

    /**
     * Hides or shows the floating panel; it does nothing until an OrderEvent has built it, or for
     * any other event type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendSuspen(SuspenEvent suspenEvent) {
        if (suspenEvent != null && mGSuspenWindow != null) {
            if (suspenEvent.getType() == SuspenEvent.EVENT_HIDE) {
                mGSuspenWindow.hide();
            } else if (suspenEvent.getType() == SuspenEvent.EVENT_SHOW) {
                mGSuspenWindow.show();
            }
        }
    }

    /*************************chat key board tag**********************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickKeyBoardTag(ChatKeyBoardTagEvent event) {
        // A null event or a null payload is ignored; otherwise the clicked tag is uploaded and the
        // server's message is shown as a toast.
        if (event == null || event.data == null) return;
        ChatServiceModel.getInstance().upLoadKeyBoardTags(mGroupId, event.data.getTagId(), new ResultSubscriber<ChatKeyBoardTagsUpLoadResponse>() {
            @Override
            public void onSuccess(ChatKeyBoardTagsUpLoadResponse data) {
                if (data != null) {
                    ToastUtils.showText(data.getMsg());
                }
            }

            @Override
            public void onError(int errorCode, String errorDesc) {

            }

            @Override
            public void onFailure(Throwable realmError) {

            }
        });
    }

    /**
     * Back first leaves multi-select mode and clears the selection; only outside multi-select does
     * it close the screen.
     */
    @Override
    public void onBackPressed() {
        ChatTitleBarViewModel chatTitleBarViewModel = getViewModelManager().getViewModel(ChatTitleBarViewModel.class);
        if(chatTitleBarViewModel != null && chatTitleBarViewModel.mIsMulti){
            chatTitleBarViewModel.cancelMulti();
            if(!mSelectedMap.isEmpty()){
                mSelectedMap.clear();
            }
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Any exception thrown while restoring state is swallowed and the rest of the restore is
     * skipped, so the screen opens with whatever state onCreate built.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Chooses how to start a group video call. With one member or none it refuses; with current
     * app 0 it calls with no list; a group of at most two calls the other member directly; larger
     * groups first open a member picker whose result arrives as REQUEST_CODE_ADD_GROUP.
     */
    @Override
    public void startGroupVideoCalling() {
        ArrayList<GroupMemberRealm> groupMemberRealms = mGMemberTask.getGroupMembers();
        final int memberSize = groupMemberRealms.size();

        // A group whose only member is the current user has nobody to call.
        if(memberSize <= 1){
            ToastUtils.showText("此群无成员可以发起视频");
            return;
        }

        int curApp = IMConfigManager.getInstance().getCurrentApp();
        if(curApp == 0){
            callVideo(null);
            return;
        }

        final int groupSize = IMRealmHelper.getInstance().getGroupSize(mGroupId);
        // Both the loaded member count and the stored group size must be at most 2, so 2 and 2
        // call at once while 2 loaded members with a group size of 5 go to the picker.
        if(memberSize <= 2 && groupSize <= 2){
            final List<ImModel.UserInfo> userInfoList = mGMemberTask.getOtherMembers(groupMemberRealms);
            callVideo(userInfoList);
        }else{
            // The picker needs the owner's store id, found by the owner id held in the title bar
            // view model; an unknown owner shows a retry toast.
            long ownerId = chatTitleBarViewModel.getOwnerId();
            GroupMemberRealm groupOwnerInfo = mGMemberTask.getGroupOwnerInfo(ownerId);
            if (null == groupOwnerInfo) {
                ToastUtils.showText("群主信息获取失败，请稍后重试");
            } else {
                FriendLauncher.openAddGroupFromFriendsByType(this, groupOwnerInfo.getStoreId(), mGroupId, groupChatType, REQUEST_CODE_ADD_GROUP, 2);
            }
        }
    }


    /**
     * Runs the checks before a video guide call: a plugin must exist, no call may be in progress,
     * group info must be cached, and the user must still be a member. With current app 6 the call
     * starts with the given list; otherwise it refuses in one's own group and asks the server for
     * the guide's status before calling the owner. Any exception shows a generic toast.
     */
    private void callVideo(List<ImModel.UserInfo> userInfos) {
        if (IMPluginManager.getInstance().getVideoChatPlugin() == null) {
            return;
        }

        if(IMPluginManager.getInstance().getVideoChatPlugin().isBusyLine()){
            ToastUtils.showText("视频语音通话中，暂不支持此功能");
            return;
        }

        try {
            final GroupInfoBody mCurrentGroupInfo = IMRealmHelper.getInstance().queryGroup(mGroupId);
            if (mCurrentGroupInfo != null) {
                // memberType 1 makes the call refuse with a no-longer-in-group message.
                if(mCurrentGroupInfo.memberType == 1){
                    ToastUtils.showText("您已不在该群聊");
                    return;
                }
                if(IMConfigManager.getInstance().getCurrentApp() == 6){
                    //直接发起视频，不查询导购状态
                    callVideoGuide(userInfos, mCurrentGroupInfo.ownerId);
                    return;
                }
                // Owner ids are compared as strings against the current user.
                final String userId = String.valueOf(mCurrentGroupInfo.ownerId);
                if (CommonConfig.isCurrentUser(userId)) {
                    //是自己的群，点击后提示：视频导购不可用
                    ToastUtils.showText("视频导购不可用");
                } else {
                    //是别人的群
                    final GroupMemberRealm groupOwnerInfo = mGMemberTask.getGroupOwnerInfo(mCurrentGroupInfo.ownerId);
                    if (groupOwnerInfo != null) {

                        ChatVideoGuideStatusRequest request = new ChatVideoGuideStatusRequest();
                        request.groupid = mGroupId;
                        request.groupleader = chatTitleBarViewModel.getOwnerId() + "";
                        // The status request carries the group id and the owner id from the title
                        // bar view model.
                        ChatServiceModel.getInstance().getGuideStatus(request, new ResultSubscriber<ChatVideoGuideStatusResponse>() {
                            @Override
                            public void onSuccess(ChatVideoGuideStatusResponse data) {
                                callVideoGuide(groupOwnerInfo, mCurrentGroupInfo.ownerId);
                            }

                            @Override
                            public void onError(int errorCode, String errorDesc) {
                                // Server errors above 9000 show a confirm dialog with the server
                                // text and others a toast: 9001 gives a dialog, 9000 a toast. A
                                // transport failure still starts the call.
                                if(errorCode > 9000){
                                    showContentDialog(errorDesc);
                                }else{
                                    ToastUtils.showText(errorDesc);
                                }
                            }

                            @Override
                            public void onFailure(Throwable realmError) {
                                // On transport failure the call still starts with the owner, as on
                                // success.
                                callVideoGuide(groupOwnerInfo, mCurrentGroupInfo.ownerId);
                            }
                        });

                    } else {
                        //群主信息获取失败
                        ToastUtils.showText("群主信息获取失败，请稍后重试");
                    }
                }
            } else {
                //群信息获取失败
                ToastUtils.showText("群信息获取失败，请稍后重试");
            }
        } catch (Exception e) {
            ToastUtils.showText("视频导购不可用，请稍后重试");
        }
    }

    /**
     * Starts the group call through the plugin, then loads the current user's membership and runs
     * the video guide check with the owner id and the member's work type; load errors are ignored.
     */
    private void callVideoGuide(List<ImModel.UserInfo> userInfos, long ownerId){
        IMPluginManager.getInstance().getVideoChatPlugin().startGroupCalling(mContext, userInfos, mGroupId, 1);
        mGMemberTask.loadGroupMemberInfo(mGroupId, Long.parseLong(CommonConfig.getUserCode()), new ResultSubscriber<GroupMemberRealm>() {
            @Override
            public void onSuccess(final GroupMemberRealm mem) {
                GroupVideoGuideHelper.getInstance().checkGuide(mGroupId, String.valueOf(ownerId), mem.getWorkType());
            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onFailure(Throwable realmError) {

            }
        });
    }

    /**
     * Wraps the group owner as the single call participant, with id, name, rank, work type and
     * avatar, then uses the list overload; the owner's IM user id must parse as a long.
     */
    private void callVideoGuide(GroupMemberRealm groupOwnerInfo, long ownerId){
        List<ImModel.UserInfo> userInfoList = new ArrayList<>();
        ImModel.UserInfo userInfo2 = new ImModel.UserInfo();
        userInfo2.userId = Long.parseLong(groupOwnerInfo.getImUserId());
        userInfo2.userName = groupOwnerInfo.getNickname();
        userInfo2.workTypeDesc = groupOwnerInfo.getStaffRank();
        userInfo2.workType = groupOwnerInfo.getWorkType();
        userInfo2.userAvatar = groupOwnerInfo.getUserPic();
        userInfoList.add(userInfo2);
        callVideoGuide(userInfoList, ownerId);
    }

    /**
     * Shows the server's error text in a dialog whose confirm button does nothing further.
     */
    private void showContentDialog(String errorDesc) {
        new GCommonDialog.Builder(this)
                .setContent(errorDesc)
                .setNegativeName("取消")
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                    }
                }).build().show();
    }

    /********************* event **************************/
    private boolean isEvetnRegister;

    /**
     * The flag stops a second register call while already registered; onCreate registers directly
     * without setting the flag.
     */
    private void registerEvent() {
        if (!isEvetnRegister) {
            EventProxy.getDefault().register(this);
        }
        isEvetnRegister = true;
    }

    /**
     * Unregisters only if registered through registerEvent, then clears the flag so the next
     * onResume registers again.
     */
    private void unregisterEvent() {
        if (isEvetnRegister) {
            EventProxy.getDefault().unregister(this);
        }
        isEvetnRegister = false;
    }

    /**
     * Ignores the flag passed in and always enables cutout handling.
     */
    @Override
    protected void setCutoutScreen(boolean flag) {
        super.setCutoutScreen(true);
    }

    /**
     * Makes the status bar transparent with dark icons, so the title bar's white background and
     * top padding in setScreen show through under it.
     */
    @Override
    protected void setStatusBar(){
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
    }

    /**
     * 设置标题栏顶部间距和背景色
     */
    private void setScreen() {
        // Title bar padding equals the status bar height so content sits below it.
        GCommonTitleBar titleBar = chatTitleBarViewModel.getTitleBar();
        // A null title bar leaves its default padding and background.
        if(titleBar == null)return;
        titleBar.setPadding(0, CutoutViewUtils.getStatusBarHeight(this), 0, 0);
        titleBar.setBackgroundColor(Color.WHITE);
    }
}
