/*
 * Extends the base live-room implementation with a shared singleton that logs into the IM SDK,
 * joins or leaves a room's IM group as anchor or audience, passes the current room's group
 * messages to the listener, and shows playback in a floating system window. Entry calls such as
 * enterRoom and pusherEnterRoom first run loginTencentIM, then join the group, and only then
 * report success. exitLiveRoom undoes this and also tears down the pusher, the players and the
 * floating window. Inherited fields such as mCurrRoomID, mSelfRoleType and mIMMessageMgr carry the
 * state shared by these paths. Beauty settings are kept as JSON in shared preferences, and a
 * background flag plus the last seen message are used to detect gaps in the group message stream.
 */
package com.cyroza.ecmall.zhibo.liteav.lvb.liveroom;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.cyroza.ecmall.zhibo.R;
import com.cyroza.ecmall.zhibo.beauty.model.BeautyInfo;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.GTCLogger;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.http.HttpRequests;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.im.IMMessageMgr;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.ui.IControllerCallback;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.ui.TCControllerFloat;
import com.cyroza.ecmall.zhibo.qcloud.xiaozhibo.TCGlobalConfig;
import com.cyroza.liteav.play.SuperPlayerGlobalConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.lang.reflect.Method;

public class GomeMLVBLiveRoomImpl extends MLVBLiveRoomImpl {
    /**
     * Uses the base class's name, so log lines from both classes share one tag.
     */
    protected static final String TAG = MLVBLiveRoomImpl.class.getName();
    /**
     * The single shared instance; it is created lazily under the class lock and dropped by
     * destroySharedInstance.
     */
    protected static GomeMLVBLiveRoomImpl mInstance = null;
    private TCControllerFloat mControllerFloat; // 窗口模式底部View
    private WindowManager.LayoutParams mWindowParams;
    private WindowManager mWindowManager;
    /**
     * Set by setAppBackground; while true, incoming group messages are remembered rather than
     * checked for gaps.
     */
    private boolean isAppBackground;
    /**
     * Reference message for the gap check in onGroupMessageNoContinous. It is set while in
     * background or by getLastTimMessage, and set back to null by the first foreground message
     * compared with it.
     */
    private TIMMessage lastTimMessage;
    /**
     * App-op code passed to checkOp on devices below Android M to test overlay permission.
     */
    private final int OP_SYSTEM_ALERT_WINDOW = 24;
    /**
     * Marks that the one allowed re-login after IM error 6208 has been used, so a repeated 6208
     * takes the error path instead of retrying again.
     */
    private boolean isCode6208 = false;

    protected GomeMLVBLiveRoomImpl(Context context) {
        super(context);
    }

    /**
     * Returns the existing instance if there is one; the context is used only on the call that
     * creates it, and later contexts are ignored.
     */
    public static MLVBLiveRoom sharedInstance(Context context) {
        synchronized (GomeMLVBLiveRoomImpl.class) {
            if (mInstance == null) {
                mInstance = new GomeMLVBLiveRoomImpl(context);

            }
        }
        return mInstance;
    }

    /**
     * Full teardown: destroys room state, logs out of IM and drops the instance, so the next
     * sharedInstance call builds a fresh one.
     */
    public static void destroySharedInstance() {
        synchronized (GomeMLVBLiveRoomImpl.class) {
            if (mInstance != null) {
                mInstance.destroyLogout();
                mInstance = null;
            }
        }
    }

    /**
     * Lighter than destroySharedInstance: it runs destroy() but keeps the instance and its IM
     * login, so a later sharedInstance returns the same object.
     */
    public static void clearSharedInstance() {
        if (mInstance != null) {
            mInstance.clearInfo();
        }
    }

    private void clearInfo() {
        if (mInstance != null) {
            mInstance.destroy();
        }
    }

    private void destroyLogout() {
        if (mInstance != null) {
            mInstance.destroy();
            mInstance.logoutTencentIM();
        }
    }

