/*
 * Hosts the anchor's live room. It reads ZhuBoParams from its arguments, allocates the anchor's
 * video view from the PK layout, and fills a two-page ViewPager with a control fragment on page 0
 * and a data fragment on page 1. The control fragment receives the layouts, the MLVBLiveRoom
 * singleton and this fragment as its VideoViewControl. Through that interface it can show the
 * video view, enable swiping and switch pages. Back-key, touch, restart and focus events come in
 * through public methods rather than framework callbacks. marginBottomSize only reaches the
 * control fragment during initView if it is set before the view is created.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.MLVBLiveRoom;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.linkmicpk.link.LinkMicLinearLayoutView;
import com.cyroza.ecmall.zhibobus.linkmicpk.pk.PKRelativeLayoutView;
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.ecmall.zhibobus.liveroom.ui.adapter.LiveRoomFragmentAdapter;
import com.cyroza.ecmall.zhibobus.utils.VLog2;
import com.cyroza.ecmall.zhibobus.zhubo.bean.ZhuBoParams;
import com.cyroza.ecmall.zhibobus.zhubo.view.VideoViewControl;
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhiboScrollViewPager;
import com.cyroza.ecmall.zhibobus.zhubo.utils.DensityUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

public class ZhuBoRoomFragment extends Fragment implements VideoViewControl {
    private String TAG = ZhuBoRoomFragment.class.getSimpleName();

    private ZhuBoRoomControlFragment mLiveControlFragment;
    private ZhuboDataFragment mZhuboDataFragment;
    private ZhuBoParams mZhuBoParams; //主播
    private TXCloudVideoView mTXCloudVideoView;
    /**
     * Updated by the page-change listener and read by onKeyDown to decide how the back key is
     * handled.
     */
    private int mViewPagerItemIndex = 0;
    private PKRelativeLayoutView mPkLayoutView;
    private RelativeLayout mErrorLayout;
    private LinkMicLinearLayoutView mLinkMicLinearLayoutView;
    private ZhiboScrollViewPager mFlowViewPager;
    private Context mContext;
    /**
     * Set true by onRestart and cleared by onResume, so it is true only between a restart and the
     * next resume.
     */
    private boolean isExecOnstop;
    /**
     * Read once in initView; setContainerMargin applies later changes directly.
     */
    public int marginBottomSize; //懒加载设置容器底部的空间

    public static ZhuBoRoomFragment newInstance(ZhuBoParams params) {
        Bundle bundle = new Bundle();
        // The "liveParams" key must match the one initBaseParam reads.
        bundle.putParcelable("liveParams", params);
        ZhuBoRoomFragment zhuBoRoomFragment = new ZhuBoRoomFragment();
        zhuBoRoomFragment.setArguments(bundle);
        return zhuBoRoomFragment;
    }

    public void initBaseParam() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Stays null without arguments, and is passed as-is to both child fragments'
            // newInstance.
            mZhuBoParams = bundle.getParcelable("liveParams");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.zb_zhub_fragment, container, false);
        return rootView;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getContext();
        // Params must be loaded before initView, because the child fragments are created from
        // mZhuBoParams.
        initBaseParam();
        initPresenter();
        initView(view);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void initPresenter() {
    }


    public void initView(View view) {
        mErrorLayout = view.findViewById(R.id.zb_zhub_error_layout);
        mLinkMicLinearLayoutView = view.findViewById(R.id.zb_video_linkmic_ll);
        mPkLayoutView = view.findViewById(R.id.zb_video_pk_rl);
        // The user id from the global config serves both as the PK layout's own id and as the key
        // of the single video view. The returned view becomes the stream surface shared with the
        // pager and exposed by getTxCloudVideoView.
        AnchorInfo anchorInfo = new AnchorInfo();
        anchorInfo.userID = GZhiboBusConfig.getInstance().getUserCallback().getUserId();
        mPkLayoutView.setMySelfUserId(anchorInfo.userID);
        mTXCloudVideoView = mPkLayoutView.allocSingleCloudVideoView(GZhiboBusConfig.getInstance().getUserCallback().getUserId(), anchorInfo).getVideoView();


        mFlowViewPager = view.findViewById(R.id.zb_zhub_content_vp);
        mFlowViewPager.setTXCloudVideoView(mTXCloudVideoView);
        // Swiping stays off until startZhiBoNotify enables it.
        mFlowViewPager.setCanScroll(false);
        List<Fragment> listFragment = new ArrayList<>();
        mLiveControlFragment = ZhuBoRoomControlFragment.newInstance(mZhuBoParams);
        // If the child FragmentManager has already restored a page, creatFragment returns that
        // instance, so the setters below configure the fragment the pager actually shows rather
        // than a discarded new one.
        mLiveControlFragment = (ZhuBoRoomControlFragment) creatFragment(mFlowViewPager, 0, mLiveControlFragment);
        mLiveControlFragment.setMLVBLiveRoom(MLVBLiveRoom.sharedInstance(getContext()));
        mLiveControlFragment.deliverLayout(mLinkMicLinearLayoutView, mPkLayoutView, mErrorLayout);
        mLiveControlFragment.setZhuBoRoomFragment(this);
        mLiveControlFragment.setIVideoViewControl(this);
        mLiveControlFragment.setContainerMargin(marginBottomSize);
        listFragment.add(mLiveControlFragment);

        // The width is 10.7% of the screen width, truncated: for example, 1080 px gives 115.56,
        // which becomes 115.
        int w = (int) (DensityUtil.getScreenWidth(mContext) * 0.107);
        mZhuboDataFragment = ZhuboDataFragment.newInstance(mZhuBoParams, w, true);
        mZhuboDataFragment = (ZhuboDataFragment) creatFragment(mFlowViewPager, 1, mZhuboDataFragment);
        mZhuboDataFragment.setHaveViewPager(true);
        listFragment.add(mZhuboDataFragment);
        // The data fragment is registered as the control fragment's room-id callback, so it must
        // exist before this call.
        mLiveControlFragment.setIGetRoomIDCallBack(mZhuboDataFragment);

        LiveRoomFragmentAdapter liveRoomFragmentAdapter = new LiveRoomFragmentAdapter
                (getChildFragmentManager(), listFragment);
        mFlowViewPager.setAdapter(liveRoomFragmentAdapter);
        mFlowViewPager.setCurrentItem(0);
        // Only page selection is tracked; the index drives the back-key routing.
        mFlowViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                mViewPagerItemIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });
    }

    @Override
    public void setVideoViewVisible() {
        mTXCloudVideoView.setVisibility(View.VISIBLE);
    }


    @Override
    public TXCloudVideoView getTxCloudVideoView() {
        return mTXCloudVideoView;
    }

    public void openPreView() {
        if (mLiveControlFragment != null) {
            mLiveControlFragment.openPreView();
        }
    }

    public void closePreView() {
        if (mLiveControlFragment != null) {
            mLiveControlFragment.closePreView();
        }
    }

    public void setContainerLazyMarginBottom(int marginBottom) {
        this.marginBottomSize = marginBottom;
    }

    public void setContainerMargin(int marginBottom) {
        if (mLiveControlFragment != null) {
            mLiveControlFragment.setContainerMargin(marginBottom);
        }
    }

    private Fragment creatFragment(ViewPager viewPager, int position, Fragment fragment) {
        // The tag has the form "android:switcher:<viewId>:<position>". A lookup finds a restored
        // page only while the adapter names its pages in the same way; otherwise it returns null
        // and the fresh fragment is used.
        String tag = "android:switcher:" + viewPager.getId() + ":" + position;
        Fragment fm = getChildFragmentManager().findFragmentByTag(tag);
        VLog2.debug(TAG, " creatFragment = " + fm);
        if (fm == null) {
            return fragment;
        } else {
            return fm;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        VLog2.info(TAG, TAG + " onStart");
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        isExecOnstop = false;
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        VLog2.info(TAG, TAG + " onStop");
    }

    public void onRestart() {
        isExecOnstop = true;
    }

    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // On page 0 the key goes to the control fragment; on page 1 the pager scrolls back to page
        // 0. The method returns false whichever branch runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            VLog2.info(TAG, " onKeyDown 点击了返回键 ");
            if (mViewPagerItemIndex == 0 && mLiveControlFragment != null) {
                mLiveControlFragment.onKeyDown(keyCode, event);
            } else if (mViewPagerItemIndex == 1) {
                mFlowViewPager.setCurrentItem(0, true);
            }
        }
        return false;
    }

    @Override
    public void startZhiBoNotify() {
        // Enables swiping between the control and data pages.
        mFlowViewPager.setCanScroll(true);
    }

    @Override
    public void setViewPagerCurrentItem(final int item, final boolean smoothScroll) {
        mFlowViewPager.setCurrentItem(item, smoothScroll);
    }

    public void onWindowFocusChanged(final boolean hasFocus) {
    }

    public boolean isExecOnstop() {
        return isExecOnstop;
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public boolean onTouchEvent(final MotionEvent event) {
        VLog2.debug(TAG, "onTouchEvent = " + event.getAction() + " 同时调用 mFlowViewPager的onTouchEvent");
        // Every event is passed to the pager first; the switch below only logs, and the method
        // always returns false.
        mFlowViewPager.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                VLog2.debug(TAG, "onTouchEvent =  ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                VLog2.debug(TAG, "onTouchEvent = ACTION_MOVE");
                break;
            case MotionEvent.ACTION_UP:
                VLog2.debug(TAG, "onTouchEvent =  ACTION_UP");
                break;
            default:
                break;
        }
        return false;

    }

}
