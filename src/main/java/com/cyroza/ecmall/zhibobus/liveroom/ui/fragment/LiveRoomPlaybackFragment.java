/*
 * Plays back a recorded live room, using a presenter that owns the player and the
 * TXCloudVideoView. The screen has a two-page pager: page 0 holds the stream-info flow fragment
 * with the playback controls, and page 1 is an empty fragment. The controls reach the presenter
 * through playbackListener. The presenter reports back through the PlaybackView methods, which
 * mostly forward to the flow fragment. initView must run before init, because init and those
 * callbacks use the views and flow fragment that initView creates. Orientation events reset
 * paddings and the goods title bar. Back press and onDestroy stop playback and destroy the
 * presenter when mIsPlayback is set.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.LiveRoomOrientationEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRoomInfoResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ShoppingbagBean;
import com.cyroza.ecmall.zhibobus.liveroom.listener.PlayStatusListener;
import com.cyroza.ecmall.zhibobus.liveroom.listener.PlayerControl;
import com.cyroza.ecmall.zhibobus.liveroom.listener.ShoppingBagListener;
import com.cyroza.ecmall.zhibobus.liveroom.presenter.impl.LiveRoomPlaybackPresenterImpl;
import com.cyroza.ecmall.zhibobus.liveroom.ui.adapter.LiveRoomFragmentAdapter;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.ecmall.zhibobus.liveroom.view.PlaybackView;
import com.cyroza.mobile.frame.image.ImageManager;
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播回看fragment
 * <p>
 * 描述：直播回看
 * </p>
 */
public class LiveRoomPlaybackFragment extends LiveRoomShoppingbagFragment implements View.OnClickListener, PlaybackView {
    private ImageView ivMore, ivClose;
    private ViewPager mFlowViewPager;
    private LiveRoomFlowFragment liveRoomFlowFragment;
    private LiveRoomPlaybackPresenterImpl mLiveRoomPresenter;
    private TXCloudVideoView mTXCloudVideoView;
    private View mZbBackground, mZbForeground, mRootView;
    /**
     * Records whether the last non-empty goods list had any explained items, so that returning to
     * portrait can restore the goods title bar's visibility.
     */
    private boolean mIsGoodsExplainShowed;
    private View mLlTitleRight;
    //播放器控制监听
    private PlayerControl playbackListener = new PlayerControl() {
        // Each control call goes to the presenter only once init has created it. Before that,
        // calls are silently dropped.
        @Override
        public void onSeekHandle(boolean seekFinish) {
            if (mLiveRoomPresenter != null) {
                mLiveRoomPresenter.onSeekHandle(seekFinish);
            }
        }

        @Override
        public void setSeekProgress(int progress) {
            if (mLiveRoomPresenter != null) {
                mLiveRoomPresenter.setSeekProgress(progress);
            }
        }

        @Override
        public void startPlay() {
            if (mLiveRoomPresenter != null) {
                mLiveRoomPresenter.startPlay();
            }
        }

        @Override
        public void setPlayRate(float playRate) {
            if (mLiveRoomPresenter != null) {
                mLiveRoomPresenter.setPlayRate(playRate);
            }
        }

        @Override
        public void setCurrentTime() {
            if (mLiveRoomPresenter != null) {
                mLiveRoomPresenter.setCurrentTime();
            }
        }

        @Override
        public void resumePlayer() {
            if (mLiveRoomPresenter != null) {
                mLiveRoomPresenter.resumePlayer();
            }
        }

        @Override
        public void pausePlayer() {
            if (mLiveRoomPresenter != null) {
                mLiveRoomPresenter.pausePlayer();
            }
        }

        @Override
        public void setPlayStatusListener(PlayStatusListener listener) {
            if (mLiveRoomPresenter != null) {
                mLiveRoomPresenter.setPlayStatusListener(listener);
            }
        }

        // Reports not playing until the presenter exists.
        @Override
        public boolean getPlayStatus() {
            if (mLiveRoomPresenter != null) {
                return mLiveRoomPresenter.getPlayStatus();
            }
            return false;
        }
    };