    @Override
    public void loginTencentIM(final LoginInfo loginInfo, final IMLVBLiveRoomListener.LoginCallback callback) {
        super.loginTencentIM(loginInfo, callback);
        // A null loginInfo is reported on both channels with code -111, and nothing in this method
        // changes state.
        if (loginInfo == null) {
            callbackOnThread(mListener, "onError", -111, "[IM] 初始化失败[ loginInfo is null ]", new Bundle());
            callbackOnThread(callback, "onError", -111, "[IM] 初始化失败[ loginInfo is null ]");
            return;
        }

        TXCLog.i(TAG, "API -> login:" + loginInfo.sdkAppID + ":" + loginInfo.userID + ":" + loginInfo.userName);

        // Only userID is compared, so a new userSig or name for the same user does not cause a
        // fresh login while IM reports logged in.
        if (mIMMessageMgr != null && isCurrentUser(loginInfo) && mIMMessageMgr.getLoginStatus() == 1) {
            String log = String.format("[LiveRoom] IM 已经登录,无需重新登录 userID {%s}, userName {%s} sdkAppID {%s}",
                    mSelfAccountInfo.userID, mSelfAccountInfo.userName, mSelfAccountInfo.sdkAppID);
            TXCLog.d(TAG, log);
            callbackOnThread(mListener, "onDebugLog", log);

            callbackOnThread(callback, "onSuccess");
            return;
        }

        // Stored before IM initialization succeeds, so later calls see the new account even if
        // login then fails.
        mSelfAccountInfo = loginInfo;


        // Pending requests from the previous account are cancelled before a new client is built.
        if (mHttpRequest != null) {
            mHttpRequest.cancelAllRequests();
        }
        mHttpRequest = new HttpRequests("https://api.example", TCGlobalConfig.getOkHttpClient());

        // The IM manager is created once and reused; logoutTencentIM is what nulls it again.
        if (mIMMessageMgr == null) {
            mIMMessageMgr = new IMMessageMgr(mAppContext);
            mIMMessageMgr.setIMMessageListener(this);
        }
        //登录IMSDK
        if (mIMMessageMgr != null) {
            mIMMessageMgr.initialize(loginInfo.userID, loginInfo.userSig, loginInfo.sdkAppID, new IMMessageMgr.Callback() {
                @Override
                public void onError(int code, String msg) {
                    // The flag is set before the recursive call, so at most one retry happens. The
                    // retry runs the whole method again, including the already-logged-in check.
                    if (code == 6208 && !isCode6208) {
                        //首次遇到 6208 时重试登录一次
                        isCode6208 = true;
                        loginTencentIM(loginInfo, callback);
                    } else {
                        String errMsg = "[IM] 初始化失败[" + msg + ":" + code + "]";
                        TXCLog.e(TAG, errMsg);

                        callbackOnThread(mListener, "onError", code, errMsg, new Bundle());
                        callbackOnThread(callback, "onError", code, errMsg);
                    }
                }

                @Override
                public void onSuccess(Object... args) {
                    String log = String.format("[LiveRoom] IM 首次登录成功, userID {%s}, userName {%s} sdkAppID {%s}", loginInfo.userID, loginInfo.userName, loginInfo.sdkAppID);

                    // Guards against the manager having been nulled by logout while initialization
                    // was pending.
                    if (mIMMessageMgr != null) {
                        mIMMessageMgr.setSelfProfile(loginInfo.userName, loginInfo.userAvatar);
                    }

                    TXCLog.d(TAG, log);
                    callbackOnThread(mListener, "onDebugLog", log);
                    callbackOnThread(callback, "onSuccess");
                }
            });
        }
    }

    /**
     * True only when both accounts exist, the stored userID is non-null, and the two userIDs are
     * equal.
     */
    private boolean isCurrentUser(LoginInfo info) {
        if (mSelfAccountInfo == null || info == null) {
            return false;
        }

        if (mSelfAccountInfo.userID != null && mSelfAccountInfo.userID.equals(info.userID)) {
            //当前登录的用户ID一致
            return true;
        }

        return false;
    }

    @Override
    public void logoutTencentIM() {
        super.logoutTencentIM();
        TXCLog.i(TAG, "API -> logout");
        callbackOnThread(mListener, "onDebugLog", "[LiveRoom] 注销");


        //退出群组
        if (mIMMessageMgr != null) {
            mIMMessageMgr.quitGroup(mCurrRoomID, new IMMessageMgr.Callback() {
                @Override
                public void onError(int code, String msg) {
                    if (mIMMessageMgr != null) {
                        mIMMessageMgr.unInitialize();
                        mIMMessageMgr = null;
                    }
                }

                @Override
                public void onSuccess(Object... args) {
                    TXCLog.d(TAG, "[IM] 退群成功");
                    if (mIMMessageMgr != null) {
                        mIMMessageMgr.unInitialize();
                        mIMMessageMgr = null;
                    }
                }
            });
        }

        //移除消息监听
        if (mIMMessageMgr != null) {
            mIMMessageMgr.setIMMessageListener(null);
        }
    }

