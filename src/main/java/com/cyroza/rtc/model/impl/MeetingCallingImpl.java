/*
 * Runs group audio and video calls on the shared TRTC SDK instance, keeping call state in fields
 * that both the outgoing-call path and the incoming-call path update. A caller goes through call
 * or groupCall into internalCall, which picks a room and enters it through enterTRTCRoom. A callee
 * goes through accept, which first loads the room, type, group and sponsor from the CallModel in
 * handleDialing and then enters the same way. The SDK callbacks in mTRTCCloudListener keep the
 * sets of invited and present remote users current and forward events to
 * MeetingInternalListenerManager. stopCall returns every field to its starting value, while
 * exitRoom and destroy release the camera, microphone and room.
 */
package com.cyroza.rtc.model.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cyroza.rtc.GMeetingManager;
import com.cyroza.rtc.R;
import com.cyroza.rtc.model.GMVideoUserInfo;
import com.cyroza.rtc.model.MeetingCalling;
import com.cyroza.rtc.model.MeetingCallingDelegate;
import com.cyroza.rtc.model.impl.base.CallModel;
import com.cyroza.rtc.model.impl.base.MeetingInternalListenerManager;
import com.cyroza.rtc.utils.SingleUtil;
import com.cyroza.smart.base.EnvConfig;
import com.cyroza.smart.utils.ToastUtil;
import com.cyroza.tuicalling.ui.base.Status;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Call type 1 is treated as video everywhere in this class; handleDialing may load any other value
 * from the model, and realSwitchToAudioCall sets 2.
 */
public class MeetingCallingImpl extends MeetingCalling {
    private static final String TAG = "TRTC-GROUP";
    private static final int ROOM_ID_MIN = 1;
    private static final int ROOM_ID_MAX = Integer.MAX_VALUE;
    /**
     * 是否在通话中
     */
    public static boolean isOnCalling = false;
    private final Context mContext;
    /**
     * 当前房间ID
     */
    private int mCurRoomID = 0;
    /**
     * 在TRTC房间里的用户列表
     */
    private final Set<String> mRemoteUserInTRTCRoom = new HashSet<>();
    private final TRTCCloud mTRTCCloud;
    //当前是否是前置摄像头
    private boolean mIsUseFrontCamera;
    private final TXBeautyManager mTXBeautyManager;
    private final MeetingInternalListenerManager mTRTCInternalListenerManager;
    private boolean mIsInRoom = false;
    /**
     * Users invited and not yet gone: internalCall or handleDialing add them, and a remote leave,
     * an invitee hangup or stopCall removes them.
     */
    private final List<String> mCurInvitedList = new ArrayList<>();
    private int mCurCallType = 0;
    private String mCurGroupId = "";
    /**
     * True at rest and for a callee; internalCall sets it to false for the caller, which lets a
     * remote user's entry stop the ring.
     */
    private boolean mIsBeingCalled = true;
    /**
     * 当前的邀请者
     */
    private String mCurSponsorForMe = "";

    /**
     * TRTC SDK 回调监听
     */
    private final TRTCCloudListener mTRTCCloudListener = new TRTCCloudListener() {
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            // Call state is reset before listeners are told; the SDK room itself is not exited
            // here.
            stopCall();

            if (null != mTRTCInternalListenerManager) {
                mTRTCInternalListenerManager.onError(errCode, errMsg);
            }
        }

        @Override
        public void onEnterRoom(long elapsed) {
            // A negative value reports a failed entry and resets call state; a non-negative one
            // records the entry, which preExitRoom checks before it calls exitRoom.
            if (elapsed < 0) {
                stopCall();
            } else {
                mIsInRoom = true;
            }
        }

