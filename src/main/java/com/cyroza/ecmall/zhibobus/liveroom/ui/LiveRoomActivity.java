/*
 * Hosts one live room: it makes sure the user is logged in, reads the room number, badge flag and
 * refresh type from the intent, and hands the room number to a LiveRoomInfoPresenterImpl that gets
 * this activity as its ZhiboInitView. The ZhiboInitView callbacks answer either by placing the
 * fragment for an ongoing, finished or playback room into zb_home_root, or by showing the shared
 * error panel. initParams is reached from onCreate, onNewIntent and the login result. The room
 * number and last known state stay in fields, so each LiveRoomTracker call, including the exit
 * event in finish, reports the same room.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.GomeMLVBLiveRoomImpl;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.MLVBLiveRoom;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.config.LiveRoomConfig;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRoomInfoResponse;
import com.cyroza.ecmall.zhibobus.liveroom.presenter.impl.LiveRoomInfoPresenterImpl;
import com.cyroza.ecmall.zhibobus.liveroom.presenter.ErrorCallback;
import com.cyroza.ecmall.zhibobus.liveroom.ui.fragment.LiveRoomFinishFragment;
import com.cyroza.ecmall.zhibobus.liveroom.ui.fragment.LiveRoomFragment;
import com.cyroza.ecmall.zhibobus.liveroom.ui.fragment.LiveRoomPlaybackFragment;
import com.cyroza.ecmall.zhibobus.liveroom.ui.fragment.ZhiboBaseFragment;
import com.cyroza.ecmall.zhibobus.liveroom.utils.LiveRoomTracker;
import com.cyroza.ecmall.zhibobus.liveroom.utils.net.NetworkUtils;
import com.cyroza.ecmall.zhibobus.liveroom.view.ZhiboInitView;
import com.cyroza.ecmall.zhibobus.utils.DeviceModelChecker;
import com.cyroza.mobile.widget.view.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import notchtools.geek.com.notchtools.a.d;

public class LiveRoomActivity extends FragmentActivity implements View.OnClickListener, ZhiboInitView {

    /**
     * The intent's URI up to its first '&', handed to each fragment in showFragment; it keeps its
     * earlier value, or null, when an intent carries no data.
     */
    private String scheme;

    private View zbRootView;
    private View errorRootView;
    private TextView btnRefresh;
    private View zbBack;
    private View zbClose;
    private TextView tvErrorTips;
    /**
     * Null until initFragment runs, so onBackPressed checks it before asking fragments.
     */
    private FragmentManager fragmentManager;
    private String mLiveRoomNo;
    /** The link's badge flag ("1": the room may hand out its badge), which LiveRoomFragment takes. */
    private String mBadgeId;
    /**
     * Last room state from a callback, or -1 when no room number was given; it is reported by
     * every tracker call, including the exit event in finish.
     */
    private int mLiveroomStatus;
    /**
     * Created anew by each initFragment call with this activity as its view; initData and the
     * retry button rely on it already existing.
     */
    private ErrorCallback liveRoomInfoPresenter;
    /**
     * Reset by every initParams call and set only by freshType=freshTypeFinish; it turns a
     * playback room into the finish page and skips the status tracking in showFragment.
     */
    private boolean jumpToFinish;

    private static final int REQUEST_CODE_LOGIN = 100;

    /*************************************************** Activity life start*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //设置屏幕常亮
        // initView runs before the login check so the error views exist even if initParams later
        // ends in initZhiboFailed or noNetError.
        initView();
        if (!LiveRoomConfig.getInstance().getShareProvider().isLogin()) { //是否已登录
            // The room parameters are not read yet; onActivityResult reads them once login
            // succeeds, or else closes the page.
            LiveRoomConfig.getInstance().getProxy().toLogin(this, REQUEST_CODE_LOGIN); //跳转到登录页面
        } else {
            initParams(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MLVBLiveRoom gomeMLVBLiveRoom = GomeMLVBLiveRoomImpl.sharedInstance(this);
        if (gomeMLVBLiveRoom != null) {
            gomeMLVBLiveRoom.closeWindow();//先将弹窗关闭
        }
        // The new intent's values replace the old ones; a freshTypeFloatView intent only updates
        // them and does not reload the room.
        initParams(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            notchtools.geek.com.notchtools.a_2.a().b(this);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    private void initParams(Intent intent) {
        mLiveRoomNo = intent.getStringExtra("roomid");
        mBadgeId = intent.getData() == null ? null : intent.getData().getQueryParameter("badge");
        jumpToFinish = false;
        Uri uri = intent.getData();
        if (uri != null) {
            if (uri.toString().contains("&")) {
                scheme = uri.toString().split("&")[0];
            } else {
                scheme = uri.toString();
            }
            String id = uri.getQueryParameter("roomid");
            if (!TextUtils.isEmpty(id))
                mLiveRoomNo = id;

            String type = uri.getQueryParameter("freshType");
            if ("freshTypeFloatView".equals(type)) {
                // Float-view refresh: the parsed fields change, but no fragment or lookup is
                // started, so the current page stays as it is.
                return;
            } else if ("freshTypeFinish".equals(type)) {
                jumpToFinish = true;
            }
        }

        // With no room number from either source, the error panel shows state -1 and no presenter
        // is created.
        if (TextUtils.isEmpty(mLiveRoomNo)) {
            initZhiboFailed(-1);
            return;
        }

        // -1 is treated as no network. initFragment runs in both branches because the retry button
        // in noNetError calls initData, which needs the presenter it creates.
        int networkState = NetworkUtils.getNetworkState(this);
        if (networkState == -1) {
            initFragment();
            noNetError();
        } else {
            initFragment();
            initData();
        }
    }

    private void initView() {
        setContentView(R.layout.zb_home_activity);
        zbRootView = findViewById(R.id.zb_root);
        errorRootView = findViewById(R.id.zb_fl_errorview);
        btnRefresh = (TextView) findViewById(R.id.zb_error_btn);
        tvErrorTips = (TextView) findViewById(R.id.zb_error_tips);
        zbBack = findViewById(R.id.zb_root_back);
        zbClose = findViewById(R.id.zb_root_close);
        dealSpecialShapedScreen();
    }

    /**
     * 处理异形屏
     */
    private void dealSpecialShapedScreen() {
        notchtools.geek.com.notchtools.a_2.a().a(this, new d() {
            @Override
            public void a(notchtools.geek.com.notchtools.a.c result) {
                // The top padding is stored through LiveRoomConfig's setLogLevel and read back
                // with getLogLevel in initErrorView; when the result fails its check, only
                // DeviceModelChecker target models get a fixed 76, and other models keep the
                // stored value unchanged.
                if (result.b()) {
                    LiveRoomConfig.getInstance().setLogLevel(result.a());
                    errorRootView.setPadding(0, LiveRoomConfig.getInstance().getLogLevel(), 0, 0);
                } else {
                    if (DeviceModelChecker.isTargetModel()) {
                        LiveRoomConfig.getInstance().setLogLevel(76);
                        errorRootView.setPadding(0, 76, 0, 0);
                    }
                }
            }
        });
    }

    /*************************************************** Activity life end*/

    /*************************************************** Fragment logic start*/
    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        liveRoomInfoPresenter = new LiveRoomInfoPresenterImpl(this);
        // Hands the room number to the presenter; initData and the retry button later reuse this
        // presenter without passing it again.
        liveRoomInfoPresenter.showError(mLiveRoomNo);
    }

    private void initData() {
        // Uses the presenter made in initFragment; calling this first would throw a
        // NullPointerException.
        liveRoomInfoPresenter.showEmpty();
    }


    private void showFragment(ZhiboBaseFragment zhiboFragment) {
        zhiboFragment.setScheme(scheme);
        FragmentTransaction transaction = fragmentManager.beginTransaction(); //开启事务
        transaction.replace(R.id.zb_home_root, zhiboFragment);
        // commitAllowingStateLoss lets the replace go through even after the activity's state is
        // saved, where commit would throw; the change can then be lost if the activity is
        // restored.
        transaction.commitAllowingStateLoss();

        // A successful result hides any earlier error panel, such as the one left by noNetError.
        errorRootView.setVisibility(View.GONE);
        // A visit that arrives through a freshTypeFinish link is not reported as a status view.
        if (!jumpToFinish) {
            LiveRoomTracker.trackLiveStatus(this, mLiveRoomNo, String.valueOf(mLiveroomStatus), true);
        }
    }
    /*************************************************** Fragment logic end*/

    /*************************************************** Activity logic start*/
    @Override
    public void onBackPressed() {
        // Each ZhiboBaseFragment is asked in turn, even after one has handled the press; the
        // activity goes back only when none returns true.
        int count = 0;
        if (fragmentManager != null) {
            for (Fragment tmpFragment : fragmentManager.getFragments()) {
                if (tmpFragment instanceof ZhiboBaseFragment) {
                    if (((ZhiboBaseFragment) tmpFragment).onBackPressed()) {
                        count++;
                    }
                }
            }
        }
        if (count == 0) {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the login request is handled here; a user who comes back still logged out leaves
        // the page through finish.
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (LiveRoomConfig.getInstance().getShareProvider().isLogin()) {
                // getIntent returns the intent that started this activity.
                initParams(getIntent());
            } else {
                finish();
            }
        }
    }
    /*************************************************** Activity logic end*/

    /*************************************************** initZhiboInit callback start*/
    @Override
    public void initZhiboOnGoing(LiveRoomInfoResponse.LiveRoomData liveRoom) {
        // Keeps the room's state so that showFragment and finish report it.
        mLiveroomStatus = liveRoom.liveRoom.liveState;
        showFragment(LiveRoomFragment.newInstance(mLiveRoomNo, liveRoom, mBadgeId));
    }

    @Override
    public void initZhiboFinished(LiveRoomInfoResponse.LiveRoomData liveRoom) {
        mLiveroomStatus = liveRoom.liveRoom.liveState;
        showFragment(LiveRoomFinishFragment.newInstance(mLiveRoomNo,liveRoom));

    }

    @Override
    public void initZhiboPlayback(LiveRoomInfoResponse.LiveRoomData liveRoom) {
        mLiveroomStatus = liveRoom.liveRoom.liveState;
        // A playback room opened through a freshTypeFinish link shows the finish page instead.
        if(jumpToFinish){
            showFragment(LiveRoomFinishFragment.newInstance(mLiveRoomNo,liveRoom));
        }else{
            showFragment(LiveRoomPlaybackFragment.newInstance(mLiveRoomNo,liveRoom));
        }
    }

    @Override
    public void liveRoomExpired(int liveroomStatus) {
        this.mLiveroomStatus = liveroomStatus;
        initErrorView();
        tvErrorTips.setText("该直播已过期~");
        LiveRoomTracker.trackLiveStatus(this, mLiveRoomNo, String.valueOf(liveroomStatus), true);

    }

    @Override
    public void initZhiboFailed(int liveroomStatus) {
        this.mLiveroomStatus = liveroomStatus;
        initErrorView();
        // The raw state goes into the message: a missing room number, for example, gives
        // '...[error-liveRoomState:-1]'.
        tvErrorTips.setText("直播异常，请稍后重试~[error-liveRoomState:" + liveroomStatus + "]");
        LiveRoomTracker.trackLiveStatus(this, mLiveRoomNo, String.valueOf(liveroomStatus), true);
    }

    @Override
    public void initZhiboFailed(String errorCode,String errorMsg, int liveroomStatus) {
        this.mLiveroomStatus = liveroomStatus;
        initErrorView();
        // Shows the caller's message as it is; unlike the other error callbacks, this one sends no
        // tracker event.
        tvErrorTips.setText(errorMsg);
    }

    /*************************************************** initZhiboInit callback end*/

    /*************************************************** special event start*/

    public void noNetError() {
        // initErrorView hides the refresh button, so the button is made visible only after that
        // call.
        initErrorView();
        tvErrorTips.setText("网络请求失败，请检查你的网络");
        btnRefresh.setVisibility(View.VISIBLE);
        btnRefresh.setOnClickListener(new View.OnClickListener() { //重试按钮监听
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                int networkState = NetworkUtils.getNetworkState(LiveRoomActivity.this); //重试时验证网络
                // While the network is still down the click does nothing and the panel stays;
                // otherwise the lookup is repeated with the existing presenter.
                if (networkState != -1) {
                    initData();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Shared by every error path: it turns the page background blue, shows the panel with the top
     * padding stored in dealSpecialShapedScreen, hides the retry button and wires back and close
     * to onClick.
     */
    private void initErrorView() {
        zbRootView.setBackgroundResource(R.color.zb_bg_blue);
        errorRootView.setVisibility(View.VISIBLE);
        errorRootView.setPadding(0, LiveRoomConfig.getInstance().getLogLevel(), 0, 0);
        btnRefresh.setVisibility(View.GONE);
        zbBack.setOnClickListener(this);
        zbClose.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Back and close both end the page the same way.
        if (v.getId() == R.id.zb_root_back) {
            finish();
        } else if (v.getId() == R.id.zb_root_close) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit through finish, a failed login included, reports the room and its last state
        // with false.
        LiveRoomTracker.trackLiveStatus(this, mLiveRoomNo, String.valueOf(mLiveroomStatus), false);
    }

    /*************************************************** special event end*/

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the activity is destroyed, the report listener is told that the page state and the
        // switch are both off.
        LiveRoomConfig.getInstance().getReportListener().onPageState(false);
        LiveRoomConfig.getInstance().getReportListener().onSwitch(false);
    }
}
