/*
 * Runs the broadcaster side of a live room. It loads room data through LiveRoomModelImpl, enters
 * the SDK room, then either pushes the camera stream or plays a pull stream, reports live state to
 * the server, counts broadcast seconds and builds the summary for the finish page. The steps share
 * liveRoomId (set by showAlert), liveRoomData, roomState, isPushing, hasStarted and
 * elapsedSeconds, so showAlert must run before setCameraState, and enterPusherRoom must succeed
 * before pushing or pull play begins. Most server answers first check isViewActive before touching
 * BroadcasterView. The class also handles room creation (compress cover, upload, create), shopping
 * bag and product explanation requests, muting viewers, labels and red packet display.
 */
package com.cyroza.ecmall.zhibobus.zhubo.presenter.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyroza.business.view.bean.BVRedPacketInfoResponse.BVRedPacketInfoBean;
import com.cyroza.business.view.view.RedPacketInfoListener;
import com.cyroza.ecmall.zhibo.beauty.model.BeautyInfo;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.IMLVBLiveRoomListener;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.MLVBLiveRoom;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.MLVBLiveRoomImpl;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.cyroza.ecmall.zhibo.qcloud.xiaozhibo.TCGlobalConfig;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.ecmall.zhibobus.liveroom.bean.CustomMessageData;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.PlayStateEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.CommentsRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.LabelListRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.LivingStateRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.RecordOperationRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.UpdateLiveResolutionRatioRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ZhuboRedPInfoRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.CreateLiveRoomResult;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.DataBaseResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.IMRedPacketBean;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LabelInfoResult;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRoomInfoResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.MatchInfo;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.UploadImgResult;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhiboBaseResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboEnterGroupResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboShoppingBagResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboShoppingbagBean;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboVideoRecordResponse;
import com.cyroza.ecmall.zhibobus.liveroom.listener.DataLoadCallback;
import com.cyroza.ecmall.zhibobus.liveroom.model.impl.LiveRoomModelImpl;
import com.cyroza.ecmall.zhibobus.liveroom.presenter.impl.ImPresenterImpl;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.ecmall.zhibobus.liveroom.utils.TimeFormatUtils;
import com.cyroza.ecmall.zhibobus.liveroom.view.LiveRoomMessageView;
import com.cyroza.ecmall.zhibobus.utils.ActivityUtils;
import com.cyroza.ecmall.zhibobus.utils.BtimapDownloadUtils;
import com.cyroza.ecmall.zhibobus.utils.VLog2;
import com.cyroza.ecmall.zhibobus.zhubo.ZhuBoFinishData;
import com.cyroza.ecmall.zhibobus.zhubo.bean.request.LiveRoomRequest;
import com.cyroza.ecmall.zhibobus.zhubo.presenter.LiveRoomControl;
import com.cyroza.ecmall.zhibobus.zhubo.view.BroadcasterView;
import com.cyroza.ecmall.zhibobus.zhubo.utils.TimeUtils;
import com.cyroza.mediaPicker.utils.CropIntentUtils;
import com.tencent.rtmp.ui.TXCloudVideoView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;

/**
 * 主播表现层
 */

public class ZhuBoPresenter implements LiveRoomControl {

    /**
     * Tag for every VLog2 entry written by this class and its anonymous callbacks.
     */
    private String logTag = ZhuBoPresenter.class.getSimpleName();
    /**
     * Broadcast duration in seconds. startTimer overwrites it with the starting second,
     * BroadcastTimerTask adds one per tick on the timer thread, and exitRoom turns it into the
     * finish page duration; pauseLive restarts counting from the kept value instead of zero.
     */
    protected long elapsedSeconds = 0L;
    int retryCount = 0;
    protected BroadcasterView zhuboView;
    /**
     * 直播间id
     */
    protected String liveRoomId;
    /**
     * 是否正在推流
     */
    private boolean isPushing;
    private final String netPopupKey = "k_zhibo_show_net_popupwindow";
    private LiveRoomModelImpl model;
    /**
     * Room phase as tracked here: 2 from construction and again after exitRoom succeeds, 1 once
     * startLiveBroadcast runs. The push and pull success paths only start the broadcast while it
     * is not 1, and getWatchCount returns it.
     */
    private int roomState;
    /**
     * Room data accepted by setCameraState, stored only when liveState is 0, 1 or 2 and both the
     * push URL and userSig are present; pushing, pulling, room type, the shim picture and the IM
     * login all read it.
     */
    private LiveRoomInfoResponse.LiveRoomData liveRoomData;
    private boolean isRoomInfoLoaded;
    private LiveRoomMessageView liveRoomView;
    /**
     * Created together with timerTask in startTimer, so a non-null timer implies a non-null task.
     */
    private Timer timer;
    private BroadcastTimerTask timerTask;
    private RedPacketInfoListener redPacketView;
    boolean isPaused = false;
    // 防止重复开始直播
    boolean hasStarted = false;
    /**
     * Red packet kept from queryRedPacket (state 1 only) so startLiveBroadcast can apply it when
     * the broadcast starts.
     */
    private BVRedPacketInfoBean redPacketInfo;
    protected MLVBLiveRoom liveRoom;
    /**
     * Built in enterPusherRoom and null before it, which is why showRedPacket checks it.
     */
    private ImPresenterImpl imPresenter;
    /**
     * Holds the cover compression subscription started in compressCover.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Directory the compressed cover is written to; enterLiveRoom deletes it once room creation
     * succeeds.
     */
    private File coverFile;
    /**
     * finishTime, likeCountText and watchCountText are cleared at the start of exitRoom and filled
     * in its success callback just before jumpToFinishPage, whose jump copies them into the finish
     * data.
     */
    private String finishTime;
    private String likeCountText;
    private String watchCountText;
    /**
     * Seconds already broadcast, computed by TimeUtils from the room data in setCameraState;
     * setPlaying and enterPusherRoom pass it on as the timer's starting value.
     */
    private long addUpZhiboTime;
    /**
     * Starting second kept by startPullStream, because in pull mode the broadcast starts later
     * from onPlayStateEvent, which receives only the event.
     */
    private long pullStartTime;
    private int pendingCount;
    private String roomTitle;
    private String zhiboTitle;
    /**
     * 是否已处理过拉流成功，防止重复处理
     */
    private boolean hasPlayed;
    private GZhiboBusConfig config;

    /**
     * Stores the SDK room, broadcaster view, message view and red packet listener, creates its own
     * model and sets roomState to 2. Several methods call liveRoom without a null check, so a null
     * room must not be passed.
     */
    public ZhuBoPresenter(MLVBLiveRoom liveRoomControl, BroadcasterView callback,
                          LiveRoomMessageView liveRoomView, RedPacketInfoListener
                                  redPacketInfoListener) {
        this.zhuboView = callback;
        this.liveRoomView = liveRoomView;
        this.liveRoom = liveRoomControl;
        this.redPacketView = redPacketInfoListener;
        model = new LiveRoomModelImpl();
        config = GZhiboBusConfig.getInstance();
        roomState = 2;
    }

    @Override
    public void showAlert(String liveRoomId) {
        // Only stores the room id; room info, live state, comments, shopping bag, muting and group
        // requests all read it afterwards, so this must run before any of them.
        this.liveRoomId = liveRoomId;
    }

    /**
     * Shows the camera controls, starts local preview through unbindVideoView (the first argument
     * becomes its mirror flag), hands the SDK beauty manager to the view, then tries to restore
     * saved beauty settings; when the view reports nothing restored, it loads the default
     * parameters instead.
     */
    @Override
    public void bindVideoView(boolean flash, TXCloudVideoView mTXCloudVideoView) {
        zhuboView.showCameraWidget();
        unbindVideoView(flash, mTXCloudVideoView);
        zhuboView.setBeautyManager(liveRoom.getBeautyManager());
        boolean isLocalBeauty = restoreBeauty();
        VLog2.info(logTag, "恢复美颜 结果 = " + isLocalBeauty);
        if (!isLocalBeauty) {
            zhuboView.loadDefaultBeautyParams();
        }
    }

