/*
 * Keeps a meeting video panel floating above other apps as an overlay window, and lets a bound
 * host switch it between a half-screen "middle" panel, a small draggable tile and a hand-off to a
 * full-screen view. onCreate builds the window parameters and inflates the layout, onBind wires
 * the views and returns a binder, and the host then calls initRtcView and show, followed by the
 * state methods as meeting events arrive. The grid of video tiles, the small tile and the camera
 * controls all read and update MeetingHelper.mMiddSwitchBigState, whose keys record which users
 * currently have live video. Chat and goods messages arrive through a GMeetingManager callback and
 * are handed to a Handler before the view is updated.
 */
package com.cyroza.rtc.ui.floatvideo;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyroza.rtc.GMeetingManager;
import com.cyroza.rtc.R;
import com.cyroza.rtc.model.CardInfo;
import com.cyroza.rtc.model.GMVideoUserInfo;
import com.cyroza.rtc.model.GoodsInfo;
import com.cyroza.rtc.model.MeetingCalling;
import com.cyroza.rtc.model.RTCMessage;
import com.cyroza.rtc.model.impl.MeetingCallingImpl;
import com.cyroza.rtc.ui.MeetingHelper;
import com.cyroza.rtc.ui.callback.GMessageCallback;
import com.cyroza.rtc.ui.videolayout.SmallVideoLayout;
import com.cyroza.rtc.ui.videolayout.Utils;
import com.cyroza.rtc.ui.videolayout.VideoMeetingLayout;
import com.cyroza.rtc.ui.videolayout.VideoMeetingLayoutManager;
import com.cyroza.rtc.ui.view.GoodsMsgView;
import com.cyroza.rtc.utils.MeetingSkinUtils;
import com.cyroza.smart.utils.Logger;
import com.cyroza.smart.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for every control button in the panel, and its public methods are
 * what the bound host calls to push meeting events into the window.
 */
public class FloatVideoWindowService extends Service implements View.OnClickListener {

    //=============声明变量==============
    public enum Direction {left, right, move}//浮动窗口位置枚举
    /**
     * Static, so its value is shared across instances. show sets it only after addView succeeds,
     * and dissmiss and onDestroy clear it, so it is the guard that stops the view being added
     * twice or removed when it is not attached.
     */
    public static boolean isShowFloatWindow;//悬浮窗是否正在显示
    private WindowManager mWindowManager;//窗口管理者
    /**
     * One params object is used for the whole life of the window: show adds the view with it, and
     * floatMatch and updateViewPosition change its fields and then pass it back to
     * updateViewLayout.
     */
    private WindowManager.LayoutParams mLayoutParams;//窗口的属性
    private LayoutInflater inflater;//用来找到view
    private View mFloatingLayout;//浮动的view

    //获取系统宽高
    private int mWidthPixels;
    /**
     * Both are read once in initWindow. They set the grid height to a third of the screen height
     * and give the midpoint used to snap a dragged tile to the left or right edge.
     */
    private int mHeightPixels;

    private TextView mTvtimer;//时间
    private ImageView mShopIcon;//商品图片
    private ImageView mMiNi, mAdd;//最小化按钮,邀请
    private ImageView mMute, mCamera, mSwitch;//靜音 关闭 切换
    private ImageView mHungUp;//挂断
    private FrameLayout fram_layout;
    private RelativeLayout rel_layout;//全屏状态的跟布局

    /**
     * Hold the latest raw screen position of the finger and are overwritten on every touch event;
     * on a drag release x is replaced by 0 or the screen width before the final position update.
     */
    private int x, y;

    //触摸起点
    private float mTouchX;
    private float mTouchY;
    private int startX;
    /**
     * Raw screen position where the finger went down, compared with the release position to tell a
     * tap from a drag.
     */
    private int startY;

    /**
     * Stays null until initRtcView runs, and the video and camera methods below call it without a
     * null check, so initRtcView has to run before any of them.
     */
    private MeetingCalling mTRTCCalling = null;
    private VideoMeetingLayoutManager video_layout_manager = null;
    private TextView tv_change_person_float;

    private RelativeLayout shadowLayout;//滑动的layout

    //视频控制状态 首先全部开启 然后根据点击状态判断
    private boolean isMuteMic = true;
    /**
     * Read from isShowAddBtn when the service instance is constructed. After that only
     * switchOCCamera and mediaButtonClick flip it, and it decides whether the local camera is
     * opened.
     */
    private boolean isCamera = GMeetingManager.getInstance().isShowAddBtn();//用户打开本地摄像本地后用来判断
    private boolean isSwitch = GMeetingManager.getInstance().isShowAddBtn();
    /**
     * Front/back camera flag. Each tap on the switch button while the camera is on flips it, then
     * passes it to switchCamera and copies it into MeetingHelper.openMaxScreen_preCamera.
     */
    private boolean isPreCamera = true;

    //状态栏的高度
    private int statusBarHeight = 0;

