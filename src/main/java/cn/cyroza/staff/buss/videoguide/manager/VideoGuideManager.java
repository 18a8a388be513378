package cn.cyroza.staff.buss.videoguide.manager;

import cn.cyroza.staff.buss.base.app.AppBuss;
import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.app.VideoInfo;
import cn.cyroza.staff.buss.base.common.GomeStaffUser;
import cn.cyroza.staff.buss.base.common.GomeStaffUser2;
import cn.cyroza.staff.buss.push.bean.IMPushInfo;
import cn.cyroza.staff.buss.videoguide.constant.VideoGuideConstants;
import cn.cyroza.staff.buss.videoguide.floatwindow.FloatWindowManager;
import cn.cyroza.staff.buss.videoguide.mvp.contract.VideoGuideContract;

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
     * Joins the session of the push's video number as this staff member; while it runs the call
     * holds the camera (extraFlag) and its video number stands in videoInfo for the orders made
     * during it, and in the common settings for the guide's goods pages (their rows recommend goods
     * to the call's customer while one runs). The call screen opened again (from the float window) finds the call going on.
     * Once joined, the call screen hides its cover and lets the call go on in the float window.
     */
    public void startSession() {
        UserSessionManager session = UserSessionManager.getInstance();
        if (session.extraFlag) {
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
        session.extraFlag = true;
        VideoInfo info = session.videoInfo;
        info.inVideo = true;
        info.videoId = videoNumber;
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

    public void setCallView(VideoGuideContract.VideoGuideView view) {
        callView = new WeakReference<>(view);
    }

    /** The staff member hangs up the call put through to them (push type 4: video type 1). */
    public void hangUp(boolean fromFloatWindow) {
        endVideo(fromFloatWindow, 1);
    }

    /**
     * Leaves the session and frees the camera; the shared view stops playing and the float window
     * goes. Telling the server
     * (VideoGuideApi's hang-up, with the push beans it needs) is still out of the build.
     */
    public void endVideo(boolean fromScreen, int videoType) {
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
}