    @Override
    public void reLoginTencentIM(IMLVBLiveRoomListener.EnterRoomCallback callback) {
        super.reLoginTencentIM(callback);
        enterRoom(mSelfAccountInfo, mCurrRoomID, callback);
    }

    @Override
    public void rePusherLoginTencentIM(IMLVBLiveRoomListener.CreateRoomCallback callback) {
        super.rePusherLoginTencentIM(callback);
        pusherEnterRoom(mSelfAccountInfo, mCurrRoomID, callback);
    }

    @Override
    public void pusherEnterRoom(final LoginInfo info, final String roomID, final IMLVBLiveRoomListener.CreateRoomCallback callback) {
        super.pusherEnterRoom(info, roomID, callback);
        TXCLog.i(TAG, "API -> pusherEnterRoom:" + roomID + ":");
        if (roomID == null || roomID.length() == 0) {
            callbackOnThread(callback, "onError", -4, "[LiveRoom] 进房失败[房间号为空]");
            return;
        }

        // Set before login starts, so exitLiveRoom and the message filters use this room while
        // joining is still in progress.
        mCurrRoomID = roomID;

        loginTencentIM(info, new IMLVBLiveRoomListener.LoginCallback() {
            @Override
            public void onError(int code, String msg) {
                callbackOnThread(callback, "onError", code, msg);
            }

            @Override
            public void onSuccess() {
                mSelfRoleType = 1;

                // If the account was cleared during login, the method returns here and the
                // callback gets neither success nor error.
                if (mSelfAccountInfo == null) {
                    return;
                }

                jionIMGroup(roomID, new StandardCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        callbackOnThread(callback, "onError", code, msg);
                    }

                    @Override
                    public void onSuccess() {
                        mJoinPusher = true;
                        callbackOnThread(callback, "onSuccess", roomID);
                    }

                    @Override
                    public void onNetStatus(Bundle param) {

                    }
                });


            }
        });
    }

    @Override
    public void saveBeautyInfo(BeautyInfo gvbBeautyBean) {
        super.saveBeautyInfo(gvbBeautyBean);

        String json = new Gson().toJson(gvbBeautyBean, new TypeToken<BeautyInfo>() {
        }.getType());

        SharedPreferences preferences = mAppContext.getSharedPreferences("gomebeauty", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("beautycontent", json);
        editor.commit();
    }

    @Override
    public BeautyInfo setLocalBeauty() {

        SharedPreferences preferences = mAppContext.getSharedPreferences("gomebeauty", Context.MODE_PRIVATE);
        String beautycontent = preferences.getString("beautycontent", "");

        if (beautycontent == null || beautycontent.length() == 0) {
            return null;
        }

        try {
            Gson gson = new Gson();
            BeautyInfo beautyInfo = gson.fromJson(beautycontent, BeautyInfo.class);
            return beautyInfo;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void enterRoom(final LoginInfo info, String roomID, final IMLVBLiveRoomListener.EnterRoomCallback callback) {
        super.enterRoom(info, roomID, callback);
        TXCLog.i(TAG, "API -> enterRoom:" + roomID);

        if (roomID == null || roomID.length() == 0) {
            callbackOnThread(callback, "onError", -4, "[LiveRoom] 进房失败[房间号为空]");
            return;
        }

        mCurrRoomID = roomID;

        loginTencentIM(info, new IMLVBLiveRoomListener.LoginCallback() {
            @Override
            public void onError(int code, String msg) {
                callbackOnThread(callback, "onError", code, msg);
            }

            @Override
            public void onSuccess() {
                mSelfRoleType = 2;
                jionIMGroup(roomID, new StandardCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        callbackOnThread(callback, "onError", code, msg);
                    }

                    @Override
                    public void onSuccess() {
                        callbackOnThread(callback, "onSuccess");
                    }

                    @Override
                    public void onNetStatus(Bundle param) {

                    }
                });
            }
        });
    }

    @Override
    public void setMute(boolean mute) {
        if (mTXLivePlayer != null) {
            if (mute) {
                mTXLivePlayer.setPlayoutVolume(0);
            } else {
                mTXLivePlayer.setPlayoutVolume(100);
            }
        }
    }

    @Override
    public void exitRoom(final IMLVBLiveRoomListener.ExitRoomCallback callback) {
        super.exitRoom(callback);
        exitLiveRoom(true);
        callbackOnThread(callback, "onSuccess");
    }

    @Override
    public void exitRoomKeepPlayer(final IMLVBLiveRoomListener.ExitRoomCallback callback) {
        super.exitRoomKeepPlayer(callback);
        exitLiveRoom(false);
        callbackOnThread(callback, "onSuccess");
    }

    /**
     * Leaves the room and resets all per-room state. isStopPlayer chooses whether the live player,
     * phone listener, link-mic and PK sessions are also shut down.
     */
    private void exitLiveRoom(boolean isStopPlayer) {
        TXCLog.i(TAG, "API -> exitRoom");


        stopBGM();

        // As anchor, the group is left only when a non-empty owner is reported and it differs from
        // the anchor's userID. For any other role the group is always quit.
        if (mSelfRoleType == 1) {
            // A null group info result skips the quit entirely.
            TIMGroupDetailInfo timGroupDetailInfo = TIMGroupManager.getInstance().queryGroupInfo(mCurrRoomID);
            if (timGroupDetailInfo != null) {
                String groupOwner = timGroupDetailInfo.getGroupOwner();
                if (groupOwner != null && groupOwner.length() != 0 && !groupOwner.equals(mSelfAccountInfo.userID)) {
                    //退群
                    if (mIMMessageMgr != null) {
                        final String roomID = mCurrRoomID;

                        mIMMessageMgr.quitGroup(mCurrRoomID, new IMMessageMgr.Callback() {
                            @Override
                            public void onError(int code, String msg) {
                                TXCLog.e(TAG, "[IM] 退群失败:" + code + ":" + msg);
                            }

                            @Override
                            public void onSuccess(Object... args) {
                                TXCLog.d(TAG, "[IM] 退群成功");
                            }
                        });
                    }
                }
            }
        } else {
            if (mIMMessageMgr != null) {
                final String roomID = mCurrRoomID;


                //退群
                mIMMessageMgr.quitGroup(mCurrRoomID, new IMMessageMgr.Callback() {
                    @Override
                    public void onError(int code, String msg) {
                        TXCLog.e(TAG, "[IM] 退群失败:" + code + ":" + msg);
                    }

                    @Override
                    public void onSuccess(Object... args) {
                        TXCLog.d(TAG, "[IM] 退群成功");
                    }
                });
            }
        }


        // Type 0 stops camera preview; any other value is treated as screen capture.
        if (mPreviewType == 0) {
            stopLocalPreview();
        } else {
            stopScreenCapture();
        }

        mPKAnchorInfoMap.clear();
        unInitLivePusher();

        cleanPlayers();

        if (isStopPlayer) {
            // The role is copied now because mSelfRoleType is reset to 0 below, possibly before
            // the posted runnable runs.
            final int selfRoleType = mSelfRoleType;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (mTXLivePusher != null && selfRoleType == 1) {
                        quitLineLinkMicAll();
                        quitRoomPKAll();
                    }
                    unInitPhoneListener();
                    if (mTXLivePlayer != null) {
                        mTXLivePlayer.stopPlay();
                        mTXLivePlayer.setRenderView((TXCloudVideoView) null);
                    }
                }
            };

            // Player and pusher calls run on the main looper; from other threads they are posted
            // and run later.
            if (Looper.myLooper() != mAppContext.getMainLooper()) {
                new Handler(mAppContext.getMainLooper()).post(runnable);
            } else {
                runnable.run();
            }
            // The flag is cleared before the request, so a second exit does not close link-mic
            // again; the request's result is ignored.
            if (mHasAddAnchor) {
                mHasAddAnchor = false;
                closeLinkMic(new IMLVBLiveRoomListener.LinkPKIMHttpCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                    }
                });
            }
        }

        // This reset runs whatever isStopPlayer is, so after either kind of exit the instance has
        // no room, no role and no pushers.
        mJoinPusher = false;
        mSelfRoleType = 0;
        mCurrRoomID = "";

        mPushers.clear();

        // 清空缓存信息
        mStreamMixturer.resetMergeState();
        isPusherPlayMode = false;
        // Removing the floating window here also pauses the player; see closeWindow.
        closeWindow();

    }

    @Override
    public void openWindow(String url, IMLVBLiveRoomListener.WindowPlayCallback callback) {
        super.openWindow(url, callback);
        addWindowView(callback);

        if (mControllerFloat != null) {
            mControllerFloat.findViewById(R.id.zhibo_title_txt).setVisibility(View.VISIBLE);
            TXCloudVideoView videoView = mControllerFloat.getFloatVideoView();
            videoView.setVisibility(View.VISIBLE);

            mTXLivePlayer.setRenderView(videoView);
            mTXLivePlayer.resumeVideo();
            mTXLivePlayer.resumeAudio();
        }
    }

    @Override
    public void resetWindow() {
        super.resetWindow();
        if (mControllerFloat != null) {
            mControllerFloat.findViewById(R.id.zhibo_title_txt).setVisibility(View.VISIBLE);
            mControllerFloat.findViewById(R.id.superplayer_float_cloud_video_view).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void closeWindow() {
        super.closeWindow();
        if (mControllerFloat != null) {
            mWindowManager.removeView(mControllerFloat);
            if (mTXCloudVideoView != null && mTXLivePlayer != null) {
                mTXLivePlayer.setRenderView(mTXCloudVideoView);
            }
            mControllerFloat = null;
            pausePlayer();
        }
    }

    @Override
    public void openPlaybackWindow(TXVodPlayer videoRecordPlayer, IMLVBLiveRoomListener.WindowPlayCallback callback) {
        super.openPlaybackWindow(videoRecordPlayer, callback);
        addWindowView(callback);
        if (mControllerFloat != null) {
            mControllerFloat.findViewById(R.id.zhibo_title_txt).setVisibility(View.GONE);
            TXCloudVideoView videoView = mControllerFloat.getFloatVideoView();
            if (videoView != null) {
                videoView.setVisibility(View.VISIBLE);
                mTXVodPlayer = videoRecordPlayer;
                mTXVodPlayer.setPlayerView(videoView);
                mTXVodPlayer.resume();
            }
        }
    }

    /**
     * Creates and adds the floating window once, then attaches the controller callback. It returns
     * early when the global config disables the window or overlay permission is missing.
     */
    private void addWindowView(IMLVBLiveRoomListener.WindowPlayCallback callback) {
        final SuperPlayerGlobalConfig prefs = SuperPlayerGlobalConfig.getInstance();

        if (!prefs.enabled) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android M and later, missing permission opens the system overlay settings page
            // and gives up; the caller must call again after the user grants it.
            if (!Settings.canDrawOverlays(mAppContext)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + mAppContext.getPackageName()));
                mAppContext.startActivity(intent);
                return;
            }
        } else {
            // Below M, permission is checked through app ops; checkOp reports allowed on old
            // versions and on reflection errors.
            if (!checkOp(mAppContext, OP_SYSTEM_ALERT_WINDOW)) {
                Toast.makeText(mAppContext, "进入设置页面失败,请手动开启悬浮窗权限", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // An existing window is reused, and only its callback is replaced below.
        if (mControllerFloat == null) {
            mControllerFloat = new TCControllerFloat(mAppContext.getApplicationContext());
            mWindowManager = (WindowManager) mAppContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            mWindowParams = new WindowManager.LayoutParams();
            // The overlay type depends on API level: TYPE_APPLICATION_OVERLAY from O, TYPE_PHONE
            // before.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                mWindowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            // Not focusable and not touch modal, so key events stay with the app and touches
            // outside the small window reach what is behind it.
            mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            mWindowParams.format = PixelFormat.TRANSLUCENT;
            mWindowParams.gravity = Gravity.LEFT | Gravity.TOP;

            Display mDisplay = mWindowManager.getDefaultDisplay();
            // The display width is the window's right edge; its bottom edge is kept 55dp above the
            // bottom of the screen.
            int rotation = mDisplay.getWidth();
            int right = rotation;
            int bottom = mDisplay.getHeight() - dip2px(mAppContext, 55);

            // The window is 110dp wide plus 12dp on each side, 194dp tall, and anchored to the
            // bottom-right corner. At density 2 on a 1080x1920 display: width 220+48=268, height
            // 388, bottom 1920-110=1810, so x=812 and y=1422.
            prefs.playerRect.width = dip2px(mAppContext, 110) + dip2px(mAppContext, 12) * 2;
            prefs.playerRect.height = dip2px(mAppContext, 194);
            prefs.playerRect.x = right - prefs.playerRect.width;
            // These values are also written into the shared SuperPlayerGlobalConfig rect before
            // being copied to the layout params.
            prefs.playerRect.y = bottom - prefs.playerRect.height;

            mWindowParams.x = prefs.playerRect.x;
            mWindowParams.y = prefs.playerRect.y;
            mWindowParams.width = prefs.playerRect.width;
            mWindowParams.height = prefs.playerRect.height;
            // If the window manager refuses the view, the field is cleared so later calls see no
            // window and try again.
            try {
                mWindowManager.addView(mControllerFloat, mWindowParams);
            } catch (Exception e) {
                mControllerFloat = null;
                return;
            }
        }
        // Set on every call, so the latest caller's callback receives close and full-screen
        // requests.
        mControllerCallback.setWindowPlayCallback(callback);
        mControllerFloat.setCallback(mControllerCallback);
    }

    /**
     * Passes user actions on the floating view back to the window play callback and to this
     * class's window handling.
     */
    private final IControllerCallback mControllerCallback = new IControllerCallback() {
        IMLVBLiveRoomListener.WindowPlayCallback windowPlayCallback;

        @Override
        public void setWindowPlayCallback(IMLVBLiveRoomListener.WindowPlayCallback callback) {
            windowPlayCallback = callback;
        }

        @Override
        public void onSwitchPlayMode(int playMode) {
            closeWindow();
            if (windowPlayCallback != null) {
                callbackOnThread(windowPlayCallback, "resetfull");
            }
        }

        @Override
        public void onBackPressed(int playMode) {
            // Only play mode 3 is handled; back presses in other modes are ignored.
            switch (playMode) {
                // 悬浮窗模式
                case 3:
                    closeWindow();
                    if (windowPlayCallback != null) {
                        callbackOnThread(windowPlayCallback, "close");
                    }
                    break;
            }
        }

        @Override
        public void onFloatPositionChange(int x, int y) {
            if (mControllerFloat != null) {
                // The new position is written into mWindowParams so later layout updates keep it.
                // prefs.playerRect is not changed.
                mWindowParams.x = x;
                mWindowParams.y = y;
                // Applies the new position to the shown window at once.
                mWindowManager.updateViewLayout(mControllerFloat, mWindowParams);
            }
        }
    };

    /**
     * Converts dp to pixels, rounding to the nearest value: 55dp at density 1.5 gives 82.5 + 0.5 =
     * 83.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    public void onGroupCustomMessage(final String groupId, final GVBIMGroupMemberInfo sender, final String customMessage) {
        super.onGroupCustomMessage(groupId, sender, customMessage);
        if (groupId == null || groupId.length() == 0 || !groupId.equals(mCurrRoomID)) {
            return;
        }

        callbackOnThread(mListener, "onGomeRecvRoomCustomMsg", groupId, sender, customMessage);
    }

    @Override
    public void onGroupTextCustomMessage(final String groupId, final GVBIMGroupMemberInfo sender, final String customMessage) {
        super.onGroupTextCustomMessage(groupId, sender, customMessage);


        if (groupId == null || groupId.length() == 0 || !groupId.equals(mCurrRoomID)) {
            return;
        }

        callbackOnThread(mListener, "onGomeRecvRoomTextCustomMsg", groupId, sender, customMessage);
    }

    @Override
    public void onGroupMessageNoContinous(String groupId, TIMMessage timMessage) {
        super.onGroupMessageNoContinous(groupId, timMessage);
        if (groupId == null || groupId.length() == 0 || !groupId.equals(mCurrRoomID)) {
            return;
        }

        // In background each message overwrites the previous one, so only the newest is kept.
        if (isAppBackground) {
            lastTimMessage = timMessage;
        }

        if (!isAppBackground) {
            if (lastTimMessage != null) {
                TIMMessageLocator timMessageLocator = timMessage.getMessageLocator();
                TIMMessageLocator lastTimMessageLocator = lastTimMessage.getMessageLocator();
                lastTimMessage = null;

                // Reports only when the sequence jump is more than 1 and the difference of the
                // timestamps, each divided by 1000, exceeds 120. For example, seq 100 then 105
                // with timestamps 1000000 and 1200000 gives Seq 5 and Timestamp 200, so the
                // listener gets 5.
                long Seq = timMessageLocator.getSeq() - lastTimMessageLocator.getSeq();
                long Timestamp = timMessageLocator.getTimestamp() / 1000 - lastTimMessageLocator.getTimestamp() / 1000;
                if (Seq > 1 && Timestamp > 2 * 60) {
                    callbackOnThread(mListener, "onGomeMessageNotContinous", groupId, Seq);
                }
            }
        }
    }


    @Override
    public void sendRoomCustomMsg(final Object msg, final IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback) {
        super.sendRoomCustomMsg(msg, callback);
        CommonJson commonJson = new CommonJson();
        commonJson.cmd = "CustomCmdMsg";
        commonJson.data = msg;

        Gson gson = new Gson();
        String msgJson = gson.toJson(commonJson, new TypeToken<CommonJson<Object>>() {
        }.getType());

        if (mIMMessageMgr != null) {
            mIMMessageMgr.sendGroupCustomMessage(msgJson, new IMMessageMgr.Callback() {
                @Override
                public void onError(int code, String msg) {
                    String errMsg = "[IM] 自定义消息发送失败[" + msg + ":" + code + "]";
                    TXCLog.e(TAG, errMsg);
                    callbackOnThread(callback, "onError", code, errMsg);
                }

                @Override
                public void onSuccess(Object... args) {
                    callbackOnThread(callback, "onSuccess");
                }
            });
        }
    }

    @Override
    public void sendRoomTextMsg(Object msg, final IMLVBLiveRoomListener.SendRoomTextMsgCallback callback) {
        super.sendRoomTextMsg(msg, callback);
        CommonJson commonJson = new CommonJson();
        commonJson.cmd = "CustomTextMsg";
        commonJson.data = msg;

        Gson gson = new Gson();
        String msgJson = gson.toJson(commonJson, new TypeToken<CommonJson<Object>>() {
        }.getType());

        if (mIMMessageMgr != null) {
            mIMMessageMgr.sendTextGroupCustomMessage(msgJson, new IMMessageMgr.Callback() {
                @Override
                public void onError(int code, String msg) {
                    String errMsg = "[IM] 自定义消息发送失败[" + msg + ":" + code + "]";
                    TXCLog.e(TAG, errMsg);
                    callbackOnThread(callback, "onError", code, errMsg);
                }

                @Override
                public void onSuccess(Object... args) {
                    callbackOnThread(callback, "onSuccess");
                }
            });
        }
    }

    @Override
    public synchronized void startScreenCapture() {
        super.startScreenCapture();
    }

    @Override
    public synchronized void stopScreenCapture() {
        super.stopScreenCapture();
    }

    @Override
    public void setAppBackground(boolean app) {
        isAppBackground = app;
        super.setAppBackground(app);
    }

    @Override
    public void getLastTimMessage() {
        super.getLastTimMessage();
        TIMConversation timConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, mCurrRoomID);
        if (timConversation != null) {
            lastTimMessage = timConversation.getLastMsg();
        } else {
            lastTimMessage = null;
        }
    }

    /**
     * Calls AppOpsManager's checkOp through reflection and returns true only for MODE_ALLOWED.
     * Below API 19, or if reflection fails (the error is logged), it returns true.
     */
    private boolean checkOp(Context context, int op) {
        final int version = Build.VERSION.SDK_INT;
        if (version >= 19) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Method method = AppOpsManager.class.getDeclaredMethod("checkOp",
                        int.class, int.class, String.class);
                int property = (Integer) method.invoke(manager,
                        op,
                        Binder.getCallingUid(), context.getPackageName());
                if (AppOpsManager.MODE_ALLOWED == property) {
                    return true;
                } else {
                    return false;
                }

            } catch (Exception e) {
                TXCLog.e(TAG, GTCLogger.getStackTraceString(e));
                return true;
            }
        } else {
            return true;
        }
    }
}
