/*
 * Static shared state and helpers for a video meeting screen. It keeps a map of remote
 * participants keyed by user id, a map saying how each tile should render (remote stream when the
 * value is empty, local camera otherwise), and a Handler with per-user timeout runnables. Tiles
 * are found, allocated and recycled through a VideoMeetingLayoutManager under one lock, and each
 * tile gets a background, a title and an avatar loaded by Glide. addUserToManager caches a user
 * and may arm a timeout, and recyclerCloudViewAndCheckFinish undoes both and reports when no
 * remote user is left. releaseMeetingHelper cancels every timeout and clears the maps and the room
 * fields on GMeetingManager, so it belongs at the end of a meeting.
 */
package com.cyroza.rtc.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.cyroza.rtc.GMeetingManager;
import com.cyroza.rtc.R;
import com.cyroza.rtc.api.bean.MeetingParams;
import com.cyroza.rtc.model.GMVideoUserInfo;
import com.cyroza.rtc.model.MeetingCalling;
import com.cyroza.rtc.ui.videolayout.VideoMeetingLayout;
import com.cyroza.rtc.ui.videolayout.VideoMeetingLayoutManager;
import com.cyroza.rtc.utils.MeetingDelayRunnable;
import com.cyroza.rtc.utils.MeetingSkinUtils;
import com.cyroza.smart.utils.GMLog;
import com.cyroza.smart.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 分发工具类
 */
public class MeetingHelper {

    public static final int DELAY_HANGUP_MILLIS = 1 * 1000;//会议中，无操作,(点击,触屏,通话状态),关闭界面
    public static final int HEART_MAX_TIME = 45;//发心跳时间间隔
    public static final int BUSY_LINE_DELAY = 500;
    public static final int WAITING_DELAY = 45 * 1000;//呼叫超时、被呼接受超时
    private static final int WAITING_CALLBACK_DELAY = 10 * 1000;//已超过等待时间时的超时时间
    public static final String KEY_DELAY_NET = "-10000";//发送超时
    public static final String KEY_DELAY_HANGUP = "-10001";//一定时间内无操作执行挂断
    public static final String KEY_DELAY_CHECK_MEETING = "-10002";
    public static final String KEY_DELAY_CHECK_FLOAT = "-10003";//一定时间内无操作执行切到悬浮窗

    public static final String PARAM_APP_USER_TYPE = "app_user_type";
    public static final String PARAM_BEING_CALL_USER = "being_call_user_model";
    public static final String PARAM_BIZ_TYPE = "biz_type";
    public static final String PARAM_CALL_TYPE = "user_call_type";
    public static final String PARAM_ENABLE_FLOATWINDOW = "enable_floatwindow";
    public static final String PARAM_GROUP_ID = "group_id";
    public static final String PARAM_GROUP_TYPE = "group_type";
    public static final String PARAM_MEETING_EXTRA = "meeting_extra_model";
    public static final String PARAM_OTHER_INVITING_USER = "other_inviting_user_model";
    public static final String PARAM_ROLE_TYPE = "user_role_type";
    public static final String PARAM_ROOM_ID = "room_id";
    public static final String PARAM_SGROUP_ID = "s_group_id";
    public static final String PARAM_SINGLE_USER = "user_single";
    public static final String PARAM_SPONSOR_ID = "sponsor_id";
    public static final String PARAM_SPONSOR_INFO = "sponsor_user";
    public static final String PARAM_USER = "user_model";

    public static final int TYPE_BEING_CALLED = 1;
    public static final int TYPE_CALL = 2;
    public static final int TYPE_ENTER = 3;
    public static final int TYPE_STATUS = 4;
    public static final int TYPE_HANGUP = 5;
    public static final int TYPE_PUSH_BEING_CALLED = 5;
    public static final int TYPE_CALL_ACCEPT = 6;
    public static final int TYPE_GOODSCARD_STATUS = 8;
    public static final int TYPE_HUNGUP_CAMERA = 9;
    public static final int TYPE_FLOAT_PERMISSION = 10;
    public static final int TYPE_CHANGE_STOREID = 11;
    public static final int TYPE_MULTI_ANSWER = 12;
    public static final int TYPE_CHANGE_PERSON = 13;

