/*
 * Drives the audience side of a live room. It takes the fetched room data, shows a countdown or
 * status on the view, logs into and enters the shared MLVB room, plays the pull URL, and leaves
 * the room on request. The playing, roomEntered and windowOpen flags track state here and are
 * mirrored into the global audience config. onRoomInfoReady must run before enterRoom and
 * showMoreDialog because they read roomInfo, and it registers this instance on EventBus, which
 * destroy undoes. EventBus messages start playback, hide the background, open schemes with an
 * optional floating window, and toggle gift animation.
 */
package com.cyroza.ecmall.zhibobus.liveroom.presenter.impl;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.GomeMLVBLiveRoomImpl;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.IMLVBLiveRoomListener;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.MLVBLiveRoom;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.cyroza.ecmall.zhibo.qcloud.xiaozhibo.TCGlobalConfig;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.linkmicpk.link.GLinkMicManager;
import com.cyroza.ecmall.zhibobus.linkmicpk.pk.LinkMicPKManager;
import com.cyroza.ecmall.zhibobus.liveroom.app.CurrentActivity;
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.ecmall.zhibobus.liveroom.bean.CustomMessageData;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.AnimGiftShowEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.CloseEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.LiveRoomOrientationEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.OpenWindowEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.PlayStateEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.SendMsgEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRoomInfo;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRoomInfoResponse;
import com.cyroza.ecmall.zhibobus.liveroom.listener.SubscribeListener;
import com.cyroza.ecmall.zhibobus.liveroom.ui.widget.LiveRoomMoreDialog;
import com.cyroza.ecmall.zhibobus.liveroom.utils.CalendarUtils;
import com.cyroza.ecmall.zhibobus.liveroom.utils.OverlayPermissionHelper;
import com.cyroza.ecmall.zhibobus.liveroom.utils.SubscribeStore;
import com.cyroza.ecmall.zhibobus.liveroom.utils.TimeFormatUtils;
import com.cyroza.ecmall.zhibobus.liveroom.view.LiveRoomStateView;
import com.cyroza.ecmall.zhibobus.utils.VLog2;
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * LivePlayer Presenter
 */
public class LivePlayerPresenterImpl {


    private String logTag = "LiveRoomPresenterImpl";

    private LiveRoomStateView view;

    private LiveRoomInfo roomInfo;

    /**
     * Set by startPlay as soon as the URL is handed to the room. onResume uses it to decide
     * whether to resume the player, and both scheme handlers use it to choose between handleScheme
     * and opening the scheme directly.
     */
    private boolean playing = false;
    private TXCloudVideoView playerView;
    private boolean roomEntered;
    /**
     * Set when the floating window opens, either by openFloatWindow after its delay or by
     * setWindowOpen. onResume closes the window and clears this flag.
     */
    private boolean windowOpen;
    private String playUrl;
    /**
     * Scheme that resetfull opens to return from the floating window. resetfull appends the
     * freshType parameter to this field in place each time it runs.
     */
    private String scheme;
    private Context context;
    private String roomId;
    private int remindMinutes = 5;
    /**
     * Derived once at construction, 5 * 60 * 1000 = 300000 ms. Changing remindMinutes later would
     * not update it.
     */
    private long remindThresholdMillis = remindMinutes * 60 * 1000;

    /**
     * Updated from AnimGiftShowEvent and passed into the more dialog.
     */
    private boolean animGiftShow = true;
    private SubscribeListener subscribeListener;
    /**
     * At most one countdown is held, because startCountDown cancels any previous timer first.
     */
    private CountDownTimer countDownTimer;

    /**
     * Shared room obtained in enterRoom and null before that. The leave, resume and pause methods
     * check for null before using it.
     */
    private MLVBLiveRoom mlvbRoom;

    /**
     * 是否忽略界面事件
     */
    private boolean eventsBlocked;

    public LivePlayerPresenterImpl(LiveRoomStateView view) {
        this.view = view;
    }