    /**
     * The live room data is stored as Serializable under "liveRoomInfo" and the room id under
     * "roomid". Any code reading the arguments must use these same keys.
     */
    public static LiveRoomPlaybackFragment newInstance(String roomid, LiveRoomInfoResponse.LiveRoomData liveRoomData) {
        Bundle args = new Bundle();
        args.putSerializable("liveRoomInfo", liveRoomData);
        args.putString("roomid", roomid);
        LiveRoomPlaybackFragment fragment = new LiveRoomPlaybackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zb_liveroom_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first so that init can use the views and flow fragment it sets up.
        if (null != view) {
            initView(view);
            init();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is null until onViewCreated has run init, so lifecycle calls before that
        // are skipped.
        if (mLiveRoomPresenter != null) {
            mLiveRoomPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mLiveRoomPresenter != null) {
            mLiveRoomPresenter.onPause();
        }
    }

    /**
     * Public stop for the host. It has no effect before init.
     */
    public void stopPlay() {
        if (mLiveRoomPresenter != null) {
            mLiveRoomPresenter.stopPlay(true);
        }
    }

    @Override
    protected void resetNeedRefreshTag() {

    }

    @Override
    protected void initView(View view) {
        // The superclass initView runs first, before this class looks up its own views.
        super.initView(view);
        mRootView = view;
        mZbBackground = view.findViewById(R.id.zb_background);
        mZbForeground = view.findViewById(R.id.zb_foreground);
        ivMore = view.findViewById(R.id.zb_more);
        ivClose = view.findViewById(R.id.zb_close);
        mTXCloudVideoView = view.findViewById(R.id.zb_video_view);
        mLlTitleRight = view.findViewById(R.id.zb_title_right);


        // The list order fixes the pager pages: index 0 is the flow fragment and index 1 the empty
        // page. setCurrentItem(0) opens on the flow fragment.
        List<Fragment> fragmentList = new ArrayList<>();
        // The flow fragment gets playbackListener, so its player controls are routed to
        // mLiveRoomPresenter once init creates it.
        liveRoomFlowFragment = LiveRoomFlowFragment.newInstance(mLiveRoomNo, mLiveRoomInfo, playbackListener, "0");
        //直播间流信息页面
        fragmentList.add(liveRoomFlowFragment);
        //空页面的Fragment
        fragmentList.add(LiveRoomFlowEmptyFragment.newInstance());
        mFlowViewPager = (ViewPager) view.findViewById(R.id.zb_content_vp);
        LiveRoomFragmentAdapter mFragmentAdapter = new LiveRoomFragmentAdapter(getChildFragmentManager(), fragmentList);
        mFlowViewPager.setAdapter(mFragmentAdapter);
        mFlowViewPager.setCurrentItem(0);
        // The top padding is the config's type value. The orientation handler sets it to 0 in
        // landscape and back to this value in portrait.
        setFlowViewPagerPadding(GZhiboBusConfig.getInstance().getType());
        setLlTitleRightPadding(GZhiboBusConfig.getInstance().getType());
        ivMore.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    @Override
    protected void init() {
        super.init();
        // The presenter receives this fragment as its PlaybackView, so its progress, status and
        // error callbacks land in the overrides below.
        mLiveRoomPresenter = new LiveRoomPlaybackPresenterImpl(this);
        // The permission dialog appears only when the viewer lacks watch permission and an
        // exchange URL is set. The player is still initialized either way.
        if (!mLiveRoomInfo.hasWatchPermission && !TextUtils.isEmpty(mLiveRoomInfo.goExchangeUrl)) {
            initPermissionDialog(mLiveRoomInfo.canExChangeActivity);
        }
        mLiveRoomPresenter.initPlayer(mContext, mTXCloudVideoView, mLiveRoomInfo.liveRoom, scheme);
        // The background picture (or zb_bg_error if it fails to load) and a blue foreground
        // overlay stay visible until showForegroundImg(false) hides both.
        mZbBackground.setVisibility(View.VISIBLE);
        ImageManager.getInstance().with(mContext).load(mLiveRoomInfo.liveRoom.backgroundPicUrl).error(R.drawable.zb_bg_error).into(mZbBackground);
        mZbForeground.setVisibility(View.VISIBLE);
        mZbForeground.setBackgroundResource(R.color.zb_bg_blue_c8);
    }

    /**
     * The dialog is built non-cancelable, so the viewer must choose a button. "去兑换" opens the
     * exchange URL only if the activity still allows exchange, otherwise it shows a toast. "取消"
     * dismisses the dialog and finishes.
     */
    private void initPermissionDialog(final boolean canExChangeActivity) {

        new CommonDialogBuilder(mContext).setCancelable(false).setTitle("您暂无直播间观看权限").setMessage("解锁专属直播").setPositiveText("去兑换")
                .setPositiveTextColor(ContextCompat.getColor(getContext(), R.color.zb_btn_ok_coupon1))
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {

                        if (canExChangeActivity) {
                            GZhiboBusConfig.getInstance().getSchemeCallback().openUrl(mContext, mLiveRoomInfo.goExchangeUrl);
                        } else {
                            ToastUtils.showText("活动已结束，下期活动敬请期待~");
                        }

                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).setNegativeText("取消").setNegativeClickListener(new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();

                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).build().show();
    }

    /**
     * liveRoomFlowFragment is used without a null check, so this must only be called after
     * initView.
     */
    @Override
    protected void setFlowShoppingbagListener(ShoppingBagListener shoppingBagListener) {
        liveRoomFlowFragment.setShoppingbagListener(shoppingBagListener);
    }

    @Override
    protected void updateShoppingbagCount(int goodsCount) {
        liveRoomFlowFragment.updateShoppingbagCount(goodsCount);
    }

    /**
     * Returns early if the flow fragment or its adapter is missing. A null or empty list also
     * returns early, leaving the adapter items and mIsGoodsExplainShowed unchanged.
     */
    @Override
    public void showPlaybackShoppingBagData(List<ShoppingbagBean> shoppingBagList) {
        if (liveRoomFlowFragment == null || liveRoomFlowFragment.getShoppingBagAdapter() == null) {
            return;
        }
        if (ListUtils.isEmpty(shoppingBagList)) {
            return;
        }
        ArrayList<ShoppingbagBean> goodsExplainList = new ArrayList<>();
        for (ShoppingbagBean shoppingBag : shoppingBagList) {
            // Only items with an explain record whose status equals 3 are kept. For example, items
            // with statuses 3, 1 and no record give a one-item list, which shows the title bar.
            if (shoppingBag.goodsExplain != null && shoppingBag.goodsExplain.explainStatus == 3) {
                goodsExplainList.add(shoppingBag);
            }
        }
        liveRoomFlowFragment.getShoppingBagAdapter().setItems(goodsExplainList);
        if (!ListUtils.isEmpty(goodsExplainList)) {
            showPlaybackShoppingBagView(mRootView);
            mIsGoodsExplainShowed = true;
        } else {
            mIsGoodsExplainShowed = false;
        }
    }

    /**
     * The title bar is made visible 20 ms later through the root view's message queue, not
     * immediately. A null root view skips it.
     */
    private void showPlaybackShoppingBagView(View view) {
        if (view == null) {
            return;
        }
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                setShoppingBagTitleLayoutStatus(View.VISIBLE);
            }
        }, 20L);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // zb_more opens the presenter's more dialog and zb_close finishes. The analytics tracking
        // call runs for every click, including unmatched ids.
        if (R.id.zb_more == view.getId()) {

            //更多
            if (mLiveRoomPresenter != null) {
                mLiveRoomPresenter.showMoreDialog();
            }
        } else if (R.id.zb_close == view.getId()) {

            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public boolean onBackPressed() {
        // If the superclass consumes the back press, playback is left running.
        if (super.onBackPressed()) {
            return true;
        }
        // Playback is torn down only when mIsPlayback is true. Returning false lets the host
        // continue its own back handling.
        if (mIsPlayback && mLiveRoomPresenter != null) {
            mLiveRoomPresenter.stopPlay(true);
            mLiveRoomPresenter.destroy();
        }

        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the back-press teardown, so playback is stopped even when the fragment is
        // destroyed without a back press.
        if (mIsPlayback && mLiveRoomPresenter != null) {
            mLiveRoomPresenter.stopPlay(true);
            mLiveRoomPresenter.destroy();
        }
    }

    /**
     * This and the following callbacks forward straight to liveRoomFlowFragment, which initView
     * must already have created.
     */
    @Override
    public void updatePlayProgress(int playableDuration, int playedDuration, String duration) {
        liveRoomFlowFragment.updatePlayProgress(playableDuration, playedDuration, duration);
    }

    @Override
    public void updatePlayProgress(int index, String history) {
        liveRoomFlowFragment.updatePlayProgress(index, history);
    }

    @Override
    public void updatePlayStatusUI(boolean isPlaying, boolean isShowLoading) {
        liveRoomFlowFragment.updatePlayStatusUI(isPlaying, isShowLoading);
    }

    @Override
    public void showForegroundImg(boolean show) {
        liveRoomFlowFragment.showForegroundImg(show);
        // Hiding the foreground also removes this fragment's background and overlay views, then
        // notifies callBackPlay if one was set.
        if (!show) {
            mZbBackground.setVisibility(View.GONE);
            mZbForeground.setVisibility(View.GONE);
            if (callBackPlay != null) {
                callBackPlay.callBack();
            }
        }
    }

    @Override
    public void setTotalPlayTime(String totalPlayTime) {
        liveRoomFlowFragment.setTotalPlayTime(totalPlayTime);
    }

    @Override
    public void showPlaybackError(String category) {
        liveRoomFlowFragment.showPlaybackError(category);
    }

    /**
     * Lets the presenter check whether this fragment is currently attached.
     */
    @Override
    public boolean isAdd() {
        return isAdded();
    }

    /**
     * 屏幕旋转事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveRoomPlaybackOrientationEvent(LiveRoomOrientationEvent event) {
        // Landscape hides the goods title bar and zeroes both top paddings. Portrait restores the
        // config padding and shows the title bar only if explained goods were last shown.
        if (event != null) {
            if (event.isLandscape) {
                setShoppingBagTitleLayoutStatus(View.GONE);
                setFlowViewPagerPadding(0);
                setLlTitleRightPadding(0);
            } else {
                setFlowViewPagerPadding(GZhiboBusConfig.getInstance().getType());
                setLlTitleRightPadding(GZhiboBusConfig.getInstance().getType());
                setShoppingBagTitleLayoutStatus(mIsGoodsExplainShowed ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void setShoppingBagTitleLayoutStatus(int status) {
        // Does nothing if the flow fragment or its title layout is not available yet.
        if (liveRoomFlowFragment == null || liveRoomFlowFragment.getShoppingBagTitleLayout() == null) {
            return;
        }
        liveRoomFlowFragment.getShoppingBagTitleLayout().setVisibility(status);
    }

    private void setFlowViewPagerPadding(int top) {
        if (mFlowViewPager != null) {
            // Only the top padding is set; left, right and bottom are forced to 0.
            mFlowViewPager.setPadding(0, top, 0, 0);
        }
    }

    /**
     * 设置关闭和更多按钮下移
     */
    private void setLlTitleRightPadding(int paddingTop) {
        // Like the pager padding, the top inset comes from the caller and the other sides are
        // reset to 0.
        if (mLlTitleRight != null) {
            mLlTitleRight.setPadding(0, paddingTop, 0, 0);
        }
    }
}
