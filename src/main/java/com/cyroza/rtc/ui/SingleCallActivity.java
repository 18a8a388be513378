/*
 * Runs a one-to-one call by wrapping the SingleParam from the launch intent into a
 * SingleCallFragment and attaching it in onCreate. A confirm dialog on back, the EventBus hang-up
 * event and home-key broadcasts are forwarded to the fragment. A custom finish broadcast closes
 * the screen. The home receiver lives only between onResume and onPause, while start and stop are
 * reported to the fragment for its float window.
 */
package com.cyroza.rtc.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.cyroza.rtc.CallNotificationManager;
import com.cyroza.rtc.GMeetingManager;
import com.cyroza.rtc.R;
import com.cyroza.rtc.model.GoodsInfoEvent;
import com.cyroza.rtc.model.SingleParam;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SingleCallActivity extends AppCompatActivity {

    /**
     * Created once in onCreate; the null checks cover callbacks that run before then.
     */
    private SingleCallFragment callFragment = null;

    private SingleParam singleParam;

    /**
     * Replaced with a new instance on each onResume and unregistered on each onPause.
     */
    private SingleCallHomeKeyReceiver homeKeyReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so a ringing call can wake the screen and show over the lock
        // screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_suc);

        // Marks the call UI as started in the shared manager, as the meeting screen does.
        GMeetingManager.getInstance().isMeetingUIInit = true;

        Intent intent = getIntent();
        // A missing extra gives null, which is passed on into the fragment's arguments unchanged.
        singleParam = (SingleParam) intent.getSerializableExtra("single_param");
        callFragment = SingleCallFragment.newInstance(buildSingleCallArgs(singleParam));
        // Committed in onCreate, before any state is saved, so a plain commit is enough.
        showFragment(callFragment, false);
        // Registered after the fragment exists, so a hang-up event always has a fragment to reach.
        EventBus.getDefault().register(this);
    }

    /** The call's hang-up (GMeetingManagerHelper.hangup, type 5: the call's notice dialog's 退出) ends this call. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoodsInfoEvent event) {
        if (event.getEventType() == MeetingHelper.TYPE_HANGUP) {
            exitCall();
        }
    }

    /**
     * Uses the same "single_param" key the launch intent uses.
     */
    private Bundle buildSingleCallArgs(SingleParam singleParam) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("single_param", singleParam);
        return bundle;
    }

    /**
     * Adds rather than replaces, and the back-stack flag is false at the only call site, so back
     * does not pop the fragment.
     */
    private void showFragment(Fragment fragment, boolean add2BackStack) {
            FragmentTransaction trancation = getSupportFragmentManager().beginTransaction();
            trancation.add(R.id.entrance_main, fragment);
            if (add2BackStack) {
                trancation.addToBackStack((String) null);
            }
            trancation.commit();

    }

    /**
     * Only defers to super; without setIntent, getIntent keeps returning the first launch intent,
     * so a relaunch does not change the running call.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Back is consumed and shows a confirm dialog whose positive button ends the call and whose
     * negative button only dismisses it. Other keys are reported as unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode== KeyEvent.KEYCODE_BACK){
            new AlertDialog.Builder(this).setTitle("").setCancelable(true).setMessage("正在进行语音通话，稍后再试")
                    .setNegativeButton("", new DialogInterface.OnClickListener() {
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
                            exitCall();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).create().show();
            return true;
        }
        return false;
    }

    /**
     * Clears the notice flag and cancels call notifications. It then lets the fragment run its own
     * hang-up, or finishes directly when no fragment exists.
     */
    void exitCall() {
        GMeetingManager.getInstance().isShowNotice = false;
        CallNotificationManager.getInstance().cancelAllNotification(this);
        if (callFragment != null) {
            callFragment.performHangUp();
        } else {
            finish();
        }
    }

    /**
     * Paired with onStop, so the fragment can switch its floating window off while the screen is
     * visible and back on when hidden.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (callFragment != null) {
            callFragment.onFloatWindowStart();
        }
    }

    /**
     * Receiving only while resumed means home-key reasons and the finish action arrive only while
     * this screen is in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerHomeKeyReceiver(this);
    }

    /**
     * Unregisters the receiver that onResume registered, keeping the two calls balanced.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterHomeKeyReceiver(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (callFragment != null) {
            callFragment.onFloatWindowStop();
        }
    }

    /**
     * One filter carries both the system dialog-close action and the app's
     * single_video_action_finish action.
     */
    private void registerHomeKeyReceiver(Context context) {
        homeKeyReceiver = new SingleCallHomeKeyReceiver();
        final IntentFilter homeFilter = new IntentFilter(
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        homeFilter.addAction("single_video_action_finish");
        context.registerReceiver(homeKeyReceiver, homeFilter);
    }

    private void unregisterHomeKeyReceiver(Context context) {
        if (null != homeKeyReceiver) {
            context.unregisterReceiver(homeKeyReceiver);
        }
    }

    /**
     * Drops the EventBus subscription from onCreate and releases the manager's call info through
     * the application context.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        GMeetingManager.getInstance().releaseInfo(getApplicationContext());
    }

    /**
     * Inner class, so it can reach callFragment and finish on the enclosing activity.
     */
    class SingleCallHomeKeyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            Log.i("HomeReceiver", "onReceive: action: " + action);

            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {

                String reason = intent.getStringExtra("reason");

                Log.i("HomeReceiver", "reason: " + reason);

                // Home, recent apps, fs_gesture and assist all go to the fragment's home handling;
                // lock is only logged.
                if ("homekey".equals(reason)) {

                    Log.i("HomeReceiver", "homekey");
                    if (callFragment != null) {
                        callFragment.onKeyDownHome();
                    }

                } else if ("recentapps".equals(reason)) {

                    Log.i("HomeReceiver", "long press home key or activity switch");
                    if (callFragment != null) {
                        callFragment.onKeyDownHome();
                    }

                } else if ("fs_gesture".equals(reason)) {

                    if (callFragment != null) {
                        callFragment.onKeyDownHome();
                    }

                } else if ("lock".equals(reason)) {

                    Log.i("HomeReceiver", "lock");

                } else if ("assist".equals(reason)) {

                    Log.i("HomeReceiver", "assist");
                    if (callFragment != null) {
                        callFragment.onKeyDownHome();
                    }
                }
            } else if ("single_video_action_finish".equals(action)) {
                // The custom finish action closes this screen, but only while it is resumed,
                // because the receiver is unregistered in onPause.
                finish();
            }
        }
    }
}
