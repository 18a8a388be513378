/*
 * Runs one video meeting call screen inside a host activity. The "user_role_type" argument selects
 * one of three starts: an incoming-call panel (1), entering a known room directly (3), or placing
 * an outgoing invite (anything else). Each start talks to the backend through NetHelper and to the
 * shared MeetingCalling instance. Callbacks from MeetingCallingDelegate add, refresh and remove
 * per-user video tiles in VideoMeetingLayoutManager and mirror each change into
 * FloatVideoManager's floating window. State is shared through the GMeetingManager singleton
 * (group id, room id, login user) and static MeetingHelper fields (maxUserId, mMiddSwitchBigState,
 * isClickMaxBtn). Every exit path ends in stopCameraAndFinish, and onDestroy tears down the
 * calling instance, timer and floating window.
 */
package com.cyroza.rtc.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyroza.ecmall.cutout.utils.CutoutViewUtils;
import com.cyroza.rtc.CallNotificationManager;
import com.cyroza.rtc.GMeetingManager;
import com.cyroza.rtc.GMeetingManagerHelper;
import com.cyroza.rtc.R;
import com.cyroza.rtc.api.bean.MeetingParams;
import com.cyroza.rtc.api.bean.MeetingResp;
import com.cyroza.rtc.model.BeautyInfo;
import com.cyroza.rtc.model.CardInfo;
import com.cyroza.rtc.model.GMData;
import com.cyroza.rtc.model.GMVideoUserInfo;
import com.cyroza.rtc.model.GoodsInfo;
import com.cyroza.rtc.model.MeetingCalling;
import com.cyroza.rtc.model.MeetingCallingDelegate;
import com.cyroza.rtc.model.RTCMessage;
import com.cyroza.rtc.model.ShopCart;
import com.cyroza.rtc.model.impl.MeetingCallingImpl;
import com.cyroza.rtc.model.impl.base.CallModel;
import com.cyroza.rtc.ui.callback.GMessageCallback;
import com.cyroza.rtc.ui.floatvideo.BeatVideoService;
import com.cyroza.rtc.ui.floatvideo.FloatVideoManager;
import com.cyroza.rtc.ui.floatvideo.rom.Rom;
import com.cyroza.rtc.ui.videolayout.SoundPoolManager;
import com.cyroza.rtc.ui.videolayout.Utils;
import com.cyroza.rtc.ui.videolayout.VideoMeetingLayout;
import com.cyroza.rtc.ui.videolayout.VideoMeetingLayoutManager;
import com.cyroza.rtc.ui.view.GlideRoundTransform;
import com.cyroza.rtc.ui.view.GoodsMsgView;
import com.cyroza.rtc.utils.CustomProgressDialog;
import com.cyroza.rtc.utils.EffectManager;
import com.cyroza.rtc.utils.GreenScreenManager;
import com.cyroza.rtc.utils.MeetingSkinUtils;
import com.cyroza.smart.base.EnvConfig;
import com.cyroza.smart.net.NetCallBack;
import com.cyroza.smart.net.RxTimerUtil;
import com.cyroza.smart.utils.Logger;
import com.cyroza.smart.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MeetingFragment extends Fragment implements View.OnClickListener, VideoMeetingLayout.LayoutFullCallBack {

    /**
     * Prefix checked with startsWith in startInviting. The id of the first matching callee is kept
     * in robotUserId, so that userLeave can hide the change-person button when that user leaves.
     */
    private static final String ROBOT_USER_ID_TAG = "9199999";

    /**
     * Set in onAttach by casting the attach context. It is later used for runOnUiThread, Glide
     * loads, the floating window and finish, so the fragment must be attached to an Activity.
     */
    Activity activity;
    private TextView mSponsorUserNameTv, mSponsorVideoTag, mInvitingText, tv_net_error, tv_change_person_big;
    private ImageView iv_sponsor_user_name, mSponsorAvatarImg, mMuteImg, mHandsfreeImg, mDialingImg, mBackImg, mAddImg,
            mAddMini, mOCCameraIv, mSwitchCamera, mHangupImg, beauty_icon, iv_oc_goods;
    private Button input_send;
    private LinearLayout mImgContainerLl, layout_btn_right, mLayoutDialing, mLayoutHandup, ll_media_layout, ll_oc_goods,
            mMuteLl, mHandsfreeLl, mOcCameraLl, ll_hangup, ll_input;
    private Group mSponsorGroup;
    private RelativeLayout viewWaitingPanel, topTitle, rel_goods_msg;
    private TextView mBackTv;

    /**
     * Read from "user_role_type" with default 1. realData branches on it, and showInvitingView
     * adds every pending callee's tile only when it is 2.
     */
    private int mRoleType;
    private int mCallType;
    private GMVideoUserInfo mSponsor;
    /**
     * Starts true, so initViewState turns hands-free on when the call screen first appears.
     */
    private boolean isHandsFree = true;
    /**
     * True means the microphone is live: every call to setMicMute passes the negation of this
     * flag. Starting true therefore opens the mic once initViewState runs.
     */
    private boolean isMuteMic = true;
    /**
     * Both camera flags are copied from isShowAddBtn when the fragment is constructed. isCamera
     * gates front/back switching in onClick, and isPreCamera is the value handed to switchCamera.
     */
    private boolean isCamera = GMeetingManager.getInstance().isShowAddBtn();
    private boolean isPreCamera = GMeetingManager.getInstance().isShowAddBtn();
    MeetingCalling mTRTCCalling;
    private VideoMeetingLayoutManager mLayoutManagerTrtc;
    /**
     * Built lazily on the first showPopupWindow call and reused afterwards. onDestroy dismisses it
     * if it is still showing.
     */
    private PopupWindow mPopWindow;

    /**
     * Drives the once-per-second call-duration tick started in initFloatVideoManager. release
     * cancels it and nulls it.
     */
    RxTimerUtil timerUtil = new RxTimerUtil();

    /**
     * Wall-clock start of the call in milliseconds; 0 means the call has not started and the timer
     * tick shows nothing. It is set by the first onUserEnter or by a successful enterRoom, and
     * reset to 0 in release.
     */
    long baseTimer = 0L;
    public final int FLOAT_DELAY = 1000;

    View rootView;

    private TXCloudVideoView bigCloudView;
    private EditText input_body;
    private GoodsMsgView goodsMsgView;

    /**
     * Holds the id of a callee whose id begins with ROBOT_USER_ID_TAG. It stays null when no such
     * callee was invited.
     */
    private String robotUserId;
    private int mGroupType;
    /**
     * Last goods card and card list shown by showCardInfo and showCardList. Each goods or card
     * click handler returns early while its field is still null.
     */
    private GoodsInfo mGoodsInfo = null;
    private CardInfo mCardInfo = null;

    private GreenScreenManager greenScreenManager;

    public static final String VIDEO_BEAUTY_INFO = "video_beauty_info";
    /**
     * Arguments cached by initData so that realData can read the role-specific entries after the
     * common ones.
     */
    private Bundle bundle;


    public MeetingFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws if the fragment is attached to a non-Activity context.
        activity = (Activity) context;
    }

    /**
     * Factory that stores the bundle as fragment arguments, so initData can read the role, call
     * type, group ids and user models from it.
     */
    public static MeetingFragment newInstance(Bundle bundle) {
        MeetingFragment fragment = new MeetingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If MeetingHelper.checkPermission fails, init is skipped and the inflated view is
        // returned with no fields bound, no delegate registered and no listeners set.
        rootView = inflater.inflate(R.layout.meeting_calling_videocall_activity_call_main, container, false);
        if (MeetingHelper.checkPermission(activity)) {
            init();
        }
        return rootView;
    }

    /**
     * The order matters: initView binds every field that initData and initListener touch.
     * initListener still runs even when initData returns early for a missing login user.
     */
    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_change_person_big = rootView.findViewById(R.id.tv_change_person_big);
        /*默认隐藏客服转接按钮*/
        tv_change_person_big.setVisibility(View.GONE);
        mMuteImg = rootView.findViewById(R.id.iv_mute);
        mMuteLl = rootView.findViewById(R.id.ll_mute);
        mHangupImg = rootView.findViewById(R.id.iv_hangup);
        mHandsfreeImg = rootView.findViewById(R.id.iv_handsfree);
        mHandsfreeLl = rootView.findViewById(R.id.ll_handsfree);
        mDialingImg = rootView.findViewById(R.id.iv_dialing);
        mLayoutManagerTrtc = rootView.findViewById(R.id.trtc_layout_manager);
        mInvitingText = rootView.findViewById(R.id.tv_inviting_tag);
        mImgContainerLl = rootView.findViewById(R.id.ll_img_container);
        mSponsorAvatarImg = rootView.findViewById(R.id.iv_sponsor_avatar);
        iv_sponsor_user_name = rootView.findViewById(R.id.iv_sponsor_user_name);
        mSponsorUserNameTv = rootView.findViewById(R.id.tv_sponsor_user_name);
        mSponsorVideoTag = rootView.findViewById(R.id.tv_sponsor_video_tag);
        mSponsorGroup = rootView.findViewById(R.id.group_sponsor);
        viewWaitingPanel = rootView.findViewById(R.id.view_waiting_panel);
        mOcCameraLl = rootView.findViewById(R.id.ll_oc_camera);
        mOCCameraIv = rootView.findViewById(R.id.iv_oc_camera);
        mSwitchCamera = rootView.findViewById(R.id.iv_switch_camera);
        mBackImg = rootView.findViewById(R.id.iv_rtc_back);
        mBackTv = rootView.findViewById(R.id.tv_back);
        mAddImg = rootView.findViewById(R.id.iv_rtc_add);
        mAddMini = rootView.findViewById(R.id.iv_rtc_mini);
        topTitle = rootView.findViewById(R.id.rtc_tool_top_bar);
        layout_btn_right = rootView.findViewById(R.id.layout_btn_right);
        mLayoutDialing = rootView.findViewById(R.id.layout_dialing);
        mLayoutHandup = rootView.findViewById(R.id.layout_hangup);
        ll_media_layout = rootView.findViewById(R.id.ll_media_layout);
        beauty_icon = rootView.findViewById(R.id.beauty_icon);
        ll_oc_goods = rootView.findViewById(R.id.ll_oc_goods);
        iv_oc_goods = rootView.findViewById(R.id.iv_oc_goods);
        goodsMsgView = rootView.findViewById(R.id.goodsMsgView);
        rel_goods_msg = rootView.findViewById(R.id.rel_goods_msg);
        ll_hangup = rootView.findViewById(R.id.ll_hangup);
        bigCloudView = rootView.findViewById(R.id.big_cloud_view);
        tv_net_error = rootView.findViewById(R.id.tv_net_error);
        input_body = rootView.findViewById(R.id.input_body);
        ll_input = rootView.findViewById(R.id.gl_horizontal_bottom);
        input_send = rootView.findViewById(R.id.input_send);
        //皮肤配置的定制图标
        if (GMeetingManager.getInstance().getMeetingSkinConfig() != null &&
                GMeetingManager.getInstance().getMeetingSkinConfig().getSendMsgBgImage() != 0) {
            input_send.setBackgroundResource(GMeetingManager.getInstance().getMeetingSkinConfig().getSendMsgBgImage());
        } else {
            input_send.setBackgroundResource(R.drawable.input_send);
        }
        //皮肤配置的定制图标
        if (GMeetingManager.getInstance().getMeetingSkinConfig() != null &&
                GMeetingManager.getInstance().getMeetingSkinConfig().getGoodsFullImage() != 0) {
            iv_oc_goods.setImageResource(GMeetingManager.getInstance().getMeetingSkinConfig().getGoodsFullImage());
        } else {
            iv_oc_goods.setImageResource(R.drawable.meeting_calling_ic_goods);
        }
        // Pushes the right-hand button bar down by the display cutout height reported by
        // CutoutViewUtils. This only happens when the bar already has ConstraintLayout params.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) layout_btn_right.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = CutoutViewUtils.getCutoutHeight(getContext());
        }
    }

    /**
     * Every plain button goes through the single onClick dispatcher. The hang-up image is
     * deliberately not registered here, because each show*View method installs its own hang-up
     * listener. The message callback registered at the end is removed again in release.
     */
    private void initListener() {
        ll_hangup.setOnClickListener(this);
        mMuteLl.setOnClickListener(this);
        mHandsfreeLl.setOnClickListener(this);
        mOcCameraLl.setOnClickListener(this);
        mSwitchCamera.setOnClickListener(this);
        mBackImg.setOnClickListener(this);
        mBackTv.setOnClickListener(this);
        mAddImg.setOnClickListener(this);
        mAddMini.setOnClickListener(this);
        topTitle.setOnClickListener(this);
        ll_oc_goods.setOnClickListener(this);
        input_send.setOnClickListener(this);
        beauty_icon.setOnClickListener(this);
        goodsMsgView.setGoodsMsgCallBack(mCardLayoutCallBack);
        input_body.setOnClickListener(this);
        GMeetingManager.getInstance().setMessageCallback(messageCallback);
    }

    /**
     * Posted to the UI thread because it is reached from delegate callbacks. It pushes the current
     * mute, hands-free and camera flags into both the views and the calling instance. The camera
     * is opened before switchCamera applies isPreCamera.
     */
    private void initViewState() {
        activity.runOnUiThread(() -> {
            mMuteImg.setActivated(isMuteMic);
            mHandsfreeImg.setActivated(isHandsFree);
            mTRTCCalling.setHandsFree(isHandsFree);
            // Inverted on purpose: isMuteMic true means the mic is live, so the calling instance
            // is told "not muted".
            mTRTCCalling.setMicMute(!isMuteMic);
            mOCCameraIv.setActivated(isCamera);
            mSwitchCamera.setActivated(isCamera);
            openCamera();
            mTRTCCalling.switchCamera(isPreCamera);
            mBackImg.setActivated(false);
            mAddImg.setActivated(false);
            // Host-side controls appear only when isShowAddBtn is true. The goods button then
            // follows isShowShopCard, and the invite and beauty buttons can still be hidden by
            // skin flags. Without isShowAddBtn all three are hidden.
            if (GMeetingManager.getInstance().isShowAddBtn()) {
                MeetingHelper.getLocalUserRoleType();
                ll_oc_goods.setVisibility(MeetingHelper.isShowShopCard() ? View.VISIBLE : View.GONE);
                if (GMeetingManager.getInstance().getMeetingSkinConfig() != null && GMeetingManager.getInstance().getMeetingSkinConfig().isHideInviteBtnInManager()) {
                    mAddImg.setVisibility(View.GONE);
                } else {
                    mAddImg.setVisibility(View.VISIBLE);
                }
                if (GMeetingManager.getInstance().getMeetingSkinConfig() != null && GMeetingManager.getInstance().getMeetingSkinConfig().isHideBeautyBtnInManger()) {
                    beauty_icon.setVisibility(View.GONE);
                } else {
                    beauty_icon.setVisibility(View.VISIBLE);
                }
            } else {
                mAddImg.setVisibility(View.GONE);
                ll_oc_goods.setVisibility(View.GONE);
                beauty_icon.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Null until a getFeelsList request succeeds. Both loadBeautyEffect and showPopupWindow fill
     * and read it, whichever request returns first.
     */
    private List<BeautyInfo> beautyInfoList = null;
    private EffectManager effectManager;

    /**
     * First step of the beauty startup chain: fetch the effect list, then loadBeautyEffect picks
     * and applies one entry. A null list or a failed request leaves no effect applied.
     */
    private void initBeautySetting() {
        Logger.e("downLoadFeels:initBeautySetting 初始化");
        NetHelper.getFeelsList(new NetCallBack<List<BeautyInfo>>() {
            @Override
            public void onSuccess(String message, int code, List<BeautyInfo> list) {
                Logger.e("downLoadFeels: getFeelsList");
                if (list != null) {
                    beautyInfoList = list;
                    Logger.e("downLoadFeels: getFeelsList:" + beautyInfoList.size());
                    loadBeautyEffect();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                Logger.e("downLoadFeels: getFeelsList,error=" + errorMsg);
            }
        });
    }

    /**
     * Chooses the effect to apply at startup. It first looks for the English name stored in
     * SharedPreferences under the login user id, which onStop writes. If that name is missing or
     * matches no entry, it falls back to the first list entry. Example: stored "x" with no entry
     * named "x" gives index 0; an empty list applies nothing. generateEffect then produces a path
     * that is handed to setMotionTmpl.
     */
    private void loadBeautyEffect() {
        Logger.e("downLoadFeels:initBeautySetting 初始化完成，开始加载美颜特效");
        String englishName = null;
        if (getContext() != null) {
            SharedPreferences sharedPreferences = getContext().getSharedPreferences(VIDEO_BEAUTY_INFO, Context.MODE_PRIVATE);
            // With no context, englishName stays null, the stored-name lookup is skipped and the
            // first list entry is used.
            englishName = sharedPreferences.getString(GMeetingManager.getInstance().getLoginUserInfo().getUserId(), "");
            Logger.e("downLoadFeels:sharedPreferences englishName=" + englishName);
        }
        BeautyInfo beautyInfo = null;
        if (!TextUtils.isEmpty(englishName)) {
            for (BeautyInfo info : beautyInfoList) {
                if (englishName.equals(info.getEnglishName())) {
                    Logger.e("downLoadFeels:拿到了本地sharedPreferences 中的" + info.getEnglishName());
                    beautyInfo = info;
                    break;
                }
            }
        }

        if (beautyInfo == null && beautyInfoList.size() > 0) {
            beautyInfo = beautyInfoList.get(0);
            Logger.e("downLoadFeels:拿到了接口中默认的" + beautyInfo.getEnglishName());
        }
        if (beautyInfo != null) {
            if (effectManager == null) {
                effectManager = new EffectManager();
            }
            effectManager.generateEffect(beautyInfo, new NetCallBack<String>() {
                @Override
                public void onSuccess(String message, int code, String data) {
                    Logger.e("downLoadFeels:设置初始化加载的" + data);
                    mTRTCCalling.getTXBeautyManager().setMotionTmpl(data);
                }

                @Override
                public void onFail(String errorMsg) {
                    Logger.e("downLoadFeels: 初始化加载失败" + errorMsg);
                }
            });
        }
    }

    /**
     * Forwards host lifecycle stop events to the floating window, if one has been created.
     */
    public void onFloatWindowStop() {
        if (mFloatVideoManager != null) {
            mFloatVideoManager.onStop();
        }
    }

    /**
     * When isStop is true, remote views are reattached and onItemClick(null) rebuilds the grid
     * while keeping the current maxUserId, because a null uid leaves it unchanged.
     */
    public void onFloatWindowStart(boolean isStop) {
        if (mFloatVideoManager != null) {
            mFloatVideoManager.onStart();
        }
        if (isStop) {
            // 设置远端view
            MeetingHelper.openRemoteView(mLayoutManagerTrtc, mTRTCCalling);
            onItemClick(null);
        }
    }

    /**
     * Hides the change-person button when the leaving user is the robot callee. It then removes
     * the tile with gone set to true, so the tile is dropped even for a joined user.
     */
    private void userLeave(String userId) {
        if (robotUserId != null && robotUserId.equals(userId)) {
            hideChangePerson();
        }
        recyclerCloudView(userId, true);
    }

    /**
     * Without a login user it shows a toast, finishes the activity and returns before mTRTCCalling
     * is assigned or any arguments are read.
     */
    private void initData() {
        if (GMeetingManager.getInstance().getLoginUserInfo() == null) {
            //提示错误  停止页面
            ToastUtil.showToast(getString(R.string.error1_tip));
            stopCameraAndFinish();
            return;
        }
        mTRTCCalling = MeetingCallingImpl.sharedInstance(getContext());
        // Registers this fragment's delegate on the shared calling instance. release removes it
        // again, so callbacks stop after destruction.
        mTRTCCalling.addDelegate(mTRTCCallingDelegate);
        Logger.e("代理  MeetingFragment:" + mTRTCCallingDelegate);
        mLayoutManagerTrtc.setCallBack(this);

        bundle = getArguments();
        if (bundle != null) {
            mRoleType = bundle.getInt("user_role_type", 1);
            mCallType = bundle.getInt("user_call_type", 1);
            // The group id is stored both in the manager, where it can later be overwritten or
            // cleared, and in tmpGroupId, which OutCall_TimeOut_Hangup uses as its own snapshot.
            GMeetingManager.getInstance().mGroupId = bundle.getString("group_id");
            tmpGroupId = bundle.getString("group_id");
            tmpSGroupId = bundle.getString("s_group_id");
            mGroupType = bundle.getInt("group_type");
        }
        realData();

        if (getActivity() != null) {
            View decorView = getActivity().getWindow().getDecorView();
            // Adds a global layout listener on the window's decor view, which re-applies bottom
            // padding to the input bar after every layout pass.
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(getGlobalLayoutListener(decorView, ll_input));
        }
    }

    /**
     * Branches on mRoleType. Role 1 shows the answer/refuse panel for an incoming call. Role 3
     * joins a known room at once. Any other role registers the callees and starts an outgoing
     * invite. Afterwards the floating window is created, and for hosts (isShowAddBtn) the green
     * screen and beauty effects are set up.
     */
    private void realData() {
        if (bundle == null) return;
        // Makes the local user the initial large tile; onUserVideoAvailable and switchOCCamera
        // compare against maxUserId to decide whether to show the camera-off hint.
        MeetingHelper.maxUserId = GMeetingManager.getInstance().getLoginUserInfo().getUserId();
        if (mRoleType == 1) { //被邀请，等待接听
            mSponsor = (GMVideoUserInfo) bundle.getSerializable("being_call_user_model");
            GMVideoUserInfo.IntentParams invitingUserInfo = (GMVideoUserInfo.IntentParams) bundle.getSerializable("other_inviting_user_model");
            GMeetingManager.getInstance().mRoomID = bundle.getInt("room_id", 0);
            // The room id defaults to 0 when absent. In that case the refuse button rejects
            // locally instead of calling the server, and enterRoom ends the call.
            showWaitingResponseView(invitingUserInfo == null ? null : invitingUserInfo.mUserInfos);
        } else if (mRoleType == 3) { //直接进入房间
            GMeetingManager.getInstance().mRoomID = bundle.getInt("room_id", 0);
            enterRoom();
        } else { //正常邀请
            GMVideoUserInfo.IntentParams model = (GMVideoUserInfo.IntentParams) bundle.getSerializable("user_model");
            if (model != null) {
                List<GMVideoUserInfo> calledList = model.mUserInfos;
                if (calledList != null && !calledList.isEmpty()) {
                    // The login user is skipped, so only the other participants are registered
                    // through MeetingHelper.refreshUser before startInviting reads the call-user
                    // map.
                    for (GMVideoUserInfo user : calledList) {
                        if (user.equals(GMeetingManager.getInstance().getLoginUserInfo())) {
                            continue;
                        }
                        MeetingHelper.refreshUser(user);
                    }
                }
                //进入sponsor 邀请状态
                showOutCallWaitingResponseView(calledList);
                //开始邀请
                startInviting();
            }
            // Ringing audio is started only while the video status is still off. refreshAndAddUser
            // sets that status true and destroys SoundPoolManager once someone joins.
            if (!GMeetingManager.getInstance().getVideoStatus()) {
                GMeetingManagerHelper.playAudio(activity.getApplicationContext(), true);
            }
        }

        // Created after the role branch. During the synchronous part of role 3's enterRoom,
        // mFloatVideoManager is therefore still null, which is why those paths null-check it.
        if (mFloatVideoManager == null)
            initFloatVideoManager();

        if (GMeetingManager.getInstance().isShowAddBtn()) {
            initGreenScreen();
            initBeautySetting();
        }
    }


    /**
     * The manager is created once, with s_IsOnLine passed in. getFile's result path is applied as
     * the green-screen file; on failure the manager's default path is used instead. The beauty
     * manager is captured before the request so both callbacks use the same instance.
     */
    private void initGreenScreen() {
        if (greenScreenManager == null) {
            greenScreenManager = new GreenScreenManager(getContext(), GMeetingManager.s_IsOnLine);
        }

        TXBeautyManager txBeautyManager = mTRTCCalling.getTXBeautyManager();
        greenScreenManager.getFile(new NetCallBack<String>() {
            @Override
            public void onSuccess(String message, int code, String data) {
                Logger.e("green-screen --> onSuccess" + data);
                txBeautyManager.setGreenScreenFile(data);
            }

            @Override
            public void onFail(String errorMsg) {
                Logger.e("green-screen --> onFail（取默认图片）" + errorMsg);
                if (greenScreenManager != null) {
                    String defaultPath = greenScreenManager.getDefaultPath();
                    txBeautyManager.setGreenScreenFile(defaultPath);
                }
            }
        });
    }

    /**
     * Fires on every global layout of the decor view and sets a fixed 45-pixel bottom padding on
     * the given content view; setPadding takes pixels, not dp.
     */
    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(View decorView, View contentView) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contentView.setPadding(0, 0, 0, 45);
            }
        };
    }


    private FloatVideoManager mFloatVideoManager;//悬浮窗

    /**
     * Starts the floating-window service and a 1000 ms repeating tick. Each tick formats the time
     * elapsed since baseTimer and pushes it to the floating window. Nothing is shown until
     * baseTimer is set.
     */
    private void initFloatVideoManager() {
        mFloatVideoManager = new FloatVideoManager(activity);
        mFloatVideoManager.setMiddleWindowListener(onMiddleWindowListener);
        mFloatVideoManager.startFloatVideoService();
        MeetingParams params = new MeetingParams();
        params.setUserId(GMeetingManager.getInstance().getLoginUserInfo().getUid());
        params.setRoomId(GMeetingManager.getInstance().mRoomID);
        params.setGroupId(GMeetingManager.getInstance().mGroupId);
        params.setsGroupId(GMeetingManager.getInstance().mSGroupId);
        params.setGroupType(GMeetingManager.getInstance().mGroupType);
        //轮询通话计时器   在Max  和 Mini   显示
        timerUtil.interval(FLOAT_DELAY, number -> {
            if (baseTimer > 0) {
                long currentMillis = System.currentTimeMillis();
                // Elapsed whole seconds. Example: 3725 s gives hh=01, mm=02 (125/60), ss=05, shown
                // as "01:02:05". Under one hour only minutes and seconds appear, so 125 s is shown
                // as "02:05".
                int interval = (int) ((currentMillis - baseTimer) / 1000);
                String hh = new DecimalFormat("00").format(interval / 3600);
                String mm = new DecimalFormat("00").format(interval % 3600 / 60);
                String ss = new DecimalFormat("00").format(interval % 60);
                String timeFormat;
                if (interval >= 3600) {
                    timeFormat = hh + ":" + mm + ":" + ss;
                } else {
                    timeFormat = mm + ":" + ss;
                }
                if (mFloatVideoManager != null) {
                    mFloatVideoManager.notifyTimer(timeFormat);
                }

            }
        });
    }


    /**
     * Receives actions from the floating window's middle-size view. Each goods, card or invite
     * action first clears isClickMaxBtn, so the shared handlers skip onMaxToSmall; the same
     * handlers reached from the full screen set it to true instead.
     */
    private FloatVideoManager.OnMiddleWindowListener onMiddleWindowListener = new FloatVideoManager.OnMiddleWindowListener() {

        @Override
        public void openMaxScreen(String uid) {
            //设置远端view
            MeetingHelper.openRemoteView(mLayoutManagerTrtc, mTRTCCalling);
            onItemClick(uid);
        }

        //media btn click
        @Override
        public void middleMediaButtonClick(int viewId) {
            if (viewId == R.id.iv_mute) {
                muteClick();
            } else if (viewId == R.id.iv_oc_camera) {
                // Flips isCamera and sets isPreCamera to the same value. Only the two icons are
                // updated; this method does not call openCamera or closeCamera.
                isCamera = !isCamera;
                mOCCameraIv.setActivated(isCamera);
                if (isCamera) {
                    isPreCamera = true;
                    mSwitchCamera.setActivated(isPreCamera);
                } else {
                    isPreCamera = false;
                    mSwitchCamera.setActivated(isPreCamera);
                }
            } else if (viewId == R.id.iv_switch) {
                // 切换摄像头按钮在此不处理
            } else if (viewId == R.id.iv_hungup) {
                // Simulates a tap on the full-screen hang-up row, so the floating window's hang-up
                // follows the same path as onClick: hang up, MeetingFinish, then a delayed finish.
                ll_hangup.performClick();
            } else if (viewId == R.id.iv_shopicon) {
                MeetingHelper.isClickMaxBtn = false;
                goodsSelectIcon();
            } else if (viewId == 101) {
                MeetingHelper.isClickMaxBtn = false;
                GoodsCardClick();
            } else if (viewId == 102) {
                MeetingHelper.isClickMaxBtn = false;
                shopCartClick();
            } else if (viewId == 104) {
                MeetingHelper.isClickMaxBtn = false;
                goodsRankListClick();
            }
        }

        @Override
        public void middleMediaButtonClick(int viewId, int slot, String... resId) {
            // Only view id 103 carries a slot and resource ids. These are passed to
            // cardClickEvent, where slot 2 reads resId[0] as an index.
            if (viewId == 103) {
                MeetingHelper.isClickMaxBtn = false;
                cardClickEvent(slot, resId);
            }
        }
        @Override
        public void onInviteUserByMidd() {
            MeetingHelper.isClickMaxBtn = false;
            inviteUsers();
        }

        @Override
        public void closeMaxVideoByID() {
            // An entry in mMiddSwitchBigState means that user's video is on. Only then is the
            // large tile's video switched off through maxVideoState.
            boolean isMaxCamera = MeetingHelper.mMiddSwitchBigState.containsKey(MeetingHelper.maxUserId);
            Logger.e("closeMaxVideoByID uid:" + MeetingHelper.maxUserId + " flag:" + isMaxCamera);
            if (isMaxCamera) {
                maxVideoState(MeetingHelper.maxUserId, false);
            }
        }
    };


    /**
     * Snapshots used by OutCall_TimeOut_Hangup. tmpRoomId stays 0 until startInviting succeeds, so
     * the timeout hang-up request is sent only after the invite reached the server.
     */
    private String tmpGroupId = "";
    private String tmpSGroupId = "";
    private int tmpRoomId = 0;
    /**
     * Set by the first onUserEnter so the self-view setup runs once. It also decides whether
     * recyclerCloudView reports the meeting as finished, and it is cleared in release.
     */
    public boolean isEnter = false;
    /**
     * Bridges calling-instance events to the UI. Entry and availability events add or update
     * tiles. Leave, reject, no-response and busy events all remove the user's tile. Cancel,
     * timeout and end events close the screen directly.
     */
    private MeetingCallingDelegate mTRTCCallingDelegate = new MeetingCallingDelegate() {
        @Override
        public void onError(int errorCode, String errorMsg) {
            Logger.e("==================onError!!!!!!!!!!!!!!!!!! msg:" + errorMsg + "  code:" + errorCode);
            // hangup only sends a request when the group id, room id and login uid are all valid.
            // Finishing happens in that request's callbacks, so with no valid room the screen
            // stays open.
            ToastUtil.showToast("TRTC Error:" + errorMsg);
            hangup();
        }

        @Override
        public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType) {

            Logger.e("==================onInvited 接通 sponsor：" + sponsor + " userIdList:" + userIdList);
            showCallingView();
        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) {
            Logger.e("==================userIdList " + userIdList);
        }

        // The call timer starts at the first entering user only. On the first entry the local
        // user's 45-second waiting timeout is cancelled, the self tile is added and the in-call
        // layout is shown. Every entry, including the first, then loads the user's tile.
        @Override
        public void onUserEnter(String userId) {
            Logger.e("==================onUserEnter 加入到屏幕 userId:" + userId + " 当前线程：" + Thread.currentThread());
            if (baseTimer == 0L) {
                baseTimer = System.currentTimeMillis();
            }

            if (!isEnter) {
                MeetingHelper.releaseDelay(GMeetingManager.getInstance().getLoginUserInfo().getUserId());
                addSelfView();
                isEnter = true;
                Logger.e("==============" + Build.BRAND);
                if (Rom.isSDR()) {
                    mTRTCCalling.setLocalViewRotation(3);
                }
                mLayoutManagerTrtc.setVisibility(View.VISIBLE);
                showCallingView();
                // Adds a tile for every user in the call map, each with a timeout runnable that
                // shows a status toast and removes the tile unless the user has joined.
                userEnterAddAllView();
                layout_btn_right.setVisibility(View.VISIBLE);
            }
            refreshAndAddUser(userId);
        }

        @Override
        public void onUserLeave(String uid) {
            Logger.e("==================onUserLeave 用户离开 userID:" + uid + " 当前线程：" + Thread.currentThread());

            userLeave(uid);
        }

        // Reject, no-response and line-busy are handled exactly like a leave. When the last tile
        // is removed, the call is hung up and the screen closes.
        @Override
        public void onReject(String uid) {
            Logger.e("================== onReject!!!!!!!!!!!!");
            userLeave(uid);
        }

        @Override
        public void onNoResp(String uid) {
            Logger.e("================== onNoResp!!!!!!!!");
            userLeave(uid);
        }

        @Override
        public void onLineBusy(String uid) {
            Logger.e("================== onLineBusy!!!!!!!!!!!!!");
            userLeave(uid);
        }

        // These three events finish the activity without sending a server hang-up request.
        @Override
        public void onCallingCancel() {
            Logger.e("================== onCallingCancel!!!!!!!!!!!!!!!");
            ToastUtil.showToast("TRTC onCallingCancel");
            stopCameraAndFinish();
        }

        @Override
        public void onCallingTimeout() {
            Logger.e("================== onCallingTimeout!!!!!!!!!!!!");
            ToastUtil.showToast("TRTC onCallingTimeout");
            stopCameraAndFinish();
        }


        @Override
        public void onCallEnd() {
            Logger.e("================== onCallEnd!!!!!!!!!!");
            stopCameraAndFinish();
        }

        // A missing tile is created only when video turns on. The camera-off hint is shown only
        // when video is off and the user is the large tile. Remote entries go into
        // mMiddSwitchBigState with an empty value, which onItemClick skips, so they never change
        // the local camera flags.
        @Override
        public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {
            Logger.e("==================startRemoteView 有用户的视频开启（/关闭）了 userId：" + userId + "  isVideoAvailable:" + isVideoAvailable + " 当前线程：" + Thread.currentThread());
            if (MeetingHelper.findUserCloudView(mLayoutManagerTrtc, userId) == null && isVideoAvailable) {
                refreshAndAddUser(userId);
            }

            VideoMeetingLayout userView = MeetingHelper.findUserCloudView(mLayoutManagerTrtc, userId);
            if (userView != null) {
                if (!isVideoAvailable && userId.equals(MeetingHelper.maxUserId)) {
                    userView.showHideHint(true, userId);
                } else {
                    userView.showHideHint(false, "");
                }
                userView.setVideoAvailable(isVideoAvailable);
                if (isVideoAvailable) {
                    mTRTCCalling.startRemoteView(userId, userView.getVideoView());
                    MeetingHelper.mMiddSwitchBigState.put(userId, "");
                } else {
                    mTRTCCalling.stopRemoteView(userId);
                    MeetingHelper.mMiddSwitchBigState.remove(userId);
                }
            }

            // The floating window is told about video changes only while it is visible.
            if (mFloatVideoManager != null && mFloatVideoManager.isShowFloatVideoWindow()) {//悬浮窗显示
                mFloatVideoManager.onUserVideoAvailable(userId, isVideoAvailable);
            }
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isVideoAvailable) {
            Logger.e("==================onUserAudioAvailable userId:" + userId + "  isAudioAvailable:" + isVideoAvailable);
            // A tile is created for a user not yet shown once audio becomes available. The
            // floating window is updated only while it is visible.
            if (null == MeetingHelper.findUserCloudView(mLayoutManagerTrtc, userId) && isVideoAvailable) {
                refreshAndAddUser(userId);

            }

            //悬浮   用户音频开启通知
            if (mFloatVideoManager != null && mFloatVideoManager.isShowFloatVideoWindow()) {
                mFloatVideoManager.onUserAudioAvailable(userId, isVideoAvailable);
            }

        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> userVolumes) {
            //用户音量通知悬浮窗
            if (mFloatVideoManager != null) {
                // Volume maps go to the floating window whenever it exists, visible or not.
                mFloatVideoManager.onUserVoiceVolume(userVolumes);
            }
        }

        @Override
        public void onExitRoom(int reason) {
            //退出房间
            MeetingHelper.releaseDelay("-10001");
            hangup();
        }

        @Override
        public void onInviteWaiting(List<GMVideoUserInfo> otherInvitingUserList) {
        }

        @Override
        public void onSwitchToAudio(boolean success, String message) {

        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
        }
    };


    /**
     * Sets the local user id on both the grid and the floating window before adding the self tile.
     * If addUserToManager returns null, the float-window tile and the joined state are skipped.
     * Remote state 1 marks the user as joined, which recyclerCloudView checks.
     */
    public void addSelfView() {
        if (GMeetingManager.getInstance().getLoginUserInfo() == null)
            return;
        //添加自己的视频视图
        mLayoutManagerTrtc.setMySelfUserId(GMeetingManager.getInstance().getLoginUserInfo().getUserId());
        if (mFloatVideoManager != null) {
            mFloatVideoManager.setMySelfUserId(GMeetingManager.getInstance().getLoginUserInfo().getUserId());
        }
        VideoMeetingLayout view = MeetingHelper.addUserToManager(mLayoutManagerTrtc, GMeetingManager.getInstance().getLoginUserInfo(), false, null);
        if (view == null)
            return;
        //悬浮窗设置自己view
        if (mFloatVideoManager != null) {
            mFloatVideoManager.addMiddUserToManager(GMeetingManager.getInstance().getLoginUserInfo(), false);
        }
        GMeetingManager.getInstance().getLoginUserInfo().setRemoteState(1);
        view.loadingAndFinish(true);
    }

    //进入房间并邀请选中的人，成功后调用TRTC的groupCall
    private void startInviting() {
        List<String> userIdList = new ArrayList<>();
        List<GMVideoUserInfo> phoneList = new ArrayList<>();
        if (!MeetingHelper.getmCallUserMap().isEmpty()) {
            for (Map.Entry<String, GMVideoUserInfo> entry : MeetingHelper.getmCallUserMap().entrySet()) {
                userIdList.add(entry.getKey());
                GMVideoUserInfo user = entry.getValue();
                //机器人用户
                if (user != null && user.getUserId() != null && user.getUserId().startsWith(ROBOT_USER_ID_TAG)) {
                    robotUserId = user.getUserId();
                }
                phoneList.add(user);
            }
        }

        MeetingParams params = new MeetingParams();
        params.setUserId(GMeetingManager.getInstance().getLoginUserInfo().getLongUserId());
        params.setCalleds(phoneList);
        params.setCaller(GMeetingManager.getInstance().getLoginUserInfo());
        params.setCallType(mCallType);
        params.setGroupId(GMeetingManager.getInstance().mGroupId);
        params.setsGroupId(GMeetingManager.getInstance().mSGroupId);
        params.setGroupType(mGroupType);

        NetHelper.enterAndInvite(params, new NetCallBack<MeetingResp>() {
            @Override
            public void onSuccess(String message, int code, MeetingResp data) {
                GMeetingManager.getInstance().mRoomID = data.getRoomId();
                tmpRoomId = data.getRoomId();
                // The signature must be stored before groupCall, since the call is placed
                // immediately afterwards.
                EnvConfig.userSig = data.getUserSig();
                mTRTCCalling.groupCall(userIdList, 1, GMeetingManager.getInstance().mGroupId, GMeetingManager.getInstance().mRoomID);
                //加入房间后  判断是否有缓存的卡片信息  有则发送卡片消息
                if (GMeetingManager.getInstance().cacheCardInfoMaps.containsKey(GMeetingManager.getInstance().mGroupId)) {
                    GMData dataX = GMeetingManager.getInstance().cacheCardInfoMaps.get(GMeetingManager.getInstance().mGroupId);
                    if (dataX != null) {
                        int extraType = dataX.getExtraType();
                        if (extraType == 20000) {
                            GoodsInfo goods = dataX.getGoods();
                            GMeetingManager.getInstance().sendGoodsCard(GMeetingManager.getInstance().mGroupId, goods);
                        } else {
                            //商品标识不明 不作任何消息处理
                            if (extraType == 20001) {
                                CardInfo cardInfo = dataX.getCardInfo();
                                GMeetingManager.getInstance().sendGoodsCard(GMeetingManager.getInstance().mGroupId, cardInfo);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.showToast(errorMsg);
                }
                Logger.e("startInviting error:" + errorMsg);
                // A failed enter-and-invite closes the screen; the error text is shown only when
                // it is not empty.
                stopCameraAndFinish();
            }
        });
    }

    /**
     * Timeout runnables from addUserToManager pass gone=false, and in that case a user already in
     * remote state 1 keeps their tile. Leave events pass gone=true and always remove it. When the
     * helper reports no users left, the meeting-over notice is sent (only if someone had entered),
     * the call is hung up and the screen closes.
     */
    public void recyclerCloudView(String id, boolean gone) {
        GMVideoUserInfo userInfo = MeetingHelper.getmCallUserMap().get(id);
        Logger.e("移除逻辑===userInfo:" + userInfo);
        if (!gone && userInfo != null && userInfo.getRemoteState() == 1) {
            return;
        }
        boolean flag = MeetingHelper.recyclerCloudViewAndCheckFinish(mLayoutManagerTrtc, id);
        if (mFloatVideoManager != null) {
            mFloatVideoManager.recyclerMiddCloudViewAndCheckFinish(id);
        }
        if (flag) {//用户全部结束
            if (isEnter) {
                MeetingFinish();
            }
            hangup();
            stopCameraAndFinish();
        }

    }

    /**
     * Cancels the user's pending delay rule, stops the ringing sound pool and marks video as
     * active. It then shows the user from the cached map entry if that entry has a positive uid,
     * and otherwise fetches the user from the server. userId must parse as a long for the fetch
     * path.
     */
    private void refreshAndAddUser(String userId) {
        Logger.e("refreshAndAddUser=============userId" + userId);
        MeetingHelper.releaseDelay(userId);

        SoundPoolManager.getInstance().destroy();
        GMeetingManager.getInstance().setVideoStatus(true);

        // A one-element array lets the anonymous callback replace the user object that the outer
        // method declared.
        GMVideoUserInfo[] userInfo = {MeetingHelper.getmCallUserMap().get(userId)};
        if (userInfo[0] != null && userInfo[0].getUid() > 0) {
            refreshUser(userInfo[0]);
        } else {
            MeetingParams params = new MeetingParams();
            params.setUserId(Long.parseLong(userId));
            params.setGroupId(GMeetingManager.getInstance().mGroupId);
            params.setRoomId(GMeetingManager.getInstance().mRoomID);
            params.setsGroupId(GMeetingManager.getInstance().mSGroupId);
            params.setGroupType(GMeetingManager.getInstance().mGroupType);
            NetHelper.getUser(params, new NetCallBack<MeetingResp>() {
                @Override
                public void onSuccess(String message, int code, MeetingResp data) {
                    userInfo[0] = data.getUser();
                    refreshUser(userInfo[0]);
                }

                @Override
                public void onFail(String errorMsg) {
                    Logger.e("用户丢失 原因获取用户信息接口错误 userId:" + userId + "message:" + errorMsg);
                }
            });
        }

    }

    /**
     * Marks the user as joined before adding the tile, so a later timeout with gone=false keeps
     * it. A notification update is sent only when the call-user map is null or empty at this
     * point.
     */
    private void refreshUser(GMVideoUserInfo userInfo) {
        userInfo.setRemoteState(1);
        if (MeetingHelper.getmCallUserMap() == null || MeetingHelper.getmCallUserMap().isEmpty()) {
            CallNotificationManager.getInstance().notifyNotification(getActivity());
        }
        VideoMeetingLayout userView = MeetingHelper.addUserToManager(mLayoutManagerTrtc, userInfo, false, null);
        if (mFloatVideoManager != null) {
            mFloatVideoManager.addMiddUserToManager(userInfo, false);
        }

        if (userView != null) {
            userView.loadingAndFinish(true);
        }
    }

    /**
     * 再次呼叫其他人
     */
    public void addOnceOtherView(List<GMVideoUserInfo> addUserMap) {
        Logger.e(" 再次邀请：" + addUserMap);
        final List<String> listTemp = new ArrayList<>();
        // The check comes after listTemp is created, so a null or empty argument returns with
        // nothing shown or sent.
        if (addUserMap == null || addUserMap.isEmpty())
            return;
        for (GMVideoUserInfo user : addUserMap) {
            listTemp.add(user.getUserId());
            MeetingHelper.addUserToManager(mLayoutManagerTrtc, user, true, new Runnable() {
                @Override
                public void run() {
                    recyclerCloudView(user.getUserId(), false);
                }
            });
            if (mFloatVideoManager != null) {
                mFloatVideoManager.addMiddUserToManager(user);
            }
        }


        MeetingParams params = new MeetingParams();
        params.setRoomId(GMeetingManager.getInstance().mRoomID);
        params.setGroupId(GMeetingManager.getInstance().mGroupId);
        params.setsGroupId(GMeetingManager.getInstance().mSGroupId);
        params.setUserId(GMeetingManager.getInstance().getLoginUserInfo().getLongUserId());
        params.setCallType(mCallType);
        params.setCalleds(addUserMap);
        params.setGroupType(mGroupType);
        params.setCaller(GMeetingManager.getInstance().getLoginUserInfo());
        NetHelper.invite(params, new NetCallBack<MeetingResp>() {
            @Override
            public void onSuccess(String message, int code, MeetingResp data) {
                mTRTCCalling.groupCall(listTemp, 1, "", GMeetingManager.getInstance().mRoomID);
            }

            @Override
            public void onFail(String errorMsg) {
                Logger.e(errorMsg);
                for (GMVideoUserInfo user : addUserMap) {
                    MeetingHelper.recyclerCloudViewAndCheckFinish(mLayoutManagerTrtc, user.getUserId());
                    if (mFloatVideoManager != null) {
                        mFloatVideoManager.recyclerMiddCloudViewAndCheckFinish(user.getUserId());
                    }
                }
            }
        });
    }


    /**
     * Runs once from the first onUserEnter. Every non-null entry in the call map gets a tile whose
     * timeout shows the user's status text for code 10004 and removes the tile unless the user has
     * joined.
     */
    private void userEnterAddAllView() {
        if (!MeetingHelper.getmCallUserMap().isEmpty()) {
            for (Map.Entry<String, GMVideoUserInfo> entry : MeetingHelper.getmCallUserMap().entrySet()) {
                GMVideoUserInfo user = entry.getValue();
                if (user != null) {
                    MeetingHelper.addUserToManager(mLayoutManagerTrtc, user, true, new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(user.getUserOnLineStatus(10004));
                            recyclerCloudView(user.getUserId(), false);
                        }
                    });

                    Logger.e("mFloatVideoManager = " + mFloatVideoManager + "  user:" + user.getUid());
                    if (mFloatVideoManager != null) {
                        mFloatVideoManager.addMiddUserToManager(user);
                    }
                }
            }
        }
    }


    /**
     * Registers each added user in MeetingHelper first, then addOnceOtherView shows their pending
     * tiles and sends the invite. A null or empty list does nothing.
     */
    public void onceMoreCalling(GMVideoUserInfo.IntentParams addUserMapIntentParams) {
        if (addUserMapIntentParams != null) {

            List<GMVideoUserInfo> addUserMap = addUserMapIntentParams.mUserInfos;
            if (addUserMap != null && !addUserMap.isEmpty()) {
                for (GMVideoUserInfo user : addUserMap) {
                    MeetingHelper.refreshUser(user);
                }
                addOnceOtherView(addUserMap);
            }
        }
    }

    /**
     * Triggers whichever listener was last installed on the hang-up image: refusing the call on
     * the incoming panel, or hanging up with a delayed finish on the other screens.
     */
    public void onHangUp() {
        if (mHangupImg != null) {
            Logger.e("release hangup onHangUp()");
            mHangupImg.performClick();
        }
    }

    public void onCameraFinish() {
        stopCameraAndFinish();
    }

    /**
     * Uses the ids captured when the call started rather than the manager's live fields. No
     * request is sent until tmpRoomId has been set by a successful invite. Both success and
     * failure finish the activity.
     */
    public void OutCall_TimeOut_Hangup() {
        Logger.e("release hangup NetHelp OutCall_TimeOut_Hangup tmpGroupId:" + tmpGroupId + " tmpRoomId:" + tmpRoomId + "=====tmpSGroupId：" + tmpSGroupId);
        if (!TextUtils.isEmpty(tmpGroupId) && tmpRoomId > 0 && GMeetingManager.getInstance().getLoginUserInfo() != null && GMeetingManager.getInstance().getLoginUserInfo().getUid() > 0) {
            MeetingParams params = new MeetingParams();
            params.setGroupId(tmpGroupId);
            params.setsGroupId(tmpSGroupId);
            params.setRoomId(tmpRoomId);
            params.setCaller(GMeetingManager.getInstance().getLoginUserInfo());
            params.setGroupType(mGroupType);
            NetHelper.hangUp(params, new NetCallBack<MeetingResp>() {
                @Override
                public void onSuccess(String message, int code, MeetingResp data) {
                    Logger.e("release hangup NetHelp OutCall_TimeOut_Hangup ok");
                    stopCameraAndFinish();
                }

                @Override
                public void onFail(String errorMsg) {
                    Logger.e("release hangup NetHelp OutCall_TimeOut_Hangup fail");
                    stopCameraAndFinish();
                }
            });
        }
    }

    /**
     * Sends the server hang-up only when a group id, a positive room id and a login user with a
     * positive uid all exist. Either result then finishes the activity; if the guard fails,
     * nothing happens here.
     */
    public void hangup() {
        Logger.e("release hangup NetHelp ");
        if (!TextUtils.isEmpty(GMeetingManager.getInstance().mGroupId) && GMeetingManager.getInstance().mRoomID > 0 && GMeetingManager.getInstance().getLoginUserInfo() != null && GMeetingManager.getInstance().getLoginUserInfo().getUid() > 0) {
            MeetingParams params = new MeetingParams();
            params.setGroupId(GMeetingManager.getInstance().mGroupId);
            params.setsGroupId(GMeetingManager.getInstance().mSGroupId);
            params.setRoomId(GMeetingManager.getInstance().mRoomID);
            params.setCaller(GMeetingManager.getInstance().getLoginUserInfo());
            params.setGroupType(mGroupType);
            NetHelper.hangUp(params, new NetCallBack<MeetingResp>() {
                @Override
                public void onSuccess(String message, int code, MeetingResp data) {
                    Logger.e("release hangup NetHelp ok");
                    stopCameraAndFinish();
                }

                @Override
                public void onFail(String errorMsg) {

                    Logger.e("release hangup NetHelp fail");
                    stopCameraAndFinish();
                }
            });
        }
    }

    /**
     * Switches the screen from the waiting panel to the in-call layout and replaces the hang-up
     * listener. Unless the screen is locked it also shrinks into the floating window, then
     * initialises its RTC view and applies the media flags.
     */
    public void showCallingView() {
        mSponsorGroup.setVisibility(View.GONE);
        mInvitingText.setVisibility(View.GONE);
        mLayoutHandup.setVisibility(View.GONE);
        mLayoutDialing.setVisibility(View.GONE);
        ll_media_layout.setVisibility(View.VISIBLE);
        ll_input.setVisibility(View.VISIBLE);
        rel_goods_msg.setVisibility(View.VISIBLE);
        mHangupImg.setOnClickListener(view -> {
            mTRTCCalling.hangup();
            // The local hang-up runs first. The finish is delayed by 1000 ms under the key that
            // onExitRoom releases, so the finish happens either after the delay or through the
            // exit-room path's hang-up request.
            MeetingHelper.addDelayRules("-10001", () -> stopCameraAndFinish(), 1000);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        switchOtherInvitingUserView(true);
        // TRTC的相关逻辑 悬浮窗显示逻辑
        if (!MeetingHelper.isLockScreen(getContext())) {
            miniFloatWindow();
        }

        if (mFloatVideoManager != null) {
            mFloatVideoManager.initRtc();
        }

        initViewState();


    }

    /**
     * Called synchronously from enterRoom before the server answers. It adds the self tile and,
     * for role 2 only, a pending tile for every callee, then shows the in-call controls and
     * applies the media flags.
     */
    public void showInvitingView() {
        addSelfView();
        if (mRoleType == 2) {
            if (!MeetingHelper.getmCallUserMap().isEmpty()) {
                for (Map.Entry<String, GMVideoUserInfo> entry : MeetingHelper.getmCallUserMap().entrySet()) {
                    GMVideoUserInfo user = entry.getValue();
                    if (user != null) {
                        MeetingHelper.addUserToManager(mLayoutManagerTrtc, user, true, new Runnable() {
                            @Override
                            public void run() {
                                recyclerCloudView(user.getUserId(), false);
                            }
                        });
                        if (mFloatVideoManager != null) {
                            mFloatVideoManager.addMiddUserToManager(user);
                        }
                    }
                }
            }
        }
        mLayoutHandup.setVisibility(View.VISIBLE);
        mHangupImg.setOnClickListener(view -> {
            mTRTCCalling.hangup();
            MeetingHelper.addDelayRules("-10001", () -> stopCameraAndFinish(), 1000);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mLayoutDialing.setVisibility(View.GONE);
        ll_media_layout.setVisibility(View.VISIBLE);
        ll_input.setVisibility(View.VISIBLE);
        switchOtherInvitingUserView(true);
        mSponsorGroup.setVisibility(View.GONE);
        mInvitingText.setVisibility(View.GONE);

        initViewState();

    }

    /**
     * Remembers the goods card for later clicks, then renders it in the message view and, if
     * present, the floating window. A null card is ignored.
     */
    public void showCardInfo(GoodsInfo goodsInfo) {
        if (goodsInfo == null) return;
        this.mGoodsInfo = goodsInfo;
        goodsMsgView.showCardInfo(goodsInfo);
        if (mFloatVideoManager != null) {
            mFloatVideoManager.showShopCard(goodsInfo);
        }
    }

    public void showCardList(CardInfo cardInfo) {
        if (cardInfo == null) return;
        this.mCardInfo = cardInfo;
        goodsMsgView.showCardInfoList(cardInfo);
        if (mFloatVideoManager != null) {
            mFloatVideoManager.showCardList(cardInfo);
        }
    }

    /**
     * Asks the server which card is active in this room. Extra type 20000 or 0 shows a goods card,
     * 20001 shows a card list, and other types or a null payload show nothing.
     */
    private void checkGoodsCard() {
        MeetingParams params = new MeetingParams();
        params.setUserId(GMeetingManager.getInstance().getLoginUserInfo().getLongUserId());
        params.setRoomId(GMeetingManager.getInstance().mRoomID);
        NetHelper.getGoodsCard(params, new NetCallBack<MeetingResp>() {
            @Override
            public void onSuccess(String message, int code, MeetingResp data) {
                GMData dataX = data.getData();
                if (dataX != null) {
                    if (20000 == dataX.getExtraType() || dataX.getExtraType() == 0) {
                        GoodsInfo goods = dataX.getGoods();
                        if (goods != null) {
                            showCardInfo(goods);
                        }
                    } else if (20001 == dataX.getExtraType()) {
                        showCardList(dataX.getCardInfo());
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
                Logger.e("checkGoodsCard error:" + errorMsg);
            }
        });
    }

    /**
     * Incoming-call screen. It starts the 45-second answer timeout, draws the caller's avatar and
     * name banner, and wires two buttons. Refuse goes through the server when a room id is known
     * and through a local reject otherwise. Answer calls enterRoom.
     */
    public void showWaitingResponseView(List<GMVideoUserInfo> otherUserList) {
        setWaiting();
        viewWaitingPanel.setVisibility(View.GONE);
        mSponsorGroup.setVisibility(View.VISIBLE);
        if (mSponsor != null) {
            MeetingHelper.refreshUser(mSponsor);
            RequestOptions options = new RequestOptions()
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(new GlideRoundTransform(Utils.dip2px(getActivity(), 5), GlideRoundTransform.CornerType.ALL))
                    .disallowHardwareConfig()
                    .placeholder(MeetingSkinUtils.getDefaultHolderImage(R.drawable.meeting_calling_ic_avatar_round))
                    .fallback(MeetingSkinUtils.getDefaultHolderImage(R.drawable.meeting_calling_ic_avatar_round))
                    .error(MeetingSkinUtils.getDefaultHolderImage(R.drawable.meeting_calling_ic_avatar_round));

            // Caching is disabled and the avatar has rounded corners; a missing or failing URL
            // falls back to the skin's default avatar.
            Glide.with(activity)
                    .load(mSponsor.getAvatarUrl())
                    .apply(options)
                    .into(mSponsorAvatarImg);

            RequestOptions nameOptions = new RequestOptions()
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .disallowHardwareConfig()
                    .transform(new GlideRoundTransform(Utils.dip2px(getActivity(), 5), GlideRoundTransform.CornerType.BOTTOM));


            Glide.with(activity)
                    .load(GMeetingManager.getInstance().getMeetingSkinConfig() != null &&
                            GMeetingManager.getInstance().getMeetingSkinConfig().getRenderNameInviteBgImage() != 0 ? GMeetingManager.getInstance().getMeetingSkinConfig().getRenderNameInviteBgImage() : R.drawable.bg_title_rgba)
                    .apply(nameOptions)
                    .into(iv_sponsor_user_name);


            mSponsorUserNameTv.setText(mSponsor.getInComingUserTypeTitle());
        }
        mSponsorVideoTag.setText("邀请你加入视频语音通话…");
        mLayoutHandup.setVisibility(View.VISIBLE);
        mLayoutDialing.setVisibility(View.VISIBLE);
        ll_media_layout.setVisibility(View.GONE);
        mHangupImg.setOnClickListener(view -> {

            MeetingParams params = new MeetingParams();
            params.setCaller(GMeetingManager.getInstance().getLoginUserInfo().setCallerId(mSponsor.getUid()));
            params.setGroupId(GMeetingManager.getInstance().mGroupId);
            params.setsGroupId(GMeetingManager.getInstance().mSGroupId);
            params.setRoomId(GMeetingManager.getInstance().mRoomID);
            params.setGroupType(mGroupType);

            // With no room id the refusal stays local, because the server call needs a room.
            if (GMeetingManager.getInstance().mRoomID > 0) {
                NetHelper.refuse(params, new NetCallBack<MeetingResp>() {
                    @Override
                    public void onSuccess(String message, int code, MeetingResp data) {
                        stopCameraAndFinish();
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        stopCameraAndFinish();
                    }
                });
            } else {
                mTRTCCalling.reject();
                stopCameraAndFinish();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mDialingImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                enterRoom();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Additional invitees are shown as small avatars; a null list hides that row.
        showOtherInvitingUserView(otherUserList);
    }

    /**
     * Outgoing-call screen. An empty list only shows a toast, without starting a timer. The first
     * user is drawn as the main card and the rest as small avatars. Example: three callees put the
     * first in the card and subList(1,3) in the row.
     */
    public void showOutCallWaitingResponseView(List<GMVideoUserInfo> otherUserList) {
        if (otherUserList == null || otherUserList.isEmpty()) {
            ToastUtil.showToast("请选择正确的人员");
            return;
        }
        GMVideoUserInfo sponsor = otherUserList.get(0);
        viewWaitingPanel.setVisibility(View.VISIBLE);
        mSponsorGroup.setVisibility(View.VISIBLE);
        if (sponsor != null) {

            RequestOptions options = new RequestOptions()
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(new GlideRoundTransform(Utils.dip2px(getActivity(), 5), GlideRoundTransform.CornerType.ALL))
                    .disallowHardwareConfig()
                    .placeholder(MeetingSkinUtils.getDefaultHolderImage(R.drawable.meeting_calling_ic_avatar_round))
                    .fallback(MeetingSkinUtils.getDefaultHolderImage(R.drawable.meeting_calling_ic_avatar_round))
                    .error(MeetingSkinUtils.getDefaultHolderImage(R.drawable.meeting_calling_ic_avatar_round));

            Glide.with(activity)
                    .load(sponsor.getAvatarUrl())
                    .apply(options)
                    .into(mSponsorAvatarImg);


            RequestOptions nameOptions = new RequestOptions()
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .disallowHardwareConfig()
                    .transform(new GlideRoundTransform(Utils.dip2px(getActivity(), 5), GlideRoundTransform.CornerType.BOTTOM));


            Glide.with(activity)
                    .load(GMeetingManager.getInstance().getMeetingSkinConfig() != null &&
                            GMeetingManager.getInstance().getMeetingSkinConfig().getRenderNameInviteBgImage() != 0 ? GMeetingManager.getInstance().getMeetingSkinConfig().getRenderNameInviteBgImage() : R.drawable.bg_title_rgba)
                    .apply(nameOptions)
                    .into(iv_sponsor_user_name);


            mSponsorUserNameTv.setText(sponsor.getUserTypeTitle());
        }
        mSponsorVideoTag.setText("正在飞速传达对方中，请稍等待…");
        List<GMVideoUserInfo> otherList = otherUserList.size() > 1 ? otherUserList.subList(1, otherUserList.size()) : null;
        showOtherInvitingUserView(otherList);
        // INVISIBLE rather than GONE, so the tile grid keeps its layout space until onUserEnter
        // makes it visible.
        mLayoutManagerTrtc.setVisibility(View.INVISIBLE);
        mLayoutHandup.setVisibility(View.VISIBLE);
        mLayoutDialing.setVisibility(View.GONE);
        ll_media_layout.setVisibility(View.GONE);

        mHangupImg.setOnClickListener(view -> {

            mTRTCCalling.hangup();
            MeetingHelper.addDelayRules("-10001", () -> stopCameraAndFinish(), 1000);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // After 45000 ms with nobody entering, the server hang-up and finish run. The rule is
        // keyed by the local user id, and onUserEnter releases that key.
        MeetingHelper.addDelayRules(GMeetingManager.getInstance().getLoginUserInfo().getUserId(), new Runnable() {
            @Override
            public void run() {
                OutCall_TimeOut_Hangup();
                stopCameraAndFinish();
            }
        }, 45000L);
    }

    /**
     * Shows the in-call layout immediately, then asks the server to enter the room. Without a
     * positive room id and a group id it only shows an end-of-call toast and finishes.
     */
    private void enterRoom() {
        SoundPoolManager.getInstance().destroy();
        CallModel callModel = new CallModel();
        callModel.roomId = GMeetingManager.getInstance().mRoomID;
        callModel.callType = 1;
        callModel.callId = GMeetingManager.getInstance().getLoginUserInfo().getUserId();
        callModel.groupId = GMeetingManager.getInstance().mGroupId;
        callModel.action = 1;
        // invitedList is filled in the success callback with every returned user except the local
        // user and the sponsor. With no sponsor (role 3) it stays empty.
        List<String> invitedList = callModel.invitedList = new ArrayList<>();
        showInvitingView();
        if (GMeetingManager.getInstance().mRoomID > 0 && !TextUtils.isEmpty(GMeetingManager.getInstance().mGroupId)) {
            MeetingParams params = new MeetingParams();
            params.setGroupId(GMeetingManager.getInstance().mGroupId);
            params.setsGroupId(GMeetingManager.getInstance().mSGroupId);
            params.setRoomId(GMeetingManager.getInstance().mRoomID);
            params.setUser(GMeetingManager.getInstance().getLoginUserInfo());
            params.setGroupType(mGroupType);
            NetHelper.enterRoom(params, new NetCallBack<MeetingResp>() {
                @Override
                public void onSuccess(String message, int code, MeetingResp data) {
                    EnvConfig.userSig = data.getUserSig();
                    List<GMVideoUserInfo> users = data.getUsers();
                    MeetingHelper.releaseDelay(GMeetingManager.getInstance().getLoginUserInfo().getUserId());
                    if (users != null && !users.isEmpty()) {
                        for (GMVideoUserInfo user : users) {
                            if (user.getUid() == GMeetingManager.getInstance().getLoginUserInfo().getUid()) {
                                continue;
                            }
                            if (mSponsor != null && mSponsor.getUid() != user.getUid()) {
                                invitedList.add(user.getUserId());
                            }
                            MeetingHelper.addUserToManager(mLayoutManagerTrtc, user, true, new Runnable() {
                                @Override
                                public void run() {
                                    recyclerCloudView(user.getUserId(), false);
                                }
                            });
                            if (mFloatVideoManager != null) {
                                mFloatVideoManager.addMiddUserToManager(user);
                            }
                        }
                    }
                    // Joining resets the call start time, marks the local user as joined and
                    // updates the notification.
                    baseTimer = System.currentTimeMillis();
                    GMeetingManager.getInstance().setVideoStatus(true);
                    GMeetingManager.getInstance().getLoginUserInfo().setRemoteState(1);
                    CallNotificationManager.getInstance().notifyNotification(getActivity());
                    Logger.e("更新 preExitRoom 其他参会人员：" + String.valueOf(invitedList));
                    callModel.invitedList = invitedList;
                    if (mSponsor != null) {
                        // accept is called only when a sponsor exists, so the direct-entry role
                        // joins through the server without answering any inviter.
                        mTRTCCalling.accept(callModel, mSponsor.getUserId());
                    }
                    checkGoodsCard();
                    GMVideoUserInfo loginUserInfo = GMeetingManager.getInstance().getLoginUserInfo();
                    // Reports the login user's store id only for non-host users (isShowAddBtn
                    // false) who have a non-empty store id.
                    if (!GMeetingManager.getInstance().isShowAddBtn() && !TextUtils.isEmpty(loginUserInfo.getStoreId())) {
                        GMeetingManager.getInstance().reportChangedStoreId(loginUserInfo.getUserId(), loginUserInfo.getStoreId(), null);
                    }
                }

                @Override
                public void onFail(String errorMsg) {
                    // The error toast is suppressed for empty text, for one specific
                    // parameter-error message, and for any message containing "time" in any letter
                    // case.
                    if (!TextUtils.isEmpty(errorMsg) && !errorMsg.equals("参数错误") && !errorMsg.toLowerCase().contains("time")) {
                        ToastUtil.showToast(errorMsg);
                    }
                    Logger.e("enterRoom:" + errorMsg);
                    stopCameraAndFinish();
                }
            });
            return;
        }
        ToastUtil.showToast("通话已结束");
        stopCameraAndFinish();
    }

    /**
     * Draws at most seven avatars, from list indices 0 to 6, and skips the logged-in user. If the
     * list holds only that user, the row is hidden again. Each shown user is reset to remote state
     * 0 and registered in MeetingHelper.
     */
    private void showOtherInvitingUserView(List<GMVideoUserInfo> otherInvitingUserList) {
        if (otherInvitingUserList == null || otherInvitingUserList.size() == 0) {
            switchOtherInvitingUserView(true);
            return;
        }
        switchOtherInvitingUserView(false);
        int imageSize = getResources().getDimensionPixelOffset(R.dimen.rtc_calling_small_image_size);
        int imageLeftMargin = getResources().getDimensionPixelOffset(R.dimen.rtc_calling_small_image_left_margin);
        for (int i = 0; i < otherInvitingUserList.size() && i < 7; i++) {
            GMVideoUserInfo user = otherInvitingUserList.get(i);
            if (GMeetingManager.getInstance().isCurrentLogin(user.getLongUserId())) {
                if (otherInvitingUserList.size() == 1) {
                    switchOtherInvitingUserView(true);
                }
                continue;
            }

            ImageView imageView = new ImageView(activity);
            LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(imageSize, imageSize);
            // The margin is keyed on the list index, so every image except the one at index 0 gets
            // the left gap.
            if (i != 0) {
                pm.leftMargin = imageLeftMargin;
            }
            imageView.setLayoutParams(pm);

            user.setRemoteState(0);
            MeetingHelper.refreshUser(user);
            RequestOptions options = new RequestOptions()
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(new GlideRoundTransform(Utils.dip2px(getActivity(), 5), GlideRoundTransform.CornerType.ALL))
                    .disallowHardwareConfig()
                    .placeholder(MeetingSkinUtils.getDefaultHolderImage(R.drawable.meeting_calling_ic_avatar_round))
                    .fallback(MeetingSkinUtils.getDefaultHolderImage(R.drawable.meeting_calling_ic_avatar_round))
                    .error(MeetingSkinUtils.getDefaultHolderImage(R.drawable.meeting_calling_ic_avatar_round));
            Glide.with(activity)
                    .load(user.getAvatarUrl())
                    .apply(options)
                    .into(imageView);

            mImgContainerLl.addView(imageView);
        }
    }

    /**
     * isShow true hides both the inviting label and the avatar row; the naming is inverted
     * relative to the effect.
     */
    private void switchOtherInvitingUserView(boolean isShow) {
        mInvitingText.setVisibility(isShow ? View.GONE : View.VISIBLE);
        mImgContainerLl.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * Schedules the 45000 ms answer timeout, reduced by the time already passed since the invite.
     * Example: count 10000 gives a delay of 35000. A count of 45000 or more still allows 500
     * before finishing, and a missing invite time gives the full 45000.
     */
    private void setWaiting() {
        long count = 0;
        if (GMeetingManager.getInstance().getLoginUserInfo().getInvitedTime() > 0) {
            count = GMeetingManager.getDifferenceTime(GMeetingManager.getInstance().getLoginUserInfo().getInvitedTime());
        }
        Logger.e("当前待接听 wait:" + count);
        if (count >= 45000L) {
            MeetingHelper.addDelayRules(GMeetingManager.getInstance().getLoginUserInfo().getUserId(), new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast("视频已结束");
                    stopCameraAndFinish();
                }
            }, 500L);

        } else {

            MeetingHelper.addDelayRules(GMeetingManager.getInstance().getLoginUserInfo().getUserId(), new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast("视频已结束");
                    stopCameraAndFinish();
                }
            }, count > 0 ? 45000L - count : 45000L);
        }
    }

    /**
     * One dispatcher for every plain button. Mute and camera are mirrored to the floating window;
     * hands-free is not. Camera switching requires a camera and an active local video. The back,
     * title and mini views all shrink into the floating window. Hang-up sends the meeting-over
     * notice before the delayed finish. The analytics call at the end runs for every branch except
     * the offline send branch, which calls it before returning.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ll_mute) {
            muteClick();
            if (mFloatVideoManager != null)
                mFloatVideoManager.mediaButtonClick(viewId);
        } else if (viewId == R.id.ll_handsfree) {
            isHandsFree = !isHandsFree;
            mTRTCCalling.setHandsFree(isHandsFree);
            mHandsfreeImg.setActivated(isHandsFree);
        } else if (viewId == R.id.ll_oc_camera) {
            //摄像头的开关和通话视屏统一开关
            switchOCCamera();
            if (mFloatVideoManager != null)
                mFloatVideoManager.mediaButtonClick( viewId);
        } else if (viewId == R.id.iv_switch_camera) {
            if (!MeetingHelper.hasCamera(getContext())) {
                ToastUtil.showToast("未检测到摄像头");
            } else if (isCamera) {
                // Front/back is remembered in MeetingHelper, so the floating window's full-screen
                // view can reuse the same choice.
                isPreCamera = !isPreCamera;
                mTRTCCalling.switchCamera(isPreCamera);
                MeetingHelper.openMaxScreen_preCamera = isPreCamera;
            }
        } else if (viewId == R.id.iv_rtc_back || viewId == R.id.tv_back || viewId == R.id.rtc_tool_top_bar || viewId == R.id.iv_rtc_mini) {
            MeetingHelper.stopRemoteView(mLayoutManagerTrtc, mTRTCCalling);
            miniFloatWindow();

            if (mFloatVideoManager != null)
                mFloatVideoManager.MaxToMiddScreen();

            if (input_body != null && getContext() != null) {
                MeetingHelper.hideSoftKeyBoard(getContext(), input_body);
            }
        } else if (viewId == R.id.iv_rtc_add) {
            MeetingHelper.isClickMaxBtn = true;
            inviteUsers();
        } else if (viewId == R.id.ll_oc_goods) {
            MeetingHelper.isClickMaxBtn = true;
            goodsSelectIcon();
        } else if (viewId == R.id.ll_hangup) {
            Logger.e("\u6302\u65ad\u6302\u65ad\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
            mTRTCCalling.hangup();
            MeetingFinish();
            MeetingHelper.addDelayRules("-10001", () -> stopCameraAndFinish(), 1000);
        } else if (viewId == R.id.input_send) {
            // Offline sending stops here with a toast, and the analytics hook is called before
            // returning.
            if (getActivity() != null && !Utils.isConnect(getActivity())) {
                ToastUtil.showToast(R.string.input_network_tip);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            String content = input_body.getText().toString();
            // A message is sent only when the text is not empty and an IM callback is registered;
            // otherwise the input hint toast is shown. The field is cleared only after a send.
            if (!TextUtils.isEmpty(content) && GMeetingManager.getInstance().getImCallback() != null) {
                RTCMessage model = new RTCMessage();
                model.setMsgBody(content);
                model.setGroupId(GMeetingManager.getInstance().mGroupId);
                model.setsGroupId(GMeetingManager.getInstance().mSGroupId);
                model.setGroupType(GMeetingManager.getInstance().mGroupType);
                GMVideoUserInfo user = GMeetingManager.getInstance().getLoginUserInfo();
                if (user != null) {
                    model.setSenderName(user.getUserName());
                    model.setSenderId(user.getUid());
                }
                GMeetingManager.getInstance().getImCallback().sendRtcMessage(model);
                input_body.setText("");
            } else {
                ToastUtil.showToast(R.string.input_hint);
            }
        } else if (viewId == R.id.beauty_icon) {
            //美颜特效
            showPopupWindow();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Sends the meeting-over notice at most once per meeting. It requires a goods-card callback,
     * isShowNotice and a group id, and sets isOverMeeting before calling the callback.
     */
    private void MeetingFinish() {
        if (GMeetingManager.getInstance().getGoodsCardCallback() != null && !GMeetingManager.getInstance().isOverMeeting &&
                GMeetingManager.getInstance().isShowNotice && !TextUtils.isEmpty(GMeetingManager.getInstance().mGroupId)) {
            GMeetingManager.getInstance().isOverMeeting = true;
            GMeetingManager.getInstance().getGoodsCardCallback().videoMeetingOver(getContext().getApplicationContext(), GMeetingManager.getInstance().mGroupId, GMeetingManager.getInstance().mRoomID);
        }
    }

    /**
     * Keeps the same inversion as initViewState: the flag means "mic live", so the calling
     * instance receives its negation.
     */
    private void muteClick() {
        isMuteMic = !isMuteMic;
        mTRTCCalling.setMicMute(!isMuteMic);
        mMuteImg.setActivated(isMuteMic);

    }

    //通话中 用户自己点击摄像头按钮  对当前视屏中用户的 视屏的 启用   关闭
    private void switchOCCamera() {
        // Does nothing until the local user's tile exists. When the camera turns on, the local id
        // is stored as its own value in mMiddSwitchBigState, which onItemClick looks for. When it
        // turns off, the hint appears only if the local tile is the large one.
        if (GMeetingManager.getInstance().getLoginUserInfo() == null) return;

        String userId = GMeetingManager.getInstance().getLoginUserInfo().getUserId();
        VideoMeetingLayout user_camera_state = MeetingHelper.findUserCloudView(mLayoutManagerTrtc, userId);
        if (user_camera_state == null) return;
        isCamera = !isCamera;
        user_camera_state.setVideoAvailable(isCamera);
        if (isCamera) {
            MeetingHelper.mMiddSwitchBigState.put(userId, userId);
            mTRTCCalling.openCamera(true, user_camera_state.getVideoView());
            user_camera_state.showHideHint(false, "");
        } else {
            MeetingHelper.mMiddSwitchBigState.remove(userId);
            mTRTCCalling.closeCamera();
            //显示 镜头状态指示
            if (MeetingHelper.maxUserId.equals(GMeetingManager.getInstance().getLoginUserInfo().getUserId())) {
                user_camera_state.showHideHint(true, "");
            }

        }

        mOCCameraIv.setActivated(isCamera);
        mSwitchCamera.setActivated(isCamera);
    }

    /**
     * On an unlocked screen the floating window opens the default camera. On the lock screen the
     * camera is driven directly on the local tile according to isCamera, with mMiddSwitchBigState
     * kept in step.
     */
    private void openCamera() {
        if (!MeetingHelper.isLockScreen(getContext())) {
            if (mFloatVideoManager != null)
                mFloatVideoManager.defaultOpenCamera();
        } else {
            VideoMeetingLayout user_camera_state = MeetingHelper.findUserCloudView(mLayoutManagerTrtc, GMeetingManager.getInstance().getLoginUserInfo().getUserId());
            if (user_camera_state == null) return;
            user_camera_state.setVideoAvailable(isCamera);
            String userId = GMeetingManager.getInstance().getLoginUserInfo().getUserId();
            if (isCamera) {
                MeetingHelper.mMiddSwitchBigState.put(userId, userId);
                mTRTCCalling.openCamera(true, user_camera_state.getVideoView());
            } else {
                MeetingHelper.mMiddSwitchBigState.remove(userId);
                mTRTCCalling.closeCamera();
            }
        }
    }

    /**
     * Ignores fast repeat taps. On the lock screen it only sends the user to the home screen.
     * Otherwise it passes the login user followed by every call-map entry to the host's invite
     * callback, and shrinks the full screen first when the click came from it.
     */
    private void inviteUsers() {
        if (Utils.isFastDoubleClick())
            return;
        if (GMeetingManager.getInstance().getGTRCallback() != null) {
            if (getContext() != null && MeetingHelper.isLockScreen(getContext().getApplicationContext())) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                return;
            }
            List<GMVideoUserInfo> addUserMap = new ArrayList<>();
            addUserMap.add(GMeetingManager.getInstance().getLoginUserInfo());
            if (!MeetingHelper.getmCallUserMap().isEmpty()) {
                for (Map.Entry<String, GMVideoUserInfo> entry : MeetingHelper.getmCallUserMap().entrySet()) {
                    addUserMap.add(entry.getValue());
                }
            }

            if (MeetingHelper.isClickMaxBtn) {
                GMeetingManager.getInstance().onMaxToSmall(getContext());
            }

            GMeetingManager.getInstance().getGTRCallback().invite(addUserMap, GMeetingManager.getInstance().mGroupId, GMeetingManager.getInstance().mRoomID);
        }
    }

    /**
     * Delegates goods selection to the host callback, shrinking the full screen first only when
     * the click came from it.
     */
    private void goodsSelectIcon() {

        if (GMeetingManager.getInstance().getGoodsCardCallback() != null) {
            if (MeetingHelper.isClickMaxBtn) {
                GMeetingManager.getInstance().onMaxToSmall(getContext());
            }
            GMeetingManager.getInstance().getGoodsCardCallback().goodsIconClick(getActivity(), GMeetingManager.getInstance().mGroupId, GMeetingManager.getInstance().mRoomID);

        }

    }

    /**
     * Teardown order: stop the background service, clear both tile sets, close the floating
     * window, cancel the timer, unregister the message callback, then hang up, destroy and detach
     * the calling instance. Finally the shared meeting info is cleared and isEnter reset.
     */
    private void release() {
        try {
            BeatVideoService.stop(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        CustomProgressDialog.stopLoading();
        if (mLayoutManagerTrtc != null) {
            mLayoutManagerTrtc.recyclerAllView();
        }
        if (mFloatVideoManager != null) {
            mFloatVideoManager.recyclerAllView();
        }

        if (mFloatVideoManager != null) {
            mFloatVideoManager.onHangUp();
            mFloatVideoManager.onDestroy();
        }

        if (timerUtil != null) {
            timerUtil.cancel();
            timerUtil = null;
        }

        if (messageCallback != null) {
            GMeetingManager.getInstance().removeMessageCallback(messageCallback);
        }

        if (mTRTCCalling != null) {
            mTRTCCalling.hangup();
            mTRTCCalling.destroy();
            mTRTCCalling.removeDelegate(mTRTCCallingDelegate);
            mTRTCCalling.stopCall();
        }
        baseTimer = 0L;
        GMeetingManager.getInstance().releaseInfo(getContext().getApplicationContext());
        isEnter = false;
    }


    /**
     * Adds a pending tile, with a timeout that removes it unless the user joins, for every callee
     * named in an IM invite notice.
     */
    public void transIMInviteNotice(MeetingParams params) {
        List<GMVideoUserInfo> other_inviting_users = params.getCalleds();
        if (other_inviting_users != null && !other_inviting_users.isEmpty()) {
            for (GMVideoUserInfo user : other_inviting_users) {
                MeetingHelper.addUserToManager(mLayoutManagerTrtc, user, true, new Runnable() {
                    @Override
                    public void run() {
                        recyclerCloudView(user.getUserId(), false);
                    }
                });
                if (mFloatVideoManager != null) {
                    mFloatVideoManager.addMiddUserToManager(user);
                }
            }
        }
    }


    /**
     * The popup and the effect and green-screen managers are released before release() tears down
     * the call; super is called last.
     */
    @Override
    public void onDestroy() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
        if (effectManager != null) {
            effectManager.destroy();
            effectManager = null;
        }
        if (greenScreenManager != null) {
            greenScreenManager.destroy();
            greenScreenManager = null;
        }
        release();
        super.onDestroy();
    }

    /**
     * Any layout callback from a tile rebuilds the grid.
     */
    @Override
    public void callback(String type) {
        mLayoutManagerTrtc.makeGirdLayout(true, false);
    }

    /**
     * An empty uid keeps the current large tile. The loop turns the local camera flags on if
     * mMiddSwitchBigState holds a non-empty entry for the local user; it only ever sets them on.
     * The grid is then rebuilt.
     */
    @Override
    public void onItemClick(String uid) {

        Logger.e("onItemClick 点击onItem : " + uid);
        Logger.e("onItemClick 当前最大化:" + MeetingHelper.maxUserId);

        if (input_body != null) {
            MeetingHelper.hideSoftKeyBoard(getContext(), input_body);
        }

        if (!TextUtils.isEmpty(uid)) {
            MeetingHelper.maxUserId = uid;
        }

        if (MeetingHelper.mMiddSwitchBigState != null) {
            for (Map.Entry<String, String> entry : MeetingHelper.mMiddSwitchBigState.entrySet()) {
                if (TextUtils.isEmpty(entry.getValue())) {
                    continue;
                }
                if (entry.getKey().equals(GMeetingManager.getInstance().getLoginUserInfo().getUserId())) {
                    isCamera = true;
                    mOCCameraIv.setActivated(true);
                    mSwitchCamera.setActivated(true);
                    break;
                }
            }
        }


        mLayoutManagerTrtc.makeGirdLayout(true, false);
    }

    /**
     * Uses mFloatVideoManager without a null check, so it must only run after
     * initFloatVideoManager. The remote views are paused only when video is active.
     */
    public void onKeyDownHome() {

        mFloatVideoManager.onStop();
        mFloatVideoManager.showFloatWindow();

        if (GMeetingManager.getInstance().getVideoStatus()) {
            miniWork();
        }
    }

    /**
     * On the lock screen the user is sent to the home screen instead. Otherwise the floating
     * service is restarted if it is not running, and the window is minimised.
     */
    public void miniFloatWindow() {

        if (MeetingHelper.isLockScreen(getContext())) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return;
        }

        if (mFloatVideoManager != null) {
            if (!mFloatVideoManager.isFloatVideoWindowService()) {
                mFloatVideoManager.startFloatVideoService();
            }
            mFloatVideoManager.onMinimize();
        }
    }

    /**
     * Saves the last successfully applied effect name under the login user id, which
     * loadBeautyEffect reads on the next start.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!TextUtils.isEmpty(beautyName) && getContext() != null) {
            SharedPreferences sharedPreferences = getContext().getSharedPreferences(VIDEO_BEAUTY_INFO, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (editor != null) {
                editor.putString(GMeetingManager.getInstance().getLoginUserInfo().getUserId(), beautyName);
                editor.apply();
            }
        }

    }


    /**
     * Pauses the full-screen remote views before the floating window takes over from the home-key
     * path.
     */
    private void miniWork() {
        MeetingHelper.stopRemoteView(mLayoutManagerTrtc, mTRTCCalling);
        if (mFloatVideoManager != null) {
            mFloatVideoManager.MaxToSmallByHome();
        }
    }

    /**
     * Turns video on or off for one tile. The local user's camera is opened or closed; any other
     * user's remote stream is started or stopped. Unknown users are ignored.
     */
    private void maxVideoState(String uid, boolean flag) {
        String SDKUserId = GMeetingManager.getInstance().getLoginUserInfo().getUserId();
        VideoMeetingLayout userView = MeetingHelper.findUserCloudView(mLayoutManagerTrtc, uid);
        if (userView == null)
            return;
        userView.setVideoAvailable(flag);
        if (SDKUserId.equals(uid)) {
            if (flag) {
                mTRTCCalling.openCamera(true, userView.getVideoView());
            } else
                mTRTCCalling.closeCamera();
        } else {
            if (flag) {
                mTRTCCalling.startRemoteView(uid, userView.getVideoView());

            } else {
                mTRTCCalling.stopRemoteView(uid);

            }
        }
    }

    /**
     * Many paths call this, often more than once. Repeat calls do nothing once the activity is
     * finishing, and nothing happens while the fragment is not added.
     */
    public void stopCameraAndFinish() {
        if (activity != null && !activity.isFinishing()) {
            if (isAdded()) {
                activity.finish();
            }
        }
    }


    /**
     * A network error shows the banner and finishes the screen after 60000 ms, that is one minute.
     * Recovery hides the banner and cancels that delayed finish through the same key.
     */
    public void tvNetState(boolean flag) {
        if (flag) {
            if (tv_net_error != null){
                tv_net_error.setVisibility(View.VISIBLE);
            }
            MeetingHelper.addDelayRules("-10000", ()-> stopCameraAndFinish(),1000*60);
        } else {
            if (tv_net_error != null){
                tv_net_error.setVisibility(View.GONE);
            }
            MeetingHelper.releaseDelay("-10000");
        }
    }

    /**
     * Forwarded only while the floating window is visible.
     */
    public void permissionApply() {
        if (mFloatVideoManager != null && mFloatVideoManager.isShowFloatVideoWindow()) {
            Logger.e("fragment ======> permissionApply");
            mFloatVideoManager.permissionApply();
        }
    }

    /**
     * Store id changes are applied only for the current room, and empty ids or the literal text
     * "null" are ignored. Each change is pushed to both the grid tile and the floating window.
     */
    public void updateStoreId(MeetingParams params) {
        GMVideoUserInfo oper_user = params.getCaller();
        if (oper_user == null) return;
        if (params.getRoomId() != GMeetingManager.getInstance().mRoomID)
            return;
        if (TextUtils.isEmpty(oper_user.getStoreId()) || oper_user.getStoreId().equalsIgnoreCase("null"))
            return;

        if (mLayoutManagerTrtc != null) {
            MeetingHelper.changeStoreIdByUid(mLayoutManagerTrtc, oper_user.getUserId(), oper_user.getStoreId());
        }

        if (mFloatVideoManager != null) {
            mFloatVideoManager.updateMiddStoreID(oper_user.getUserId(), oper_user.getStoreId());
        }
    }


    public boolean isFloatWindow() {
        if (mFloatVideoManager != null) {
            return mFloatVideoManager.isShowFloatVideoWindow();
        }
        return false;
    }

    /**
     * 多端接听通知逻辑
     */
    public void multiAnswer(MeetingParams param) {
        Logger.e("Recv multi answer groupId:" + param.getGroupId() + " roomId:" + param.getRoomId() + " localRoomId" + GMeetingManager.getInstance().mRoomID + " clientId:" + param.getClientId() + " userId:" + param.getUserId());
        if (param.getClientId() != EnvConfig.clientId &&
                GMeetingManager.getInstance().mGroupId.equals(param.getGroupId())
                && param.getRoomId() == GMeetingManager.getInstance().mRoomID
                && param.getUserId() == GMeetingManager.getInstance().getLoginUserInfo().getLongUserId()) {
            ToastUtil.showToast(getString(R.string.multi_recv_other));
            onCameraFinish();
        }
    }


    /**
     * Message lists can arrive off the UI thread, so rendering is posted to it; a detached
     * fragment drops the update.
     */
    private GMessageCallback messageCallback = new GMessageCallback() {
        @Override
        public void refreshMsg(List<RTCMessage> mModelList) {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (goodsMsgView != null) {
                        goodsMsgView.showMessageList(mModelList);
                    }
                }
            });

        }
    };

    /**
     * Clicks from the full-screen message view set isClickMaxBtn first, so the shared handlers
     * shrink the full screen before calling the host.
     */
    private GoodsMsgView.CardLayoutCallBack mCardLayoutCallBack = new GoodsMsgView.CardLayoutCallBack() {
        @Override
        public void GoodsCardClickCallBack() {
            MeetingHelper.isClickMaxBtn = true;
            GoodsCardClick();
        }

        @Override
        public void ShopCartClick() {
            MeetingHelper.isClickMaxBtn = true;
            shopCartClick();
        }

        @Override
        public void CardClick(int position, int slot, String... resId) {
            MeetingHelper.isClickMaxBtn = true;
            cardClickEvent(slot, resId);
        }

        @Override
        public void goodsRankClick() {
            MeetingHelper.isClickMaxBtn = true;
            goodsRankListClick();
        }
    };


    private View contentView;
    /**
     * Name of the last effect applied from the popup. onStop persists it only when it is not
     * empty.
     */
    String beautyName;

    /**
     * beautyAdapter is a local that is set only when the popup is first built. On later calls the
     * list update and listener binding are skipped, and the adapter keeps what it got on the first
     * call. The list comes from the field, or, if that is still null, from a fresh getFeelsList
     * request.
     */
    private void showPopupWindow() {
        BeautyAdapter beautyAdapter = null;
        if (mPopWindow == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.beauty_layout, null);
            mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            RecyclerView beautyRecycler = contentView.findViewById(R.id.beauty_recycler);
            beautyRecycler.setLayoutManager(new GridLayoutManager(getContext(), 5));
            beautyAdapter = new BeautyAdapter();
            beautyRecycler.setAdapter(beautyAdapter);
        }
        mPopWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        if (beautyInfoList != null) {
            if (beautyAdapter != null)
                beautyAdapter.update(beautyInfoList);
        } else {
            BeautyAdapter finalBeautyAdapter = beautyAdapter;
            NetHelper.getFeelsList(new NetCallBack<List<BeautyInfo>>() {
                @Override
                public void onSuccess(String message, int code, List<BeautyInfo> list) {
                    Logger.e("downLoadFeels: getFeelsList");
                    if (list != null) {
                        beautyInfoList = list;
                        if (finalBeautyAdapter != null)
                            finalBeautyAdapter.update(beautyInfoList);
                    }
                }

                @Override
                public void onFail(String errorMsg) {
                    Logger.e("downLoadFeels: getFeelsList,error=" + errorMsg);
                }
            });
        }
        if (beautyAdapter != null) {
            BeautyAdapter finalBeautyAdapter1 = beautyAdapter;
            beautyAdapter.setOnItemClickListener((itemView, position) -> {
                // Position 0 skips effect generation and passes an empty string to setMotionTmpl.
                // Any other item shows a loading dialog until generateEffect reports success or
                // failure.
                if (position == 0) {
                    mTRTCCalling.getTXBeautyManager().setMotionTmpl("");
                }else{
                    BeautyInfo item = finalBeautyAdapter1.getItem(position);
                    if (effectManager == null) {
                        effectManager = new EffectManager();
                    }
                    CustomProgressDialog.showLoading(getContext(), "loading...", false);
                    if (item != null) {
                        effectManager.generateEffect(item, new NetCallBack<String>() {
                            @Override
                            public void onSuccess(String message, int code, String data) {
                                Logger.e("downLoadFeels:onSuccess:" + data);
                                mTRTCCalling.getTXBeautyManager().setMotionTmpl(data);
                                // beautyName changes only after the effect was applied, so a
                                // failed download leaves the previously saved choice.
                                beautyName = item.getEnglishName();
                                CustomProgressDialog.stopLoading();
                            }

                            @Override
                            public void onFail(String errorMsg) {
                                Logger.e("downLoadFeels:onFail:" + errorMsg);
                                CustomProgressDialog.stopLoading();
                            }
                        });
                    }
                }

            });
        }
    }

    /**
     * Shows the change-person button, which hands the group, sub-group and room to the host
     * callback, and mirrors the button into the floating window.
     */
    public void showChangePerson() {
        tv_change_person_big.setVisibility(View.VISIBLE);
        tv_change_person_big.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (GMeetingManager.getInstance().getChangePersonServiceCallback() != null) {
                    GMeetingManager.getInstance().getChangePersonServiceCallback().changePersonServiceClick(getActivity(), GMeetingManager.getInstance().mGroupId,
                            GMeetingManager.getInstance().mSGroupId, GMeetingManager.getInstance().mRoomID);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        if (mFloatVideoManager != null) {
            mFloatVideoManager.showChangePerson(getActivity());
        }
    }

    public void hideChangePerson() {
        tv_change_person_big.setVisibility(View.GONE);
        if (mFloatVideoManager != null) {
            mFloatVideoManager.hideChangePerson();
        }
    }


    /**
     * Needs a goods card to have been shown first; otherwise the click is ignored.
     */
    private void goodsRankListClick() {
        if (mGoodsInfo == null) {
            return;
        }
        if (GMeetingManager.getInstance().getGoodsCardCallback() != null) {
            if (MeetingHelper.isClickMaxBtn) {
                GMeetingManager.getInstance().onMaxToSmall(getContext());
            }
            GMeetingManager.getInstance().getGoodsCardCallback().goodsRankClick(getActivity(), GMeetingManager.getInstance().mGroupId, GMeetingManager.getInstance().mRoomID, mGoodsInfo);
        }
    }


    /**
     * For card type 1 the slot is stored as the action type. Slot 2 also sets the shop-cart index
     * from resId[0], which must be a decimal integer string. The screen shrinks only when
     * MeetingHelper.checkCardClickEvent accepts this type and slot and the click came from the
     * full screen.
     */
    private void cardClickEvent(int slot, String... resId) {
        if (mCardInfo == null) {
            return;
        }
        if (1 == mCardInfo.getCardType()) {
            mCardInfo.setActionType(slot);
            if (slot == 2) {
                ShopCart shopCart = mCardInfo.getShopCart();
                if (shopCart != null && resId != null)
                    shopCart.setIndex(Integer.parseInt(resId[0]));
            }
        }
        if (GMeetingManager.getInstance().getCardCallback() != null) {
            if (MeetingHelper.checkCardClickEvent(mCardInfo.getCardType(), slot) && MeetingHelper.isClickMaxBtn) {
                GMeetingManager.getInstance().onMaxToSmall(getContext());
            }
            GMeetingManager.getInstance().getCardCallback().CardClickEvent(getActivity(), GMeetingManager.getInstance().mGroupId, GMeetingManager.getInstance().mRoomID, mCardInfo);
        }
    }


    /**
     * Unlike the other goods handlers, this one calls the host without shrinking the full screen.
     */
    private void shopCartClick() {
        if (mGoodsInfo == null) {
            return;
        }
        if (GMeetingManager.getInstance().getGoodsCardCallback() != null) {
            GMeetingManager.getInstance().getGoodsCardCallback().clickShopCart(getActivity(), GMeetingManager.getInstance().mGroupId, GMeetingManager.getInstance().mRoomID, mGoodsInfo);
        }
    }


    private void GoodsCardClick() {
        if (mGoodsInfo == null) {
            return;
        }
        if (GMeetingManager.getInstance().getGoodsCardCallback() != null) {
            if (MeetingHelper.isClickMaxBtn) {
                GMeetingManager.getInstance().onMaxToSmall(getContext());
            }
            GMeetingManager.getInstance().getGoodsCardCallback().goodsCardClick(getActivity(), GMeetingManager.getInstance().mGroupId, GMeetingManager.getInstance().mRoomID, mGoodsInfo);
        }
    }


    /**
     * Each lifecycle override below calls super first and then reports the event to
     * SensorsDataAutoTrackHelper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
