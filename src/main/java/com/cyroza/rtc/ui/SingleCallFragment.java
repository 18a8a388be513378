/*
 * Runs the screen for a one-to-one audio or video call, for both the calling and the called side.
 * It reads a SingleParam from its arguments and registers a delegate on the shared MeetingCalling
 * engine. It then starts a repeating heartbeat and timer, schedules a 45000-unit no-answer
 * timeout, and draws the waiting, incoming or connected layout from the `active` field (2 caller
 * waiting, 1 callee ringing, 6 connected). Engine callbacks, button clicks and NetHelper server
 * callbacks all end in stopCameraAndFinish, which tears down the float window manager, timer and
 * engine and finishes the host activity. The host calls performHangUp, onKeyDownHome,
 * miniFloatWindow and onFloatWindowStart/Stop from outside.
 */
package com.cyroza.rtc.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyroza.rtc.CallNotificationManager;
import com.cyroza.rtc.GMeetingManager;
import com.cyroza.rtc.NotificationDialogActivity;
import com.cyroza.rtc.NotificationUtils;
import com.cyroza.rtc.R;
import com.cyroza.rtc.api.bean.MeetingParams;
import com.cyroza.rtc.api.bean.MeetingResp;
import com.cyroza.rtc.model.GMVideoUserInfo;
import com.cyroza.rtc.model.MeetingCalling;
import com.cyroza.rtc.model.MeetingCallingDelegate;
import com.cyroza.rtc.model.SingleParam;
import com.cyroza.rtc.model.impl.MeetingCallingImpl;
import com.cyroza.rtc.model.impl.base.CallModel;
import com.cyroza.rtc.ui.floatvideo.BeatVideoService;
import com.cyroza.rtc.ui.floatvideo.FloatVideoManager;
import com.cyroza.rtc.ui.view.GlideRoundTransform;
import com.cyroza.rtc.utils.MeetingSkinUtils;
import com.cyroza.rtc.utils.SingleUtil;
import com.cyroza.smart.base.EnvConfig;
import com.cyroza.smart.net.NetCallBack;
import com.cyroza.smart.net.RxTimerUtil;
import com.cyroza.smart.utils.GMLog;
import com.cyroza.smart.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class SingleCallFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "SingleCallFragment";

    public final int FLOAT_DELAY = 1000;
    /**
     * Period handed to timerUtil.interval; each tick may send a heartbeat and, once connected,
     * adds one to timerCount, so the shown call clock counts ticks.
     */
    public int BEAT_DELAY = 1000;

    /**
     * The bundle must carry a Serializable SingleParam under "single_param", which initData reads;
     * without it singleParam stays null.
     */
    public static SingleCallFragment newInstance(Bundle bundle) {
        SingleCallFragment fragment = new SingleCallFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so initView and
     * initData can use it; the cast there requires the host to be an Activity.
     */
    private Activity activity;
    private MeetingCalling mTRTCCalling;
    private FloatVideoManager mFloatVideoManager;

    /**
     * ui
     */
    private View rootView;
    private ImageView iv_rtc_mini, iv_rtc_switch, iv_mute, iv_handsfree, iv_dialing, iv_hangup;
    private LinearLayout ll_accept_hangup, ll_hangup_or_dialing;
    private TXCloudVideoView rtc_self_view, rtc_other_view;
    private RelativeLayout rlRoot, ll_av_content;
    private ImageView ivclose;
    private ImageView content_icon;
    private TextView tv_userName, tv_callingStatus;//呼叫中...
    private Group video_sponsor;
    private TextView tv_timer; //通话计时

    private Bundle bundle;
    private SingleParam singleParam;
    private int timerCount = 0;//通话计时开始
    /**
     * Call state driving setViewByState and the timer: 2 = caller waiting, 1 = callee ringing, 6 =
     * connected (set by onUserEnter or Accept); the default 0 falls into the connected layout.
     */
    private int active = 0;
    /**
     * Passed unchanged to setHandsFree and mirrored in iv_handsfree's activated state.
     */
    private boolean isHandsFree = true;
    /**
     * True means the microphone is live, because the engine receives the negation: true gives
     * setMicMute(false).
     */
    private boolean isMuteMic = true;
    /**
     * Passed to switchCamera and as the first argument of openCamera when the views are swapped.
     */
    private boolean isPreCamera = true;
    /**
     * False keeps the local preview in rtc_self_view and the remote video in rtc_other_view; true
     * swaps the two.
     */
    private boolean isSwitchScreen = false;
    private boolean isHiddenFlag = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the permission check fails, neither initView nor initData runs, so the view fields,
        // singleParam and mTRTCCalling stay null and no call is placed.
        rootView = inflater.inflate(R.layout.single_call, container, false);
        if (MeetingHelper.checkPermission(activity)) {// 检查权限
            // Stops BeatVideoService before this screen starts its own heartbeat in startBeat.
            BeatVideoService.stop(activity);
            initView();
            initData();
        }
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    /**
     * Looks up every control and registers this fragment as the click listener; onClick tells them
     * apart by view id.
     */
    private void initView() {
        iv_rtc_mini = rootView.findViewById(R.id.iv_rtc_mini);
        iv_rtc_switch = rootView.findViewById(R.id.iv_rtc_switch);

        rtc_self_view = rootView.findViewById(R.id.rtc_self_view);
        rtc_self_view.setOnClickListener(this);
        rtc_other_view = rootView.findViewById(R.id.rtc_other_view);
        rtc_other_view.setOnClickListener(this);

        ll_av_content = rootView.findViewById(R.id.ll_av_content);
        tv_userName = rootView.findViewById(R.id.tv_userName);
        tv_callingStatus = rootView.findViewById(R.id.tv_callingStatus);

        content_icon = rootView.findViewById(R.id.content_icon);
        video_sponsor = rootView.findViewById(R.id.video_sponsor);
        tv_timer = rootView.findViewById(R.id.tv_timer); //通话计时


        // Resolves the same two views again, this time attaching the click listener.
        iv_rtc_mini = rootView.findViewById(R.id.iv_rtc_mini);
        iv_rtc_mini.setOnClickListener(this);
        iv_rtc_switch = rootView.findViewById(R.id.iv_rtc_switch);
        iv_rtc_switch.setOnClickListener(this);

        iv_mute = rootView.findViewById(R.id.iv_mute);
        iv_mute.setOnClickListener(this);
        iv_handsfree = rootView.findViewById(R.id.iv_handsfree);
        iv_handsfree.setOnClickListener(this);

        ivclose = rootView.findViewById(R.id.iv_close);
        ivclose.setOnClickListener(this);

        ll_accept_hangup = rootView.findViewById(R.id.ll_accept_hangup);//挂断按钮区域
        ll_hangup_or_dialing = rootView.findViewById(R.id.ll_hangup_or_dialing);//来电接听/拒绝按钮区域
        iv_hangup = rootView.findViewById(R.id.iv_hangup);
        iv_hangup.setOnClickListener(this);
        iv_dialing = rootView.findViewById(R.id.iv_dialing);
        iv_dialing.setOnClickListener(this);
    }

    private void initData() {
        // The delegate is registered before groupCall below, so engine callbacks for this call
        // reach this fragment from the start.
        mTRTCCalling = MeetingCallingImpl.sharedInstance(getContext());
        mTRTCCalling.addDelegate(mTRTCCallingDelegate);
        mFloatVideoManager = new FloatVideoManager(activity);
        mFloatVideoManager.startFloatVideoService();
        bundle = getArguments();
        if (bundle != null) {
            // The role type from the params becomes the starting value of active.
            singleParam = (SingleParam) bundle.getSerializable("single_param");
            active = singleParam.getRoleType();
        }
        // Caller path: marks the remote state, stores the userSig from the params globally, starts
        // the audio cue and invites only the peer through a one-element list.
        if (active == 2) { //主叫
            GMeetingManager.getInstance().getLoginUserInfo().setRemoteState(1);
            EnvConfig.userSig = singleParam.getUserSig();
            SingleUtil.INSTANCE.playAudio(activity.getApplicationContext(), true);
            List<String> list = new ArrayList<>();
            list.add(singleParam.getThatUserInfo().getUserId());
            mTRTCCalling.groupCall(list, singleParam.getCallType(), singleParam.getGroupID(), singleParam.getRoomId());
            if (1 == singleParam.getCallType()) {
                // For callType 1 the local preview first goes into rtc_other_view; onUserEnter
                // moves it to rtc_self_view once the peer joins.
                mTRTCCalling.openCamera(true, rtc_other_view);
            }
        } else if (active == 1) { //被叫
            // Callee path only starts the audio cue (false, where the caller passes true); the
            // call is joined later by Accept.
            SingleUtil.INSTANCE.playAudio(activity.getApplicationContext(), false);
        }
        // Order: push the initial mic, speaker and camera settings, start heartbeats, arm the
        // timeout, then draw the layout for the current role.
        initViewState();
        startBeat();
        setWaiting();
        setViewByState();
    }


    /**
     * Engine callbacks. Most end events go straight to stopCameraAndFinish, while onError and
     * onExitRoom go through hangup so the server is told first.
     */
    private MeetingCallingDelegate mTRTCCallingDelegate = new MeetingCallingDelegate() {
        @Override
        public void onError(int errCode, final String errMsg) { //报错
            GMLog.e("SingleCallFragmentonError!!!!!!!!!!!!!!!!!! msg:" + errMsg + "  code:" + errCode);
            hangup();
        }

        @Override
        public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType) { //被邀请
            GMLog.e("SingleCallFragment onInvited sponsor " + sponsor + " isFromGroup:" + isFromGroup+" callType:"+callType);
            // For callType 1 the camera is closed and reopened into rtc_self_view.
            if (1 == singleParam.getCallType()) {
                mTRTCCalling.closeCamera();
                mTRTCCalling.openCamera(isFromGroup, rtc_self_view);
            }
        }

        @Override
        public void onSwitchToAudio(boolean succ, String errMsg) { //已切换到AudioCall
        }

        @Override
        public void onUserEnter(String streamID) {
            // Reacts only to the peer's stream id. It cancels the timeout that setWaiting armed
            // under the same key (the login user id), resets the call clock, stops the audio cue
            // and switches to the connected layout.
            if (streamID.equals(singleParam.getThatUserInfo().getUserId())) {
                MeetingHelper.releaseDelay(GMeetingManager.getInstance().getLoginUserInfo().getUserId());
                timerCount = 0;
                SingleUtil.INSTANCE.stopAudio();
                active = 6;
                setViewByState();
                if (1 == singleParam.getCallType()) {
                    // For video the local preview moves into rtc_self_view, and the peer's stream
                    // is drawn in rtc_other_view.
                    mTRTCCalling.closeCamera();
                    mTRTCCalling.openCamera(true, rtc_self_view);
                    mTRTCCalling.startRemoteView(streamID, rtc_other_view);
                }
            }
        }

        @Override
        public void onUserLeave(String streamID) {
            // The stream id is not checked, so any departure ends this one-to-one call.
            stopCameraAndFinish();
        }

        @Override
        public void onReject(String streamID) {
            stopCameraAndFinish();
        }

        @Override
        public void onNoResp(String streamID) {
            stopCameraAndFinish();
        }

        @Override
        public void onLineBusy(String streamID) {
            stopCameraAndFinish();
        }

        @Override
        public void onCallingCancel() {
            stopCameraAndFinish();
        }

        @Override
        public void onCallingTimeout() {
            stopCameraAndFinish();
        }

        @Override
        public void onCallEnd() {
            stopCameraAndFinish();
        }

        @Override
        public void onUserVideoAvailable(final String userId, boolean isVideoAvailable) { //收到userid的视频帧，调用startRemoteView渲染视频图像
            // Starts or stops drawing the given user's video in rtc_other_view as frames become
            // available or stop.
            if (isVideoAvailable) {
                mTRTCCalling.startRemoteView(userId, rtc_other_view);
            } else {
                mTRTCCalling.stopRemoteView(userId);
            }
        }


        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) { //网络质量
        }

        @Override
        public void onExitRoom(int reason) {
            hangup();
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isAudioAvailable) {
        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) { //群通话邀请列表更新
        }

        @Override
        public void onInviteWaiting(List<GMVideoUserInfo> callingCodeInfoArrayList) {
        }

    };

    /**
     * Set to null by release, so the cancel there runs once even though release is called twice.
     */
    RxTimerUtil timerUtil = new RxTimerUtil();
    /**
     * Starts at 3, so the first tick's increment reaches 4, which is at least 2, and sends a beat
     * at once.
     */
    AtomicInteger atomicInteger = new AtomicInteger(3);

    /**
     * Builds the heartbeat params once; every tick reuses the same object.
     */
    private void startBeat() { //开始心跳和通话计时

        MeetingParams params = new MeetingParams();
        params.setUserId(GMeetingManager.getInstance().getLoginUserInfo().getUid());
        params.setRoomId(singleParam.getRoomId());
        params.setGroupId(singleParam.getGroupID());
        params.setsGroupId(singleParam.getsGroupId());
        params.setGroupType(singleParam.getGroupType());
        try {
            GMVideoUserInfo loginUserInfo = GMeetingManager.getInstance().getLoginUserInfo();
            // Also writes userType back into the shared login user info. An empty workType gives
            // 0; a non-numeric one throws NumberFormatException, which is caught, so setCaller is
            // skipped and the params carry no caller.
            loginUserInfo.setUserType(TextUtils.isEmpty(loginUserInfo.getWorkType()) ? 0 : Integer.parseInt(loginUserInfo.getWorkType()));
            params.setCaller(loginUserInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sends one beat at once, before the first interval tick.
        sendHeartBeat(params);
        timerUtil.interval(BEAT_DELAY, number -> {
            GMLog.e("startBeat roomId:" + singleParam.getRoomId() + " groupId:" + singleParam.getGroupID());
            // After a send the counter drops to 0, so the next tick gives 1 (no send) and the one
            // after gives 2 (send): a beat goes out every second tick. A failed beat sets the
            // counter to 3, so the next tick (4) retries at once.
            if (atomicInteger.incrementAndGet() >= 2) {
                atomicInteger.set(0);
                NetHelper.beat(params, new NetCallBack() {
                    @Override
                    public void onSuccess(String msg, int code, Object data) {
                        GMLog.e("发送" + BEAT_DELAY + "s心跳成功");
                    }

                    @Override
                    public void onFail(String msg) {
                        GMLog.e("发送" + BEAT_DELAY + "s心跳失败");
                        atomicInteger.set(3);
                    }
                });
            }
            if (active == 6) {
                // Post-increment, so the first value shown after connecting uses 0; the same
                // string is also pushed to the float window.
                String timerStr = SingleUtil.INSTANCE.getClockTime(timerCount++);
                tv_timer.setText(timerStr);
                if (mFloatVideoManager != null) {
                    mFloatVideoManager.notifyTimer(timerStr);
                }
            }

        });
    }

    /**
     * One-off beat whose failure is only logged; it does not touch atomicInteger.
     */
    private void sendHeartBeat(MeetingParams params) {
        NetHelper.beat(params, new NetCallBack() {
            @Override
            public void onSuccess(String msg, int code, Object data) {
                GMLog.e("发送" + BEAT_DELAY + "s心跳成功");
            }

            @Override
            public void onFail(String msg) {
                GMLog.e("发送" + BEAT_DELAY + "s心跳失败");
            }
        });
    }

    /**
     * Redraws the peer's avatar and name, then shows the controls for the current state. Any value
     * other than 2 or 1 gives the connected layout.
     */
    private void setViewByState() {
        showThatMsg();
        if (active == 2) { //主叫等待页面
            ll_hangup_or_dialing.setVisibility(View.GONE); //隐藏接听按钮--dialing
            video_sponsor.setVisibility(View.GONE); //视频时隐藏的头像
            ll_accept_hangup.setVisibility(View.VISIBLE); //显示挂断按钮---hang up
            tv_callingStatus.setText(getString(R.string.suc_wating)); //提示正在呼叫中...
        } else if (active == 1) { //被叫来电页面
            ll_hangup_or_dialing.setVisibility(View.VISIBLE); //显示接听按钮--dialing
            video_sponsor.setVisibility(View.GONE);
            ll_accept_hangup.setVisibility(View.GONE); //隐藏挂断按钮---hang up
            tv_callingStatus.setText(getString(R.string.suc_invite));
        } else { //接通页面
            ll_hangup_or_dialing.setVisibility(View.GONE);
            video_sponsor.setVisibility(View.VISIBLE);
            ll_accept_hangup.setVisibility(View.VISIBLE);
            tv_callingStatus.setText(getString(R.string.suc_calling));
        }
    }

    private void showThatMsg() {
        // When the peer info is null, the avatar and name are left as they are.
        GMVideoUserInfo userInfo = singleParam.getThatUserInfo();//对方用户信息
        if (userInfo != null) {
            Glide
                    .with(getContext())
                    .load(userInfo.getAvatarUrl()).apply(options)
                    .into(content_icon); //加载头像
            tv_userName.setText(userInfo.getName());
        }
    }

    /**
     * Avatar load settings: no disk cache, rounded corners with radius 5, and one default avatar
     * used as placeholder, as fallback for a null URL and on error.
     */
    RequestOptions options = new RequestOptions().priority(Priority.HIGH)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .disallowHardwareConfig()
            .transform(new GlideRoundTransform(5, GlideRoundTransform.CornerType.ALL))
            .placeholder(MeetingSkinUtils.getDefaultHolderImage(R.drawable.meeting_calling_ic_avatar))
            .fallback(MeetingSkinUtils.getDefaultHolderImage(R.drawable.meeting_calling_ic_avatar))
            .error(MeetingSkinUtils.getDefaultHolderImage(R.drawable.meeting_calling_ic_avatar));


    private void initViewState() {
        // Posted to the UI thread. It syncs engine and buttons to the field defaults: mic live,
        // speaker on, front camera, mini button inactive.
        activity.runOnUiThread(() -> {
            iv_mute.setActivated(isMuteMic);
            mTRTCCalling.setMicMute(!isMuteMic);//静音麦克风
            iv_handsfree.setActivated(isHandsFree);//手机扬声器
            mTRTCCalling.setHandsFree(isHandsFree);
            iv_rtc_switch.setActivated(isPreCamera);
            mTRTCCalling.switchCamera(isPreCamera);
            iv_rtc_mini.setActivated(false);//最小化
            // Voice calls (type 2) hide the camera switch and both video views.
            if (2 == singleParam.getCallType()) { //语音通话
                iv_rtc_switch.setVisibility(View.GONE);
                rtc_self_view.setVisibility(View.GONE);
                rtc_other_view.setVisibility(View.GONE);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each toggle flips its field, pushes it to the engine and updates the button's activated
        // state. The camera switch does not change iv_rtc_switch's activated state.
        int id = v.getId();
        if (id == R.id.iv_close) { //结束
            hangup();
        } else if (id == R.id.iv_dialing) { //接听按钮
            Accept();
        } else if (id == R.id.iv_hangup) {  //拒绝
            inComingHangUp();
        } else if (id == R.id.iv_mute) { //静音麦克风
            isMuteMic = !isMuteMic;
            mTRTCCalling.setMicMute(!isMuteMic);
            iv_mute.setActivated(isMuteMic);
        } else if (id == R.id.iv_handsfree) { //手机扬声器
            isHandsFree = !isHandsFree;
            mTRTCCalling.setHandsFree(isHandsFree);
            iv_handsfree.setActivated(isHandsFree);
        } else if (id == R.id.iv_rtc_switch) { //切换摄像头
            isPreCamera = !isPreCamera;
            mTRTCCalling.switchCamera(isPreCamera);
        } else if (id == R.id.iv_rtc_mini) { //最小化，进入全局浮窗
            miniFloatWindow();
        } else if (id == R.id.rtc_other_view) {
        } else if (id == R.id.rtc_self_view) { //切换屏幕
            isSwitchScreen = !isSwitchScreen;
            if (isSwitchScreen) {
                mTRTCCalling.closeCamera();
                mTRTCCalling.openCamera(isPreCamera, rtc_other_view);
                mTRTCCalling.startRemoteView(singleParam.getThatUserInfo().getUserId(), rtc_self_view);
            } else {
                mTRTCCalling.closeCamera();
                mTRTCCalling.openCamera(isPreCamera, rtc_self_view);
                mTRTCCalling.startRemoteView(singleParam.getThatUserInfo().getUserId(), rtc_other_view);
            }
        }
        // Reached for every click, so each tap is reported to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //发送 接听信息
    private void Accept() {
        SingleUtil.INSTANCE.stopAudio();
        MeetingParams params = new MeetingParams();
        params.setGroupId(singleParam.getGroupID());
        params.setsGroupId(singleParam.getsGroupId());
        params.setGroupType(singleParam.getGroupType());
        params.setRoomId(singleParam.getRoomId());
        params.setUser(GMeetingManager.getInstance().getLoginUserInfo());
        NetHelper.enterRoom(params, new NetCallBack<MeetingResp>() {
            @Override
            public void onSuccess(String msg, int code, MeetingResp data) {
                // On a null response nothing else runs: the incoming layout stays and the timeout
                // from setWaiting remains armed.
                if (data == null) {
                    return;
                }
                // The userSig returned by the server replaces the global one before the engine
                // accepts.
                EnvConfig.userSig = data.getUserSig();
                data.getUsers();
                MeetingHelper.releaseDelay(GMeetingManager.getInstance().getLoginUserInfo().getUserId());
                GMeetingManager.getInstance().getLoginUserInfo().setRemoteState(1);
                GMeetingManager.getInstance().setVideoStatus(true);
                CallNotificationManager.getInstance().notifyNotification(getActivity());
                // The call model names this user as callId and the peer as the only invitee; after
                // accept, active becomes 6 and the connected layout is drawn.
                CallModel callModel = new CallModel();
                callModel.roomId = singleParam.getRoomId();
                callModel.callType = singleParam.getCallType();
                callModel.callId = GMeetingManager.getInstance().getLoginUserInfo().getUserId();
                callModel.groupId = singleParam.getGroupID();
                List<String> list = new ArrayList<>(); //接受人
                list.add(singleParam.getThatUserInfo().getUserId());
                callModel.invitedList = list;
                mTRTCCalling.accept(callModel, singleParam.getThatUserInfo().getUserId());
                active = 6;
                setViewByState(); //设置UI已接通样式
            }

            @Override
            public void onFail(String errorMsg) {
                GMLog.e("Accept() error:" + errorMsg);
                stopCameraAndFinish();
            }
        });

    }

    //挂断的话，发送refuse指令
    private void inComingHangUp() {
        SingleUtil.INSTANCE.stopAudio();
        MeetingParams params = new MeetingParams();
        params.setCaller(GMeetingManager.getInstance().getLoginUserInfo());
        params.setGroupId(singleParam.getGroupID());
        params.setsGroupId(singleParam.getsGroupId());
        params.setRoomId(singleParam.getRoomId());
        params.setGroupType(singleParam.getGroupType());
        NetHelper.refuse(params, new NetCallBack<MeetingResp>() {
            @Override
            public void onSuccess(String msg, int code, MeetingResp data) {
                mTRTCCalling.reject();
                stopCameraAndFinish();
            }

            @Override
            public void onFail(String errorMsg) {
                mTRTCCalling.reject();
                stopCameraAndFinish();
            }
        });
    }

    //设置等待超时
    private void setWaiting() {
        long sub = 0;
        // A non-positive invite time leaves sub at 0, so the full 45000 applies.
        if (singleParam.getThatUserInfo().getInvitedTime() > 0) {
            sub = GMeetingManager.getDifferenceTime(singleParam.getThatUserInfo().getInvitedTime());
        }
        long delay = 45000;
        // An invite at least 45000 old ends the call after 500 instead of waiting.
        if (sub >= delay) { //邀请已超过等待时长，尽快结束
            MeetingHelper.addDelayRules(GMeetingManager.getInstance().getLoginUserInfo().getUserId(), new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast("单聊已结束");
                    stopCameraAndFinish();
                }
            }, 500);
        } else {
            // Example: an invite made 10000 ago gives sub = 10000 and delay = 45000 - 10000 =
            // 35000.
            delay = sub > 0 ? delay - sub : delay;
            MeetingHelper.addDelayRules(GMeetingManager.getInstance().getLoginUserInfo().getUserId(), new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast("单聊已结束");
                    stopCameraAndFinish();
                }
            }, delay);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    //主动挂断
    public void performHangUp() {
        if (ivclose != null) {
            ivclose.performClick();
        }
    }

    //主动挂断，通知服务端hangup
    public void hangup() {
        SingleUtil.INSTANCE.stopAudio();
        MeetingParams params = new MeetingParams();
        params.setGroupId(singleParam.getGroupID());
        params.setsGroupId(singleParam.getsGroupId());
        params.setRoomId(singleParam.getRoomId());
        params.setGroupType(singleParam.getGroupType());
        params.setCaller(GMeetingManager.getInstance().getLoginUserInfo());
        NetHelper.hangUp(params, new NetCallBack<MeetingResp>() {
            @Override
            public void onSuccess(String msg, int code, MeetingResp data) {
                stopCameraAndFinish();
            }

            @Override
            public void onFail(String errorMsg) {
                stopCameraAndFinish();
            }
        });
    }

    /**
     * Forwards to the float manager; the null check covers the case where initData never ran.
     */
    public void onFloatWindowStop() {
        if (mFloatVideoManager != null) {
            mFloatVideoManager.onStop();
        }
    }

    public void onFloatWindowStart() {
        if (mFloatVideoManager != null) {
            mFloatVideoManager.onStart();
        }
    }

    /**
     * 按下 home
     **/
    public void onKeyDownHome() {
        if (MeetingHelper.isLockScreen(getContext())) { //锁屏
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        } else {
            if (mFloatVideoManager != null) {
                if (GMeetingManager.getInstance().isShowNotice && !FloatVideoManager.checkPermission(getActivity())) {
                    mFloatVideoManager.showWindowPermissionTips();
                } else if (GMeetingManager.getInstance().isShowNotice && !NotificationUtils.areNotificationsEnabled(getActivity()) && !FloatVideoManager.checkPermission(getActivity())) {
                    Intent intent = new Intent(getActivity(), NotificationDialogActivity.class);
                    intent.putExtra("groupType", singleParam.getGroupType());
                    startActivity(intent);
                }
                // Reached whenever the manager exists, whatever happened in the permission checks
                // above.
                mFloatVideoManager.onStop();
                mFloatVideoManager.showFloatWindow();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
        }
    }

    /**
     * 最小化浮窗
     **/
    public void miniFloatWindow() {
        if (MeetingHelper.isLockScreen(getContext())) { //锁屏
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        } else {
            if (mFloatVideoManager != null) {
                if (!mFloatVideoManager.isFloatVideoWindowService()) {
                    mFloatVideoManager.startFloatVideoService();
                }
                mFloatVideoManager.onMinimize(); //将临时全局浮层最小化
            }
        }
    }

    //挂断，销毁资源
    private void stopCameraAndFinish() {
        release();
        if (activity != null && !activity.isFinishing() && isAdded()) {
            activity.finish();
        }
    }

    /**
     * Teardown order: float window, heartbeat timer, then the engine (hangup, destroy, delegate
     * removal, stopCall), then the global meeting info. onDestroy runs it again; only timerUtil is
     * nulled, so the float manager and engine calls run a second time.
     */
    private void release() {
        if (mFloatVideoManager != null) {
            mFloatVideoManager.onHangUp();
            mFloatVideoManager.onDestroy();
        }
        if (timerUtil != null) {
            timerUtil.cancel();
            timerUtil = null;
        }
        if (mTRTCCalling != null) {
            mTRTCCalling.hangup();
            mTRTCCalling.destroy();
            mTRTCCalling.removeDelegate(mTRTCCallingDelegate);
            mTRTCCalling.stopCall();
        }
        GMeetingManager.getInstance().releaseInfo(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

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
