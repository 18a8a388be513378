/*
 * Hosts a group audio/video meeting by picking a MeetingFragment setup from the launch intent's
 * role extra and attaching it once microphone and camera permission is settled. Permission is
 * gated in onCreate, then retried through onRequestPermissionsResult and a custom dialog, with
 * permissionRefused deciding between asking again and exiting. EventBus events from elsewhere in
 * the app are routed into the fragment, and home-key and connectivity broadcasts move the call to
 * the background or toggle the fragment's network-state display. Every close path goes through the
 * overridden finish, which always launches TransitionActivity first.
 */
package com.cyroza.rtc.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.cyroza.rtc.CallNotificationManager;
import com.cyroza.rtc.GMeetingManager;
import com.cyroza.rtc.R;
import com.cyroza.rtc.api.bean.MeetingParams;
import com.cyroza.rtc.model.GMData;
import com.cyroza.rtc.model.GMVideoUserInfo;
import com.cyroza.rtc.model.GoodsInfo;
import com.cyroza.rtc.model.GoodsInfoEvent;
import com.cyroza.rtc.ui.floatvideo.BeatVideoService;
import com.cyroza.rtc.ui.videolayout.SoundPoolManager;
import com.cyroza.smart.utils.GMLog;
import com.cyroza.smart.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GMeetingVideoCallActivity extends AppCompatActivity {

    /**
     * Null until initMeetingUi picks a role, so every handler below checks it, and most also check
     * isAdded before touching its views.
     */
    public MeetingFragment meetingFragment;

    /**
     * Built lazily on the first onStart and reused for each later registration.
     */
    private IntentFilter connectivityFilter = null;

    /**
     * Registered in onCreate and unregistered in onDestroy, so home and recent-apps broadcasts
     * reach the activity for its whole lifetime, even while stopped.
     */
    private GMeetingHomeKeyReceiver homeKeyReceiver = null;

    /**
     * Kept so showPermissionDialog can reuse a dialog that is already showing and onDestroy can
     * dismiss it.
     */
    AlertDialog permissionDialog;

    boolean permissionRefused = false; //6.0系统判断权限时的用户选择

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Entry animation paired with the rtc_out exit animation set in finish.
        overridePendingTransition(R.anim.rtc_top_in, 0);
        // Added before super.onCreate and setContentView so an incoming call can light the screen
        // and appear over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        super.onCreate(savedInstanceState);
        // When the manager's notice flag is cleared (exitMeeting clears it), the launch is
        // redirected to TransitionActivity and this activity is closed.
        if (!GMeetingManager.getInstance().isShowNotice) {
            GMLog.e("============ showNotice:" + GMeetingManager.getInstance().isShowNotice);
            startActivity(new Intent(this, TransitionActivity.class));
            finish();
        }


        // Uses the activity itself as context, matching the unregister call in onDestroy.
        registerHomeKeyReceiver(this);

        // The guard prevents EventBus from throwing when this instance is already registered as a
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // If the check fails, the UI stays unbuilt until onRequestPermissionsResult or the
        // permission dialog runs initMeetingUi.
        if (MeetingHelper.checkPermission(this)) {
            initMeetingUi();
        }
    }

    /**
     * Builds the meeting screen from the launch intent. It marks the UI as started in the shared
     * manager, clears its meeting-over flag, then creates the fragment arguments that match
     * user_role_type. It can run from onCreate, from the permission result or from a dialog click.
     */
    private void initMeetingUi() {
        GMeetingManager.getInstance().isMeetingUIInit = true;
        GMLog.e("页面已经启动");
        MeetingHelper.statusBarColor(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_rtc);
        GMeetingManager.getInstance().isOverMeeting = false;

        Intent intent = getIntent();
        int roomId = intent.getIntExtra("room_id", 0);
        String groupId = intent.getStringExtra("group_id");
        // A meeting needs a group id; without one the activity closes before any fragment exists.
        if (TextUtils.isEmpty(groupId)) {
            finish();
            return;
        }
        int groupType = intent.getIntExtra("group_type", 0);
        int userCallType = intent.getIntExtra("user_call_type", 0);
        // A missing extra defaults to role 1. Role 1 gets the incoming-call arguments, role 4
        // closes the screen, role 3 gets user-call arguments, and any other value (for example 0
        // or 2) gets the inviting arguments with role 2.
        int userRoleType = intent.getIntExtra("user_role_type", 1);
        if (userRoleType == 1) {
            meetingFragment = MeetingFragment.newInstance(buildBeingCallArgs((GMVideoUserInfo) intent.getSerializableExtra("being_call_user_model"),
                    (GMVideoUserInfo.IntentParams) intent.getSerializableExtra("other_inviting_user_model"),
                    roomId, groupId, groupType));
        } else if (userRoleType == 4) {
            GMLog.e("房间已经结束");
            finish();
            return;
        } else if (userRoleType == 3) {
            meetingFragment = MeetingFragment.newInstance(buildUserCallArgs(roomId, groupId, groupType, userCallType));
        } else {
            meetingFragment = MeetingFragment.newInstance(buildInvitingArgs((GMVideoUserInfo.IntentParams) intent.getSerializableExtra("user_model"), roomId,
                    groupId, groupType));
        }
        // commitAllowingStateLoss lets this run from a permission callback or dialog click that
        // arrives after state was saved, where plain commit would throw IllegalStateException.
        getSupportFragmentManager().beginTransaction().replace(R.id.rtc_entrance_main, meetingFragment).commitAllowingStateLoss();
    }

    /**
     * A relaunch while the fragment is attached tells it that the float window has started (true).
     * If no fragment is attached, permissions are still unresolved, so the permission dialog is
     * shown again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GMLog.e("==================onNewIntent  rtcFragment：" + meetingFragment + "    " + (meetingFragment != null ? meetingFragment.isAdded() : "  "));

        if (meetingFragment != null && meetingFragment.isAdded()) {
            meetingFragment.onFloatWindowStart(true);
        } else {
            showPermissionDialog();
        }
    }

    /**
     * Routes app-wide GoodsInfoEvent posts to the meeting fragment on the main thread, chosen by
     * event type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoodsInfoEvent event) {
        GMLog.e("走EventBus   event:" + event);
        MeetingParams meetingParams = null;
        switch (event.getEventType()) {
            // A call event only reaches the fragment when its group matches the manager's current
            // group and the fragment has already entered the room. A different or empty group id
            // shows the toast instead.
            case MeetingHelper.TYPE_CALL:
                String groupId = event.getGroupId();
                if (!TextUtils.isEmpty(groupId) && TextUtils.equals(GMeetingManager.getInstance().mGroupId, groupId)) {
                    GMVideoUserInfo.IntentParams intentParams = event.getIntentParams();
                    //在当前群，多人通话界面
                    if (meetingFragment != null && meetingFragment.isAdded() && meetingFragment.isEnter) {
                        meetingFragment.onceMoreCalling(intentParams);
                    }
                } else {

                    ToastUtil.showToast("您已在其他群进行群聊。");
                }
                break;
            // Status events need an attached fragment. The inner switch then chooses the fragment
            // action by the message's extra type, and unlisted types are ignored.
            case MeetingHelper.TYPE_STATUS:
                if (meetingFragment != null && meetingFragment.isAdded()) {
                    meetingParams = event.getMeetingParams();
                    int extraType = meetingParams.getExtraType();
                    switch (extraType) {
                        case 10003:
                            meetingFragment.onCameraFinish();
                            break;
                        case 10002:
                        case 10004:
                        case 10005:
                        case 10006:
                            // These four extra types share one path: the message is turned into a
                            // user, and that user's tile is recycled only while the call-user map
                            // has entries.
                            final GMVideoUserInfo userInfo = MeetingHelper.transIMMessage(meetingParams);

                            GMLog.e("EventBus type:" + extraType + "  gmUserInfo:" + userInfo);
                            if (userInfo != null && MeetingHelper.getmCallUserMap() != null && !MeetingHelper.getmCallUserMap().isEmpty()) {
                                // The recycle is scheduled 500 ms later under the user's id as the
                                // key.
                                MeetingHelper.addDelayRules(userInfo.getUserId(), new Runnable() {
                                    @Override
                                    public void run() {
                                        meetingFragment.recyclerCloudView(userInfo.getUserId(), true);
                                    }
                                }, 500L);
                            }
                            break;
                        case 10007:
                            // Requires both the room and group check and an active video status
                            // before the invite notice is passed on.
                            if (MeetingHelper.checkRoomAndGroup(meetingParams)
                                    && GMeetingManager.getInstance().getVideoStatus()) {
                                meetingFragment.transIMInviteNotice(meetingParams);
                            }
                            break;

                        default:
                            break;
                    }
                }
                break;
            case MeetingHelper.TYPE_GOODSCARD_STATUS:

                // The card is forwarded when the event carries data and a fragment exists; an
                // attached fragment is not required. A null goods object inside the data is still
                // passed through.
                GMData gmData = event.getMeetingParams().getData();
                if (gmData != null) {
                    GoodsInfo goodsInfo = gmData.getGoods();
                    if (meetingFragment != null) {
                        meetingFragment.showCardInfo(goodsInfo);
                    }
                }
                break;
            case MeetingHelper.TYPE_HUNGUP_CAMERA:
                if (meetingFragment != null) {
                    meetingFragment.hangup();
                }
                break;
            case MeetingHelper.TYPE_HANGUP:
                if (meetingFragment != null) {
                    meetingFragment.onHangUp();
                }
                break;
            case MeetingHelper.TYPE_FLOAT_PERMISSION:
                GMLog.e("eventbus ======> permissionApply");
                // Runs 1.5 s later under an empty key. It re-checks the fragment when the delay
                // fires, because the fragment may have gone by then.
                MeetingHelper.addDelayRules("",new Runnable() {
                    @Override
                    public void run() {
                        if (meetingFragment != null && meetingFragment.isAdded()) {
                            GMLog.e("activity ======> permissionApply");
                            meetingFragment.permissionApply();
                        }
                    }
                },1500L);

                break;
            case MeetingHelper.TYPE_CHANGE_STOREID:
                // A store-id change is ignored when the event has no meeting params.
                if (meetingFragment != null && meetingFragment.isAdded()) {
                    meetingParams = event.getMeetingParams();
                    if (meetingParams != null) {
                        meetingFragment.updateStoreId(meetingParams);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Handles the result of the meeting permission request. Grants are counted into
     * MeetingHelper's shared counter, and the UI is built only if every requested permission was
     * granted. Otherwise the first failure shows the explanation dialog, and a failure after the
     * user answered that dialog exits the meeting.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GMLog.e("activity 权限开启状态码 reqCode:" + requestCode + " length:" + permissions.length);
        if (requestCode == MeetingHelper.REQ_PERMISSION_CODE) {
            // Example: two permissions with results [GRANTED, DENIED] raise the count to 1. Since
            // 1 is not 2, the UI is not built.
            for (int i : grantResults) {
                if (i == PackageManager.PERMISSION_GRANTED) {
                    MeetingHelper.mGrantedCount++;
                }
            }
            // An empty permissions array (an interrupted request) never builds the UI, because of
            // the length check.
            if (MeetingHelper.mGrantedCount == permissions.length && permissions.length > 0) {
                initMeetingUi();
            } else {
                if (!permissionRefused) { //用户没有拒绝且没授权
                    showPermissionDialog();
                } else { //用户拒绝
                    exitMeeting();
                }
            }
            // Reset after every matching result so the next request counts from zero.
            MeetingHelper.mGrantedCount = 0;
        }
    }

    /**
     * Inner class, so it can reach moveToBackground on the enclosing activity.
     */
    class GMeetingHomeKeyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            Log.i("HomeReceiver", "onReceive: action: " + action);

            // The system puts the cause of the dialog close in the "reason" extra. Home, recent
            // apps, fs_gesture and assist all send the call to the background.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {

                String reason = intent.getStringExtra("reason");

                Log.i("HomeReceiver", "reason: " + reason);

                if ("homekey".equals(reason)) {

                    Log.i("HomeReceiver", "homekey");

                    moveToBackground();

                } else if ("recentapps".equals(reason)) {

                    Log.i("HomeReceiver", "long press home key or activity switch");
                    moveToBackground();

                } else if ("fs_gesture".equals(reason)) {

                    moveToBackground();

                } else if ("lock".equals(reason)) {

                    // Screen lock is only logged; the call stays in front.
                    Log.i("HomeReceiver", "lock");

                } else if ("assist".equals(reason)) {

                    Log.i("HomeReceiver", "assist");

                    moveToBackground();
                }
            }
        }
    }

    /**
     * The back key never closes the meeting directly. It shows a confirm dialog whose positive
     * button runs exitMeeting and whose negative button only dismisses it, and returning true
     * consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(this).setTitle("").setCancelable(true).setMessage("正在进行音视频通话，稍后再试").setNegativeButton("", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            }).setPositiveButton("", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    exitMeeting();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            }).create().show();
            return true;
        }
        // Other keys are reported as unhandled without calling super.
        return false;
    }

    /**
     * Every close, including the early exits in onCreate and initMeetingUi, first starts
     * TransitionActivity and then plays the rtc_out exit animation.
     */
    @Override
    public void finish() {
        startActivity(new Intent(this, TransitionActivity.class));
        super.finish();
        overridePendingTransition(0, R.anim.rtc_out);
    }

    /**
     * The role values 1, 2 and 3 written into each bundle mirror the intent's user_role_type, so
     * the fragment sees the same role the activity chose.
     */
    private Bundle buildBeingCallArgs(GMVideoUserInfo customModel, GMVideoUserInfo.IntentParams intentParams, int roomId, String groupId, int groupType) {
        Bundle bundle = new Bundle();
        bundle.putInt("user_role_type", 1); // being called type
        bundle.putInt("room_id", roomId);
        bundle.putString("group_id", groupId);
        bundle.putInt("group_type", groupType);
        bundle.putSerializable("being_call_user_model", customModel);
        bundle.putSerializable("other_inviting_user_model", intentParams);
        return bundle;
    }

    /**
     * Written for any role other than 1, 3 or 4, so the fragment always sees 2 here.
     */
    private Bundle buildInvitingArgs(GMVideoUserInfo.IntentParams intentParams, int roomId, String groupId, int groupType) {
        Bundle bundle = new Bundle();
        bundle.putInt("user_role_type", 2); // inviting type
        bundle.putInt("room_id", roomId);
        bundle.putString("group_id", groupId);
        bundle.putInt("group_type", groupType);
        bundle.putSerializable("user_model", intentParams);
        return bundle;
    }

    /**
     * The only builder that forwards user_call_type.
     */
    private Bundle buildUserCallArgs(int roomId, String groupId, int groupType, int callType) {
        Bundle bundle = new Bundle();
        bundle.putInt("user_role_type", 3); // user call type
        bundle.putInt("room_id", roomId);
        bundle.putString("group_id", groupId);
        bundle.putInt("group_type", groupType);
        bundle.putInt("user_call_type", callType);
        return bundle;
    }

    /**
     * Registration in onStart pairs with unregistration in onStop, so network changes are only
     * tracked while the activity is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (meetingFragment != null) {
            meetingFragment.onFloatWindowStart(false);
        }
        registerConnectivityReceiver();
    }

    /**
     * Tells the fragment the screen is hidden, then drops the connectivity receiver registered in
     * onStart.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (meetingFragment != null) {
            meetingFragment.onFloatWindowStop();
        }
        unregisterReceiver(connectivityReceiver);
    }

    /**
     * Failures during registration are caught and printed, leaving homeKeyReceiver assigned either
     * way.
     */
    private void registerHomeKeyReceiver(Context context) {
        try {
            homeKeyReceiver = new GMeetingHomeKeyReceiver();
            final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            context.registerReceiver(homeKeyReceiver, homeFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterHomeKeyReceiver(Context context) {
        try {
            if (null != homeKeyReceiver) {
                context.unregisterReceiver(homeKeyReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a fragment, the fragment handles leaving the screen. Before permissions are settled
     * there is no fragment, so the activity posts the call notification and sends its task back
     * itself.
     */
    private void moveToBackground() {
        if (meetingFragment != null) {
            meetingFragment.onKeyDownHome();
        } else {
            CallNotificationManager.getInstance().notifyNotification(this);
            moveTaskToBack(true);
            // Cleared so that, after returning, a failed permission result shows the dialog again
            // instead of exiting.
            permissionRefused = false;
        }
    }

    /**
     * Shows the permission explanation dialog, which cannot be cancelled by back or an outside
     * touch. Either button sets permissionRefused. The negative button re-runs the permission
     * check and builds the UI if it passes; the positive button exits the meeting.
     */
    private void showPermissionDialog() {
        // A new dialog is built only when none exists or the old one is hidden, so repeated calls
        // never stack dialogs.
        if (permissionDialog==null||!permissionDialog.isShowing()) {//防止多次弹框
            permissionDialog = new AlertDialog.Builder(this).setTitle("").setCancelable(true).setMessage("进入视频需要开启麦克风和摄像头权限")
                    .setNegativeButton("", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Marked refused before the re-check, so if that check's result also
                            // fails, onRequestPermissionsResult exits instead of asking again.
                            permissionRefused = true;
                            if (MeetingHelper.checkPermission(GMeetingVideoCallActivity.this)) {

                                initMeetingUi();
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).setPositiveButton("", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            permissionRefused = true;
                            dialog.dismiss();
                            exitMeeting();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).create();
        }
        // Applied on every call, including when the existing dialog is reused.
        permissionDialog.setCancelable(false);
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.show();
    }

    /**
     * Tears down call-wide state before closing. It stops the floating video service, releases the
     * sound pool and cancels all call notifications, then lets the fragment hang up or finishes
     * directly when no fragment exists.
     */
    void exitMeeting() {
        Intent intent4Service = new Intent(GMeetingVideoCallActivity.this, BeatVideoService.class);
        stopService(intent4Service);
        // With this flag cleared, a later onCreate redirects to TransitionActivity.
        GMeetingManager.getInstance().isShowNotice = false;
        SoundPoolManager.getInstance().destroy();
        CallNotificationManager.getInstance().cancelAllNotification(this);

        if (meetingFragment != null) {
            meetingFragment.onHangUp();
        } else {
            finish();
        }
    }

    /**
     * Exceptions from registration are caught and printed rather than thrown out of onStart.
     */
    private void registerConnectivityReceiver() {
        try {
            if (connectivityFilter == null) {
                connectivityFilter = new IntentFilter();
                connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            }
            registerReceiver(connectivityReceiver, connectivityFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reacts to connectivity broadcasts. A connected, available Wi-Fi or mobile network clears the
     * fragment's bad-network state. Any other state sets it, but only when the logged-in user id
     * equals MeetingHelper.maxUserId.
     */
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION
                    .equals(intent.getAction())) {
                NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                // Broadcasts without network info are ignored.
                if (networkInfo == null)
                    return;
                if (NetworkInfo.State.CONNECTED == networkInfo.getState()
                        && networkInfo.isAvailable()) {
                    // A connected network of another type, such as Ethernet, changes nothing.
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                            || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        // A receiver registered without a handler is called on the main thread, so
                        // runOnUiThread runs the update at once.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onNetworkRecovered();
                            }
                        });
                    }
                } else {
                    // Example: if the logged-in id differs from maxUserId, a lost network leaves
                    // the indicator unchanged.
                    String user = GMeetingManager.getInstance().getLoginUserInfo().getUserId();
                    if (MeetingHelper.maxUserId.equals(user))
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onNetworkLost();
                            }
                        });
                }
            }
        }

        // Both helpers skip the update when the fragment is not attached.
        private void onNetworkRecovered() {
            if (meetingFragment != null && meetingFragment.isAdded()) {
                meetingFragment.tvNetState(false);
            }
        }

        private void onNetworkLost() {
            if (meetingFragment != null && meetingFragment.isAdded()) {
                meetingFragment.tvNetState(true);
            }
        }
    };

    /**
     * Undoes the onCreate registrations and releases the manager's meeting info through the
     * application context.
     */
    @Override
    protected void onDestroy() {
        unregisterHomeKeyReceiver(this);
        EventBus.getDefault().unregister(this);
        // Dismissed here because a dialog still showing on a destroyed activity leaks its window.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        GMeetingManager.getInstance().releaseInfo(getApplicationContext());
        GMLog.e("");
        super.onDestroy();
    }
}