    //视频窗口的对应参数
    private Direction mDirection = Direction.right;//获取朝向
    /**
     * Set by onHangUp and never cleared anywhere in this class, so once set, show never adds the
     * window again for this instance.
     */
    private boolean isHangUp = false;//用来判断是否挂断了视频

    //多预览窗音量判断
    private Map<String, Integer> voiceStateMaps = new HashMap<>();
    /**
     * Counts volume entries received, not callbacks. With two users in each report, the count
     * reaches 6 on the third report and triggers a refresh, which limits how often the speaking
     * indicators are redrawn.
     */
    private int voiceCount = 0;
    /**
     * User whose stream or avatar is in the small tile. It starts empty, and middleToSmall leaves
     * the state unchanged if no user can be found.
     */
    private String frontUid = "";//主屏

    /****显示消息布局*****/
    private GoodsMsgView  goodsMsgView;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the service. Message what 1 carries the List<RTCMessage> that goodsMsgView displays.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && goodsMsgView != null)
                goodsMsgView.showMessageList((List<RTCMessage>) msg.obj);

        }
    };

    /**
     * 消息回调
     */
    private GMessageCallback messageCallback = new GMessageCallback() {
        @Override
        public void refreshMsg(List<RTCMessage> msg) {
            // The callback only posts the list, so showMessageList runs on the handler's thread
            // instead of whatever thread refreshMsg is called on.
            mHandler.sendMessage(mHandler.obtainMessage(1, msg));
        }
    };

    //=============声明变量==============


    //=============点击事件回调===============
    private OnFullScreenListener onFullScreenListener;

    /**
     * Implemented by the host to carry out actions the window cannot do itself: opening the
     * full-screen view for a user, the max screen, invite, and media or card button handling
     * identified by view id or numeric code.
     */
    public interface OnFullScreenListener {
        void onFullScreen(Context context, String userId);

        void onMaxScreen(Context context);

        void onMediaButtonClick(int viewId);

        void onInviteUserByMidd();
        //商品卡片布局
        void onMediaButtonClick(int viewId, int type, String... data);
    }

    /**
     * Maps goods-card events to codes 101 to 104 for the listener. Card, rank and goods-card taps
     * collapse to the small tile first; a shopping-cart tap does not.
     */
    private GoodsMsgView.CardLayoutCallBack mCardLayoutCallBack = new GoodsMsgView.CardLayoutCallBack() {
        @Override
        public void GoodsCardClickCallBack() {
            if (onFullScreenListener != null) {
                middleToSmall();//最小化
                onFullScreenListener.onMediaButtonClick(101);
            }
        }

        @Override
        public void ShopCartClick() {
            if (onFullScreenListener != null) {
                onFullScreenListener.onMediaButtonClick(102);
            }
        }

        @Override
        public void CardClick(int cardType,int type, String... data) {
            if (onFullScreenListener != null) {
                // Whether to collapse depends on MeetingHelper.checkCardClickEvent, but the
                // listener is called with code 103 either way, along with the card type and data.
                if (MeetingHelper.checkCardClickEvent(cardType, type))
                    middleToSmall();//窗口变化 最小化
                onFullScreenListener.onMediaButtonClick(103, type, data);
            }
        }

        @Override
        public void goodsRankClick() {
            if (onFullScreenListener != null) {
                middleToSmall();//窗口变化 最小化
                onFullScreenListener.onMediaButtonClick(104);
            }
        }

    };

    //=========监听=================
    VideoMeetingLayout.LayoutFullCallBack fullCallBack = new VideoMeetingLayout.LayoutFullCallBack() {
        @Override
        public void callback(String uid) {
            //按照正常的布局
            video_layout_manager.makeGirdLayout(true, true);
        }

        @Override
        public void onItemClick(String uid) {
            // Tapping a tile hands that user to the full-screen view.
            MiddToMaxScreen(uid);
        }
    };

    //=============点击事件回调===============

    @Override
    public void onCreate() {
        super.onCreate();
        // Building the params and inflating the layout here ensures both exist by the time onBind
        // calls initFloating.
        initWindow();
    }

    @Override
    public IBinder onBind(Intent intent) {
        IBinder mIBind = null;
        mIBind = new MyBinder();
        // View lookup and listener wiring happen on bind, using the layout inflated in onCreate.
        initFloating();
        return mIBind;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering the message callback and clearing queued messages stops pending message
        // lists from reaching goodsMsgView after the service is gone.
        GMeetingManager.getInstance().removeMessageCallback(messageCallback);
        mHandler.removeCallbacksAndMessages(null);
        if (mFloatingLayout != null) {
            // removeView is called only while the flag says the view is attached; otherwise the
            // reference is just dropped.
            if (isShowFloatWindow)
                mWindowManager.removeView(mFloatingLayout);
            mFloatingLayout = null;
            isShowFloatWindow = false;
        }
    }

    /**
     * 初始化 悬浮窗
     * 获取属性 添加参数 绑定布局
     */
    private void initWindow() {

        //获取状态栏的高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension does not exist, in which case statusBarHeight
        // stays 0.
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        //获取系统服务
        mWindowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);

        //获取宽高
        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        mWidthPixels = metrics.widthPixels;
        mHeightPixels = metrics.heightPixels;

        //获取窗口的属性 主要设置一些参数 类型 和 显示效果 匹配属性和 偏移
        mLayoutParams = new WindowManager.LayoutParams();
        // From API 26 an overlay must use TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        mLayoutParams.format = PixelFormat.RGBA_8888;
        mLayoutParams.gravity = Gravity.START | Gravity.TOP;
        // Keeps the screen awake while the panel is attached. NOT_TOUCH_MODAL passes touches
        // outside the panel to the windows behind it, and NOT_FOCUSABLE leaves key input and the
        // back key with the app underneath.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // These starting values, full width at the top-left origin, are the middle state that
        // floatMatch(true) returns to.
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.x = 0;
        mLayoutParams.y = 0;

        //找到window上的view
        inflater = LayoutInflater.from(getApplicationContext());
        // Inflated without a parent because the view becomes the root of its own window when show
        // adds it.
        mFloatingLayout = inflater.inflate(R.layout.alert_float_video_layout, null);

    }

    private int maxXVelocity;//记录滑动时候X的速度
    private int movedX;
    private int movedY;

    /**
     * 初始化视图
     */
    private void initFloating() {

        if (mFloatingLayout != null) {
            //移动的时候
            mFloatingLayout.setOnTouchListener(new FloatingListener());

            tv_change_person_float = mFloatingLayout.findViewById(R.id.tv_change_person_float);
            tv_change_person_float.setVisibility(View.GONE);
            //定时器
            mTvtimer = mFloatingLayout.findViewById(R.id.tv_timer);
            //大小
            mMiNi = mFloatingLayout.findViewById(R.id.iv_rtc_mini);
            mAdd = mFloatingLayout.findViewById(R.id.iv_rtc_add);
            //默认显示麦克风 和
            mMute = mFloatingLayout.findViewById(R.id.iv_mute);
            mCamera = mFloatingLayout.findViewById(R.id.iv_oc_camera);
            mSwitch = mFloatingLayout.findViewById(R.id.iv_switch);
            //商品图片
            mShopIcon = mFloatingLayout.findViewById(R.id.iv_shopicon);
            //挂断图片
            mHungUp = mFloatingLayout.findViewById(R.id.iv_hungup);
            fram_layout = mFloatingLayout.findViewById(R.id.fram_layout);
            // Grid height is a third of the screen height plus 10dp; on a 1920 px tall screen at
            // density 3 that gives 640 + 30 = 670 px.
            fram_layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (mHeightPixels / 3) + Utils.dip2px(getApplicationContext(), 10)));
            video_layout_manager = mFloatingLayout.findViewById(R.id.video_layout);
            shadowLayout = mFloatingLayout.findViewById(R.id.shadowLayout);
            rel_layout = mFloatingLayout.findViewById(R.id.rel_layout);
            //商品图片
            goodsMsgView = mFloatingLayout.findViewById(R.id.goodsMsgView);
            //滑动的layout
            smallVideoLayout = mFloatingLayout.findViewById(R.id.small_video_layout);

            //商品图片
            mShopIcon.setImageResource(
                    GMeetingManager.getInstance().getMeetingSkinConfig() == null || GMeetingManager.getInstance().getMeetingSkinConfig().getGoodsTopImage() == 0 ?
                            R.drawable.shopicon : GMeetingManager.getInstance().getMeetingSkinConfig().getGoodsTopImage());

            //小弹窗按钮监听
            mMiNi.setOnClickListener(this);
            mAdd.setOnClickListener(this);
            mMute.setOnClickListener(this);
            mCamera.setOnClickListener(this);
            mSwitch.setOnClickListener(this);
            mShopIcon.setOnClickListener(this);
            mHungUp.setOnClickListener(this);

            //多预览监听
            video_layout_manager.setCallBack(fullCallBack);
            //商品图文监听
            goodsMsgView.setGoodsMsgCallBack(mCardLayoutCallBack);


            //赋值
            //消息机制 初始化
            GMeetingManager.getInstance().setMessageCallback(messageCallback);

            // Button activation states start from the field defaults, so the icons match the flags
            // that the click handlers later flip.
            mMute.setActivated(isMuteMic);//默认静音
            mCamera.setActivated(isCamera);//默认摄像头打开
            mSwitch.setActivated(isSwitch);//默认摄像头切换
            MeetingHelper.getLocalUserRoleType();
            // Shop and invite buttons appear only when isShowAddBtn is true; even then the shop
            // icon also depends on isShowShopCard, and the skin can still hide the invite button.
            if (GMeetingManager.getInstance().isShowAddBtn()) {
                mShopIcon.setVisibility(MeetingHelper.isShowShopCard() ? View.VISIBLE : View.GONE); //导购
                if (GMeetingManager.getInstance().getMeetingSkinConfig() != null && GMeetingManager.getInstance().getMeetingSkinConfig().isHideInviteBtnInManager())
                    mAdd.setVisibility(View.GONE);
                else
                    mAdd.setVisibility(View.VISIBLE);

            } else {
                mShopIcon.setVisibility(View.GONE); //导购
                mAdd.setVisibility(View.GONE);
            }
        }
    }

    //===========用于控制 小屏幕====
    public void initRtcView(Context context) {
        // Only the first call fetches the shared calling instance and reveals the panel layout;
        // later calls do nothing.
        if (mTRTCCalling == null) {
            mTRTCCalling = MeetingCallingImpl.sharedInstance(context);
            if (rel_layout != null)
                rel_layout.setVisibility(View.VISIBLE);
            Logger.e("aaaaa initRtcView");
        }

    }

    //销毁悬浮窗
    public void dissmiss() {
        // Remote views in the grid are stopped before the window is removed, and
        // removeViewImmediate detaches the view synchronously before the flag is cleared.
        if (isShowFloatWindow) {//避免窗口已经移除后再次移除报错
            MeetingHelper.stopRemoteView(video_layout_manager, mTRTCCalling);
            mWindowManager.removeViewImmediate(mFloatingLayout);
            isShowFloatWindow = false;
        }
    }

    /**
     * 显示悬浮永远可视
     */
    public void show() {
        // Shows nothing if FloatVideoManager.checkPermission fails, if the panel is already
        // attached, or after a hang-up.
        if (FloatVideoManager.checkPermission(this))
            if (!isShowFloatWindow) {
                if (!isHangUp) {
                    mWindowManager.addView(mFloatingLayout, mLayoutParams);
                    isShowFloatWindow = true;
                }
            }
    }

    /****************对外提供的状态修改扩展区间********************/

    //====================  按钮变化视频流控制 文字提示 Start========================

    /**
     * 多窗口视频播放状态变化
     *
     * @param userId
     * @param isVideo
     */
    public void onUserVideoAvailable(String userId, boolean isVideo) {
        Logger.e("onUserVideoAvailable floatservice userId:" + userId + " isVideo:" + isVideo);
        // While the small tile is visible and shows this user, the change goes to the small tile;
        // otherwise it goes to the user's grid tile, if one exists. In both paths the state map is
        // updated so that later moves between tiles know whether to reopen video.
        if (shadowLayout.getVisibility() == View.VISIBLE && frontUid.equals(userId)) {
            //更新小屏
            smallVideoState(userId, isVideo);
            if (isVideo)
                MeetingHelper.mMiddSwitchBigState.put(userId, "");//本地自己放置
            else
                MeetingHelper.mMiddSwitchBigState.remove(userId);
        } else {
            //更新大屏
            VideoMeetingLayout userCloudView = MeetingHelper.findUserCloudView(video_layout_manager, userId);
            if (userCloudView != null) {
                Logger.e("service onUserVideoAvailable:" + userId);
                userCloudView.setVideoAvailable(isVideo);
                if (isVideo) {
                    mTRTCCalling.startRemoteView(userId, userCloudView.getVideoView());
                    MeetingHelper.mMiddSwitchBigState.put(userId, "");//本地自己放置
                } else {
                    mTRTCCalling.stopRemoteView(userId);
                    MeetingHelper.mMiddSwitchBigState.remove(userId);
                }
            }
        }
    }

    public void onUserAudioAvailable(String userId, boolean isVideo) {
        // Only the "unavailable" case is handled: the speaking indicator is cleared by passing a
        // volume of 0. The available case leaves the indicator to the next volume report.
        if (!isVideo) {
            showVoiceUI(userId, 0);
        }
    }

    /**
     * 更新门店号
     * 先查看video_layout_manager 中改用户是否存在
     * 存在则更新增加显示
     */
    public void updateMiddStoreID(String userId, String userInfo) {
        if (video_layout_manager != null) {
            MeetingHelper.changeStoreIdByUid(video_layout_manager, userId, userInfo);
        }
    }

    /**
     * Each report's volumes overwrite the stored value per user, so a refresh always shows the
     * most recent level for everyone reported so far.
     */
    public void onUserVoiceVolume(Map<String, Integer> userVloume) {
        for (Map.Entry<String, Integer> nextEntry : userVloume.entrySet()) {
            voiceStateMaps.put(nextEntry.getKey(), nextEntry.getValue());
            voiceCount++;
        }
        if (voiceCount > 4) {
            voiceCount = 0;
            for (Map.Entry<String, Integer> nextEntry : voiceStateMaps.entrySet()) {
                showVoiceUI(nextEntry.getKey(), nextEntry.getValue());
            }
        }
    }

    private void showVoiceUI(String userId, int voiceState) {
        VideoMeetingLayout userCloudView = MeetingHelper.findUserCloudView(video_layout_manager, userId);
        if (userCloudView != null) {
            // A volume above 20 counts as speaking: 21 turns the indicator on, while 20 or 0 turns
            // it off.
            userCloudView.setVoiceState(voiceState > 20);
        }
    }

    //==================  按钮变化视频流控制 End========================


