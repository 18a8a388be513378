/*
 * Hosts the anchor's live room. onCreate keeps the screen on, copies the debug flag from
 * LiveRoomConfig into LogUtils, reads the "roomid" extra and places a ZhuBoRoomFragment built from
 * it in the placeholder. Once the root view is attached, it asks the notchtools library for a
 * result and writes a value from that result into LiveRoomConfig, or a fixed value for
 * DeviceModelChecker models. Restart, back-key and focus-gain events are passed on to the held
 * fragment, which stays null until initFragment runs.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.zhubo.bean.ZhuBoParams;
import com.cyroza.ecmall.zhibobus.liveroom.config.LiveRoomConfig;
import com.cyroza.ecmall.zhibobus.utils.DeviceModelChecker;
import com.cyroza.ecmall.zhibobus.utils.LogUtils;
import com.cyroza.ecmall.zhibobus.zhubo.ui.fragment.ZhuBoRoomFragment;
import com.cyroza.mobile.frame.router.annotation.IActivity;

import notchtools.geek.com.notchtools.a_2;
import notchtools.geek.com.notchtools.a.c;
import notchtools.geek.com.notchtools.a.d;

@IActivity(value = "/zhubo/zhuboroom", html = "/zhuboRoom.html")
public class ZhuBoRoomActivity extends FragmentActivity {
    private String TAG = "ZhuBoRoomActivity";
    private Activity mActivity;
    private FrameLayout mRootView;
    private ZhuBoRoomFragment zhuBoRoomFragment;
    private FragmentManager fragmentManager;
    /**
     * Begun in initFragment and committed in showFragment. A transaction can be committed only
     * once, so this one cannot be reused for another fragment swap.
     */
    private FragmentTransaction fragmentTransaction;
    private String mLiveRoomId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zb_zhub_home);

        mActivity = this;
       // Keeps the display on for as long as this window is visible.
       getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Order matters here: the debug flag is set before anything logs, and initView must assign
        // mRootView before dealNotchScreen posts to it.
        initZhiBoConfig();
        initView();
        initParams();
        dealNotchScreen();
    }

    private void initScreen() {
    }

    /**
     * 直播全局配置
     */
    private void initZhiBoConfig(){
        LogUtils.debugEnabled = LiveRoomConfig.getInstance().isDebugMode();
    }

    private void initParams() {
        // getStringExtra returns null when the extra is absent, which replaces the empty default,
        // and that value goes into ZhuBoParams unchanged.
        mLiveRoomId = getIntent().getStringExtra("roomid");
        initFragment();
    }

    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        ZhuBoParams params = new ZhuBoParams();
        params.liveRoomId = mLiveRoomId;
        ZhuBoRoomFragment fragment = ZhuBoRoomFragment.newInstance(params);
        showFragment(fragment);
    }

    private void showFragment(ZhuBoRoomFragment fragment) {
        zhuBoRoomFragment = fragment;
        fragmentTransaction.replace(R.id.zb_zhub_home_placeholder, zhuBoRoomFragment);
        // Commits even if state was already saved, at the risk of the swap being lost when state
        // is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void dealNotchScreen() {
        // Posted to the root view so it runs on the main thread after the view is attached, not
        // during onCreate.
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                a_2.a().c(mActivity, new d() {
                    @Override
                    public void a(c notchInfo) {
                        // A non-null result whose b() is true takes precedence. The fixed value
                        // for DeviceModelChecker targets applies only otherwise, and every other
                        // device sets nothing.
                        if (notchInfo != null && notchInfo.b()) {
                            // 处理刘海屏
                            LiveRoomConfig.getInstance().setLogLevel(notchInfo.a());
                        } else if (DeviceModelChecker.isTargetModel()) { // 需要非刘海屏兼容的机型
                            LiveRoomConfig.getInstance().setLogLevel(76);
                        }

                    }
                });
            }
        });
    }

    private void initView() {
        mRootView = findViewById(R.id.zb_zhub_home_root);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fragments have no restart callback of their own, so the activity forwards it.
        if (zhuBoRoomFragment != null){
            zhuBoRoomFragment.onRestart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.info(TAG,TAG + " onStop");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handed to the fragment and super is skipped, so the activity's default back
        // handling never starts. Leaving the room is therefore up to the fragment.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (zhuBoRoomFragment != null)
                zhuBoRoomFragment.onKeyDown(keyCode, event);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && zhuBoRoomFragment != null) {
            zhuBoRoomFragment.onWindowFocusChanged(hasFocus);
        }
        super.onWindowFocusChanged(hasFocus);
        // Runs again on every gain of focus, after super has handled it.
        if (hasFocus) {
            a_2.a().d(this);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view consumed reach this method.
        LogUtils.debug(TAG,"onTouchEvent = " + event.getAction());
        return super.onTouchEvent(event);
    }
}
