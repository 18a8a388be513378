/*
 * Binds a host Activity to FloatVideoWindowService and forwards call-window commands to it,
 * relaying the service's window events back through onMaximize and OnMiddleWindowListener. The
 * constructor registers a local broadcast receiver whose "operate" extra switches between small,
 * middle and full windows. floatVideoWindowService stays null until onServiceConnected runs after
 * startFloatVideoService, so most forwarding methods do nothing before then; some also require
 * mServiceBound. onDestroy cancels notifications, unbinds and unregisters the receiver. The static
 * permission helpers pick a ROM-specific Rom subclass to check or request the floating-window
 * permission.
 */
package com.cyroza.rtc.ui.floatvideo;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyroza.rtc.CallNotificationManager;
import com.cyroza.rtc.FloatPermissionDialogActivity;
import com.cyroza.rtc.GMeetingManager;
import com.cyroza.rtc.model.CardInfo;
import com.cyroza.rtc.model.GMVideoUserInfo;
import com.cyroza.rtc.model.GoodsInfo;
import com.cyroza.rtc.ui.MeetingHelper;
import com.cyroza.rtc.ui.floatvideo.rom.HuaWei;
import com.cyroza.rtc.ui.floatvideo.rom.Meizu;
import com.cyroza.rtc.ui.floatvideo.rom.Oppo;
import com.cyroza.rtc.ui.floatvideo.rom.Qiku;
import com.cyroza.rtc.ui.floatvideo.rom.Rom;
import com.cyroza.rtc.ui.floatvideo.rom.Vivo;
import com.cyroza.rtc.ui.floatvideo.rom.XiaoMi;
import com.cyroza.smart.utils.GMLog;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class FloatVideoManager implements Serializable {
    /**
     * Action the receiver listens for. It is registered with LocalBroadcastManager, so only
     * senders in this process reach it, and the "operate" extra selects the window change.
     */
    public static final String FLOAT_VIDEO_LOCALBROADCAST = "com.cyroza.rtc.ui.floatvideo";
    private static final String TAG = FloatVideoManager.class.getSimpleName();

    /**
     * Host activity that serves as context for binding, broadcasts and notifications. Its class is
     * also what onMaximize restarts and what moveAppToFront looks for.
     */
    private Activity mActivity;
    /**
     * Return value of bindService, cleared in onServiceDisconnected and onDestroy.
     * floatVideoWindowService is not cleared on disconnect, so methods that test only the
     * reference can still reach a disconnected service.
     */
    private boolean mServiceBound;
    private FloatVideoWindowService floatVideoWindowService;
    /**
     * Stays null until setMiddleWindowListener is called, and each relay null-checks it.
     */
    private OnMiddleWindowListener middleListener = null;
    /**
     * Implemented by the host to react to window changes and media buttons coming from the
     * floating window.
     */
    public interface OnMiddleWindowListener{
        void openMaxScreen(String userId);
        void middleMediaButtonClick(int middleMediaButton);
        void middleMediaButtonClick(int middleMediaButton, int position, String... ids);
        void closeMaxVideoByID();
        void onInviteUserByMidd();
    };

    // 服务连接
    private ServiceConnection mVideoCallServiceConnection = new ServiceConnection() {
        // The cast to MyBinder assumes the service returns its local binder from the same process.
        // The listener set here maps each service event onto this manager and middleListener.
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            FloatVideoWindowService.MyBinder myBinder = (FloatVideoWindowService.MyBinder) iBinder;
            floatVideoWindowService = myBinder.getService();
            floatVideoWindowService.setOnFullScreenListener(new FloatVideoWindowService.OnFullScreenListener() {
                @Override
                public void onFullScreen(Context activity, String openMaxScreenUserId) {
                    // Brings the host activity back before telling the listener which user to show
                    // in full screen.
                    onMaximize(activity);
                    if(middleListener!=null) middleListener.openMaxScreen(openMaxScreenUserId);
                }

                @Override
                public void onMediaButtonClick(int mediaButton) {
                    if(middleListener!=null) middleListener.middleMediaButtonClick(mediaButton);
                }

                @Override
                public void onMediaButtonClick(int mediaButton, int position, String... ids) {
                    if(middleListener!=null) middleListener.middleMediaButtonClick(mediaButton,position,ids);
                }

                @Override
                public void onInviteUserByMidd() {
                    if(middleListener!=null) middleListener.onInviteUserByMidd();
                }

                @Override
                public void onMaxScreen(Context activity) {
                    onMaximize(activity);
                }
            });
        }

        // Clears only the bound flag, as noted on mServiceBound.
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mServiceBound = false;
        }
    };

    /**
     * Registering here means every instance needs onDestroy to unregister. A null activity
     * registers nothing.
     */
    public FloatVideoManager(Activity activity) {
        this.mActivity = activity;
        registerFloatBroadcast();
    }

    /**
     * BIND_AUTO_CREATE creates the service if needed. mServiceBound turns true as soon as the
     * request is accepted, but the service reference arrives later in onServiceConnected.
     */
    public void startFloatVideoService() {
        if (mActivity == null) return;
        Intent videoCallIntent = new Intent(mActivity, FloatVideoWindowService.class);
        mServiceBound = mActivity.bindService(videoCallIntent, mVideoCallServiceConnection, mActivity.BIND_AUTO_CREATE);
    }

    public boolean isFloatVideoWindowService() {
        if (floatVideoWindowService != null) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isShowFloatVideoWindow() {
        if (floatVideoWindowService != null && floatVideoWindowService.isShowFloatWindow) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the floating window first, which also sends the task to the back. With permission
     * granted it removes the permission notification; otherwise it posts the notification and
     * opens the permission dialog.
     */
    public void onMinimize() {
        // 显示float window
        showFloatWindow();
        if(checkPermission(mActivity)){
            CallNotificationManager.getInstance().cancelFloatPermissionNotification(mActivity);
        }else {
            showWindowPermissionTips();
        }
    }


    /**
     * Acts only while GMeetingManager.isShowNotice is true and the service is bound and connected.
     * It starts the host activity class, hides the floating window, then raises the host task.
     */
    public void onMaximize(Context context) {
        if (context == null) {
            return;
        }
        if(GMeetingManager.getInstance().isShowNotice){
            if (mServiceBound && floatVideoWindowService != null) {
                Intent i = new Intent(context, mActivity.getClass());
                // The context may be the service rather than an activity, and starting an activity
                // from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 从非Activity的Context启动需要新任务标志
                context.startActivity(i);
                floatVideoWindowService.dissmiss();
                moveAppToFront(context);
            }
        }
    }

    /**
     * Scans up to 30 running tasks and moves the first one whose top activity is the host class to
     * the front. If none match, nothing happens.
     */
    private void moveAppToFront(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(30);
        for (ActivityManager.RunningTaskInfo taskInfo : tasks) {
            if (taskInfo.topActivity.getClassName().equals(mActivity.getClass().getName())) {
                activityManager.moveTaskToFront(taskInfo.id, 0);
                break;
            }
        }
    }

    public void defaultOpenCamera() {
        if (floatVideoWindowService != null) {
            floatVideoWindowService.defaultOpenCamera();
        }
    }


    /**
     * Passes the host activity, not the service, to the service's view setup.
     */
    public void initRtc() {
        if (floatVideoWindowService != null)
            floatVideoWindowService.initRtcView(mActivity);
    }

    public void setMySelfUserId(String uid){
        if(floatVideoWindowService!=null)
            floatVideoWindowService.setMySelfUserId(uid);
    }

    public void recyclerAllView() {
        if (floatVideoWindowService != null) {
            floatVideoWindowService.recyclerAllView();
        }
    }

    public void addMiddUserToManager(GMVideoUserInfo videoUserInfo,boolean isFront) {
        if (floatVideoWindowService != null) {
            floatVideoWindowService.addMiddUserToManager(videoUserInfo,isFront);
        }
    }
    /**
     * Unlike the two-argument overload, it logs an error when the service is not connected.
     */
    public void addMiddUserToManager(GMVideoUserInfo videoUserInfo) {
        if (floatVideoWindowService != null) {
            floatVideoWindowService.addMiddUserToManager(videoUserInfo);
        }else {
            GMLog.e("mFloatVideoManager =floatVideoWindowService is null");
        }
    }

    public void recyclerMiddCloudViewAndCheckFinish(String uid) {
        if (floatVideoWindowService != null) {
            floatVideoWindowService.recyclerMiddCloudViewAndCheckFinish(uid);
        }
    }

    public void showCardList(CardInfo cardInfo) {
        if (floatVideoWindowService != null) {
            floatVideoWindowService.showCardList(cardInfo);
        }
    }
    public void showShopCard(GoodsInfo goods) {
        if (floatVideoWindowService != null) {
            floatVideoWindowService.showShopCard(goods);
        }
    }
    public void mediaButtonClick(int click) {
        if (floatVideoWindowService != null) {
            floatVideoWindowService.mediaButtonClick(click);
        }
    }

    public void MaxToMiddScreen() {
        if (floatVideoWindowService != null) {
            floatVideoWindowService.MaxToMiddScreen();
        }
    }

    public void MaxToSmallByHome() {
        if (floatVideoWindowService != null) {
            floatVideoWindowService.MaxToSmallByHome();
        }
    }

    /**
     * Timer text reaches the window only while both the bound flag and the service reference are
     * set.
     */
    public void notifyTimer(String time) {
        if (mServiceBound && floatVideoWindowService != null) {
            floatVideoWindowService.updateCallTimer(time);
        }
    }

    public void onHangUp() {
        if (mServiceBound && floatVideoWindowService != null) {
            floatVideoWindowService.onHangUp();
        }
    }

    /**
     * A null activity or a locked screen skips the call notification. Otherwise, while bound, it
     * posts the notification that shows the running call time.
     */
    public void onStop() {
        if (mActivity == null || isLockScreen(mActivity)) return;
        if (mServiceBound && floatVideoWindowService != null) {
            // 显示通知，显示计时时间
            CallNotificationManager.getInstance().notifyNotification(mActivity);
        }
    }

    /**
     * The host activity is visible again, so the floating window is hidden.
     */
    public void onStart() {
        dissmissFloatWindow();
    }

    /**
     * moveTaskToBack(true) sends the whole task back even when the host is not the task root, then
     * the overlay is shown.
     */
    public void showFloatWindow() {
        if (mServiceBound && floatVideoWindowService != null) {
            if (mActivity != null) {
                mActivity.moveTaskToBack(true);
            }
            floatVideoWindowService.show();
        }
    }

    public void dissmissFloatWindow() {
        if (mServiceBound && floatVideoWindowService != null) {
            floatVideoWindowService.dissmiss();
        }
    }

    /**
     * 修改，是否显示摄像头图像
     * @param userId
     * @param available
     */
    public void onUserVideoAvailable(String userId,boolean available) {
        if (floatVideoWindowService != null) {
            floatVideoWindowService.onUserVideoAvailable(userId,available);
        }
    }


    /**
     * Map from user id to volume, passed through unchanged.
     */
    public void onUserVoiceVolume(Map<String, Integer> userVolumes) {
        if (floatVideoWindowService != null) {
            floatVideoWindowService.onUserVoiceVolume(userVolumes);
        }
    }

    /**
     *用户底部声音状态是否可用，true为打开，false为关闭（视频界面自己的声音开关状态和上方中间窗口列表中的底部声音状态）
     * @param userId
     * @param available true为打开，false为关闭
     */
    public void onUserAudioAvailable(String userId,boolean available){
        if(floatVideoWindowService!=null){
            floatVideoWindowService.onUserAudioAvailable(userId,available);
        }
    }

    public void updateMiddStoreID(String bigRightUid, String middmiddleUid) {
        if(floatVideoWindowService!=null){
            floatVideoWindowService.updateMiddStoreID(bigRightUid,middmiddleUid);
        }
    }

    /**
     * Notifications are cancelled even when nothing is bound. Setting the connection to null makes
     * a second call skip the unbind.
     */
    public void onDestroy() {
        // 删除声明的通知
        CallNotificationManager.getInstance().cancelAllNotification(mActivity);
        if (mServiceBound && mVideoCallServiceConnection != null) {
            if (mActivity != null) {
                mActivity.unbindService(mVideoCallServiceConnection);
            }
            mVideoCallServiceConnection = null;
            mServiceBound = false;
        }
        unRegisterFloatBroadcast();
    }

    /**
     * Picks the first matching ROM in a fixed order: HuaWei, XiaoMi, 360, MeiZu, Oppo, Vivo.
     * Otherwise the base Rom check is used, so the order decides which check runs when more than
     * one detector matches.
     */
    public static boolean checkPermission(Context context){
        Rom rom = new Rom();
        if (Rom.isHuaWei()) {
            rom = new HuaWei();
        } else if (Rom.isXiaoMi()) {
            rom = new XiaoMi();
        } else if (Rom.is360()) {
            rom = new Qiku();
        } else if (Rom.isMeiZu()) {
            rom = new Meizu();
        } else if (Rom.isOppo()) {
            rom = new Oppo();
        } else if (Rom.isVivo()) {
            rom = new Vivo();
        }
        return rom.checkFloatingWindowPermission(context);
    }

    /**
     * Uses the same selection order as checkPermission so the request goes to the same ROM helper
     * that did the check.
     */
    public static void applyPermission(Context context){
        Rom rom = new Rom();
        if (Rom.isHuaWei()) {
            rom = new HuaWei();
        } else if (Rom.isXiaoMi()) {
            rom = new XiaoMi();
        } else if (Rom.is360()) {
            rom = new Qiku();
        } else if (Rom.isMeiZu()) {
            rom = new Meizu();
        } else if (Rom.isOppo()) {
            rom = new Oppo();
        } else if (Rom.isVivo()) {
            rom = new Vivo();
        }
        rom.applyFloatingWindowPermission(context);
    }

    /**
     * Posts a notification whose intent reopens the host activity. It then starts
     * FloatPermissionDialogActivity from the application context, which needs
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public void showWindowPermissionTips(){
        if (mActivity!=null) {
            CallNotificationManager.getInstance().showFloatPermissionNotification(mActivity,new Intent(mActivity, mActivity.getClass()));
            Intent apply = new Intent(mActivity.getApplication(), FloatPermissionDialogActivity.class);
            apply.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(apply);
            Log.e(TAG,"startFloatService: showWindowPermissionTips");
        }
    }

    /**
     * A null context counts as locked, which makes onStop return early.
     */
    private boolean isLockScreen(Context context) {
        if (context == null) {
            return true;
        }
        KeyguardManager mgr = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return mgr.inKeyguardRestrictedInputMode();
    }

    /**
     * Keeps the receiver in a field so unRegisterFloatBroadcast can remove the same instance.
     */
    private void registerFloatBroadcast() {
        if (mActivity != null) {
            IntentFilter broadcastFilter = new IntentFilter(
                    FLOAT_VIDEO_LOCALBROADCAST);
            mFloatVideoBroadcastReceiver = new FloatVideoBroadcastReceiver();
            LocalBroadcastManager.getInstance(mActivity).registerReceiver(
                    mFloatVideoBroadcastReceiver, broadcastFilter);
        }
    }

    private void unRegisterFloatBroadcast() {
        if (mActivity != null && mFloatVideoBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(
                    mFloatVideoBroadcastReceiver);
        }

    }


    private FloatVideoBroadcastReceiver mFloatVideoBroadcastReceiver;

    /**
     * Dispatches on the "operate" extra. A missing extra or an unknown value matches no branch and
     * is ignored.
     */
    private class FloatVideoBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getStringExtra("operate");
                if ("onMinimize".equals(action)) {
                    FloatVideoManager.this.onMinimize();
                } else if ("onMaximize".equals(action)) {
                    // isClickMaxBtn acts as a one-shot flag: it is reset before the full maximize,
                    // and when it is not set the window goes to middle size instead.
                    if (MeetingHelper.isClickMaxBtn) {//窗口最大化
                        MeetingHelper.isClickMaxBtn =false;
                        FloatVideoManager.this.onMaximize(context);
                    } else {
                        onMiddmize();
                    }
                } else if ("onMiddimize".equals(action)) {
                    FloatVideoManager.this.onMiddmize();
                } else if ("onMaxToSmall".equals(action)) {
                    // Acts only during a video call. It closes the maximized video, shrinks to the
                    // floating window, then lets the service arrange the small window.
                    if(GMeetingManager.getInstance().getVideoStatus()){
                        GMLog.e("onMaxToSmall onItemClick userId:" + MeetingHelper.maxUserId);
                        if(middleListener!=null) middleListener.closeMaxVideoByID();
                        FloatVideoManager.this.onMinimize();
                        if(floatVideoWindowService!=null) floatVideoWindowService.middleToSmallFrontMax();
                    }
                }else if ("onSmallToMax".equals(action)) {
                    FloatVideoManager.this.onMaximize(context);
                }
            }
        }
    }

    /**
     * Runs onMinimize first, which shows the floating window and checks permission, then switches
     * that window to middle size.
     */
    private void onMiddmize() {
        onMinimize();
        //显示中间窗口
        if(floatVideoWindowService!=null){
            floatVideoWindowService.smallToMiddle();
        }
    }

    public void permissionApply() {
        if(this.floatVideoWindowService!=null){
            GMLog.e("FloatVideoManager ======> permissionApply");
            this.floatVideoWindowService.PermissionApply();
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns the relays off.
     */
    public void setMiddleWindowListener(OnMiddleWindowListener middleWindowListener) {
        this.middleListener = middleWindowListener;
    }

    public void showChangePerson(Context context) {
        if(floatVideoWindowService!=null) floatVideoWindowService.showChangePerson(context);
    }
    public void hideChangePerson() {
        if(floatVideoWindowService!=null) floatVideoWindowService.hideChangePerson();
    }
}