    /**
     * Starts the SDK local camera preview on the given view with the given mirror flag; nothing
     * happens when no SDK room was supplied.
     */
    @Override
    public void unbindVideoView(boolean binMirror, TXCloudVideoView mTXCloudVideoView) {
        if (liveRoom != null) {
            liveRoom.startLocalPreview(binMirror, mTXCloudVideoView);
        }
    }

    /**
     * Stops the SDK local camera preview; liveRoom is used without a null check here.
     */
    @Override
    public void onStartLive() {
        liveRoom.stopLocalPreview();
    }

    //恢复美颜信息
    public boolean restoreBeauty() {
        // setLocalBeauty hands back the saved BeautyInfo, and the view's loadLocalBeautyParams
        // decides whether it was usable; bindVideoView uses that boolean to choose defaults.
        BeautyInfo beautyJson = liveRoom.setLocalBeauty();
        return zhuboView.loadLocalBeautyParams(beautyJson);
    }

    /**
     * The argument is not read. Unless the stream is already up and the server still reports
     * liveState 0, the room is reloaded and entered through setCameraState(true, true); otherwise
     * only state "1" is reported and the broadcast starts from addUpZhiboTime. Example: pushing
     * with liveState 0 sends the state update, while not pushing, or liveState 2, triggers a full
     * reload.
     */
    @Override
    public void setPlaying(boolean isLiving) {
        if (!isLiving() || liveRoomData == null || liveRoomData.liveRoom == null || liveRoomData.liveRoom.liveState != 0) {
            setCameraState(true, true);
        } else {
            updateLiveStateStart("1", addUpZhiboTime);
        }
    }

    /**
     * Logs the pusher back in to IM through the SDK and only shows a toast for each outcome; no
     * field of this class changes on either path.
     */
    @Override
    public void stopLive() {
        liveRoom.rePusherLoginTencentIM(new IMLVBLiveRoomListener.CreateRoomCallback() {

            @Override
            public void onError(int errCode, String errInfo) {
                VLog2.error(logTag, " 进入直播间失败 | errCode = " + errCode + " | errInfo = " + errInfo);
                zhuboView.showToast("您的直播账号在其它地方登录，自动重连失败...");
            }

            @Override
            public void onSuccess(String liveRoomId) {
                zhuboView.showToast("您的直播账号在其它地方登录，已帮您自动重连...");

            }
        });
    }

    /**
     * Loads the room info and decides whether to enter. The second argument is not read. The
     * loading dialog shown first is hidden by both callbacks once the page is still alive.
     */
    @Override
    public void setCameraState(final boolean isEnterRoom, boolean isResetCamera) {
        zhuboView.showLoadDialog(zhuboView.getPageContext().getString(R.string.zb_loading));
        model.getLiveRoomInfo(liveRoomId, new DataLoadCallback<LiveRoomInfoResponse.LiveRoomData>() {
            @Override
            public void loadDataSuccess(final LiveRoomInfoResponse.LiveRoomData liveRoomData) {
                if (!isViewActive()) return;
                zhuboView.hideLoadDialog();
                // Match info and the creator account id reach the view before any state check, so
                // they are set even when the room cannot be entered.
                notifyMatchGame(liveRoomData);
                if (liveRoomData != null && liveRoomData.liveRoom != null && !TextUtils.isEmpty(liveRoomData.liveRoom.createLiveAccountId) && zhuboView != null) {
                    zhuboView.initZhuboLiveAccountId(liveRoomData.liveRoom.createLiveAccountId);
                }

                if (zhuboView != null && liveRoomData != null && liveRoomData.liveRoom != null) {
                    // Red packet data is only queried in continue-broadcast mode; queryRedPacket
                    // checks the mode again itself.
                    if (zhuboView.isXuBo()) {// 续播模式,查询红包数据
                        queryRedPacket(liveRoomData);
                    }
                }

                // Entry needs both a push URL and userSig; without either the success path calls
                // loadDataFail with empty strings, which shows the generic error and hands back
                // the start view.
                if (liveRoomData != null && liveRoomData.liveRoom != null &&
                        !TextUtils.isEmpty(liveRoomData.liveRoom.pushStreamUrl) &&
                        !TextUtils.isEmpty(liveRoomData.userSig)) {
                    int state = liveRoomData.liveRoom.liveState;
                    // States 0, 1 and 2 allow entry; 3 and 4 get their own messages below and any
                    // other value the generic one.
                    boolean canEnterRoom = 0 == state || 1 == state || 2 == state;
                    // A pull-type room (type 0) whose pushState is 0 is rejected first, even when
                    // its state would allow entry.
                    if (liveRoomData.liveRoom.type == 0 && liveRoomData.liveRoom.pushState == 0) {
                        zhuboView.showZhuBoInfoError("未检测到推流数据");
                    } else if (canEnterRoom) {// 可进入直播间
                        isRoomInfoLoaded = true;
                        // The data is stored only after these checks, so the push and pull steps
                        // never see a rejected room.
                        ZhuBoPresenter.this.liveRoomData = liveRoomData;
                        zhuboView.initZhuBoInfo(liveRoomData);
                        // With isEnterRoom false and state 0 (isValidLiveState accepts only 1 or
                        // 2) the call stops at hideStartView(false) so the user can start; every
                        // other allowed case enters at once. Example: setCameraState(false, ...)
                        // enters a room in state 2 directly but not one in state 0.
                        if (!isEnterRoom && !isValidLiveState(state)) {
                            zhuboView.hideStartView(false);
                        } else {
                            // Time already spent live is derived from the room data so the timer
                            // continues from there rather than from zero.
                            addUpZhiboTime = TimeUtils.getLivingDurationSeconds(ZhuBoPresenter.this.liveRoomData);
                            enterPusherRoom(liveRoomView, addUpZhiboTime);
                        }

                    } else {
                        if (3 == state) {
                            showToastMessage2("直播已经结束");
                            zhuboView.hideStartView(false);
                        } else if (4 == state) {
                            showToastMessage2("直播已过期");
                            zhuboView.hideStartView(false);
                        } else {
                            showToastMessage2("主播信息获取失败~");
                            zhuboView.hideStartView(false);
                        }
                    }
                } else {
                    loadDataFail("", "");
                }
            }

            @Override
            public void loadDataFail(String errorCode, String errorMsg) {
                // The same failure handling is reached when required room fields are missing.
                if (!isViewActive()) return;
                zhuboView.hideLoadDialog();
                zhuboView.showZhuBoInfoError("主播信息获取失败~");
                zhuboView.hideStartView(false);
            }
        });

    }

    /**
     * Only the first match entry is used, and only when the list is non-empty and its matchId is
     * non-empty.
     */
    private void notifyMatchGame(LiveRoomInfoResponse.LiveRoomData liveRoomData2) {
        if (liveRoomData2 != null && liveRoomData2.liveRoom != null && liveRoomData2.liveRoom.matchInfo != null && !ListUtils.isEmpty(liveRoomData2.liveRoom.matchInfo)) {
            MatchInfo matchInfo = liveRoomData2.liveRoom.matchInfo.get(0);
            if (!TextUtils.isEmpty(matchInfo.matchId)) {
                if (zhuboView != null) {
                    zhuboView.notifyGameID(matchInfo.matchId, matchInfo.configProduct);
                }
            }
        }
    }

    @Override
    public void resumeLive() {
        // Switches between cameras through the SDK, skipped when there is no SDK room.
        if (liveRoom != null) liveRoom.switchCamera();
    }

    @Override
    public MLVBLiveRoom getLiveRoom() {
        return liveRoom;
    }

    /**
     * Reports isPushing, which turns true on push success, on the first pull start event and in
     * pauseLive, and false in release and after exitRoom.
     */
    @Override
    public boolean isLiving() {
        return isPushing;
    }

