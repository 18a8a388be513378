package cn.cyroza.staff.buss.videoguide.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import cn.cyroza.staff.buss.base.app.AppBuss;
import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.app.VideoInfo;
import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.base.common.GomeStaffUser;
import cn.cyroza.staff.buss.base.common.GomeStaffUser2;
import cn.cyroza.staff.buss.base.ui.ActivityStack;
import cn.cyroza.staff.buss.push.bean.IMPushInfo;
import cn.cyroza.staff.buss.push.bean.request.AnswerRequest;
import cn.cyroza.staff.buss.push.bean.request.GrabOrderRequest;
import cn.cyroza.staff.buss.push.bean.request.HangUpRequest;
import cn.cyroza.staff.buss.push.bean.request.HangUpRequest2;
import cn.cyroza.staff.buss.videoguide.api.VideoGuideApi;
import cn.cyroza.staff.buss.videoguide.bean.request.VideoGuideRefuseRequest;
import cn.cyroza.staff.buss.videoguide.constant.VideoGuideConstants;
import cn.cyroza.staff.buss.videoguide.floatwindow.FloatWindowManager;
import cn.cyroza.staff.buss.videoguide.mvp.contract.VideoGuideContract;
import cn.cyroza.staff.buss.videoguide.permission.PermissionManager;
import cn.cyroza.staff.buss.videoguide.ui.activity.VideoGuideActivity;

import com.cyroza.ecmall.gpermission.GomePermissionListener;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.PermissionRequest;
import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import com.dalmevan.sessionsdk.SessionAVMgr;
import com.dalmevan.sessionsdk.ViEVideoView;

import java.lang.ref.WeakReference;

/**
 * The video guide call that the staff member is in, kept across the call screen's openings: the
 * shared video view, the session, the push it answers and the call screen's state.
 */
public class VideoGuideManager {
    private static final VideoGuideManager INSTANCE = new VideoGuideManager();

    /** A push is being handled (the push manager shows a type 4 push again once it clears). */
    public boolean pushing;
    public IMPushInfo pushInfo;
    /** The call put through to this staff member that is being answered (the guide dialog's). */
    public IMPushInfo currentGuide;

    private ViEVideoView videoView;
    /** The call screen shown, told when the call is joined. */
    private WeakReference<VideoGuideContract.VideoGuideView> callView = new WeakReference<>(null);
    private long callStartTime;
    private boolean pushCardOpen;
    private boolean videoPaused;
    private boolean videoError;

    public static VideoGuideManager getInstance() {
        return INSTANCE;
    }

    public ViEVideoView getVideoView() {
        if (videoView == null) {
            videoView = new ViEVideoView(AppBuss.mApplication);
        }
        return videoView;
    }

    /**
     * Joins the session of the push's video number as this staff member; while it runs its video
     * number stands in videoInfo for the orders made during it, and in the common settings for the
     * guide's goods pages (their rows recommend goods to the call's customer while one runs). A call
     * put through (type 4), which its screen's 挂断 ends, goes on past its screen and holds the camera
     * meanwhile (extraFlag); a grabbed one ends with its screen when it is closed, and goes on past it
     * only when it is left for the guide's work (keepCallPastScreen). The call screen opened again
     * (from the float window) finds the call going on.
     * Once joined, the call screen hides its cover and lets the call go on in the float window.
     */
    public void startSession() {
        UserSessionManager session = UserSessionManager.getInstance();
        if (session.videoInfo.inVideo) {
            return;
        }
        GomeStaffUser user = session.user;
        String videoNumber = pushInfo == null ? null : pushInfo.getVideoNumber();
        long senderId = 0;
        try {
            senderId = Long.parseLong(user.imUserId);
        } catch (NumberFormatException e) {
            // no IM id: the session takes 0
        }
        videoError = !SessionAVMgr.getInstance().joinChannel(VideoGuideConstants.host, true, videoNumber, senderId);
        if (videoError) {
            return;
        }
        callStartTime = System.currentTimeMillis();
        VideoInfo info = session.videoInfo;
        info.inVideo = true;
        info.videoId = videoNumber;
        callScreenShown();
        GomeStaffUser2 settings = session.getCommonSettings();
        // the call screen offers its goods to recommend (推荐商品): recommending is on while it runs
        settings.videoEnabled = true;
        settings.recommendEnabled = true;
        settings.inVideoCall = true;
        settings.videoId = videoNumber;
        settings.senderId = user.imUserId;
        session.setCommonSettings(settings);
        VideoGuideContract.VideoGuideView view = callView.get();
        if (view != null) {
            view.hideCoverView(true);
        }
    }

    /**
     * The call screen is shown (joined, opened again from the float window, or back on top): a call
     * put through goes on past it (extraFlag), a grabbed one ends with it once more.
     */
    public void callScreenShown() {
        UserSessionManager session = UserSessionManager.getInstance();
        session.extraFlag = session.videoInfo.inVideo && pushInfo != null && pushInfo.getPushType() == 4;
    }

    /**
     * The call screen is left for the guide's work for the customer (推荐商品, home, 开单): the call
     * going on, grabbed or put through, goes on past it in the float window (extraFlag).
     */
    public void keepCallPastScreen() {
        UserSessionManager session = UserSessionManager.getInstance();
        session.extraFlag = session.videoInfo.inVideo;
    }

    public void setCallView(VideoGuideContract.VideoGuideView view) {
        callView = new WeakReference<>(view);
    }

