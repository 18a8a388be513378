/*
 * Base for live-room fragments. It keeps the host context and activity, reads the room data from
 * the arguments once the view exists, and runs the login round trip through GZhiboBusConfig's
 * callbacks. initBaseParam runs from onViewCreated, so mLiveRoomInfo, mLiveRoomNo and the state
 * flags are filled only from that point on. The lifecycle and visibility overrides forward to the
 * Sensors Data auto-track helper.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRoomInfoResponse;
import com.cyroza.ecmall.zhibobus.liveroom.viewpager.PageCallBack;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ZhiboBaseFragment extends Fragment {
    /**
     * Tags the login request so onActivityResult can tell its result apart from others.
     */
    private static final int REQUEST_CODE_LOGIN = 123;
    protected Context mContext;
    protected Activity mActivity;
    private FragmentManager mFragmentManager;
    protected FragmentTransaction mFragmentTransaction;
    protected LiveRoomInfoResponse.LiveRoomData mLiveRoomInfo;
    protected String mLiveRoomNo;
    protected boolean mIsPlayback;
    protected boolean mIsOngoing;
    protected int mLiveRoomState;
    protected String scheme;

    protected PageCallBack callBackPlay;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        // Both are set here, so they are null before the fragment is attached.
        mContext = context;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view != null) {
            initBaseParam();
        }
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    protected void initBaseParam() {
        mFragmentManager = getChildFragmentManager();
        // Opens a transaction on the child fragment manager for subclasses to use.
        mFragmentTransaction = mFragmentManager.beginTransaction();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // When arguments exist, they must carry "liveRoomInfo", because its liveRoom is read
            // at once. "roomid" supplies the room number.
            mLiveRoomInfo = (LiveRoomInfoResponse.LiveRoomData) arguments.getSerializable("liveRoomInfo");
            mLiveRoomNo = arguments.getString("roomid");
            mLiveRoomState = mLiveRoomInfo.liveRoom.liveState;
            // Playback requires state 3 and isReplay. States 0, 1 and 2 count as ongoing. Any
            // other value, or state 3 without replay, leaves both flags false.
            mIsPlayback = mLiveRoomState == 3 && mLiveRoomInfo.liveRoom.isReplay;
            mIsOngoing = (mLiveRoomState == 0 || mLiveRoomState == 1 || mLiveRoomState == 2);
        }
    }

    public void gomeLogin(int pageSource) {
        GZhiboBusConfig.getInstance().getSchemeCallback().login(mActivity, REQUEST_CODE_LOGIN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LOGIN) {
            // The outcome is taken from the user callback's login state, not from resultCode.
            if (GZhiboBusConfig.getInstance().getUserCallback().isLogin()) {
                gomeLoginSucceed();
            } else {
                gomeLoginCanceled();
            }
        }

    }


    public void setScheme(String scheme) {
        this.scheme = scheme;
    }


    /**
     * Empty hooks for subclasses to override on login success or cancel.
     */
    protected void gomeLoginSucceed() {
    }

    protected void gomeLoginCanceled() {
    }

    /**
     * By default the back press is not consumed.
     */
    public boolean onBackPressed() {
        return false;
    }


    /**
     * 设置接口
     */
    public void setCallBackPlay(PageCallBack callBackPlay) {
        this.callBackPlay = callBackPlay;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