//======================= 视图变化 Start ==========================

    /**
     * window 改变
     *
     * @param isMin true 时宽度铺满并回到原点，false 时宽度自适应
     */
    private void floatMatch(boolean isMin) {
        // isMin true means full width at the origin, which is the middle panel. With false the
        // width wraps the content and x and y are kept, so the small tile stays where it was
        // dragged.
        mLayoutParams.width = isMin ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        if (isMin) {
            mLayoutParams.x = 0;
            mLayoutParams.y = 0;
        }
        if (FloatVideoManager.checkPermission(this)) {
            if (mWindowManager != null && mFloatingLayout != null) {
                //浮动窗口边界
                mWindowManager.updateViewLayout(mFloatingLayout, mLayoutParams);
            }
        }
    }
//======================= 视图变化 End ==========================

    //=================    手动控制布局缩放区域  Start    =====================
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Minimize, invite, shop and the goods callbacks all go through middleToSmall, which does
        // nothing if the grid has no user to put in the small tile.
        if (id == R.id.iv_rtc_mini) { //最小化查看
            middleToSmall();
        } else if (id == R.id.iv_rtc_add) { //邀请
            middleToSmall();
            if (onFullScreenListener != null)
                onFullScreenListener.onInviteUserByMidd();
        } else if (id == R.id.iv_mute) {//静音 取反
            if (onFullScreenListener != null) {
                // Only the local indicator flips here; actually muting the microphone is left to
                // the listener, which receives the view id.
                isMuteMic = !isMuteMic;
                mMute.setActivated(isMuteMic);//当前帮自己模拟按钮
                onFullScreenListener.onMediaButtonClick(v.getId());
            }
        } else if (id == R.id.iv_oc_camera) { //关闭或者打开摄像头
            if (onFullScreenListener != null) {
                switchOCCamera();
                onFullScreenListener.onMediaButtonClick(v.getId());
            }
        } else if (id == R.id.iv_switch) { //切换摄像头
            if (onFullScreenListener != null) {
                if (MeetingHelper.hasCamera(getApplicationContext())) {
                    // Camera switching takes effect only while the local camera is on; with the
                    // camera off the tap is ignored without any feedback.
                    if (isCamera) {
                        isPreCamera = !isPreCamera;
                        mTRTCCalling.switchCamera(isPreCamera);
                        MeetingHelper.openMaxScreen_preCamera = isPreCamera;
                    }
                } else {
                    ToastUtil.showToast("未检测到摄像头");
                }
            }
        } else if (id == R.id.iv_shopicon) { //商品点击
            if (onFullScreenListener != null) {
                middleToSmall();
                onFullScreenListener.onMediaButtonClick(v.getId());
            }
        } else if (id == R.id.iv_hungup) { //挂断
            if (onFullScreenListener != null) {
                onFullScreenListener.onMediaButtonClick(v.getId());
            }
        }
        // Runs after every branch, so each click is reported to the analytics helper whether or
        // not a listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 以最大化用户为主屏切换到小窗
     *
     */
    public void middleToSmallFrontMax() {
        // Uses the user shown in the max view instead of asking the grid. Unlike middleToSmall, it
        // does not stop that user's grid tile first.
        frontUid = MeetingHelper.maxUserId;
        if (MeetingHelper.mMiddSwitchBigState.containsKey(frontUid)) {//存在
            smallVideoState(frontUid, true);
        } else {//不存在
            smallVideoState(frontUid, false);
        }
        middleToSmallNormal();

    }

    public void middleToSmall() {
        // An empty id means the grid returned no candidate, and the window stays in the middle
        // state.
        frontUid = video_layout_manager.getFrontNextUserId();
        if (TextUtils.isEmpty(frontUid))
            return;
        if (MeetingHelper.mMiddSwitchBigState.containsKey(frontUid)) {//存在
            // The grid tile is stopped before the small tile starts, so the user's video is shown
            // in only one place.
            middleVideoState(frontUid, false);
            //关闭大屏画面 在小屏显示
            smallVideoState(frontUid, true);
        } else {//不存在
            smallVideoState(frontUid, false);
        }
        middleToSmallNormal();
    }

    private void middleToSmallNormal() {
        // Width switches to wrap_content so the overlay shrinks to the small tile and no longer
        // covers the full screen width.
        floatMatch(false);
        //布局变化
        video_layout_manager.makeGirdLayout(true, true, true);
        //设置显示
        shadowLayout.setVisibility(View.VISIBLE);
        rel_layout.setVisibility(View.INVISIBLE);
        // Setting the panel to INVISIBLE still keeps its space in the layout, so it is also
        // resized to 1x1 px to stop it enlarging the wrapped window.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(1, 1);
        rel_layout.setLayoutParams(params);
    }

    /**
     * 从小窗还原到半悬浮窗口
     *
     */
    public void smallToMiddle() {
        // The reverse of middleToSmallNormal: the grid and full-width window come back first, then
        // the panel layout is restored and the card list's layout manager is reset.
        video_layout_manager.makeGirdLayout(true, true, false);
        floatMatch(true);
        //设置显示
        shadowLayout.setVisibility(View.GONE);
        rel_layout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rel_layout.setLayoutParams(params);
        if (goodsMsgView != null)
            goodsMsgView.resetCardRecyclerViewLayoutManager();
        // Video moves back to the grid tile only if the state map says the small-tile user has
        // video; otherwise the avatar-only small tile is simply hidden.
        if (MeetingHelper.mMiddSwitchBigState.containsKey(frontUid)) {//存在
            smallVideoState(frontUid, false);
            middleVideoState(frontUid, true);
        }
    }

    //============  摄像头开关控制  =================
    private void switchOCCamera() {
        // Without login info, or without a grid tile for the local user, nothing is toggled and
        // the button indicators stay as they were.
        if (null == GMeetingManager.getInstance().getLoginUserInfo()) {
            return;
        }
        String loginUserId = GMeetingManager.getInstance().getLoginUserInfo().getUserId();//本地的UserId
        VideoMeetingLayout userCloudView = MeetingHelper.findUserCloudView(video_layout_manager, loginUserId);
        if (userCloudView != null) {
            isCamera = !isCamera;//取反
            userCloudView.setVideoAvailable(isCamera);
            if (isCamera) {
                mTRTCCalling.openCamera(true, userCloudView.getVideoView());
                // The value stored here is the user id, while other paths store an empty string;
                // only the key matters to the containsKey checks in this class.
                MeetingHelper.mMiddSwitchBigState.put(loginUserId, loginUserId);//本地自己放置
                //打开摄像头的状态
                isSwitch = true;
                mSwitch.setActivated(isSwitch);
            } else {
                mTRTCCalling.closeCamera();
                MeetingHelper.mMiddSwitchBigState.remove(loginUserId);
                //关闭摄像头切换状态
                isSwitch = false;
                mSwitch.setActivated(isSwitch);
            }
            //摄像头的状态
            mCamera.setActivated(isCamera);
        }
    }


    /**
     * 按当前摄像头状态打开或关闭本地摄像头
     */
    public void defaultOpenCamera() {
        // Applies the current isCamera value to the local grid tile without flipping it. It does
        // nothing if there is no local tile or initRtcView has not run.
        String loginUserId = GMeetingManager.getInstance().getLoginUserInfo().getUserId();//本地的UserId
        VideoMeetingLayout userCloudView = MeetingHelper.findUserCloudView(video_layout_manager, loginUserId);
        if (userCloudView != null) {
            if (mTRTCCalling != null) {
                userCloudView.setVideoAvailable(isCamera);
                if (isCamera) {
                    MeetingHelper.mMiddSwitchBigState.put(loginUserId, loginUserId);//本地自己放置
                    mTRTCCalling.openCamera(true, userCloudView.getVideoView());
                } else {
                    MeetingHelper.mMiddSwitchBigState.remove(loginUserId);
                    mTRTCCalling.closeCamera();
                }
            }
        }
    }