        @Override
        public void onExitRoom(int reason) {
            Log.e(TAG, "onExitRoom: " + reason);
            if (null != mTRTCInternalListenerManager) {
                mTRTCInternalListenerManager.onExitRoom(reason);
            }
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            Log.e(TAG, "onRemoteUserEnterRoom: " + userId);
            mRemoteUserInTRTCRoom.add(userId);
            if (mTRTCInternalListenerManager != null) {
                mTRTCInternalListenerManager.onUserEnter(userId);
            }
            // The caller stops its ring once the first remote user joins, while a callee's ring is
            // already stopped by accept.
            if (!mIsBeingCalled) {
                stopRing();
            }
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            Log.e(TAG, "onRemoteUserLeaveRoom: " + userId + "-" + reason);
            // A departed user is dropped from both lists, but the call is not ended here, even
            // when both lists become empty.
            mCurInvitedList.remove(userId);
            mRemoteUserInTRTCRoom.remove(userId);
            if (mTRTCInternalListenerManager != null) {
                mTRTCInternalListenerManager.onUserLeave(userId);
            }
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {
            if (mTRTCInternalListenerManager != null) {
                mTRTCInternalListenerManager.onUserVideoAvailable(userId, isVideoAvailable);
            }
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isVideoAvailable) {
            if (mTRTCInternalListenerManager != null) {
                mTRTCInternalListenerManager.onUserAudioAvailable(userId, isVideoAvailable);
            }
        }

        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            // A null userId is the local user, so the map key becomes the logged-in user's id;
            // each id keeps its last volume in the map.
            Map<String, Integer> volumeMap = new HashMap<>();
            for (TRTCCloudDef.TRTCVolumeInfo info : userVolumes) {
                String uid = "";
                if (info.userId == null) {
                    if (GMeetingManager.getInstance().getLoginUserInfo() != null) {
                        uid = GMeetingManager.getInstance().getLoginUserInfo().getUserId();
                    }
                } else {
                    uid = info.userId;
                }
                volumeMap.put(uid, info.volume);
            }
            // Unlike the other callbacks, this call does not check the listener manager for null.
            mTRTCInternalListenerManager.onUserVoiceVolume(volumeMap);
        }