    /**
     * With the second flag set, the server is first told state "3" and the room is then exited
     * whatever that report returns; otherwise the room is exited without telling the server. The
     * first flag decides whether the finish page opens.
     */
    @Override
    public void setFlashState(boolean b, boolean isChangeCameraPosition) {
        if (isChangeCameraPosition) {
            updateLiveStateThenExit(b, "3");
        } else {
            exitRoom(b);
        }
    }

    //上报直播结束并退出直播间
    @Override
    public void showToastMessage(String reason) {
        // Reports state "3" with the argument in the request's first field, the place the other
        // live state requests here fill with liveRoomId, then exits the SDK room and restarts
        // local preview. A failed report shows its message and does not exit the room.
        if (isViewActive()) {
            zhuboView.showLoadDialog(zhuboView.getPageContext().getString(R.string.zb_exiting_room));
        }
        LivingStateRequest request = new LivingStateRequest(reason, "3");
        model.updateLiveState(request, new DataLoadCallback<ZhiboBaseResponse>() {

            @Override
            public void loadDataSuccess(ZhiboBaseResponse zhiboBaseResponse) {
                if (!isViewActive()) return;
                zhuboView.hideLoadDialog();
                liveRoom.exitRoom(new IMLVBLiveRoomListener.ExitRoomCallback() {
                    @Override
                    public void onError(int errCode, String errInfo) {
                        VLog2.error(logTag, " 退出直播间失败 | errCode = " + errCode + " | errInfo = " + errInfo);
                        // An SDK exit error is handled exactly like success, so the toast and the
                        // preview restart still happen.
                        onSuccess();
                    }

                    @Override
                    public void onSuccess() {
                        VLog2.error(logTag, " 退出直播间成功");
                        if (!isViewActive()) return;
                        if (zhuboView != null) {
                            zhuboView.showToast("退出已有直播间成功");
                            zhuboView.reStartLocalPreview();
                        }
                    }
                });
            }

            @Override
            public void loadDataFail(String errorCode, String errorMsg) {
                if (!isViewActive()) return;
                zhuboView.hideLoadDialog();
                showErrorMessage(errorMsg);
            }
        });
    }

