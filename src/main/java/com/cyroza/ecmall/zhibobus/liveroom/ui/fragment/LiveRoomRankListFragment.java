/*
 * Shows one rank list for a live room inside a paged host, fetching it through
 * LiveRankPresenterImpl only once the fragment is both visible and has its view, and answering
 * through the LiveRankView callbacks. Three flags gate the fetch so that setUserVisibleHint,
 * onActivityCreated and reloads can all call loadData without sending duplicate requests. A
 * successful result fills the adapter, the bottom bar for the current room and a countdown that
 * reloads the list when it reaches zero. EventBus events for rank item clicks and follows either
 * open another room or profile, or refresh the list.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.fragment;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.event.FollowEvent;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.app.CurrentActivity;
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.OpenShoppingBagEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.OpenWindowEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.RankItemClickEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRankAccount;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRankListInfo;
import com.cyroza.ecmall.zhibobus.liveroom.presenter.impl.LiveRankPresenterImpl;
import com.cyroza.ecmall.zhibobus.liveroom.ui.adapter.RankListAdapter;
import com.cyroza.ecmall.zhibobus.liveroom.utils.TimeFormatUtils;
import com.cyroza.ecmall.zhibobus.liveroom.view.LiveRankView;
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils;
import com.cyroza.mobile.frame.image.ImageManager;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播间排行榜
 */
public class LiveRoomRankListFragment extends Fragment implements View.OnClickListener, LiveRankView {

    //榜单类型
    private int mRankType;
    //直播账号ID
    private String mLiveAccountId;
    //直播间图片
    private String mLiveRoomImg;
    //直播间名称
    private String mLiveRoomName;

    /**
     * Bottom bar views showing the current room's own place, name and image, plus a buy button
     * that posts an OpenShoppingBagEvent; they stay as laid out until the first successful result
     * makes the image and button visible.
     */
    private TextView mTvBottomBuy;
    private TextView mTvBottomLevel;
    private TextView mTvBottomName;
    private ImageView mIvBottomImg;

    /**
     * Title row holding the countdown text; it is made visible only after a non-null rank result
     * arrives.
     */
    private View mViRankListTitle;
    private TextView mTvTimer;
    private ImageView iv_zb_live_rankinglist_empty;

    /**
     * Empty/error area: the reload text is shown only after a failed request, and the tip text
     * changes between the empty case and the failed case.
     */
    private View mViEmptyView;
    private TextView mTvEmptyView;
    private TextView mTvEmptyViewTip;
    private RecyclerView mRvRankList;
    private RankListAdapter mRankListAdapter;

    //倒计时
    private CountDownTimer mCountDownTimer;

    //记录状态，当前Fragment是否显示，是否创建View以及是否加载数据
    private boolean mIsVisibleToUser = false;
    /**
     * mIsDataLoaded turns true as soon as a request is sent, not when it answers, so a pending
     * request is not repeated; reloadData and onDestroyView clear it.
     */
    private boolean mIsViewCreated = false;
    private boolean mIsDataLoaded = false;

    private LiveRankPresenterImpl mLiveRankPresenter;