        @Override
        public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
            super.onRecvCustomCmdMsg(userId, cmdID, seq, message);
            // The payload is decoded with the platform default charset only for logging.
            Log.e(TAG, "onRecvCustomCmdMsg: " + userId + "-" + new String(message));
        }
    };

    public MeetingCallingImpl(Context context) {
        this.mContext = context;
        // The application context is used for the process-wide shared SDK instance, so other
        // holders of it can replace the listener set next.
        this.mTRTCCloud = TRTCCloud.sharedInstance(context.getApplicationContext());
        this.mTXBeautyManager = mTRTCCloud.getBeautyManager();
        mTRTCInternalListenerManager = new MeetingInternalListenerManager();
        mTRTCCloud.setListener(mTRTCCloudListener);
    }

    @Override
    public void call(String userIds, int type) {

    }

    /**
     * 拨打电话
     */
    public void call(List<String> userIds, int type) {
        // An empty list returns before any state changes, but a null list throws here.
        if (userIds.isEmpty()) {
            return;
        }

        // The empty group id means a running group call drops these invites, because internalCall
        // requires the group ids to match; when idle, mCurRoomID is 0 and a new room id is
        // generated.
        internalCall(userIds, type, "", mCurRoomID);
    }

    @Override
    public void groupCall(List<String> userIds, int type, String groupId, int roomID) {
        if (isCollectionEmpty(userIds)) {
            return;
        }

        internalCall(userIds, type, groupId, roomID);
    }

    /**
     * When Status.inCall is set, only a toast is shown and no state changes. If a call is already
     * running, the room, group and type are kept and only new invitees are added. Invites for any
     * other group id are dropped.
     */
    public void internalCall(List<String> userIds, int type, String groupId, int roomID) {
        if (Status.inCall) {
            ToastUtil.showToast(mContext.getString(R.string.trtccalling_is_calling));
            return;
        }

        if (!isOnCalling) {
            // A room id of 0 asks for a random one; nothing else is checked, so a negative id is
            // stored and enterTRTCRoom later returns without entering.
            mCurRoomID = roomID == 0 ? generateRoomID() : roomID;
            mCurGroupId = groupId;
            mCurCallType = type;
            mIsBeingCalled = false;
            enterTRTCRoom();
        }

        if (!TextUtils.equals(mCurGroupId, groupId)) {
            return;
        }

        // Only ids not yet invited are added; with [a, b] already invited, a call for [b, c] adds
        // only c.
        List<String> invitingList = new ArrayList<>();
        for (String userId : userIds) {
            if (!mCurInvitedList.contains(userId)) {
                invitingList.add(userId);
            }
        }
        if (isCollectionEmpty(invitingList)) {
            return;
        }
        mCurInvitedList.addAll(invitingList);
    }

    public void setCurCallType(int mCurCallType) {
        this.mCurCallType = mCurCallType;
    }

    private void preExitRoom() {
        Log.e(TAG, "preExitRoom: " + mRemoteUserInTRTCRoom + " " + mCurInvitedList + " mIsInRoom=" + mIsInRoom);
        // The call ends only when nobody is in the room and no invitee is pending; otherwise this
        // does nothing.
        if (mRemoteUserInTRTCRoom.isEmpty() && mCurInvitedList.isEmpty()) {
            if (mIsInRoom) {
                // exitRoom runs before stopCall, because stopCall clears mIsInRoom.
                exitRoom();
            }
            stopCall();
            if (null != mTRTCInternalListenerManager) {
                mTRTCInternalListenerManager.onCallEnd();
            }
        }
    }

    private void exitRoom() {
        mTRTCCloud.stopLocalPreview();
        mTRTCCloud.stopLocalAudio();
        mTRTCCloud.exitRoom();
    }

    @Override
    public void accept(CallModel model, String fromUser) {
        // Call state from the model must be in place before entering, since enterTRTCRoom reads
        // mCurRoomID and mCurCallType.
        handleDialing(model, fromUser);
        enterTRTCRoom();
        stopRing();
    }

    /**
     * 进入TRTC音视频房间
     */
    public void enterTRTCRoom() {
        // Beauty, encoder and network quality settings are applied only for video calls, before
        // entering the room.
        if (mCurCallType == 1) {
            //开始设置美颜参数
            TXBeautyManager expand = mTRTCCloud.getBeautyManager();
            expand.setBeautyLevel(6f);
            expand.setWhitenessLevel(5f);
            expand.setBeautyStyle(1);
            expand.setRuddyLevel(2);

            expand.setEyeScaleLevel(2f);
            expand.setFaceSlimLevel(3f);
            expand.setEyeLightenLevel(9f);
            expand.setToothWhitenLevel(6f);
            expand.setWrinkleRemoveLevel(6f);
            expand.setPounchRemoveLevel(5f);

            //设置TRTC云端的流畅或者清晰的画面
            TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
            encParam.videoResolution = 108;
            encParam.videoFps = 15;
            encParam.videoBitrate = 600;
            encParam.minVideoBitrate = 200;
            encParam.videoResolutionMode = 1;
            encParam.enableAdjustRes = true;
            mTRTCCloud.setVideoEncoderParam(encParam);

            TRTCCloudDef.TRTCNetworkQosParam qosParam = new TRTCCloudDef.TRTCNetworkQosParam();
            qosParam.preference = 1;
            mTRTCCloud.setNetworkQosParam(qosParam);
        }

        //登录之后才能进行通话
        if (null != GMeetingManager.getInstance().getLoginUserInfo()) {
            // With no user signature or no positive room id the method returns silently, leaving
            // isOnCalling false and no room entered.
            if (TextUtils.isEmpty(EnvConfig.userSig)) {
                return;
            }
            if (mCurRoomID <= 0) {
                return;
            }
            // Set before enterRoom, so a later internalCall sees a running call even before
            // onEnterRoom arrives.
            isOnCalling = true;
            TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams(EnvConfig.APP_ID,
                    GMeetingManager.getInstance().getLoginUserInfo().getUserId(),
                    EnvConfig.userSig,
                    mCurRoomID, "", "");
            params.role = TRTCCloudDef.TRTCRoleAnchor;
            mTRTCCloud.enableAudioVolumeEvaluation(300);
            mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
            mTRTCCloud.startLocalAudio();
            setFramework();
            // The listener is registered again on the shared instance right before entering, so
            // this object receives the room callbacks.
            mTRTCCloud.setListener(mTRTCCloudListener);
            // Type 1 selects the video-call scene; every other type selects the audio-call scene.
            mTRTCCloud.enterRoom(params, mCurCallType == 1
                    ? TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL : TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL);
        }
    }

    /**
     * 设置TRTC组件类型
     */
    private void setFramework() {
        // Builds a JSON command with an api name and a params object and passes it to the SDK's
        // experimental API; a JSONException is only printed.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api", "setFramework");
            JSONObject params = new JSONObject();
            params.put("framework", 1);
            params.put("component", 3);
            jsonObject.put("params", params);
            mTRTCCloud.callExperimentalAPI(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reject() {
        //拒接
        stopCall();
    }

    @Override
    public void hangup() {
        // With no running call only state is reset; otherwise state is reset and then the camera,
        // microphone and room are released.
        if (!isOnCalling) {
            reject();
            return;
        }
        stopCall();
        exitRoom();
    }

    @Override
    public void openCamera(boolean isFront, TXCloudVideoView view) {
        if (view == null) {
            return;
        }
        this.mIsUseFrontCamera = isFront;
        mTRTCCloud.startLocalPreview(isFront, view);
    }

    @Override
    public void closeCamera() {
        mTRTCCloud.stopLocalPreview();
    }

    /**
     * 随机生成房间ID
     *
     * @return 房间ID
     */
    private static int generateRoomID() {
        // nextInt(MAX) returns 0 to MAX-1, so adding 1 gives 1 to Integer.MAX_VALUE without
        // overflow, which passes the positive-id check in enterTRTCRoom.
        return new Random().nextInt(ROOM_ID_MAX) + ROOM_ID_MIN;
    }

    @Override
    public void startRemoteView(String userId, TXCloudVideoView view) {
        if (view == null) {
            return;
        }
        mTRTCCloud.startRemoteView(userId, view);
    }

    @Override
    public void stopRemoteView(String userId) {
        mTRTCCloud.stopRemoteView(userId);
    }

    @Override
    public void stopAllRemote() {
        mTRTCCloud.stopAllRemoteView();
    }

    @Override
    public void muteRemoteAudio(String userId, boolean mute) {
        mTRTCCloud.muteRemoteAudio(userId, mute);
    }

    @Override
    public void muteAllRemoteAudio(boolean mute) {
        mTRTCCloud.muteAllRemoteAudio(mute);
    }

    @Override
    public void muteLocalAudio(boolean mute) {
        mTRTCCloud.muteLocalAudio(mute);
    }

    @Override
    public void stopLocalAudio() {
        mTRTCCloud.stopLocalAudio();
    }

    @Override
    public void openLocalAudio() {
        mTRTCCloud.startLocalAudio();
    }

    @Override
    public void setRemoteViewRotation(String userId, int rotation) {
        mTRTCCloud.setRemoteViewRotation(userId, rotation);
    }

    @Override
    public void setLocalViewRotation(int rotation) {
        mTRTCCloud.setLocalViewRotation(rotation);
    }

    @Override
    public void switchToAudioCall() {
        // Only the failure cases send a result; the success notice comes from
        // realSwitchToAudioCall.
        if (mCurCallType != 1) {
            onSwitchToAudio(false, "the call type of current user is not video call");
            return;
        }
        if (mRemoteUserInTRTCRoom.isEmpty()) {
            onSwitchToAudio(false, "remote user is empty");
            return;
        }
    }

    @Override
    public void onInviteeHangup(GMVideoUserInfo userInfo) {
        if (userInfo != null) {
            // Only the caller side updates its lists here, since a callee has a sponsor set.
            if (TextUtils.isEmpty(mCurSponsorForMe)) {
                mCurInvitedList.remove(userInfo.getUserId());
                // preExitRoom is reached only when no remote user is present, and it ends the call
                // only when no invitee is pending either.
                if (mRemoteUserInTRTCRoom.size() == 0) {
                    preExitRoom();
                }
            }
        }
        if (null != mTRTCInternalListenerManager && null != userInfo) {
            // The reject notice is forwarded on both caller and callee sides.
            mTRTCInternalListenerManager.onReject(userInfo.getUserId());
        }
    }

    @Override
    public void onInviteeWaiting(List<GMVideoUserInfo> inviteeList) {
        if (null != mTRTCInternalListenerManager) {
            mTRTCInternalListenerManager.onInviteWaiting(inviteeList);
        }
    }

    public void realSwitchToAudioCall() {
        Log.e(TAG, "realSwitchToAudioCall: " + mCurCallType);
        // A no-op unless the call is video; the camera is closed and listeners are told before the
        // type changes to 2.
        if (mCurCallType == 1) {
            closeCamera();
            onSwitchToAudio(true, "success");
            mCurCallType = 2;
        }
    }

    private void onSwitchToAudio(boolean isSuccess, String msg) {
        if (null != mTRTCInternalListenerManager) {
            mTRTCInternalListenerManager.onSwitchToAudio(isSuccess, msg);
        }
    }

    @Override
    public void switchCamera(boolean isFront) {
        // Because the SDK call toggles between cameras, requesting the side already in use must do
        // nothing.
        if (this.mIsUseFrontCamera == isFront) {
            return;
        }

        this.mIsUseFrontCamera = isFront;
        mTRTCCloud.switchCamera();
    }

    @Override
    public void setMicMute(boolean isMute) {
        mTRTCCloud.muteLocalAudio(isMute);
    }

    @Override
    public void setHandsFree(boolean isHandsFree) {
        // True routes audio to the speaker, false routes it to the earpiece.
        if (isHandsFree) {
            mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        } else {
            mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
        }
    }

    @Override
    public void stopCall() {
        // Every call-state field goes back to its starting value and the ring stops; the SDK room,
        // camera and microphone are not touched.
        isOnCalling = false;
        mIsInRoom = false;
        mIsBeingCalled = true;
        mCurRoomID = 0;
        mCurSponsorForMe = "";
        mCurInvitedList.clear();
        mRemoteUserInTRTCRoom.clear();
        mCurGroupId = "";
        mCurCallType = 0;
        stopRing();
    }

    @Override
    public TXBeautyManager getTXBeautyManager() {
        return mTXBeautyManager;
    }

    public void handleDialing(CallModel model, String fromUser) {
        // The listener is registered again before state is loaded, because the SDK instance is
        // shared.
        mTRTCCloud.setListener(mTRTCCloudListener);
        //自己是被叫方
        mCurRoomID = model.roomId;
        mCurCallType = model.callType;
        mCurGroupId = model.groupId;
        mCurSponsorForMe = fromUser;
        //更新邀请列表
        if (null != model.invitedList) {
            // tmpList refers to the same list as model.invitedList, so the listener receives it
            // after the login user is removed.
            List<String> tmpList = model.invitedList;
            if (!TextUtils.isEmpty(mCurGroupId)) {
                // Invitees are tracked only for group calls, and they are copied before the login
                // user is removed, so the local id stays in mCurInvitedList.
                mCurInvitedList.addAll(model.invitedList);
            }
            //自己是被邀请方，需要先把自己移除
            if (GMeetingManager.getInstance().getLoginUserInfo() != null) {
                String userId = GMeetingManager.getInstance().getLoginUserInfo().getUserId();
                model.invitedList.remove(userId);
            }
            if (null != mTRTCInternalListenerManager) {
                mTRTCInternalListenerManager.onInvited(fromUser, tmpList, !TextUtils.isEmpty(mCurGroupId), mCurCallType);
            }
        }
        // The sponsor counts as present in the room, which keeps preExitRoom from ending the call
        // before that user is seen.
        mRemoteUserInTRTCRoom.add(fromUser);
    }

    //取消铃声
    private void stopRing() {
        SingleUtil.INSTANCE.stopAudio();
    }

    private static boolean isCollectionEmpty(Collection collection) {
        // Treats null the same as an empty collection.
        return collection == null || collection.size() == 0;
    }

    @Override
    public void destroy() {
        // Releases the same SDK resources as exitRoom but leaves the call-state fields as they
        // are.
        mTRTCCloud.stopLocalPreview();
        mTRTCCloud.stopLocalAudio();
        mTRTCCloud.exitRoom();
    }

    @Override
    public void addDelegate(MeetingCallingDelegate callingDelegate) {
        // Delegates are held by the listener manager, which every SDK callback above forwards to.
        mTRTCInternalListenerManager.addDelegate(callingDelegate);
    }

    @Override
    public void removeDelegate(MeetingCallingDelegate callingDelegate) {
        mTRTCInternalListenerManager.removeDelegate(callingDelegate);
    }
}