    /**
     * Stores the room id and data, then picks the initial view state from liveState, but only
     * while the view is attached. EventBus registration still runs when the view is null or
     * detached, and the isRegistered check prevents a second registration if this is called again.
     */
    public void onRoomInfoReady(String roomId, LiveRoomInfoResponse.LiveRoomData liveRoomInfoResponse) {
        this.roomId = roomId;
        this.roomInfo = liveRoomInfoResponse.liveRoom;
        if (view != null && view.isAdd()) {
            if (this.roomInfo.liveState == 0) {
                // 预热时间对比
                long duration = TimeFormatUtils.durationBetween(TimeFormatUtils.toTimestamp(liveRoomInfoResponse.serverTime),
                        this.roomInfo.planStartDate);
                // The server time is used as "now", not the device clock. For example, a duration
                // of 90000 ms starts a 90-second countdown, while zero or a negative value skips
                // the countdown and shows begin-soon.
                if (duration > 0) {
                    //倒计时
                    startCountDown(duration);
                    // A nonzero stored id means a calendar reminder already exists for this room,
                    // so the title is shown as subscribed.
                    long subscribeId = SubscribeStore.getInstance().getSubscribeId(this.roomId);
                    view.showPreheatTitle(this.roomInfo.title, subscribeId != 0);
                } else {
                    view.showPreheatBeginSoon();
                }
            } else if (2 == this.roomInfo.liveState) {
                // Shows the anchor-back-soon state with an empty message. Any other state leaves
                // the view unchanged here.
                view.showAnchorBackSoon("");
            }
        }

        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Reads roomInfo.liveState and groupId, so onRoomInfoReady must come first. For liveState 1,
     * playback starts before the asynchronous room login; other states wait for a PlayStateEvent.
     */
    public void enterRoom(Context context, String loginUserId, String userSign, String playUrl, TXCloudVideoView playView) {
        this.context = context;
        mlvbRoom = GomeMLVBLiveRoomImpl.sharedInstance(this.context);
        this.playerView = playView;
        this.playUrl = playUrl;
        this.playing = false;

        if (roomInfo.liveState == 1) {
            startPlay();
        }

        // The login combines the passed user id and signature with the current user's own id, name
        // and avatar from the global user callback.
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.sdkAppID = TCGlobalConfig.SDKAPPID;
        loginInfo.userID = loginUserId;
        loginInfo.mySelfUserId = GZhiboBusConfig.getInstance().getUserCallback().getUserId();
        loginInfo.userSig = userSign;
        loginInfo.userName = GZhiboBusConfig.getInstance().getUserCallback().getUserName();
        loginInfo.userAvatar = GZhiboBusConfig.getInstance().getUserCallback().getUserAvatar();

        mlvbRoom.enterRoom(loginInfo, roomInfo.groupId, new IMLVBLiveRoomListener.EnterRoomCallback() {
            @Override
            public void onError(int errorCode, String errorInfo) {
                VLog2.error("liveroom", "加入房间失败，Error:" + errorCode);
                if (view != null) {
                    view.enterRoomFail(errorCode, errorInfo);
                }
            }

            @Override
            public void onSuccess() {
                // Set only on success. The leave methods skip the exit while this is false, so a
                // failed enter needs no cleanup.
                roomEntered = true;
                if (view != null) {
                    view.hideBackground();
                }
                // After entering, a custom room message is sent. Its result is only logged and
                // does not change any state.
                CustomMessageData customMessageData = new CustomMessageData(113);
                mlvbRoom.sendRoomCustomMsg(customMessageData, new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
                    @Override
                    public void onError(int errorCode, String errorInfo) {
                        VLog2.error("liveroom", "发送失败，Error:" + errorCode);
                    }

                    @Override
                    public void onSuccess() {
                        VLog2.error("liveroom", "发送成功，:");
                    }
                });
            }
        });
    }

    /**
     * Exits the room but keeps the player running. Local and global state is reset right after the
     * exit is requested, without waiting for the callback, which only logs and clears the flag
     * again.
     */
    public void leaveRoomKeepPlayer() {
        if (mlvbRoom == null) {
            return;
        }
        if (roomEntered) {
            mlvbRoom.exitRoomKeepPlayer(new IMLVBLiveRoomListener.ExitRoomCallback() {
                @Override
                public void onError(int errCode, String errInfo) {
                    TXLog.w(logTag, "exit room error : " + errInfo);
                }

                @Override
                public void onSuccess() {
                    roomEntered = false;
                    TXLog.d(logTag, "exit room success ");
                }
            });
            resetRoomState();
        }
    }