    /**
     * Tears down the broadcast. The finish texts and counters are cleared first so stale values
     * never reach the finish page, and EventBus is unregistered before the SDK exit so no further
     * PlayStateEvent reaches this object.
     */
    private void exitRoom(final boolean enterZhiBoFinishPage) {
        finishTime = "";
        likeCountText = "";
        watchCountText = "";
        pendingCount = 0;
        roomTitle = "";
        zhiboTitle = "";
        EventBus.getDefault().unregister(this);
        liveRoom.exitRoom(new IMLVBLiveRoomListener.ExitRoomCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                VLog2.error(logTag, " 退出直播间失败 | errCode = " + errCode + " | errInfo = " + errInfo);
                // Treating an exit error as success means pushing state, roomState and the timer
                // are reset, and the finish page opens, in both cases.
                onSuccess();
            }

            @Override
            public void onSuccess() {
                // Unlike most callbacks this one only checks that the view reference exists, not
                // that the activity is alive.
                if (zhuboView == null) return;
                VLog2.error(logTag, " 退出直播间成功");
                isPushing = false;
                roomState = 2;
                stopTimer();
                if (enterZhiBoFinishPage) {
                    // The duration is handed over in milliseconds, so 3725 counted seconds become
                    // 3,725,000.
                    String formatDuration = TimeFormatUtils.formatDuration(elapsedSeconds * 1000);
                    // Like and watch counts are taken from the view at exit time, not from the
                    // server.
                    int likeCount = zhuboView.getLikeCount();
                    int watchCount = zhuboView.getWatchCount();
                    finishTime = formatDuration;
                    likeCountText = String.valueOf(likeCount);
                    watchCountText = String.valueOf(watchCount);
                    jumpToFinishPage();
                }
            }
        });
    }

    /**
     * Sets elapsedSeconds to the given start and schedules a daemon Timer that first fires after
     * one second and then every second, so startTimer(120) makes the view receive 121 after the
     * first second. pauseLive calls it after release has stopped the previous timer.
     */
    public void startTimer(long second) {
        VLog2.info(logTag, " startTimer second =  " + second);
        elapsedSeconds = second;
        // Passing true makes the timer thread a daemon, so it does not keep the process alive on
        // its own.
        timer = new Timer(true);
        timerTask = new BroadcastTimerTask();
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * Cancels the current task and its Timer; a later startTimer builds a fresh Timer and task.
     */
    public void stopTimer() {
        if (timer != null) {
            timerTask.cancel();
            timer.cancel();
        }
    }

    /**
     * Pauses the SDK pusher, stops counting and clears isPushing; elapsedSeconds is kept so
     * pauseLive can continue from it.
     */
    @Override
    public void release() {
        VLog2.info(logTag, " pausePushStream 暂停推流了 ");
        liveRoom.pausePusher();
        stopTimer();
        isPushing = false;
    }

    /**
     * Resumes the SDK pusher and restarts the timer from the kept elapsedSeconds; stopped at 300,
     * the view receives 301 one second later. isPushing becomes true again.
     */
    @Override
    public void pauseLive() {
        VLog2.info(logTag, " resumePushStream 恢复推流了 ");
        liveRoom.resumePusher();
        startTimer(elapsedSeconds);
        isPushing = true;
    }

    /**
     * A null value is ignored. Any exception from saving is swallowed; only in debug mode a toast
     * is shown and the stack trace printed.
     */
    @Override
    public void applyBeautyInfo(BeautyInfo beautyInfo) {
        if (beautyInfo != null) {
            try {
                liveRoom.saveBeautyInfo(beautyInfo);
            } catch (Exception e) {
                if (GZhiboBusConfig.getInstance().getEnvironment().isDebugMode()) {
                    zhuboView.showToast("捕捉到了奔溃");
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Returns roomState, 1 while broadcasting and 2 otherwise, rather than a viewer count.
     */
    @Override
    public int getWatchCount() {
        return roomState;
    }

    @Override
    public LiveRoomInfoResponse.LiveRoomData getLiveRoomData() {
        return liveRoomData;
    }

    /**
     * Mutes the user in the given message for this room through addForBiddenSpeak; only userId is
     * sent, userName is just logged. The result is toasted, with a fallback text when the server
     * message is empty.
     */
    @Override
    public void addCustomMessage(CustomMessageData data) {
        VLog2.info(logTag, " addForbiddenSpeak userID = " + data.userName);
        if (isViewActive()) {
            zhuboView.showLoadDialog(zhuboView.getPageContext().getString(R.string.zb_loading));
        }

        model.addForBiddenSpeak(liveRoomId, data.userId, new DataLoadCallback<ZhiboBaseResponse>() {
            @Override
            public void loadDataSuccess(ZhiboBaseResponse zhiboBaseResponse) {
                if (!isViewActive()) return;
                zhuboView.hideLoadDialog();
                zhuboView.showToast("屏蔽成功");
            }

            @Override
            public void loadDataFail(String errorCode, String errorMsg) {
                if (!isViewActive()) return;
                zhuboView.hideLoadDialog();
                if (TextUtils.isEmpty(errorMsg)) errorMsg = "屏蔽用户留言失败~";
                zhuboView.showToast(errorMsg);
            }
        });

    }

    /**
     * Reloads the shopping bag list for this room. The flag controls both the loading dialog and
     * the error toast, so with false a failure is silent. A success with null data passes an empty
     * list, which clears the view's list. Callers in this class pass true after each successful
     * edit.
     */
    @Override
    public void setMuted(final boolean isShowDilaog) {
        VLog2.info(logTag, " getZhuboShoppingbagInfo ");
        if (isShowDilaog && isViewActive()) {
            zhuboView.showLoadDialog(zhuboView.getPageContext().getString(R.string.zb_loading));
        }

        model.getZhuboShoppingbagInfo(liveRoomId, new DataLoadCallback<ZhuboShoppingBagResponse>() {
            @Override
            public void loadDataSuccess(ZhuboShoppingBagResponse zhuboShoppingBagReponse) {
                if (!isViewActive()) return;
                if (isShowDilaog) {
                    zhuboView.hideLoadDialog();
                }

                if (zhuboShoppingBagReponse.data != null) {
                    List<ZhuboShoppingbagBean> zhuboShoppingbagBeans = zhuboShoppingBagReponse.data.recordList;
                    zhuboView.updateShoppingbagInfoByServer(zhuboShoppingbagBeans);
                } else {
                    ArrayList<ZhuboShoppingbagBean> zhuboShoppingbagInfos = new ArrayList<>();
                    zhuboView.updateShoppingbagInfoByServer(zhuboShoppingbagInfos);
                }

            }

            @Override
            public void loadDataFail(String errorCode, String errorMsg) {
                if (!isViewActive()) return;
                if (isShowDilaog) {
                    zhuboView.hideLoadDialog();
                    if (TextUtils.isEmpty(errorMsg)) errorMsg = "获取购物袋信息失败~";
                    zhuboView.showToast(errorMsg);
                }

            }
        });

    }

    /**
     * Joins the room's group; an answer whose userType is 0 lets the view offer muting viewers. On
     * failure no view call is made.
     */
    @Override
    public void startPreview() {
        VLog2.info(logTag, " getZhuboShoppingbagInfo ");
        model.enterGroup(liveRoomId, new DataLoadCallback<ZhuboEnterGroupResponse>() {
            @Override
            public void loadDataSuccess(ZhuboEnterGroupResponse vodDetailResponse) {
                if (!isViewActive()) return;
                if (vodDetailResponse.data != null) {
                    if (vodDetailResponse.data.userType == 0) {
                        zhuboView.canForbidUserSpeak(true);
                    }
                }

            }

            @Override
            public void loadDataFail(String errorCode, String errorMsg) {
            }
        });
    }

    /**
     * Plain toast helper; unlike showErrorMessage it neither checks the activity nor replaces an
     * empty text.
     */
    private void showToastMessage2(String toastError) {
        zhuboView.showToast(toastError);
    }

    /**
     * Requires liveRoomData from setCameraState. The isRegistered check keeps a second entry from
     * registering this object twice, which EventBus does not allow; registration is what lets
     * onPlayStateEvent receive pull events.
     */
    private void enterPusherRoom(LiveRoomMessageView liveRoomView, final long addUpZhiboTime) {

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A fresh ImPresenterImpl is built on each entry and bound with the room's praise and
        // watcher totals so the counters continue from the server values.
        imPresenter = new ImPresenterImpl(liveRoomView, zhuboView.getPageContext());
        imPresenter.bindRoom(liveRoom, liveRoomData.totalPraiserNum, liveRoomData.totalWatcherNum);
        // The SDK login uses the server's userId and userSig with the global app id, while own id,
        // name and avatar come from the configured user callback.
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.sdkAppID = TCGlobalConfig.SDKAPPID;
        loginInfo.userID = liveRoomData.userId;
        loginInfo.userSig = liveRoomData.userSig;
        loginInfo.mySelfUserId = GZhiboBusConfig.getInstance().getUserCallback().getUserId();
        loginInfo.userName = config.getUserCallback().getUserName();
        loginInfo.userAvatar = config.getUserCallback().getUserAvatar();

        liveRoom.pusherEnterRoom(loginInfo, liveRoomId, new IMLVBLiveRoomListener.CreateRoomCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                VLog2.error(logTag, " 进入直播间失败 | errCode = " + errCode + " | errInfo = " + errInfo);
                if (!isViewActive()) return;
                zhuboView.showToast("主播信息获取失败~");
                zhuboView.hideStartView(false);
            }

            @Override
            public void onSuccess(String roomId) {
                VLog2.info(logTag, "成功进入直播间");
                // The mute image is requested before the stream starts, independently of push or
                // pull success.
                setCameraMute();
                // type	直播间类型 0 拉流 1推流
                int type = getRoomType();
                // getRoomType returns -1 when room data is missing, in which case neither pull nor
                // push starts.
                if (type == 0) {
                    //自动拉流
                    startPullStream(addUpZhiboTime);
                } else if (1 == type) {
                    startPushing(addUpZhiboTime);
                }
            }
        });
    }

    /**
     * Returns -1 when room data is missing, a value that matches neither pull (0) nor push (1).
     */
    private int getRoomType() {
        if (liveRoomData != null && liveRoomData.liveRoom != null) {
            // type	直播间类型 0 拉流 1推流
            return liveRoomData.liveRoom.type;
        }
        return -1;
    }

    //拉取评论信息
    @Override
    public void finishLive() {
        // Loads the room's comments with CommentsRequest(liveRoomId, 0) and adds them to the view;
        // failures are ignored. startLiveBroadcast calls it when the broadcast starts.
        CommentsRequest request = new CommentsRequest(liveRoomId, 0);
        model.getCommentsInfo(request, new DataLoadCallback<List<CustomMessageData>>() {
            @Override
            public void loadDataSuccess(List<CustomMessageData> vodCommentsInfoResponse) {
                if (!isViewActive()) return;
                if (zhuboView != null) {
                    zhuboView.addComments(vodCommentsInfoResponse);
                }
            }

            @Override
            public void loadDataFail(String errorCode, String errorMsg) {
            }
        });
    }

    /**
     * Sending needs the IM presenter created in enterPusherRoom; before that the packet is dropped
     * and only a log line is written.
     */
    @Override
    public void showRedPacket(IMRedPacketBean imRedPacketBean) {
        if (imPresenter != null) {
            imPresenter.sendRedPacket(imRedPacketBean);
        } else {
            VLog2.info(logTag, " 发送红包失败， imPresenterImpl 是null");
        }
    }

    /**
     * Changes only the SDK encoder resolution; the server is informed separately by
     * updateLiveResolution.
     */
    @Override
    public void setVideoResolution(MLVBLiveRoom.VideoResoltion resoltion) {
        if (liveRoom != null) {
            liveRoom.changeVideoResoltion(resoltion);
        }
    }

    @Override
    public void updateLiveResolution(final UpdateLiveResolutionRatioRequest request) {
        // Nothing is sent while the page is inactive. On success the view is told the ratio from
        // the request itself, not a value from the server; a failure only hides the dialog.
        if (!isViewActive()) return;
        zhuboView.showLoadDialog(zhuboView.getPageContext().getString(R.string.zb_loading));
        model.updateLiveResolutionRatio(request, new DataLoadCallback() {

            @Override
            public void loadDataSuccess(Object o) {
                if (!isViewActive()) return;
                zhuboView.hideLoadDialog();
                if (zhuboView != null) {
                    zhuboView.notifyServerChangeVideoResoltionSuccess(request.resolutionRatio);
                }
            }

            @Override
            public void loadDataFail(String errorCode, String errorMsg) {
                if (!isViewActive()) return;
                zhuboView.hideLoadDialog();
            }
        });
    }

    /**
     * Pushes the camera stream to the room's push URL, with an empty second argument, into the
     * view's video view. Requires liveRoomData with a liveRoom, as set by setCameraState.
     */
    private void startPushing(final long addUpZhiboTime) {
        VLog2.info(logTag, " zhuBoStartPushUrl");
        if (isViewActive()) {
            zhuboView.showLoadDialog(zhuboView.getPageContext().getString(R.string.zb_loading));
        }
        liveRoom.startPushUrl(liveRoomData.liveRoom.pushStreamUrl, "", zhuboView.getTxCloudVideoView(), new MLVBLiveRoomImpl.StandardCallback() {

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (zhuboView != null) {
                    zhuboView.hideLoadDialog();
                }
                VLog2.error(logTag, " 推流失败 | errCode = " + errorCode + " | errInfo = " + errorMsg);
                // Negative codes outside -1307 to -1301 become -1, whose branch shows the raw SDK
                // message. Example: -1305 shows the unsupported resolution text, -2000 becomes -1
                // and shows errorMsg. Non-negative codes are kept: 1101 shows a network toast and
                // any other falls to default with no message.
                if (errorCode < 0 && (errorCode < -1307 || errorCode > -1301)) {
                    errorCode = -1;
                }
                // Every push error hands the start view back, before any message is picked.
                if (isViewActive()) {
                    zhuboView.hideStartView(false);
                }

                if (errorCode != -1) {
                    switch (errorCode) {
                        case -1301:
                            zhuboView.showLivingError("打开摄像头失败");
                            break;
                        case -1302:
                            zhuboView.showLivingError("打开麦克风失败");
                            break;
                        case -1303:
                            zhuboView.showLivingError("视频编码失败");
                            break;
                        case -1304:
                            zhuboView.showLivingError("音频编码失败");
                            break;
                        case -1305:
                            zhuboView.showLivingError("不支持的视频分辨率");
                            break;
                        case -1306:
                            zhuboView.showLivingError("不支持的音频采样率");
                            break;
                        case -1307:
                            zhuboView.showLivingError("网络断开，无法继续直播~");
                            break;
                        case 1101:
                            zhuboView.showToast("亲，您的网络不太顺畅~");
                            break;
                        default:
                            break;
                    }
                } else {
                    zhuboView.showLivingError(errorMsg);
                }

            }

            @Override
            public void onSuccess() {
                if (zhuboView != null) {
                    zhuboView.hideLoadDialog();
                }
                VLog2.info(logTag, " 推流成功");
                isPushing = true;
                // roomState 1 means the broadcast already started, so a later push success does
                // not start it again. A room still in liveState 0 first reports "1" to the server
                // and starts only if that succeeds; other states start at once.
                if (1 != roomState) {
                    if (liveRoomData != null && liveRoomData.liveRoom != null && liveRoomData.liveRoom.liveState == 0) {
                        updateLiveStateStart("1", addUpZhiboTime);
                    } else {
                        startLiveBroadcast(addUpZhiboTime);
                    }
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }
        });
    }

    /**
     * Plays the room's pull URL, passing the push URL along, into the view's video view. onBegin
     * only hides the dialog; the broadcast itself starts from onPlayStateEvent when a start event
     * arrives, using the second stored in pullStartTime.
     */
    public void startPullStream(final long startPullSecond) {
        VLog2.info(logTag, " zhuBoStartPullUrl");
        if (isViewActive()) {
            zhuboView.showLoadDialog(zhuboView.getPageContext().getString(R.string.zb_loading));
        }
        // The view's bottom bar callback runs before playback is requested.
        zhuboView.bottomBarCallback();
        pullStartTime = startPullSecond;
        String pullStreamUrl = getPullStreamUrl();
        liveRoom.startPusherPlayUrl(liveRoomData.liveRoom.pushStreamUrl, pullStreamUrl, zhuboView.getTxCloudVideoView(), new IMLVBLiveRoomListener.PlayCallback() {

            @Override
            public void onBegin() {
                if (zhuboView != null) {
                    zhuboView.hideLoadDialog();
                }
            }

            @Override
            public void onError(int errCode, String errInfo) {
                if (zhuboView != null) {
                    zhuboView.hideLoadDialog();
                }
                // A play error shows a toast and, while the page is alive, hands back the start
                // view; isPushing stays unchanged.
                VLog2.error(logTag, " 拉流模式失败 | errCode = " + errCode + " | errInfo = " + errInfo);
                zhuboView.showToast("拉流失败~");
                if (isViewActive()) {
                    zhuboView.hideStartView(false);
                }
            }

            @Override
            public void onEvent(int event, Bundle param) {

            }
        });

    }

    /**
     * Returns the first entry of pullStreamUrlList, or an empty string when the list is empty or
     * room data is missing.
     */
    private String getPullStreamUrl() {
        String url = "";
        if (liveRoomData != null && liveRoomData.liveRoom != null && !ListUtils.isEmpty(liveRoomData.liveRoom.pullStreamUrlList)) {
            url = liveRoomData.liveRoom.pullStreamUrlList.get(0);
        }
        return url;
    }

    /**
     * Delivered on the main thread once enterPusherRoom has registered this object. Only push
     * rooms (type 1) are skipped, so pull rooms and a room with unknown type (-1) are both
     * handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayStateEvent(PlayStateEvent playStateEvent) {
        if (1 == getRoomType()) {
            return;
        }
        if (playStateEvent.status == PlayStateEvent.STATE_START) {
            zhuboView.setErrorLayoutInfo(false, null);
            // hasPlayed lets only the first start event mark the stream as live and start the
            // broadcast; later start events only clear the error layout and replay or resume.
            if (!hasPlayed) {

                VLog2.info(logTag, " 拉流成功");
                isPushing = true;
                if (1 != roomState) {
                    if (liveRoomData != null && liveRoomData.liveRoom != null && liveRoomData.liveRoom.liveState == 0) {
                        updateLiveStateStart("1", pullStartTime);
                    } else {
                        startLiveBroadcast(pullStartTime);
                    }
                }
                hasPlayed = true;

            }
            // A start event whose from value is "2" replays the pull URL with empty callbacks; any
            // other source, null included, only resumes the pusher.
            if (playStateEvent.from != null && "2".equals(playStateEvent.from)) {
                String pullStreamUrl = getPullStreamUrl();
                liveRoom.startPusherPlayUrl(liveRoomData.liveRoom.pushStreamUrl, pullStreamUrl, zhuboView.getTxCloudVideoView(), new IMLVBLiveRoomListener.PlayCallback() {
                    @Override
                    public void onBegin() {

                    }

                    @Override
                    public void onError(int errCode, String errInfo) {

                    }

                    @Override
                    public void onEvent(int event, Bundle param) {

                    }
                });
            } else {
                liveRoom.resumePusher();
            }
        } else if (playStateEvent.status == PlayStateEvent.STATE_END) {
            zhuboView.showLivingError("直播已结束");
        } else if (playStateEvent.status == PlayStateEvent.STATE_ERROR) {
            zhuboView.setErrorLayoutInfo(true, null);
        }
    }

    /**
     * Guarded by hasStarted so repeated push successes or start events cannot start twice. The
     * order is: hide the start view, set roomState to 1, load comments, start the timer from the
     * given second, notify the view, then in continue-broadcast mode apply the held red packet and
     * restore the ad list when it is non-empty.
     */
    private void startLiveBroadcast(final long zhuboSecond) {
        //防止已经直播，再次被调用
        if (hasStarted) {
            return;
        }
        hasStarted = true;
        zhuboView.hideStartView(true);
        roomState = 1;
        finishLive();
        startTimer(zhuboSecond);
        zhuboView.startZhiBoNotify();
        // 续播时直播开始更新收到的红包状态
        if (zhuboView.isXuBo() && redPacketInfo != null) {
            updateRedPacketState(redPacketInfo);
        }

        // 续播时恢复广告列表
        if (zhuboView.isXuBo()) {
            if (liveRoomData != null) {
                if (!ListUtils.isEmpty(liveRoomData.advertisingList)) {
                    zhuboView.resumeADList(liveRoomData.advertisingList);
                }
            }
        }

    }

    /**
     * Sends liveRoomId with the given state. The broadcast starts only after the server accepts
     * it; a failure hands the start view back and shows the server message, or a fallback text
     * when it is empty.
     */
    private void updateLiveStateStart(String liveState, final long addUpZhiboTime) {
        VLog2.info(logTag, " updateLiveStateStart");
        if (isViewActive()) {
            zhuboView.showLoadDialog(zhuboView.getPageContext().getString(R.string.zb_loading));
        }
        LivingStateRequest request = new LivingStateRequest(liveRoomId, liveState);
        model.updateLiveState(request, new DataLoadCallback<ZhiboBaseResponse>() {
            @Override
            public void loadDataSuccess(ZhiboBaseResponse zhiboBaseResponse) {
                if (!isViewActive()) return;
                zhuboView.hideLoadDialog();
                startLiveBroadcast(addUpZhiboTime);
            }

            @Override
            public void loadDataFail(String errorCode, String errorMsg) {
                if (!isViewActive()) return;
                zhuboView.hideLoadDialog();
                zhuboView.hideStartView(false);
                if (TextUtils.isEmpty(errorMsg)) errorMsg = "更新直播状态失败~";
                zhuboView.showZhuBoInfoError(errorMsg);
            }
        });
    }

    /**
     * Both outcomes call exitRoom, so a failed state report does not stop the exit; but both
     * callbacks return early while the page is inactive, and then the room is not exited.
     */
    private void updateLiveStateThenExit(final boolean enterZhiBoFinishPage, String liveState) {
        if (isViewActive()) {
            zhuboView.showLoadDialog(zhuboView.getPageContext().getString(R.string.zb_exiting_room));
        }
        LivingStateRequest request = new LivingStateRequest(liveRoomId, liveState);
        model.updateLiveState(request, new DataLoadCallback<ZhiboBaseResponse>() {
            @Override
            public void loadDataSuccess(ZhiboBaseResponse zhiboBaseResponse) {
                if (!isViewActive()) return;
                zhuboView.hideLoadDialog();
                exitRoom(enterZhiBoFinishPage);
            }

            @Override
            public void loadDataFail(String errorCode, String errorMsg) {
                if (!isViewActive()) return;
                zhuboView.hideLoadDialog();
                exitRoom(enterZhiBoFinishPage);
            }
        });
    }

    /**
     * Reloads the room info to collect gift, PK and red packet figures for the summary; a failed
     * load still opens the finish page with zero counts, empty strings and both flags false.
     */
    private void jumpToFinishPage() {

        if (isViewActive()) {
            zhuboView.showLoadDialog(zhuboView.getPageContext().getString(R.string.zb_exiting_room));
        }
        model.getLiveRoomInfo(liveRoomId, new DataLoadCallback<LiveRoomInfoResponse.LiveRoomData>() {
            @Override
            public void loadDataSuccess(final LiveRoomInfoResponse.LiveRoomData liveRoomData) {
                if (!isViewActive()) return;
                zhuboView.hideLoadDialog();
                String amount = "";
                boolean isOpenPk = false;
                boolean isOpenRedpacket = false;
                // The amount stays empty unless the red packet has a non-empty send amount; both
                // flags default to false without a liveRoom.
                if (liveRoomData != null) {
                    if (liveRoomData.redpacket != null) {
                        if (!TextUtils.isEmpty(liveRoomData.redpacket.getSendAmount())) {
                            amount = liveRoomData.redpacket.getSendAmount();
                        }
                    }
                    if (liveRoomData.liveRoom != null) {
                        isOpenPk = liveRoomData.liveRoom.isOpenPk;
                        isOpenRedpacket = liveRoomData.liveRoom.isOpenRedpacket;
                    }
                }

                if (liveRoomData == null) {
                    jump(0, "", 0, "", amount, isOpenPk, isOpenRedpacket);
                    return;
                }
                jump(liveRoomData.totalGiftNum, liveRoomData.giftSchemeUrl, liveRoomData.pkCount, liveRoomData.pkDetail, amount, isOpenPk, isOpenRedpacket);

            }


            @Override
            public void loadDataFail(String errorCode, String errorMsg) {
                if (!isViewActive()) return;
                zhuboView.hideLoadDialog();
                jump(0, "", 0, "", "", false, false);
            }


            // Maps the summary into the finish data's generic fields: title is the duration,
            // subTitle the likes, content the watchers, status the gift count, imageUrl the gift
            // scheme URL, count the PK count, shareUrl the PK detail, tips the red packet amount,
            // replay the PK flag and finished the red packet flag.
            void jump(int totalGiftNum, String giftSchemeUrl, int pkCount, String pkDetail, String redPacketAmount, boolean isOpenPk, boolean isOpenRedpacket) {
                ZhuBoFinishData data = new ZhuBoFinishData();
                data.setTitle(finishTime);
                data.setSubTitle(likeCountText);
                data.setContent(watchCountText);
                data.setStatus(totalGiftNum);
                data.setImageUrl(giftSchemeUrl);
                data.count = pkCount;
                data.shareUrl = pkDetail;
                data.setImageUrl(giftSchemeUrl);
                data.tips = redPacketAmount;
                data.replay = isOpenPk;
                data.finished = isOpenRedpacket;
                zhuboView.enterZhiBoFinishDetailPage(data);
            }
        });
    }

    /**
     * Sets the picture the SDK shows while the camera is muted. Only a non-empty shimPicUrl
     * triggers a download; a successful non-null bitmap is used, a failed download falls back to
     * the bundled drawable, and without a URL nothing is set.
     */
    private void setCameraMute() {
        if (liveRoomData != null && liveRoomData.liveRoom != null && !TextUtils.isEmpty(liveRoomData.liveRoom.shimPicUrl)) {
            BtimapDownloadUtils btimapDownloadUtils = new BtimapDownloadUtils(new BtimapDownloadUtils.BitmapDownloadCallback() {
                @Override
                public void success(Bitmap bitmap) {
                    if (!isViewActive()) return;
                    if (bitmap != null) {
                        if (liveRoom != null) {
                            liveRoom.setCameraMuteImage(bitmap);
                            VLog2.error(logTag, "设置垫片成功");
                        }
                    }
                }

                @Override
                public void fail() {
                    // The failure is logged before the activity check, so it is recorded even
                    // after the page closed.
                    VLog2.error(logTag, "垫片图片下载失败 url = " + liveRoomData.liveRoom.shimPicUrl + " 加载默认垫片");
                    if (!isViewActive()) return;
                    if (liveRoom != null) {
                        Bitmap bitmap = BitmapFactory.decodeResource(zhuboView.getPageActivity().getResources(), R.drawable.zb_zhub_muteiamge);
                        liveRoom.setCameraMuteImage(bitmap);
                    }
                }
            });
            btimapDownloadUtils.download(zhuboView.getPageContext(), liveRoomData.liveRoom.shimPicUrl);
        }
    }

    /**
     * Empty or null types are ignored. The begin-video type sends explain operation 1, the
     * end-video type operation 0, the delete-video type removes the explain record, and any other
     * type goes to sendShoppingbagOperation.
     */
    @Override
    public void updateShoppingbag(String operateType, ZhuboShoppingbagBean requestData) {
        if (TextUtils.isEmpty(operateType)) return;

        if ("gomelive_shopping_begin_video".equals(operateType)) {
            requestShoppingOperation(operateType, 1, requestData);
        } else if ("gomelive_shopping_end_video".equals(operateType)) {
            requestShoppingOperation(operateType, 0, requestData);
        } else if ("gomelive_shopping_delete_video".equals(operateType)) {
            deleteShoppingRecord(requestData);
        } else {
            sendShoppingbagOperation(operateType, requestData);
        }
    }

    /**
     * Deletes the explain record identified by this room, goodsId and skuNo, then reloads the
     * shopping bag with its dialog; a failure toasts the server message or the server-busy text.
     */
    private void deleteShoppingRecord(final ZhuboShoppingbagBean requestData) {
        if (isViewActive()) {
            zhuboView.showLoadDialog(zhuboView.getPageContext().getString(R.string.zb_loading));
        }
        RecordOperationRequest request = new RecordOperationRequest();
        request.liveRoomId = liveRoomId;
        request.goodsId = requestData.goodsId;
        request.skuNo = requestData.skuNo;
        model.deleteExplain(request, new DataLoadCallback() {
            @Override
            public void loadDataSuccess(Object o) {
                if (!isViewActive()) return;
                zhuboView.hideLoadDialog();
                setMuted(true);
            }

            @Override
            public void loadDataFail(String errorCode, String errorMsg) {
                if (!isViewActive()) return;
                zhuboView.hideLoadDialog();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = zhuboView.getPageContext().getString(R.string.zb_server_busy);
                }
                zhuboView.showToast(errorMsg);
            }
        });
    }

    /**
     * Sends the second request through explainOperation and, once that succeeds, starts a
     * begin-video operation (1) for the goods and sku of the first. handleExplainResponse builds
     * such a pair on a conflict: the original request plus an operation 0 request for the goods
     * the server reports as being explained.
     */
    @Override
    public void showRecordConflict(final RecordOperationRequest exceptRecordInfo, RecordOperationRequest responseInfo) {
        if (isViewActive()) {
            zhuboView.showLoadDialog(zhuboView.getPageContext().getString(R.string.zb_loading));
        }
        model.explainOperation(responseInfo, new DataLoadCallback<DataBaseResponse<ZhuboVideoRecordResponse>>() {
            @Override
            public void loadDataSuccess(DataBaseResponse<ZhuboVideoRecordResponse> response) {
                if (!isViewActive()) return;
                zhuboView.hideLoadDialog();
                ZhuboShoppingbagBean bean = new ZhuboShoppingbagBean();
                bean.goodsId = exceptRecordInfo.goodsId;
                bean.skuNo = exceptRecordInfo.skuNo;
                requestShoppingOperation("gomelive_shopping_begin_video", 1, bean);
            }

            @Override
            public void loadDataFail(String errorCode, String errorMsg) {
                if (!isViewActive()) return;
                zhuboView.hideLoadDialog();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = zhuboView.getPageContext().getString(R.string.zb_server_busy);
                }
                zhuboView.showToast(errorMsg);
            }
        });
    }

    /**
     * Loads the label list with LabelListRequest("0", "0", "0"); a null or empty list is treated
     * like a failure and shows the server-busy text.
     */
    @Override
    public void stopPreview() {
        if (isViewActive()) {
            zhuboView.showLoadDialog(zhuboView.getPageContext().getString(R.string.zb_loading));
        }
        LabelListRequest request = new LabelListRequest("0", "0", "0");
        model.labelList(request, new DataLoadCallback<DataBaseResponse<ArrayList<LabelInfoResult>>>() {
            @Override
            public void loadDataSuccess(DataBaseResponse<ArrayList<LabelInfoResult>> response) {
                if (!isViewActive()) return;
                zhuboView.hideLoadDialog();
                if (response.data != null && !response.data.isEmpty()) {
                    zhuboView.getLabelListSuccess(response.data);
                } else {
                    String msg = zhuboView.getPageContext().getString(R.string.zb_server_busy);
                    zhuboView.showToast(msg);
                }
            }

            @Override
            public void loadDataFail(String errorCode, String errorMsg) {
                zhuboView.hideLoadDialog();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = zhuboView.getPageContext().getString(R.string.zb_server_busy);
                }
                zhuboView.showToast(errorMsg);
            }
        });
    }

    /**
     * Starts the room creation chain compressCover, uploadCover, enterLiveRoom; each step starts
     * the next from its success path.
     */
    @Override
    public void createLiveRoom(LiveRoomRequest liveRoomRequest) {
        compressCover(liveRoomRequest);
    }

    private void compressCover(final LiveRoomRequest liveRoomRequest) {
        // The compression output directory is remembered so enterLiveRoom can delete it after a
        // successful creation.
        coverFile = CropIntentUtils.getCompressDir(zhuboView.getPageContext());
        // observeOn(Schedulers.io()) moves the synchronous Luban compression off the main thread,
        // and the second observeOn brings the result back to it before uploading.
        disposables.add(Flowable.just(liveRoomRequest.getLivePicUrl())
                .observeOn(Schedulers.io())
                .map(new Function<String, List<File>>() {
                    @Override
                    public List<File> apply(@NonNull String picUrl) throws Exception {
                        return Luban.with(zhuboView.getPageContext())
                                .setTargetDir(coverFile.getAbsolutePath())
                                .load(picUrl)
                                .get();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    // On a compression error the uncompressed source file is uploaded instead, and
                    // onErrorResumeNext then ends the stream empty, so the subscriber below never
                    // receives the error.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 压缩失败时上传原图
                        uploadCover(new File(liveRoomRequest.getLivePicUrl()), liveRoomRequest);
                    }
                })
                .onErrorResumeNext(Flowable.<List<File>>empty())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> files) throws Exception {
                        // A single path was loaded, so the first file in the result is its
                        // compressed copy.
                        uploadCover(files.get(0), liveRoomRequest);
                    }
                }));
    }

    private void uploadCover(File cover, final LiveRoomRequest liveRoomRequest) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"),
                cover);
        MultipartBody.Part part = MultipartBody.Part.createFormData("image",
                cover.getName(),
                requestFile);
        model.uploadImg(part, new DataLoadCallback<DataBaseResponse<UploadImgResult>>() {
            @Override
            public void loadDataSuccess(DataBaseResponse<UploadImgResult> response) {
                liveRoomRequest.setLivePicUrl(response.data.getUrl() != null ? response.data.getUrl() : "");
                enterLiveRoom(liveRoomRequest);
            }

            @Override
            public void loadDataFail(String errorCode, String errorMsg) {
                zhuboView.hideLoadDialog();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = zhuboView.getPageContext().getString(R.string.zb_server_busy);
                }
                zhuboView.showToast(errorMsg);
            }
        });
    }

    /**
     * On success the compression directory is deleted and the view receives the new room id with
     * the request's game id.
     */
    @Override
    public void enterLiveRoom(final LiveRoomRequest liveRoomRequest) {
        model.createLiveRoom(liveRoomRequest, new DataLoadCallback<DataBaseResponse<CreateLiveRoomResult>>() {
            @Override
            public void loadDataSuccess(DataBaseResponse<CreateLiveRoomResult> response) {
                if (isViewActive()) {
                    zhuboView.hideLoadDialog();
                    CropIntentUtils.deleteDir(coverFile);
                    zhuboView.createLiveRoomSuccess(response.data.liveRoomId, liveRoomRequest.getGameId());
                }
            }

            // Structured failure: code "100100" shows the no-permission state; "100104" with a
            // room id offers the existing room, using a default question when msg is empty, and
            // without an id just shows the message; any other code shows the message.
            @Override
            public void loadDataFail(DataBaseResponse<CreateLiveRoomResult> response) {
                if (!isViewActive()) return;
                zhuboView.hideLoadDialog();
                String code = response.code;
                String msg = response.msg;
                if ("100100".equals(code)) {//非主播
                    zhuboView.notPermissionStatus();
                } else if ("100104".equals(code)) {
                    if (response.data != null && !TextUtils.isEmpty(response.data.liveRoomId)) {
                        String liveRoomId = response.data.liveRoomId;
                        if (TextUtils.isEmpty(msg)) {
                            msg = "当前有一场正在进行的直播,是否继续直播?";
                        }
                        zhuboView.notifyHaveLivingRoom(liveRoomId, msg);
                    } else {
                        showErrorMessage(msg);
                    }
                } else {
                    showErrorMessage(msg);
                }

            }

            // Plain failure: only "100100" is handled specially; every other code toasts the
            // message or the server-busy text.
            @Override
            public void loadDataFail(String errorCode, String errorMsg) {
                if (!isViewActive()) return;
                zhuboView.hideLoadDialog();
                if ("100100".equals(errorCode)) {//非主播
                    zhuboView.notPermissionStatus();
                } else {
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = zhuboView.getPageContext().getString(R.string.zb_server_busy);
                    }
                    zhuboView.showToast(errorMsg);
                }

            }
        });
    }

    /**
     * The parameter carries the text to show; an empty one is replaced by the server-busy string,
     * and nothing is shown while the page is inactive.
     */
    private void showErrorMessage(String errCode) {
        if (isViewActive() && zhuboView != null) {
            if (TextUtils.isEmpty(errCode)) {
                errCode = zhuboView.getPageContext().getString(R.string.zb_server_busy);
            }
            zhuboView.showToast(errCode);
        }
    }

    /**
     * Builds an explain request for this room's goods and sku with requestState as operationType
     * (1 to begin, 0 to end, as updateShoppingbag and showRecordConflict pass) and hands a success
     * to handleExplainResponse together with the original type.
     */
    private void requestShoppingOperation(final String operationType, final int requestState, ZhuboShoppingbagBean shoppingBagInfo) {
        if (isViewActive()) {
            zhuboView.showLoadDialog(zhuboView.getPageContext().getString(R.string.zb_loading));
        }
        final RecordOperationRequest request = new RecordOperationRequest();
        request.liveRoomId = liveRoomId;
        request.goodsId = shoppingBagInfo.goodsId;
        request.skuNo = shoppingBagInfo.skuNo;
        request.operationType = requestState;
        model.explainOperation(request, new DataLoadCallback<DataBaseResponse<ZhuboVideoRecordResponse>>() {
            @Override
            public void loadDataSuccess(DataBaseResponse<ZhuboVideoRecordResponse> response) {
                if (!isViewActive()) return;
                zhuboView.hideLoadDialog();
                handleExplainResponse(response, operationType, request);
            }

            @Override
            public void loadDataFail(String errorCode, String errorMsg) {
                if (!isViewActive()) return;
                zhuboView.hideLoadDialog();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = zhuboView.getPageContext().getString(R.string.zb_server_busy);
                }
                zhuboView.showToast(errorMsg);
            }
        });
    }

    /**
     * Begin-video with code "1802" and non-null data opens the conflict dialog with an operation 0
     * request for the room, goods and sku the server returned; any other code toasts timeMessage
     * when present and reloads the list. End-video always reloads; other types do nothing.
     */
    private void handleExplainResponse(DataBaseResponse<ZhuboVideoRecordResponse> response, String operateType, RecordOperationRequest request) {
        switch (operateType) {
            case "gomelive_shopping_begin_video":
                ZhuboVideoRecordResponse data = response.data;
                if ("1802".equals(response.code)) {//正在讲解
                    if (data != null) {
                        RecordOperationRequest exceptRecordInfo = new RecordOperationRequest();
                        exceptRecordInfo.liveRoomId = data.liveRoomId;
                        exceptRecordInfo.goodsId = data.goodsId;
                        exceptRecordInfo.skuNo = data.skuNo;
                        exceptRecordInfo.operationType = 0;
                        zhuboView.showRecordGoodsConflictDialog(request, exceptRecordInfo);
                    }
                } else {
                    if (data != null && !TextUtils.isEmpty(data.timeMessage)) {
                        zhuboView.showToast(data.timeMessage);
                    }
                    setMuted(true);
                }
                break;
            case "gomelive_shopping_end_video":
                setMuted(true);
                break;
        }
    }

    /**
     * After success the push-goods type only hides the dialog, the delete-goods and top-goods
     * types reload the shopping bag, and other types do nothing more.
     */
    private void sendShoppingbagOperation(final String operationType, ZhuboShoppingbagBean shoppingBagInfo) {
        if (isViewActive()) {
            zhuboView.showLoadDialog(zhuboView.getPageContext().getString(R.string.zb_loading));
        }
        model.shoppingbagOperation(liveRoomId, shoppingBagInfo, operationType, new DataLoadCallback<ZhiboBaseResponse>() {
            @Override
            public void loadDataSuccess(ZhiboBaseResponse shoppingbagReponse) {
                if (!isViewActive()) return;
                zhuboView.hideLoadDialog();
                switch (operationType) {
                    case "gomelive_shopping_push_goods":
                        break;
                    case "gomelive_shopping_delete_goods":
                    case "gomelive_shopping_top_goods":
                        setMuted(true);
                        break;
                }

            }
            @Override
            public void loadDataFail(String errorCode, String errorMsg) {
                if (!isViewActive()) return;
                zhuboView.hideLoadDialog();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = zhuboView.getPageContext().getString(R.string.zb_server_busy);
                }
                zhuboView.showToast(errorMsg);
            }
        });

    }

    /**
     * True only while the view, its activity and ActivityUtils' liveness check all agree; the
     * callbacks use it to avoid touching a closed page.
     */
    private boolean isViewActive() {
        return zhuboView != null && zhuboView.getPageActivity() != null && ActivityUtils.isActivityAlive(zhuboView.getPageActivity());
    }

    /**
     * Only a packet whose state is 1 is kept, for startLiveBroadcast to apply (applied at once when
     * the answer comes after the live started). The room's numeric
     * id is sent as a string in forUser.
     */
    private void queryRedPacket(LiveRoomInfoResponse.LiveRoomData liveRoomData) {
        // Missing room data skips the query; the mode is checked again because the method could be
        // reached from other callers.
        if (liveRoomData == null || liveRoomData.liveRoom == null) {
            return;
        }
        if (zhuboView.isXuBo()) {
            ZhuboRedPInfoRequest request = new ZhuboRedPInfoRequest();
            request.forUser = String.valueOf(liveRoomData.liveRoom.id);
            model.queryRedpacketById(request, new DataLoadCallback<BVRedPacketInfoBean>() {
                @Override
                public void loadDataSuccess(BVRedPacketInfoBean bvRedPacketInfoResponse) {
                    if (!isViewActive()) return;
                    if (bvRedPacketInfoResponse != null && 1 == bvRedPacketInfoResponse.state) {
                        redPacketInfo = bvRedPacketInfoResponse;
                        if (hasStarted) {
                            updateRedPacketState(redPacketInfo);
                        }
                    }
                }
                @Override
                public void loadDataFail(String errorCode, String errorMsg) {
                    if (!isViewActive()) return;

                }
            });
        }
    }

    /**
     * Passes the packet to the listener, then compares now with the grab start and end times,
     * parsed as "yyyy-MM-dd HH:mm:ss"; the branches treat a positive span as a time still ahead.
     * Example: now 12:00:00 with start 12:05:00 gives false; start 11:55:00 and end 12:10:00 gives
     * false; end 11:59:00 gives true. A parse failure is printed and the state stays unchanged.
     */
    private void updateRedPacketState(BVRedPacketInfoBean redPacketInfo) {
        if (redPacketView != null) {
            redPacketView.getRedPacketInfoSuccess(redPacketInfo);
        }
        if (redPacketInfo != null) {
            String now = TimeFormatUtils.currentDateTime();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            try {
                Date nowDate = df.parse(now);
                Date startDate = df.parse(redPacketInfo.grabStartTime);
                Date endDate = df.parse(redPacketInfo.grabEndTime);
                double startCountdown = TimeFormatUtils.timeSpanRatio(nowDate, startDate, 1000);
                double endCountdown = TimeFormatUtils.timeSpanRatio(nowDate, endDate, 1000);
                VLog2.info(logTag, "judgeRedPacketContent startCountdown = " + startCountdown + "  endCountdown = " + endCountdown);
                //倒计时未开始
                if (startCountdown > 0) {
                    zhuboView.setRedPacketState(false);
                    //倒计时已开始，但倒计时未结束
                } else if (endCountdown > 0) {
                    zhuboView.setRedPacketState(false);
                    //已超过倒计时结束时间
                } else {
                    zhuboView.setRedPacketState(true);

                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断可以进入直播的直播间状态
     */
    private boolean isValidLiveState(int state) {
        // Only states 1 and 2 count; setCameraState uses this so a state 0 room waits on the start
        // view when entry is not forced.
        return 1 == state || 2 == state;
    }

    // 每秒累加直播时长并通知界面
    private class BroadcastTimerTask extends TimerTask {

        /**
         * Runs on the timer's background thread, so the view's time callback is called off the
         * main thread; nothing is counted while the view reference is null.
         */
        @Override
        public void run() {
            if (zhuboView != null) {
                elapsedSeconds = elapsedSeconds + 1;
                VLog2.info(logTag, "BroadcastTimerTask mSecond = " + elapsedSeconds);
                zhuboView.onBroadcasterTimeUpdate(elapsedSeconds);
            }
        }
    }


}
