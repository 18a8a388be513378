/*
 * Page of a swipeable live-room pager that shows a preview image and a spinner, then loads one
 * room and hosts a child fragment for its state. The room number, preview URL and intent come from
 * setParams or onNewIntent. initParams resolves the room, the scheme and flags, then either
 * reports an error or builds a presenter that receives this fragment as its LiveRoomInitView. The
 * overridden init/expired/failed methods then swap in the live, playback or finish child, or show
 * the error layout. Loading starts only while the page is user-visible, and going invisible stops
 * and removes the child and restores the preview. A status event is sent when a child is shown and
 * again from onDestroy.
 */
package com.cyroza.ecmall.zhibobus.liveroom.viewpager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.GomeMLVBLiveRoomImpl;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.MLVBLiveRoom;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRoomInfoResponse;
import com.cyroza.ecmall.zhibobus.liveroom.presenter.ErrorCallback;
import com.cyroza.ecmall.zhibobus.liveroom.presenter.impl.LiveRoomInfoPresenterImpl;
import com.cyroza.ecmall.zhibobus.liveroom.ui.fragment.LiveRoomFinishFragment;
import com.cyroza.ecmall.zhibobus.liveroom.ui.fragment.LiveRoomFragment;
import com.cyroza.ecmall.zhibobus.liveroom.ui.fragment.LiveRoomPlaybackFragment;
import com.cyroza.ecmall.zhibobus.liveroom.ui.fragment.ZhiboBaseFragment;
import com.cyroza.ecmall.zhibobus.liveroom.utils.TrackingUtils;
import com.cyroza.ecmall.zhibobus.liveroom.utils.net.NetworkUtils;
import com.cyroza.ecmall.zhibobus.liveroom.view.LiveRoomInitView;
import com.cyroza.ecmall.zhibobus.liveroom.viewpager.widget.TCRotateLoading;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Objects;

public class LiveRoomFullFragment extends Fragment implements View.OnClickListener, LiveRoomInitView, PageCallBack {
    private TextView tvErrorTips, btnRefresh;
    private View zbBack, zbClose;
    private View zbRootView;
    private TCRotateLoading zbLoadingView;

    /**
     * Child currently placed in zb_home_root. stopPlay removes it from the manager but leaves this
     * reference set.
     */
    private ZhiboBaseFragment mShowFragment;
    private FragmentManager fragmentManager;
    private ErrorCallback liveRoomInfoPresenter;

    private String mLiveRoomNo;
    /**
     * Default badge. initParams overwrites it whenever the intent carries a data URI, with null if
     * that URI has no badge parameter.
     */
    private String mBadgeId = "0";
    private String mImgUrl;
    private Intent mIntent;
    private ImageView liveroomImg;
    private View zbforeground;
    private View errorRootView;
    /**
     * Copied into the root view tag in onCreateView.
     */
    private int currentIndex;//标识 当前位置
    private String scheme;
    private LiveRoomCallBack liveRoomCallBack;
    /**
     * Last room state received, or -1 when no room number could be found. onDestroy reports it.
     */
    private int mLiveroomStatus;//直播间状态
    /**
     * Set by freshType=freshTypeFinish. It routes playback data to the finish page and suppresses
     * the start event in showFragment.
     */
    private boolean jumpToFinish;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MLVBLiveRoom roomImpl = GomeMLVBLiveRoomImpl.sharedInstance(getContext());
        if (roomImpl != null) {
            roomImpl.closeWindow();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.zb_home_full_fragment, container, false);
        // The tag reads currentIndex as it is at this moment, so setCurrentIndex must be called
        // before the view exists.
        view.setTag(currentIndex);
        initView(view);
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The preview image goes on screen before loading starts, so it shows behind the spinner
        // until a child hides it.
        super.onViewCreated(view, savedInstanceState);
        loadImage();
        startLiveViewPager();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * 设置参数
     */
    public void setParams(String mLiveRoomNo, String imgUrl, Intent intent) {
        this.mLiveRoomNo = mLiveRoomNo;
        this.mImgUrl = imgUrl;
        this.mIntent = intent;
    }

    /**
     * @describe：回调：当前位置返回url
     */
    public void setLiveRoomCallBack(LiveRoomCallBack liveRoomCallBack) {
        this.liveRoomCallBack = liveRoomCallBack;
    }