    static final int MAX_SHOW_INVITING_USER = 7;//拨号时候 最大展示来电人数
    /**
     * Request code passed to requestPermissions; the grant result reaches the activity's
     * onRequestPermissionsResult with this value.
     */
    static final int REQ_PERMISSION_CODE = 0x1000;

    static int mGrantedCount = 0;
    static final String TAG = "GMeeting";


    /**
     * 权限检测
     */
    public static boolean checkPermission(Activity act) {
        // Runtime permission checks only exist from API 23, so older devices skip this block and
        // get true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //初始list，用来装系统没授权的权限
            List<String> mPermissionDenied = new ArrayList<>();
            int hasWriteContactsPermission = ActivityCompat.checkSelfPermission(act.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                //获取未被授权的权限放入list中
                mPermissionDenied.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            hasWriteContactsPermission = ActivityCompat.checkSelfPermission(act.getApplicationContext(), Manifest.permission.CAMERA);
            if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                mPermissionDenied.add(Manifest.permission.CAMERA);
            }

            hasWriteContactsPermission = ActivityCompat.checkSelfPermission(act.getApplicationContext(), Manifest.permission.RECORD_AUDIO);
            if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                mPermissionDenied.add(Manifest.permission.RECORD_AUDIO);
            }

            hasWriteContactsPermission = ActivityCompat.checkSelfPermission(act.getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
            if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                mPermissionDenied.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            // When anything is missing it asks for all missing permissions in one request and
            // returns false at once. The answer arrives later and asynchronously, so callers must
            // wait for the permission callback before using the camera or microphone.
            if (mPermissionDenied.size() != 0) {
                //申请权限方法
                ActivityCompat.requestPermissions(act, mPermissionDenied.toArray(new String[0]), REQ_PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }
    /**
     * Stops rendering for each tile in mMiddSwitchBigState that still has a layout: an empty value
     * stops that user's remote stream, and any other value closes the local camera instead.
     * Entries whose layout is gone are skipped.
     */
    public static void stopRemoteView(VideoMeetingLayoutManager mVideoLayoutManager, MeetingCalling mCallManager) {
        if (mMiddSwitchBigState.isEmpty()) return;
        Iterator<Map.Entry<String, String>> mMap = mMiddSwitchBigState.entrySet().iterator();
        while (mMap.hasNext()) {
            Map.Entry<String, String> entry = mMap.next();
            if (findUserCloudView(mVideoLayoutManager, entry.getKey()) == null)
                continue;
            if (entry.getValue().equals("")) {
                mCallManager.stopRemoteView(entry.getKey());
            } else {
                mCallManager.closeCamera();
            }
        }
    }

    /**
     * Reverse of stopRemoteView. For each entry with a layout, an empty value starts the user's
     * remote stream into the tile's video view, and any other value opens the local camera there,
     * choosing front or back by openMaxScreen_preCamera.
     */
    public static void openRemoteView(VideoMeetingLayoutManager mVideoLayoutManager, MeetingCalling mCallManager) {
        Map<String, String> maps = mMiddSwitchBigState;
        GMLog.e("openRemoteView maps:" + maps);
        if (maps == null || maps.isEmpty()) {
            return;
        }
        //如果不包含自己 需要显示头像头像店员单独处理 中控 大屏处理
        String logingId = GMeetingManager.getInstance().getLoginUserInfo().getUserId();
        // If the logged-in user has no entry, their own tile (if one exists) is switched to the
        // unavailable state, since nothing will render video into it.
        if (!TextUtils.isEmpty(logingId) && !maps.containsKey(logingId)) {
            VideoMeetingLayout layout = MeetingHelper.findUserCloudView(mVideoLayoutManager, logingId);
            if (layout != null) layout.setVideoAvailable(false);
        }
        Iterator<Map.Entry<String, String>> mMap = maps.entrySet().iterator();
        while (mMap.hasNext()) {
            Map.Entry<String, String> entry = mMap.next();
            VideoMeetingLayout layout = findUserCloudView(mVideoLayoutManager, entry.getKey());
            if (layout == null) {
                continue;
            }
            GMLog.e("openRemoteView value:" + entry.getValue());
            if (entry.getValue().equals("")) {//普通开启
                mCallManager.startRemoteView(entry.getKey(), layout.getVideoView());
                // The logged-in user's tile stays marked unavailable even after a remote view is
                // started for that id; every other user's tile is marked available.
                if (entry.getKey().equals(GMeetingManager.getInstance().getLoginUserInfo().getUserId())) {
                    layout.setVideoAvailable(false);
                } else {
                    layout.setVideoAvailable(true);
                }
            } else {
                layout.setVideoAvailable(true);
                mCallManager.openCamera(openMaxScreen_preCamera, layout.getVideoView());
            }
        }
    }

    /**
     * Reuses the user's tile or allocates one with the flag set to true, then fills in its
     * background, title and avatar. Unlike addUserToManager it neither caches the user nor arms a
     * timeout, and it returns null when no tile can be allocated.
     */
    public static VideoMeetingLayout addMiddUserToManager(VideoMeetingLayoutManager mVideoLayoutManager, GMVideoUserInfo curr) {
        VideoMeetingLayout mCloudLayout = MeetingHelper.findUserCloudView(mVideoLayoutManager, curr.getUserId());
        if (mCloudLayout == null) {
            mCloudLayout = mVideoLayoutManager.allocCloudVideoView(curr.getUserId(), true);
            if (mCloudLayout == null) {
                return null;
            }
        }

        // A skin config background wins when the config is present and the value is non-zero;
        // otherwise R.drawable.midd_s is used.
        int bgRes = (GMeetingManager.getInstance().getMeetingSkinConfig() != null &&
                GMeetingManager.getInstance().getMeetingSkinConfig().getRenderNameBgImage() != 0)
                ? GMeetingManager.getInstance().getMeetingSkinConfig().getRenderNameBgImage() : R.drawable.midd_s;
        mCloudLayout.setBackGround(bgRes);
        mCloudLayout.getUserNameTv().setText(curr.getUserTypeTitle());
        // If the avatar URL fails to load, Glide falls back to the skin's default holder image for
        // meeting_calling_ic_avatar.
        Glide.with(mCloudLayout.getContext()).load(curr.getAvatarUrl())
                .error(Glide.with(mCloudLayout.getContext())
                .load(MeetingSkinUtils.getDefaultHolderImage(R.drawable.meeting_calling_ic_avatar))).
                        into(mCloudLayout.getHeadImg());

        return mCloudLayout;
    }

    static void statusBarColor(Activity activity) {
        //去掉状态栏半透明遮罩
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // Sets a hidden field of the platform DecorView to 0 by reflection. Any failure,
                // such as the class or field not being present, is swallowed so the dark-icon step
                // below still runs.
                Field field = Class.forName("com.android.internal.policy.DecorView").getDeclaredField("mSemiTransparentStatusBarColor");
                field.setAccessible(true);
                field.setInt(activity.getWindow().getDecorView(), 0);
            } catch (Exception e) {
            }
        }
        //状态栏使用深色图标
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Returns true when the keyguard is not in restricted input mode, the exact negation of
     * isLockScreen below.
     */
    public static final boolean isScreenLocked(Context context) {
        KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return !mKeyguardManager.inKeyguardRestrictedInputMode();
    }

    static boolean isLockScreen(Context context) {
        KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return mKeyguardManager.inKeyguardRestrictedInputMode();
    }

    public static String getLocalUserRoleType() {
        GMVideoUserInfo model = GMeetingManager.getInstance().getLoginUserInfo();
        if (model != null) {
            return model.getWorkType();
        }
        return "";
    }

    /**
     * Looks the user up in the remote cache first and falls back to the login user when the id is
     * theirs. Returns true only when the resolved user has user type 9, and false when no user is
     * found.
     */
    public static boolean isRoleGuide(String userId) {
        GMVideoUserInfo curr = getmCallUserMap().get(userId);
        if (curr == null && userId.equals(GMeetingManager.getInstance().getLoginUserInfo().getUserId())) {
            curr = GMeetingManager.getInstance().getLoginUserInfo();
        }
        if (curr != null)
            GMLog.e("当前用户 userType:" + curr.getUserType() + "  userId:" + userId);
        return curr != null && curr.getUserType() == 9;
    }

    public static boolean checkCardClickEvent(int cardType, int clickType) {
        return cardType == 1 && clickType == 2;
    }

    public static boolean isShowShopCard() {
        final String accountRole = getLocalUserRoleType();
        // An empty role, meaning no login user or no work type, also hides the card, as do roles
        // "11" and "12".
        boolean isTeamUser = accountRole.equals("11") || accountRole.equals("12");//团队用户不展示
        return !isTeamUser && !accountRole.equals("");
    }

    public static void hideSoftKeyBoard(Context context, EditText mEditText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    static boolean checkRoomAndGroup(MeetingParams gmlwParams) {
        // Room ids are compared by value and group ids with TextUtils.equals, so two null group
        // ids count as equal.
        if (GMeetingManager.getInstance().mRoomID == gmlwParams.getRoomId()
                && TextUtils.equals(GMeetingManager.getInstance().mGroupId, gmlwParams.getGroupId())) {
            return true;
        }
        GMLog.d("不是一个房间 或者 不是一个群组。忽略 当前房间：" + GMeetingManager.getInstance().mRoomID + "  透传房间：" + gmlwParams.getRoomId()
                + "  当前群组：" + GMeetingManager.getInstance().mGroupId + "  透传群组：" + gmlwParams.getGroupId());
        return false;
    }

    public static boolean hasCamera(Context context) {
        PackageManager mPackageMgr = context.getPackageManager();
        return mPackageMgr.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                || mPackageMgr.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)
                || Camera.getNumberOfCameras() > 0;
    }

    private static final Object lock = new Object();

    /**
     * Caches the user unless it is the logged-in user (matched by uid), then under the lock reuses
     * or allocates their tile and fills it in as addMiddUserToManager does. A timeout is armed
     * only when a new tile is being allocated, needDelay is set and the remote state is 0. It is
     * armed before the null check, so it is posted even if allocation fails.
     */
    static VideoMeetingLayout addUserToManager(VideoMeetingLayoutManager mVideoLayoutManager,
                                               GMVideoUserInfo curr, boolean needDelay, Runnable delayHungupRunnable) {
        if (curr != null && curr.getUid() != GMeetingManager.getInstance().getLoginUserInfo().getUid()) {
            GMLog.e("==========>缓存到map user:" + curr);
            refreshUser(curr);
        } else {
            GMLog.e("==========>当前是登陆用户 不需要缓存到map");
        }
        synchronized (lock) {
            VideoMeetingLayout mCloudLayout = MeetingHelper.findUserCloudView(mVideoLayoutManager, curr.getUserId());
            if (mCloudLayout == null) {
                mCloudLayout = mVideoLayoutManager.allocCloudVideoView(curr.getUserId(), false);
                long currMillions = GMeetingManager.getDifferenceTime(curr.getInvitedTime());
                long _time = WAITING_DELAY;
                // The wait defaults to WAITING_DELAY and is shortened by the time already passed
                // since the invite. If getDifferenceTime reports 30000, the timeout is 45000 -
                // 30000 = 15000 ms. At 50000 the limit is passed and WAITING_CALLBACK_DELAY of
                // 10000 ms is used. With no invite time the full 45000 ms applies.
                if (needDelay && curr.getRemoteState() == 0) {
                    if (curr.getInvitedTime() != 0) {
                        if (currMillions >= WAITING_DELAY) {
                            _time = WAITING_CALLBACK_DELAY;
                        } else {
                            _time = WAITING_DELAY - currMillions;//应得的 等待时间
                        }
                    }
                    addDelayRules(curr.getUserId(), delayHungupRunnable,
                            _time);
                }
                if (mCloudLayout == null) {
                    return null;
                }
            }

            int bgRes = (GMeetingManager.getInstance().getMeetingSkinConfig() != null &&
                    GMeetingManager.getInstance().getMeetingSkinConfig().getRenderNameBgImage() != 0)
                    ? GMeetingManager.getInstance().getMeetingSkinConfig().getRenderNameBgImage() : R.drawable.midd_s;
            mCloudLayout.setBackGround(bgRes);
            mCloudLayout.getUserNameTv().setText(curr.getUserTypeTitle());
            Glide.with(mCloudLayout.getContext()).load(curr.getAvatarUrl())
                    .error(Glide.with(mCloudLayout.getContext())
                    .load(MeetingSkinUtils.getDefaultHolderImage(R.drawable.meeting_calling_ic_avatar))).
                            into(mCloudLayout.getHeadImg());
            return mCloudLayout;
        }
    }

    /**
     * 发起会议 转收消息(发起会议 被叫 成员进出) <p><p>
     * 进入会议 :返回 当前进入人 进出会议
     *
     * @return GMVideoUserInfo
     **/
    public static GMVideoUserInfo transIMMessage(MeetingParams gmlwParams) {
        // Messages for another room or group are dropped by returning null.
        if (!checkRoomAndGroup(gmlwParams))
            return null;
        int extraType = gmlwParams.getExtraType();
        GMVideoUserInfo caller;
        // With no caller, the invited user is the subject; otherwise the caller is, and that
        // object is what gets returned.
        if (gmlwParams.getCaller() == null) {//就是user 被邀请对象
            caller = gmlwParams.getUser();
        } else {//邀请对象 caller
            caller = gmlwParams.getCaller();
        }

        // Extra types 10004 to 10006 show a status toast only when the message's caller id equals
        // the login user's uid; other types and other callers pass through without a toast.
        if (caller.getCallerId() == GMeetingManager.getInstance().getLoginUserInfo().getUid()) {
            switch (extraType) {
                case 10004:
                case 10005:
                case 10006:
                    ToastUtil.showToast(caller.getUserOnLineStatus(extraType));
                    break;
            }
        }
        return caller;
    }

    public static GMVideoUserInfo getVideoUserInfoById(String userId) {
        return mCallUserModelMap.get(userId);
    }

    public static void refreshUser(GMVideoUserInfo mCallModel) {
        GMLog.e("保存User信息：" + mCallModel.getUid() + " name:" + mCallModel.getName());
        mCallUserModelMap.put(mCallModel.getUserId(), mCallModel);
    }

    /**
     * Per-user timeout runnables keyed by user id. They are held weakly, so this map alone does
     * not keep them alive, while the Handler queue holds them strongly once they are posted.
     */
    private static HashMap<String, WeakReference<Runnable>> delayHashMap = new HashMap<>();

    /**
     * Created with no Looper argument, so it posts to the looper of the thread that first loads
     * this class.
     */
    @SuppressLint("HandlerLeak")
    private static Handler handler = new Handler() {
    };

    /**
     * Stamps the user id onto a MeetingDelayRunnable, records it for later cancellation and posts
     * it. Delays above WAITING_DELAY are capped, so 60000 becomes 45000 while 15000 stays 15000.
     * Registering again for the same user replaces the map entry.
     */
    public static void addDelayRules(String userId, Runnable delayRunnable, long delayTime) {
        if (delayRunnable instanceof MeetingDelayRunnable) {
            ((MeetingDelayRunnable) delayRunnable).uid = userId;
        }
        WeakReference valueRef = new WeakReference<>(delayRunnable);
        delayHashMap.put(userId, valueRef);
        GMLog.e("进入超时逻辑 超时时间delay:" + delayTime + "  operation code id:" + userId);
        handler.postDelayed((Runnable) valueRef.get(), delayTime > WAITING_DELAY ? WAITING_DELAY : delayTime);
    }

    /**
     * Cancels the pending runnable for this user and forgets it; unknown ids do nothing.
     */
    public static void releaseDelay(String userId) {
        GMLog.e(" 撤销超时逻辑 userId:" + userId);
        WeakReference<Runnable> weakReference = delayHashMap.get(userId);
        if (weakReference != null) {
            handler.removeCallbacks(weakReference.get());
            delayHashMap.remove(userId);
        }
    }

    /**
     * Cancels every recorded runnable and empties the map through the iterator, which allows
     * entries to be removed during the loop without a concurrent modification error.
     */
    private static void releaseAllDelay() {
        try {
            Iterator<Map.Entry<String, WeakReference<Runnable>>> iterator = delayHashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, WeakReference<Runnable>> next = iterator.next();
                WeakReference<Runnable> value = next.getValue();
                if (value != null)
                    handler.removeCallbacks(value.get());
                iterator.remove();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void releaseMeetingHelper() {
        // Timeouts are cancelled first so none fires after the room and user state below have been
        // reset.
        releaseAllDelay();
        GMeetingManager.getInstance().mRoomID = 0;
        GMeetingManager.getInstance().mGroupId = null;
        GMeetingManager.getInstance().mGroupType = 0;
        MeetingHelper.mCallUserModelMap.clear();
        MeetingHelper.mMiddSwitchBigState.clear();
        GMLog.e("销毁全部 延迟消息、房间信息等");
        GMeetingManager.getInstance().isMeetingUIInit = false;
        GMeetingManager.getInstance().setVideoStatus(false);
    }

    /**
     * A null manager or an empty id yields null without taking the lock.
     */
    public static VideoMeetingLayout findUserCloudView(VideoMeetingLayoutManager videoMeetingLayoutManager, String userId) {
        if (videoMeetingLayoutManager == null || TextUtils.isEmpty(userId)) return null;
        synchronized (lock) {
            return videoMeetingLayoutManager.findCloudViewView(userId);
        }
    }

    /**
     * Only recycles the tile. The user stays in the cache, so the result reflects the remote users
     * that are still cached.
     */
    static boolean recyclerMiddCloudViewAndCheckFinish(VideoMeetingLayoutManager mVideoLayoutManager, String remoteUserId) {
        synchronized (lock) {
            mVideoLayoutManager.recyclerCloudViewView(remoteUserId);
            return checkNeedFinish();
        }
    }

    /**
     * Drops the user from the cache, recycles their tile and cancels their timeout, all under the
     * lock. Returns true when no remote user remains, which is the signal to end the meeting.
     */
    public static boolean recyclerCloudViewAndCheckFinish(VideoMeetingLayoutManager mVideoLayoutManager, String remoteUserId) {
        synchronized (lock) {
            MeetingHelper.mCallUserModelMap.remove(remoteUserId);
            mVideoLayoutManager.recyclerCloudViewView(remoteUserId);
            MeetingHelper.releaseDelay(remoteUserId);
            GMLog.e("回收 remove:" + remoteUserId + "===============当前列表数据:" + mCallUserModelMap);
            return checkNeedFinish();
        }
    }

    private static boolean checkNeedFinish() {
        return mCallUserModelMap == null || mCallUserModelMap.isEmpty();
    }

    /**
     * Map<String 对方userId,GMVideoUserInfo 对方用户信息>
     */
    private static Map<String, GMVideoUserInfo> mCallUserModelMap = new HashMap<>();
    /**
     * Keyed by user id. An empty value means show that user's remote stream, and any other value
     * means show the local camera in that tile; read by stopRemoteView and openRemoteView.
     */
    public static Map<String, String> mMiddSwitchBigState = new HashMap<>();//左右布局展示布局状态
    public static boolean isClickMaxBtn = false;

    public static boolean isExtUser(GMVideoUserInfo model) {
        return mCallUserModelMap.containsKey(model.getUserId());
    }

    public static int userSize() {
        return mCallUserModelMap.size();
    }

    /**
     * Recreates the cache when it is null, so callers always get a live map, and that map is the
     * cache itself rather than a copy.
     */
    public static Map<String, GMVideoUserInfo> getmCallUserMap() {
        if (mCallUserModelMap == null) {
            mCallUserModelMap = new HashMap<>();
        }
        return mCallUserModelMap;
    }

    /**
     * Does nothing unless the user is cached. Otherwise it stores the new store id on the cached
     * model and, if a tile exists, refreshes the tile's title from getUserTypeTitle.
     */
    public static void changeStoreIdByUid(VideoMeetingLayoutManager mVideoLayoutManager, String uid, String iconName) {
        if (!mCallUserModelMap.containsKey(uid)) return;
        GMVideoUserInfo mCallerModel = mCallUserModelMap.get(uid);
        if (mCallerModel != null) {//仅通知 storeId 发变更 并更新名称
            mCallerModel.setStoreId(iconName);
            VideoMeetingLayout videoMeetingLayout = MeetingHelper.findUserCloudView(mVideoLayoutManager, uid);
            if (videoMeetingLayout != null) {
                videoMeetingLayout.getUserNameTv().setText(mCallerModel.getUserTypeTitle());
            }
        }
    }

    public static String maxUserId = "";
    //是否前摄
    public static boolean openMaxScreen_preCamera = true;

}