    /**
     * Same flow as leaveRoomKeepPlayer but calls exitRoom. Does nothing if enterRoom never ran or
     * the room was never entered.
     */
    public void leaveRoom() {
        if (mlvbRoom == null) {
            return;
        }
        if (roomEntered) {
            mlvbRoom.exitRoom(new IMLVBLiveRoomListener.ExitRoomCallback() {
                @Override
                public void onError(int errCode, String errInfo) {
                    TXLog.w(logTag, "exit room error : " + errInfo);
                }

                @Override
                public void onSuccess() {
                    roomEntered = false;
                    TXLog.d(logTag, "exit room success ");
                }
            });
            resetRoomState();
        }
    }

    /**
     * Detaches the room listener, then clears the three local flags, their global mirrors and the
     * debug flag that startPlay sets.
     */
    private void resetRoomState() {
        mlvbRoom.setListener(null);
        playing = false;
        roomEntered = false;
        windowOpen = false;
        GZhiboBusConfig.getInstance().getAudienceConfig().setPlaying(false);
        GZhiboBusConfig.getInstance().getAudienceConfig().setWindowOpen(false);
        GZhiboBusConfig.getInstance().debugEnabled = false;

    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /**
     * A floating window opened when the screen was left is closed first. The full-screen player is
     * then resumed only if playback had started.
     */
    public void onResume() {
        if (mlvbRoom != null) {
            if (windowOpen) {
                mlvbRoom.closeWindow();
                windowOpen = false;
            }
            if (playing)
                mlvbRoom.resumePlayer(playerView);
        }
    }

    public void setWindowOpen(boolean windowOpen) {
        this.windowOpen = windowOpen;
    }

    public void pausePlayer() {
        if (mlvbRoom != null) {
            mlvbRoom.pausePlayer();
        }
    }

    public void showMoreDialog() {
        // Needs context from enterRoom and roomInfo from onRoomInfoReady. The ratio option is
        // enabled only when the room allows it and liveState is 1.
        LiveRoomMoreDialog dialog = new LiveRoomMoreDialog(context, false, animGiftShow, roomInfo.isOpenRatio && 1 == roomInfo.liveState);
        dialog.setReportedId(roomId);
        dialog.show();
    }

    public void startPlay() {
        // Returns quietly without a view or URL, leaving playing false.
        if (playerView == null || TextUtils.isEmpty(playUrl)) {
            return;
        }
        mlvbRoom.startPlayUrl(playUrl, playerView, new IMLVBLiveRoomListener.PlayCallback() {
            @Override
            public void onBegin() {
                Log.e("startPlayUrl", "onBegin");
            }

            @Override
            public void onError(int errCode, String errInfo) {
                Log.e("startPlayUrl", "onError");

            }

            @Override
            public void onEvent(int event, Bundle param) {
                Log.e("startPlayUrl", "onEvent");
            }
        });
        // The flags are set right after the request, before onBegin or onError arrive. Those
        // callbacks only log, so a play error does not clear the flags.
        playing = true;
        GZhiboBusConfig.getInstance().getAudienceConfig().setPlaying(true);
        GZhiboBusConfig.getInstance().debugEnabled = true;
    }

    public void stopPlay() {
        // Stops through sharedInstance with the stored context rather than through the mlvbRoom
        // field.
        MLVBLiveRoom.sharedInstance(context).stopPlayUrl();
        playing = false;
        GZhiboBusConfig.getInstance().getAudienceConfig().setPlaying(false);
        GZhiboBusConfig.getInstance().debugEnabled = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayStateEvent(PlayStateEvent event) {
        // Only STATE_START is acted on; other statuses are ignored. Apart from enterRoom, this is
        // the only caller of startPlay.
        if (event.status == PlayStateEvent.STATE_START) {
            startPlay();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayhideLiveBg(String text) {
        // This method receives every String posted on EventBus, so only the exact text hideLiveBg
        // acts.
        if ("hideLiveBg".equals(text)) {
            if (view != null) {
                view.hideLiveBackground();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendMsgEvent(SendMsgEvent event) {
        // While playing, the scheme goes through handleScheme, which may keep the stream in a
        // floating window. Otherwise an orientation event is posted and the scheme is opened
        // directly.
        if (!eventsBlocked) {
            if (playing) {
                handleScheme(event.scheme);
            } else {
                //暂停或者关闭状态,退出悬浮窗或结束liveroom
                EventBus.getDefault().post(new LiveRoomOrientationEvent(false));
                GZhiboBusConfig.getInstance().getSchemeCallback().openScheme(context, event.scheme);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendMsgEvent(OpenWindowEvent event) {
        if (!eventsBlocked) {
            if (playing) {
                handleScheme(event.scheme);
            } else {
                //暂停或者关闭状态,退出悬浮窗或结束liveroom
                EventBus.getDefault().post(new LiveRoomOrientationEvent(false));
                GZhiboBusConfig.getInstance().getSchemeCallback().openScheme(context, event.scheme);
            }
        }
    }

    /**
     * Receives CloseEvent but does nothing; onFollowEvent also subscribes to CloseEvent and closes
     * the window.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseWindowEvent(CloseEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnimGiftShowEvent(AnimGiftShowEvent event) {
        if (event != null) {
            animGiftShow = event.isAnimGiftShow;
        }
    }

    /**
     * Set once the countdown first drops below the threshold, so hideSubscribe is called only
     * once. A new countdown does not reset it.
     */
    boolean subscribeHidden = false;

    /**
     * Keeps the listener for addCalendarReminder, then asks for calendar read and write
     * permission. The reminder is toggled only if both results at indexes 0 and 1 (matching the
     * two items built here) are granted; otherwise a message about the read permission is shown.
     */
    public void requestSubscribe(SubscribeListener listener) {
        this.subscribeListener = listener;
        PermissionItem[] permissionItems = new PermissionItem[2];
        permissionItems[0] = new PermissionItem(Manifest.permission.READ_CALENDAR);
        permissionItems[1] = new PermissionItem(Manifest.permission.WRITE_CALENDAR);
        requestCalendarPermission(permissionItems, new PermissionCallback() {
            @Override
            public void onGomePermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    addCalendarReminder();
                } else {
                    ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(context, Manifest.permission.READ_CALENDAR));
                }
            }
        });
    }

    /**
     * Fully leaves the room, releases the link-mic and PK managers, then unregisters from
     * EventBus.
     */
    public void destroy() {
        leaveRoom();
        GLinkMicManager.getInstance().release();
        LinkMicPKManager.getInstance().release();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    // 倒计时
    private void startCountDown(long totalTime) {
        // Cancelling first keeps a single timer alive when onRoomInfoReady runs again.
        cancelCountDown();
        // Ticks each second until totalTime. For example, 600000 ms counts down ten minutes, and
        // once fewer than 300000 ms remain the subscribe control is hidden.
        countDownTimer = new CountDownTimer(totalTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                view.showPreheatTimer(TimeFormatUtils.formatDuration(millisUntilFinished));
                if (!subscribeHidden && millisUntilFinished < remindThresholdMillis) {
                    view.hideSubscribe();
                    subscribeHidden = true;
                }

            }

            @Override
            public void onFinish() {
                // 预热结束  即将开始
                view.showPreheatBeginSoon();
                // Clears the field so a later cancelCountDown does not touch a finished timer.
                cancelCountDown();
            }
        };
        countDownTimer.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Toggles the reminder. A stored id means the calendar event is cancelled and the id removed;
     * otherwise a reminder remindMinutes before the planned start is added and its id saved.
     * Either way, the listener gets whether an id is stored afterwards, so it reports the store's
     * actual state.
     */
    private void addCalendarReminder() {
        // 是否预约
        long subscribeId = SubscribeStore.getInstance().getSubscribeId(roomId);
        if (subscribeId != 0) {
            // 取消日历提醒
            CalendarUtils.cancelReminder(context, subscribeId);
            SubscribeStore.getInstance().removeSubscribeId(roomId);
            long afterId = SubscribeStore.getInstance().getSubscribeId(roomId);
            subscribeListener.subscribe(afterId != 0);
        } else {
            long timestamp = TimeFormatUtils.parseLongSafe(roomInfo.planStartDate);
            // If the planned start parses to 0, nothing is added and the listener is not called.
            if (timestamp != 0) {
                //日历提醒
                String title = roomInfo.title;
                String des = "您最爱的主播马上就要开播了，福利多多，快来围观~";
                long calendarId = CalendarUtils.addReminder(context, title, des, timestamp, remindMinutes);
                SubscribeStore.getInstance().saveSubscribeId(roomId, calendarId);
                long afterId = SubscribeStore.getInstance().getSubscribeId(roomId);
                subscribeListener.subscribe(afterId != 0);
            }
        }

    }


    private void requestCalendarPermission(PermissionItem[] permissionItems, PermissionCallback callback) {
        // Dialog cancel is enabled, and the callback receives the per-permission results.
        new GomePermissionManager.Builder(permissionItems).setGomePermissionListener(callback).setDialogCancel(true).builder().request(context);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(CloseEvent value) {
        // Closes the floating window on any CloseEvent, using the room obtained in enterRoom.
        mlvbRoom.closeWindow();
    }


    /**
     * There are three outcomes. A path equal to the live_room string is opened with no floating
     * window. Any other path, when overlay permission exists, is opened and the stream continues
     * in a floating window. Without overlay permission, a dialog asks the user to grant it.
     */
    private void handleScheme(String scheme) {
        Uri uri = Uri.parse(scheme);
        if (uri.getPath().equals(context.getString(R.string.live_room)) || OverlayPermissionHelper.getInstance().hasOverlayPermission(context)) {
            //liveroom进入liveroom 直接跳转详情页
            EventBus.getDefault().post(new LiveRoomOrientationEvent(false));
            GZhiboBusConfig.getInstance().getSchemeCallback().openScheme(context, scheme);
            if (uri.getPath().equals(context.getString(R.string.live_room))) {
                //退出当前liveroom 不启动悬浮
                return;
            }
            // Reached only for other paths when overlay permission is held.
            openFloatWindow();
        } else {
            showFloatWindowDialog(scheme);
        }
    }

    public void openFloatWindow() {
        // Opens the window 400 ms later on the main looper, after the scheme has already been
        // opened. windowOpen and its global mirror are set right after openWindow is called, and
        // close() clears both.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mlvbRoom.openWindow(playUrl, new IMLVBLiveRoomListener.WindowPlayCallback() {
                    @Override
                    public void close() {
                        windowOpen = false;
                        GZhiboBusConfig.getInstance().getAudienceConfig().setWindowOpen(false);
                    }

                    @Override
                    public void resetfull() {
                        // Reopens the full room from the floating window using the scheme from
                        // setScheme, with the parameter appended.
                        scheme = scheme + "&freshType=freshTypeFloatView";
                        GZhiboBusConfig.getInstance().getSchemeCallback().openScheme(context, scheme);
                    }

                    @Override
                    public void onBegin() {

                    }

                    @Override
                    public void onError(int errCode, String errInfo) {

                    }

                    @Override
                    public void onEvent(int event, Bundle param) {

                    }

                    @Override
                    public void permission() {

                    }
                });
                windowOpen = true;
                GZhiboBusConfig.getInstance().getAudienceConfig().setWindowOpen(true);

            }
        }, 400);
    }

    private void showFloatWindowDialog(String scheme) {
        // Built on the current activity rather than context. Back and outside touches cannot
        // dismiss it, so the user must pick an option.
        CommonDialogBuilder builder = (CommonDialogBuilder) new CommonDialogBuilder(CurrentActivity.getInstance().getActivity()).setTitle("开启直播悬浮窗功能，您可以边看直播边浏览其他内容")
                .setMessage("请点击前往开启悬浮窗权限").setPositiveText("去设置").setPositiveTextColor(R.color.zb_btn_ok).setNegativeText("取消").setCancelable(false).setCanceledOnTouchOutside(false);
        builder.setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Asks for overlay permission without opening the scheme, so the user stays in the
                // room.
                OverlayPermissionHelper.getInstance().requestOverlayPermission(context);
                dialog.dismiss();
            }
        });
        builder.setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //liveroom进入liveroom 直接跳转详情页
                EventBus.getDefault().post(new LiveRoomOrientationEvent(false));
                GZhiboBusConfig.getInstance().getSchemeCallback().openScheme(context, scheme);
            }
        });
        builder.build().show();
    }

    /**
     * Lets callers make both scheme event handlers ignore incoming messages.
     */
    public void setEventsBlocked(boolean eventsBlocked) {
        this.eventsBlocked = eventsBlocked;
    }
}