    /**
     * @describe： 加载图片
     */
    private void loadImage() {
        // With no URL, nothing is loaded. setBgPicUrl may fill the URL later from room data.
        if (TextUtils.isEmpty(mImgUrl)) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.color.zb_bg_black)
                .fallback(R.color.zb_bg_black)
                .error(R.color.zb_bg_black);

        // Loads through the application context. The placeholder, the null-model fallback and the
        // error image all use the same black color.
        Glide.with(getContext().getApplicationContext())
                .load(mImgUrl)
                .apply(requestOptions)
                .into(liveroomImg);
    }

    /**
     * @describe：隐藏view
     */
    public void setHideView() {
        if (liveroomImg != null) {
            liveroomImg.setVisibility(View.GONE);
        }
        if (zbforeground != null) {
            zbforeground.setVisibility(View.GONE);
        }
        if (zbLoadingView != null) {
            zbLoadingView.stop();
            zbLoadingView.setVisibility(View.GONE);

        }

    }

    /**
     * @describe：显示view
     */
    public void setShowView() {
        if (zbLoadingView != null) {
            zbLoadingView.setVisibility(View.VISIBLE);
            zbLoadingView.start();
        }
    }


    /**
     * errorRootView is assigned in initView, so this may only be called after onCreateView.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        errorRootView.setPadding(left, top, right, bottom);
    }

    private void initParams(Intent intent) {
        if (intent != null) {
            if (TextUtils.isEmpty(mLiveRoomNo)) {
                mLiveRoomNo = intent.getStringExtra("roomid");
            }
            Uri intentData = intent.getData();
            // Reset on every call, so a later intent without freshTypeFinish clears an earlier
            // finish jump.
            jumpToFinish = false;
            if (intentData != null) {
                if (intentData.toString().contains("&")) {
                    scheme = intentData.toString().split("&")[0];
                } else {
                    scheme = intentData.toString();
                }
                if (TextUtils.isEmpty(mLiveRoomNo)) {
                    mLiveRoomNo = intentData.getQueryParameter("roomid");
                }
                mBadgeId = intentData.getQueryParameter("badge");
                String freshType = intentData.getQueryParameter("freshType");
                // Float-view refresh only drops the spinner and returns. No presenter is created
                // and the current child stays.
                if ("freshTypeFloatView".equals(freshType)) {
                    if (zbLoadingView != null) {
                        zbLoadingView.stop();
                        zbLoadingView.setVisibility(View.GONE);
                    }
                    return;
                }
                if ("freshTypeFinish".equals(freshType)) {
                    jumpToFinish = true;
                }

            }

        }
        if (TextUtils.isEmpty(mLiveRoomNo)) {
            initZhiboFailed(-1);
        } else {

            // A network type of -1 means no network. The presenter is still built so that the
            // refresh button can call initData later. requireNonNull throws if the fragment is
            // detached.
            if (NetworkUtils.getNetworkType(Objects.requireNonNull(getContext())) == -1) {
                initFragment();
                noNetError();
            } else {
                initFragment();
                initData();
            }

        }

    }

    private void initView(View view) {


        zbRootView = view.findViewById(R.id.zb_root);
        errorRootView = view.findViewById(R.id.zb_fl_errorview);
        btnRefresh = view.findViewById(R.id.zb_error_btn);
        tvErrorTips = view.findViewById(R.id.zb_error_tips);
        zbBack = view.findViewById(R.id.zb_root_back);
        zbClose = view.findViewById(R.id.zb_root_close);
        zbLoadingView = view.findViewById(R.id.zbloadingview);
        liveroomImg = view.findViewById(R.id.liveroom_img);
        zbforeground = view.findViewById(R.id.zb_foreground);

    }

    /**
     * Builds a new presenter bound to this fragment on each call and hands it the room number. It
     * must run before initData, which uses this presenter.
     */
    private void initFragment() {
        fragmentManager = getChildFragmentManager();
        liveRoomInfoPresenter = new LiveRoomInfoPresenterImpl(this);
        liveRoomInfoPresenter.showError(mLiveRoomNo);

    }

    private void initData() {
        liveRoomInfoPresenter.showEmpty();
    }

    /**
     * The scheme is set before commit so the child has it when attached. commitAllowingStateLoss
     * avoids an exception when the host state is already saved. The start event is skipped for
     * finish jumps.
     */
    private void showFragment(ZhiboBaseFragment show) {
        mShowFragment = show;
        mShowFragment.setScheme(scheme);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.zb_home_root, mShowFragment);
        fragmentTransaction.commitAllowingStateLoss();
        errorRootView.setVisibility(View.GONE);
        mShowFragment.setCallBackPlay(this);
        if (!jumpToFinish) {
            TrackingUtils.trackLiveStatus(getContext(), mLiveRoomNo, String.valueOf(mLiveroomStatus), true);
        }


    }

    /**
     * @describe：加载viewpager
     */
    public void startLiveViewPager() {
        if (getUserVisibleHint()) {
            setShowView();
            initParams(mIntent);
        }


    }

    /**
     * @describe：停止播放
     */
    public void stopPlay() {
        // Does nothing if no child was ever shown. Otherwise it stops live or playback playback,
        // brings the preview back over the area and removes the child.
        if (mShowFragment != null) {
            if (mShowFragment instanceof LiveRoomFragment) {
                ((LiveRoomFragment) mShowFragment).stopPlay();
            } else if (mShowFragment instanceof LiveRoomPlaybackFragment) {
                ((LiveRoomPlaybackFragment) mShowFragment).stopPlay();

            }

            if (liveroomImg != null) {
                liveroomImg.setVisibility(View.VISIBLE);
            }
            if (zbforeground != null) {
                zbforeground.setVisibility(View.VISIBLE);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(mShowFragment);
            fragmentTransaction.commitAllowingStateLoss();

        }
    }


    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists, a visible hint is handled later by onViewCreated calling
        // startLiveViewPager. After that, leaving the page reloads the preview and tears down the
        // child.
        if (getView() != null) {
            if (isVisibleToUser) {
                startLiveViewPager();
            } else {
                loadImage();
                stopPlay();
            }
        }
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 填充数据  直播中
     */
    @Override
    public void initZhiboOnGoing(LiveRoomInfoResponse.LiveRoomData result) {
        // Takes over the room's own background URL only if none was given. The badge id is passed
        // to the live child, and the host activity is told only when it is a LiveRoomListActivity.
        mLiveroomStatus = result.liveRoom.liveState;
        setBgPicUrl(result, true);
        showFragment(LiveRoomFragment.newInstance(mLiveRoomNo, result, mBadgeId));
        FragmentActivity activity = getActivity();
        if (activity instanceof LiveRoomListActivity) {
            ((LiveRoomListActivity) activity).onZhiboGoing(result);
        }
    }

    /**
     * 结束
     */
    @Override
    public void initZhiboFinished(LiveRoomInfoResponse.LiveRoomData result) {
        mLiveroomStatus = result.liveRoom.liveState;
        setBgPicUrl(result, true);
        showFragment(LiveRoomFinishFragment.newInstance(mLiveRoomNo, result));
        FragmentActivity activity = getActivity();
        if (activity instanceof LiveRoomListActivity) {
            ((LiveRoomListActivity) activity).onZhiboFinished(result);
        }
        // The finish page has no playback to end the preview, so the preview is hidden here
        // directly.
        setHideView();

    }

    /**
     * 回放
     */
    @Override
    public void initZhiboPlayback(LiveRoomInfoResponse.LiveRoomData result) {
        mLiveroomStatus = result.liveRoom.liveState;
        // A finish jump shows the finish page and notifies the host the same way as a finished
        // room, even though the data is playback data.
        if (jumpToFinish) {
            setBgPicUrl(result, true);
            showFragment(LiveRoomFinishFragment.newInstance(mLiveRoomNo, result));
            FragmentActivity activity = getActivity();
            if (activity instanceof LiveRoomListActivity) {
                ((LiveRoomListActivity) activity).onZhiboFinished(result);
            }
            setHideView();
        } else {
            // false marks the image URL for the host callback as coming from a room that is not
            // live.
            setBgPicUrl(result, false);
            showFragment(LiveRoomPlaybackFragment.newInstance(mLiveRoomNo, result));
            FragmentActivity activity = getActivity();
            if (activity instanceof LiveRoomListActivity) {
                ((LiveRoomListActivity) activity).onZhiBoOtherStatus();
            }
        }
    }


    /**
     * 过期
     */
    @Override
    public void liveRoomExpired(int liveRoomState) {
        setHideView();
        this.mLiveroomStatus = liveRoomState;
        initErrorView();
        tvErrorTips.setText("该直播已过期~");
        TrackingUtils.trackLiveStatus(getContext(), mLiveRoomNo, String.valueOf(liveRoomState), true);
    }

    @Override
    public void initZhiboFailed(int liveRoomState) {
        setHideView();
        this.mLiveroomStatus = liveRoomState;
        initErrorView();
        // The state is shown in the text. For example, a missing room number gives
        // "[error-liveRoomState:-1]".
        tvErrorTips.setText("直播异常，请稍后重试~[error-liveRoomState:" + liveRoomState + "]");
        TrackingUtils.trackLiveStatus(getContext(), mLiveRoomNo, String.valueOf(liveRoomState), true);
    }

    @Override
    public void initZhiboFailed(String Title, String shareTitle, int liveRoomState) {
        setHideView();
        this.mLiveroomStatus = liveRoomState;
        initErrorView();
        tvErrorTips.setText(shareTitle);
    }

    public void noNetError() {
        setHideView();
        initErrorView();
        tvErrorTips.setText("网络请求失败，请检查你的网络");
        // initErrorView hides the button, so it is shown again after that call. A click with the
        // network still down (-1) does nothing. Otherwise it calls initData on the presenter that
        // initParams built just before calling this method.
        btnRefresh.setVisibility(View.VISIBLE);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                int networkType = NetworkUtils.getNetworkType(Objects.requireNonNull(getContext()));
                if (networkType != -1) {
                    initData();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * 设置  图片url
     */
    private void setBgPicUrl(LiveRoomInfoResponse.LiveRoomData result, boolean isLiveStatus) {

        // Without a host callback, mImgUrl also stays unchanged. Only the first background URL is
        // kept and reported, so later room data never replaces it.
        if (result == null || liveRoomCallBack == null) {
            return;
        }

        String backgroundPicUrl = result.liveRoom.backgroundPicUrl;
        if (TextUtils.isEmpty(mImgUrl)) {
            mImgUrl = backgroundPicUrl;
            liveRoomCallBack.callImgUrl(backgroundPicUrl, isLiveStatus);
        }
    }


    /**
     * 出错，显示布局
     */
    private void initErrorView() {
        zbRootView.setBackgroundResource(R.color.zb_bg_blue);
        errorRootView.setVisibility(View.VISIBLE);
        // Top padding comes from GZhiboBusConfig.getType(). setPadding can override it afterwards.
        errorRootView.setPadding(0, GZhiboBusConfig.getInstance().getType(), 0, 0);
        btnRefresh.setVisibility(View.GONE);
        zbBack.setOnClickListener(this);
        zbClose.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Back and close act the same way here: both end the host activity.
        if (v.getId() == R.id.zb_root_back) {
            getActivity().finish();
        } else if (v.getId() == R.id.zb_root_close) {
            getActivity().finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void showToast(String text) {
        ToastUtils.showText(text);
    }


    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    @Override
    public void onDestroy() {
        // Sends the end event (false) with the last known room state. If no state ever arrived,
        // that is the field default 0.
        super.onDestroy();
        //上报结束
        TrackingUtils.trackLiveStatus(getContext(), mLiveRoomNo, String.valueOf(mLiveroomStatus), false);

        // Resets the audience flags and debugEnabled on the shared config singleton, which affects
        // every page that reads it.
        GZhiboBusConfig.getInstance().getAudienceConfig().setAudienceEnabled(false);
        GZhiboBusConfig.getInstance().getAudienceConfig().setAudienceVisible(false);
        GZhiboBusConfig.getInstance().debugEnabled = false;
    }

    /**
     * 回调接口 隐藏预览图
     */

    @Override
    public void callBack() {
        setHideView();

    }

    /**
     * Reruns the whole resolution. A room number already held is kept, so a new "roomid" in this
     * intent has no effect once one is set.
     */
    public void onNewIntent(Intent intent) {
        initParams(intent);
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
}