    /**
     * The bundle keys written here must match those read back in onCreate; the arguments survive
     * fragment recreation, unlike constructor fields.
     */
    public static LiveRoomRankListFragment newInstance(int rankType, String liveRoomImg, String liveRoomName,
                                                       String liveAccountId) {
        LiveRoomRankListFragment f = new LiveRoomRankListFragment();
        Bundle b = new Bundle();
        b.putInt("rankType", rankType);
        b.putString("roomImg", liveRoomImg);
        b.putString("roomName", liveRoomName);
        b.putString("liveAccountId", liveAccountId);
        f.setArguments(b);
        return f;
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // May run before the view exists; loadData then does nothing, and onActivityCreated makes
        // the fetch later.
        mIsVisibleToUser = isVisibleToUser;
        loadData();
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps the second registration attempt in onCreateView from
        // registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (getArguments() != null) {
            mRankType = getArguments().getInt("rankType");
            mLiveRoomImg = getArguments().getString("roomImg");
            mLiveRoomName = getArguments().getString("roomName");
            mLiveAccountId = getArguments().getString("liveAccountId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zb_live_room_rank_list_fragment, container, false);
        // Registering again here is needed because onDestroyView unregisters, and a fragment kept
        // by a pager can get a new view without a new onCreate.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(view);
        mIsViewCreated = true;
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers the order where the visibility hint arrived first: hint true, then view created,
        // then this call fetches.
        if (mIsVisibleToUser && !mIsDataLoaded) {
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown with the view so onTick and onFinish cannot touch views that are
        // gone; clearing both flags makes the next created view fetch again.
        EventBus.getDefault().unregister(this);
        stopTimer();
        mIsViewCreated = false;
        mIsDataLoaded = false;
    }

    private void initView(View view) {
        mTvBottomLevel = (TextView) view.findViewById(R.id.zb_live_room_rank_bottom_level);
        mTvBottomName = (TextView) view.findViewById(R.id.zb_live_room_rank_bottom_name);
        mTvBottomBuy = (TextView) view.findViewById(R.id.zb_live_room_rank_bottom_buy);
        mIvBottomImg = (ImageView) view.findViewById(R.id.zb_live_room_rank_bottom_img);

        mViRankListTitle = view.findViewById(R.id.zb_live_room_rank_title_layout);
        mTvTimer = (TextView) view.findViewById(R.id.zb_live_room_rank_title_timer);
        iv_zb_live_rankinglist_empty =(ImageView)view.findViewById(R.id.iv_zb_live_rankinglist_empty);
        // A resource id of 0 is not a valid drawable, so it means there is no themed empty image
        // and the image view is hidden.
        if(ZhuboConfigThemeUtils.getDefaultEmptyImg(getContext())==0){
            iv_zb_live_rankinglist_empty.setVisibility(View.GONE);
        }else{
            iv_zb_live_rankinglist_empty.setImageResource(ZhuboConfigThemeUtils.getDefaultEmptyImg(getContext()));
            iv_zb_live_rankinglist_empty.setVisibility(View.VISIBLE);
        }
        mViEmptyView = view.findViewById(R.id.zb_live_room_rank_list_empty_layout);
        mTvEmptyView = (TextView) view.findViewById(R.id.zb_live_room_rank_list_reload_tv);
        mTvEmptyViewTip = (TextView) view.findViewById(R.id.zb_live_room_rank_list_reload_tip_tv);
        mRvRankList = (RecyclerView) view.findViewById(R.id.zb_live_room_rank_rv);
        mRankListAdapter = new RankListAdapter(getContext());
        mRvRankList.setAdapter(mRankListAdapter);
        mRvRankList.setLayoutManager(new LinearLayoutManager(getContext()));
        mTvBottomBuy.setOnClickListener(this);
        mTvEmptyView.setOnClickListener(this);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Example: with view created and visible but already loaded, nothing happens; after
        // reloadData clears the loaded flag, the same call sends a new request. The presenter is
        // made lazily once and reused.
        if (mIsViewCreated && mIsVisibleToUser && !mIsDataLoaded) {
            if (mLiveRankPresenter == null) {
                mLiveRankPresenter = new LiveRankPresenterImpl(getContext(), this);
            }

            mLiveRankPresenter.loadRankList(mLiveAccountId, mRankType);
            mIsDataLoaded = true;
        }
    }

    private void reloadData() {
        // Cancels any running countdown first, since the new result starts its own through
        // startTimer.
        stopTimer();
        mIsDataLoaded = false;
        loadData();
    }

    /**
     * ========================================= 实现View回调 ===============================================
     */

    @Override
    public void showRankAccount(LiveRankAccount liveRankAccount) {

    }

    @Override
    public void showRankList(LiveRankListInfo liveRankListInfo) {
        // A null result and an empty list both show the empty tip with the reload text hidden; an
        // empty list still fills the adapter, starts the timer and fills the bottom bar.
        if (liveRankListInfo != null) {
            if (ListUtils.isEmpty(liveRankListInfo.list)) {
                mViEmptyView.setVisibility(View.VISIBLE);
                mTvEmptyView.setVisibility(View.GONE);
                mTvEmptyViewTip.setText("暂无主播上榜");
            } else {
                mViEmptyView.setVisibility(View.GONE);
            }

            if (mRankListAdapter != null) {
                mRankListAdapter.setRanks(liveRankListInfo.list);
                mRankListAdapter.notifyDataSetChanged();
            }

            // endTimeStap is read as an epoch time in milliseconds, compared against
            // System.currentTimeMillis in startTimer.
            startTimer(liveRankListInfo.endTimeStap);

            mTvBottomLevel.setText(liveRankListInfo.liveAccountPlace);
            mTvBottomName.setText(mLiveRoomName);
            ImageManager.getInstance().with(getContext()).load(mLiveRoomImg).error(ZhuboConfigThemeUtils.getUserDefaultImgRes()).into(mIvBottomImg);
            mIvBottomImg.setVisibility(View.VISIBLE);
            mTvBottomBuy.setVisibility(View.VISIBLE);
            mViRankListTitle.setVisibility(View.VISIBLE);
        } else {
            mViEmptyView.setVisibility(View.VISIBLE);
            mTvEmptyView.setVisibility(View.GONE);
            mTvEmptyViewTip.setText("暂无主播上榜");
        }
    }

    @Override
    public void rankListFailed() {
        // Guards against a failure callback before initView has set up the views.
        if (mViEmptyView != null) {
            mViEmptyView.setVisibility(View.VISIBLE);
            mTvEmptyView.setVisibility(View.VISIBLE);
            mTvEmptyViewTip.setText("数据加载失败，请重新加载");
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the buy button and the reload text have this listener, set in initView; each click
        // is also reported to the analytics helper.
        if (v.getId() == R.id.zb_live_room_rank_bottom_buy) {
            EventBus.getDefault().post(new OpenShoppingBagEvent(true));
        } else if (v.getId() == R.id.zb_live_room_rank_list_reload_tv) {
            reloadData();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * ============================================= Timer ======================================================
     */
    private void startTimer(long endTimeStamp) {
        // Any earlier timer is cancelled first so two countdowns never run together.
        stopTimer();
        long duration = endTimeStamp - System.currentTimeMillis();
        // Example: an end time 90,000 ms ahead gives a timer ticking about every second with the
        // remaining time as a clock, then onFinish reloads; an end time already past starts no
        // timer and leaves the timer text as it was.
        if (duration > 0) {
            mCountDownTimer = new CountDownTimer(duration, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    mTvTimer.setText(TimeFormatUtils.formatClock(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // Reaching the end of the period fetches the list again, which starts a new
                    // countdown from the new end time.
                    reloadData();
                }
            };
            mCountDownTimer.start();
        }
    }

    private void stopTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * =================================================== EventBus ==========================================================
     */
    /**
     * 榜单条目被点击
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankItemClickEvent(RankItemClickEvent event) {
        // Every registered instance receives this event; the visibility check lets only the shown
        // fragment react.
        if (event != null && mIsVisibleToUser) {
            //其他正在直播的主播，询问是否跳转直播间
            if (event.isLiving && !event.liveAccountId.equals(mLiveAccountId)) {
                showJumpToLivingDialog(event.rankItemName, event.liveRoomUrl);
            } else {
                //否则跳转主播个人主页
                Uri liveAccountUri = Uri.parse(event.liveAccountUrl).buildUpon()
                        .appendQueryParameter("anchor_home_from", "from_live")
                        .appendQueryParameter("tabIndex", String.valueOf(0))
                        .build();
                EventBus.getDefault().post(new OpenWindowEvent(liveAccountUri.toString()));
            }
        }
    }

    /**
     * 收到关注事件后，刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent event) {
        // Reloads even when hidden: if not visible, loadData sends nothing but the cleared loaded
        // flag makes the next visible moment fetch fresh data.
        if (event != null) {
            reloadData();
        }
    }

    private void showJumpToLivingDialog(String rankItemName, final String liveRoomUrl) {
        ((CommonDialogBuilder) new CommonDialogBuilder(CurrentActivity.getInstance().getActivity())
                .setMessage("确定要跳转到" + rankItemName + "的直播间吗")
                .setPositiveText("确定")
                .setNegativeText("取消")
                .setPositiveTextColor(R.color.zb_btn_ok)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false))
                .setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The URL is opened through the configured scheme callback only when the
                        // fragment still has a context and the URL is not empty; the dialog is
                        // dismissed in every case.
                        if (getContext() != null && !TextUtils.isEmpty(liveRoomUrl)) {
                            GZhiboBusConfig.getInstance().getSchemeCallback()
                                    .openUrl(getContext(), liveRoomUrl);
                        }
                        dialogInterface.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                    }
                }).setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
            }
        }).build().show();

    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        // This callback and the two below add no behaviour beyond the superclass call and
        // analytics reporting.
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

}