//=================    手动控制布局缩放区域  End    =====================

    //=================    开启二次启动处理   Start    =====================
    public void addMiddUserToManager(GMVideoUserInfo videoUserInfo) {
        MeetingHelper.addMiddUserToManager(video_layout_manager, videoUserInfo);
    }

    public void addMiddUserToManager(GMVideoUserInfo videoUserInfo, boolean isAddUser) {
        // Like the single-argument overload, but the returned tile is also told to finish loading,
        // when one is returned.
        VideoMeetingLayout videoMeetingLayout = MeetingHelper.addMiddUserToManager(video_layout_manager, videoUserInfo);
        if (videoMeetingLayout != null)
            videoMeetingLayout.loadingAndFinish(true);
    }

    public void recyclerMiddCloudViewAndCheckFinish(String userId) {
        Logger.e("videoLayoutManager remove userId:" + userId);
        MeetingHelper.recyclerCloudViewAndCheckFinish(video_layout_manager, userId);
        // If the user who left was in the small tile, its stream is stopped and middleToSmall
        // picks the next user from the grid.
        if (shadowLayout.getVisibility() == View.VISIBLE && frontUid.equals(userId)) {
            //直接取消显示小屏视频流处理
            smallVideoState(userId, false);
            middleToSmall();
        }
    }

    public void setMySelfUserId(String selfUserId) {
        //设置自己的userId
        video_layout_manager.setMySelfUserId(selfUserId);
    }

    //==========  开启二次启动处理End    ====================


    //==========  离会和重新邀请 入会处理   Start    ====================

    public void recyclerAllView() {
        if (video_layout_manager != null) {
            video_layout_manager.recyclerAllView();
        }
    }

    /**
     * 从半悬浮窗口到全屏窗口
     *
     * @param userId 发通知告知界面显示
     */
    public void MiddToMaxScreen(String userId) {
        // Grid remote views are stopped before the listener opens the full-screen view for this
        // user.
        MeetingHelper.stopRemoteView(video_layout_manager, mTRTCCalling);
        if (onFullScreenListener != null) {
            onFullScreenListener.onFullScreen(FloatVideoWindowService.this, userId);
        }
    }

    /**
     * 从全屏窗口回到半悬浮窗口
     */
    public void MaxToMiddScreen() {
        // Reopens the grid's remote views; if the window had been collapsed to the small tile, it
        // is also expanded back to the middle panel.
        MeetingHelper.openRemoteView(video_layout_manager, mTRTCCalling);
        if (shadowLayout.getVisibility() == View.VISIBLE) {
            smallToMiddle();
        }
    }

    /**
     * 重新打开远端画面
     */
    public void PermissionApply() {
        MeetingHelper.openRemoteView(video_layout_manager, mTRTCCalling);
    }

    /**
     * 从全屏窗口回到小窗
     */
    public void MaxToSmallByHome() {
        // Reopens the grid's remote views and then collapses to the small tile with the grid's
        // next user.
        MeetingHelper.openRemoteView(video_layout_manager, mTRTCCalling);
        middleToSmall();
    }
    //========= 离会和重新邀请 入会处理   End    ====================

    //==========  自定义消息显示 Start    ====================

    /**
     * 显示商品卡片
     */
    public void showShopCard(GoodsInfo goodsInfo) {
        goodsMsgView.showCardInfo(goodsInfo);
    }

    public void showCardList(CardInfo cardInfo) {
        goodsMsgView.showCardInfoList(cardInfo);
    }


    /**
     * 返回菜单选择 播放其他地方切换音视频按钮 或者开关
     *
     * @param type 被点击按钮的id
     */
    public void mediaButtonClick(int type) {
        // Keeps the indicators in step with toggles made in another screen. Only the flags and
        // icons change; no camera is opened or closed here, and the switch icon simply mirrors the
        // new camera state.
        if (type == R.id.ll_mute) { //音频静音
            isMuteMic = !isMuteMic;
            mMute.setActivated(isMuteMic);
        } else if (type == R.id.ll_oc_camera) {//视频暂停
            isCamera = !isCamera;//取反
            //变化摄像头
            mCamera.setActivated(isCamera);
            mSwitch.setActivated(isCamera);
        }

    }

    //==========  自定义消息显示 End    ====================


    //================== 挂断 音视频重置和标示控制   ===========//
    public void onHangUp() {
        isHangUp = true;
    }

    public void updateCallTimer(String callTime) {
        if (mTvtimer != null)
            mTvtimer.post(() -> mTvtimer.setText(callTime));
    }

    //==========================对外提供悬浮窗机制对外扩展区间==========================//
    public void setOnFullScreenListener(OnFullScreenListener onFullScreenListener) {
        this.onFullScreenListener = onFullScreenListener;
    }

    //悬浮窗触摸拖动监听
    private class FloatingListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The raw position is recorded before the action is checked, so DOWN, MOVE and UP all
            // leave x and y at the current finger position.
            x = (int) event.getRawX();
            y = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTouchX = event.getX(); //获取按下坐标距离自身的x轴坐标(参考物自身)
                    mTouchY = event.getY();//获取按下坐标距离自身的Y轴坐标(参考物自身)
                    startX = (int) event.getRawX();//获取按下时候的x位置(参考物是屏幕)
                    startY = (int) event.getRawY();
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A release within 20 px of the start point on both axes counts as a tap. A
                    // tap after the max button was pressed clears that flag, stops the small tile
                    // for the max user and asks for the max screen; any other tap expands to the
                    // middle panel.
                    if (Math.abs(x - startX) < 20 && Math.abs(y - startY) < 20) {
                        if (MeetingHelper.isClickMaxBtn) {
                            MeetingHelper.isClickMaxBtn = false;
                            smallVideoState(MeetingHelper.maxUserId, false);
                            if (onFullScreenListener != null)
                                onFullScreenListener.onMaxScreen(FloatVideoWindowService.this);
                        } else {
                            smallToMiddle();
                        }
                    } else {
                        // A drag release snaps to an edge by screen midpoint: on a 1080 px wide
                        // screen, a release at x 400 sets x to 0, and a release at 700 sets it to
                        // 1080.
                        if (x <= mWidthPixels / 2)
                            x = 0;
                        else
                            x = mWidthPixels;
                        updateViewPosition();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    updateViewPosition();
                    break;
            }
            return true;
        }
    }

    /**
     * updateViewPosition(更新悬浮窗的位置)
     */
    private void updateViewPosition() {
        try {
            // Subtracting the offset inside the view keeps the grabbed point under the finger: a
            // touch 50 px from the tile's left edge with the finger at raw x 300 places the window
            // at x 250. Gravity START|TOP makes these offsets from the top-left corner.
            mLayoutParams.x = (int) (x - mTouchX);
            mLayoutParams.y = (int) (y - mTouchY);
            if (mWindowManager != null && mFloatingLayout != null) {
                mWindowManager.updateViewLayout(mFloatingLayout, mLayoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 处理手指抬起的左右方向
     *
     * @param w 抬起时的x坐标
     * @param h 抬起时的y坐标
     */
    private void handleDirection(int w, int h) {
        // Compares the view's centre with the screen midpoint. With a 1080 px screen and a 200 px
        // view, w 500 gives a centre of 600, which is more than 540, so the view goes right at x
        // 880; w 300 gives 400 and the view goes left at 0.
        if ((w + mFloatingLayout.getMeasuredWidth() / 2) > (mWidthPixels / 2)) {//手指抬起时，判断手指往左侧滑还是往右侧滑动，使悬浮窗滑至对应的位置
            mDirection = Direction.right;
            mLayoutParams.x = mWidthPixels - mFloatingLayout.getMeasuredWidth();
        } else {
            mDirection = Direction.left;
            mLayoutParams.x = 0;
        }
    }

    private SmallVideoLayout smallVideoLayout;//滑动的layout

    /**[小幕部分]
     * video视频布局
     * @param userID 用户id
     * @param isShow 是否显示视频或者停止显示视频 false 为停止并隐藏头像视图 true为显示视频视图
     *
     */
    private void smallVideoState(String userID, boolean isShow) {

        // If the user is not found, the login user's name and avatar are shown instead. If the
        // avatar URL fails to load, Glide falls back to the skin's default placeholder image.
        if (smallVideoLayout != null) {
            smallVideoLayout.loadingAndFinish(true);
            smallVideoLayout.setVideoAvailable(isShow);
            GMVideoUserInfo gmVideoUserInfo = MeetingHelper.getVideoUserInfoById(userID);
            if (gmVideoUserInfo == null) {
                gmVideoUserInfo = GMeetingManager.getInstance().getLoginUserInfo();
            }
            if (gmVideoUserInfo != null) {
                smallVideoLayout.getUserNameTv().setText(gmVideoUserInfo.getUserTypeTitle());
                smallVideoLayout.getHeadImg().setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(smallVideoLayout.getContext()).load(gmVideoUserInfo.getAvatarUrl())
                        .error(Glide.with(smallVideoLayout.getContext()).load(Integer.valueOf(MeetingSkinUtils.getDefaultHolderImage(R.drawable.meeting_calling_ic_avatar)))) //错误采用默认头像显示
                        .into(smallVideoLayout.getHeadImg());
            }
            // The local user's video comes from the camera and everyone else's from their remote
            // stream, so showing or hiding the tile opens or closes the matching source.
            if (GMeetingManager.getInstance().getLoginUserInfo().getUserId().equals(userID)) {
                if (isShow)
                    mTRTCCalling.openCamera(true, smallVideoLayout.getVideoView());
                else {
                    mTRTCCalling.closeCamera();
                }
            } else {
                if (isShow)
                    mTRTCCalling.startRemoteView(userID, smallVideoLayout.getVideoView());
                else {
                    mTRTCCalling.stopRemoteView(userID);
                }
            }


        }
    }

    /**[大幕部分]
     * video视频布局
     * @param userID 用户id
     * @param isShow 是否显示视频或者停止显示视频 false 为停止并隐藏头像视图 true为显示视频视图
     *
     */
    private void middleVideoState(String userID, boolean isShow) {

        // The grid-tile counterpart of smallVideoState; it does nothing if the user has no tile in
        // the grid.
        String loginUserId = GMeetingManager.getInstance().getLoginUserInfo().getUserId();//本地的UserId
        VideoMeetingLayout userCloudView = MeetingHelper.findUserCloudView(video_layout_manager, userID);
        if (userCloudView != null) {
            userCloudView.setVideoAvailable(isShow);
            if (loginUserId.equals(userID)) {
                if (isShow) {
                    mTRTCCalling.openCamera(true, userCloudView.getVideoView());
                } else {
                    mTRTCCalling.closeCamera();
                }
            } else {
                if (isShow) {
                    mTRTCCalling.startRemoteView(userID, userCloudView.getVideoView());
                } else {
                    mTRTCCalling.stopRemoteView(userID);
                }
            }

        }
    }

    /**
     * 显示换人按钮并设置点击回调
     */
    public void showChangePerson(Context context) {
        // Each call attaches a new click listener. On click, the group, sub-group and room ids
        // currently held by GMeetingManager are passed to the change-person callback, if one is
        // set.
        tv_change_person_float.setVisibility(View.VISIBLE);
        tv_change_person_float.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (GMeetingManager.getInstance().getChangePersonServiceCallback() != null) {
                    GMeetingManager.getInstance().getChangePersonServiceCallback()
                            .changePersonServiceClick(context, GMeetingManager.getInstance().mGroupId,
                                    GMeetingManager.getInstance().mSGroupId, GMeetingManager.getInstance().mRoomID);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void hideChangePerson() {
        tv_change_person_float.setVisibility(View.GONE);
    }

    /**
     * Returns the service object itself, so a client binding in the same process can call the
     * public methods above directly.
     */
    public class MyBinder extends Binder {
        public FloatVideoWindowService getService() {
            return FloatVideoWindowService.this;
        }
    }
}