    /** The staff member hangs up the call put through to them (push type 4: video type 1). */
    public void hangUp(boolean fromFloatWindow) {
        endVideo(fromFloatWindow, 1);
    }

    /**
     * Tells the server that the call ends (a call put through, video type 1: the hang-up; a call
     * grabbed: the record's finish), once for the push that the call screen took, then leaves the
     * session and frees the camera; the shared view stops playing and the float window goes.
     */
    public void endVideo(boolean fromScreen, int videoType) {
        if (pushInfo != null && videoType == 1) {
            HangUpRequest2 request = new HangUpRequest2();
            request.userId = UserSessionManager.getInstance().user.userId;
            request.videoNumber = pushInfo.getVideoNumber();
            HttpApi.getInstance().create(VideoGuideApi.class).hangUpVideo(request).enqueue(new ApiCallback<MResponse>() {
                @Override
                protected void onSuccess(MResponse response) {
                }
            });
        } else if (pushInfo != null) {
            HangUpRequest request = new HangUpRequest();
            request.setVideoNumber(pushInfo.getVideoNumber());
            HttpApi.getInstance().create(VideoGuideApi.class).finishRecord(request).enqueue(new ApiCallback<MResponse>() {
                @Override
                protected void onSuccess(MResponse response) {
                }
            });
        }
        if (videoView != null) {
            videoView.stopVideo();
        }
        SessionAVMgr.getInstance().leaveChannel();
        FloatWindowManager.getInstance().dismiss();
        UserSessionManager session = UserSessionManager.getInstance();
        session.extraFlag = false;
        session.videoInfo = new VideoInfo();
        GomeStaffUser2 settings = session.getCommonSettings();
        settings.videoEnabled = false;
        settings.recommendEnabled = false;
        settings.inVideoCall = false;
        settings.videoId = null;
        session.setCommonSettings(settings);
        pushInfo = null;
        pushing = false;
        pushCardOpen = false;
        videoPaused = false;
    }

    /** The call goes on in a float window over the other screens once its screen is left. */
    public void showFloatWindow() {
        FloatWindowManager.getInstance().enable();
    }

    /** The recommend-goods button shows for shopping guides. */
    public boolean isRecommendEnabled() {
        GomeStaffUser user = UserSessionManager.getInstance().user;
        return user != null && user.isShoppingGuide;
    }

    public long getCallStartTime() {
        return callStartTime;
    }

    public boolean isPushCardOpen() {
        return pushCardOpen;
    }

    public void setPushCardOpen(boolean pushCardOpen) {
        this.pushCardOpen = pushCardOpen;
    }

    public boolean isVideoPaused() {
        return videoPaused;
    }

    public void setVideoPaused(boolean videoPaused) {
        this.videoPaused = videoPaused;
    }

    public boolean hasVideoError() {
        return videoError;
    }

    /**
     * The grab of a call that a notice offers (push type 1): with the camera and the microphone
     * granted (asked for on the current screen), tells the server that this staff member's store
     * takes the call, as the live order list's 抢单 does; once taken the call screen answers it.
     */
    public void checkPermissionsAndStart(final IMPushInfo pushInfo) {
        final Activity activity = ActivityStack.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        if (PermissionManager.getInstance().checkPermission(activity)) {
            grab(pushInfo);
            return;
        }
        PermissionItem[] items = {new PermissionItem(Manifest.permission.CAMERA), new PermissionItem(Manifest.permission.RECORD_AUDIO)};
        new PermissionRequest.Builder(items).setListener(new GomePermissionListener() {
            @Override
            public void onGomePermission(String[] permissions, int[] grantResults) {
                if (PermissionManager.getInstance().checkPermission(activity)) {
                    grab(pushInfo);
                }
            }
        }).build().start(activity);
    }

    private void grab(final IMPushInfo pushInfo) {
        GrabOrderRequest request = new GrabOrderRequest();
        request.setVideoNumber(pushInfo.getVideoNumber());
        request.setServiceStoreId(UserSessionManager.getInstance().user.storeId);
        request.setAppCurrentTime(System.currentTimeMillis());
        HttpApi.getInstance().create(VideoGuideApi.class).grabOrder(request).enqueue(new ApiCallback<MResponse>() {
            @Override
            protected void onSuccess(MResponse response) {
                openCallScreen(pushInfo);
            }
        });
    }

    /** The guide dialog's 接听: tells the server that the call is answered, then the call screen takes it. */
    public void answer(final IMPushInfo pushInfo) {
        currentGuide = pushInfo;
        AnswerRequest request = new AnswerRequest();
        request.guideId = pushInfo.getGuideId();
        request.videoNumber = pushInfo.getVideoNumber();
        HttpApi.getInstance().create(VideoGuideApi.class).answer(request).enqueue(new ApiCallback<MResponse>() {
            @Override
            protected void onSuccess(MResponse response) {
                openCallScreen(pushInfo);
            }
        });
    }

    /** The guide dialog's 拒绝: tells the server that the call is refused. */
    public void refuse(VideoGuideRefuseRequest request) {
        pushing = false;
        HttpApi.getInstance().create(VideoGuideApi.class).refuseVideoGuide(request).enqueue(new ApiCallback<MResponse>() {
            @Override
            protected void onSuccess(MResponse response) {
            }
        });
    }

    private void openCallScreen(IMPushInfo pushInfo) {
        AppBuss.mApplication.startActivity(new Intent(AppBuss.mApplication, VideoGuideActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(VideoGuideConstants.intentKey, pushInfo));
    }
}
