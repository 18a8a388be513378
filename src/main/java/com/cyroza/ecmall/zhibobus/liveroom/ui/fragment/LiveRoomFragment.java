/*
 * Runs one audience live room inside a pager. It reads the room data, room number and badge from
 * its arguments and puts the flow overlay fragment at page 0, with an empty page after it. It then
 * hands the video view to a live-player presenter that enters the room. A second presenter plays
 * goods-explain clips in the same video view. switchToGoodsExplain and switchToLiving pass
 * playback between the two presenters, and isZhiboPlayer records which one owns it so onResume and
 * reload resume the right one. Presenter callbacks and main-thread EventBus events switch the
 * background, foreground mask, preheat panel and video view between shown and hidden. The chosen
 * clarity is saved in default shared preferences and maps to an index in the room's pull-stream
 * URL list.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.GomeMLVBLiveRoomImpl;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.MLVBLiveRoom;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.linkmicpk.link.GLinkMicManager;
import com.cyroza.ecmall.zhibobus.linkmicpk.pk.LinkMicPKManager;
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.ecmall.zhibobus.liveroom.bean.CustomMessageData;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.ClarityDialogEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.LinkMicLiveRoomSwitchEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.LiveRoomOrientationEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.PlayStateEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRoomInfoResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ShoppingbagBean;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboClarityBean;
import com.cyroza.ecmall.zhibobus.liveroom.listener.ShoppingBagListener;
import com.cyroza.ecmall.zhibobus.liveroom.listener.SubscribeListener;
import com.cyroza.ecmall.zhibobus.liveroom.listener.TimerManager;
import com.cyroza.ecmall.zhibobus.liveroom.presenter.impl.LivePlayerPresenterImpl;
import com.cyroza.ecmall.zhibobus.liveroom.presenter.impl.LiveRoomPlaybackPresenterImpl;
import com.cyroza.ecmall.zhibobus.liveroom.ui.adapter.LiveRoomFragmentAdapter;
import com.cyroza.ecmall.zhibobus.liveroom.utils.TrackingUtils;
import com.cyroza.ecmall.zhibobus.liveroom.utils.ZhiboLiveDataUtils;
import com.cyroza.ecmall.zhibobus.liveroom.view.LiveRoomStateView;
import com.cyroza.ecmall.zhibobus.liveroom.view.PlaybackView;
import com.cyroza.ecmall.zhibobus.utils.DialogFragmentBase;
import com.cyroza.ecmall.zhibobus.zhubo.ui.dialog.ZhuboRoomClariySelectDialog;
import com.cyroza.mobile.frame.image.ImageManager;
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRoomFragment extends LiveRoomShoppingbagFragment implements View.OnClickListener,
                                                                             LiveRoomStateView,
                                                                             PlaybackView {

    private View rootView;
    private ImageView mZbBackground;
    private View mZbForeground;
    private TXCloudVideoView mTXCloudVideoView;
    private View mLlTitleRight;
    private ImageView ivMore;
    private ImageView ivClose;
    private ViewPager mFlowViewPager;
    private FrameLayout llPreheatView;
    private LinearLayout llPreheatView1;
    private LinearLayout llPreheatView2;
    private TextView tvPreheatTitle;
    private TextView tvPreheatTime;
    private TextView tvPreheatSubscribe;
    /**
     * Set true whenever a preheat panel is shown; hideLiveBackground posts PRE_LIVING once when it
     * is set and then clears it.
     */
    private boolean isPreState = false;
    /**
     * True while a goods-explain clip owns the video view; onResume and reload use it to pick
     * which presenter to resume.
     */
    private boolean isZhiboPlayer = false; // 是否正在播放直播回放
    private LivePlayerPresenterImpl mLiveRoomPresenter;
    private LiveRoomPlaybackPresenterImpl mPlayBackRoomPresenter;
    /**
     * Stays null when the room has clarity switching off, and getStreamUrl then returns the first
     * URL.
     */
    private ZhuboClarityBean mSelectedClarityBean;
    /**
     * Updated from LinkMicLiveRoomSwitchEvent; while true, the close button asks for confirmation
     * instead of finishing at once.
     */
    private boolean mIsLinkMicIng = false;//是否正在连麦
    /**
     * Replaced by the "badge" argument whenever arguments exist, and becomes null if that key is
     * absent.
     */
    private String mBadgeId = "0";
    /**
     * Created in initView; the shopping-bag overrides below call it directly, so they rely on
     * initView having run.
     */
    private LiveRoomFlowFragment liveRoomFlowFragment;

    /**
     * Receives the result of a subscribe request and passes isChange true, so a toast confirms the
     * new state.
     */
    private SubscribeListener subscribeListener = new SubscribeListener() {
        @Override
        public void subscribe(boolean flag) {
            updateSubscribe(flag, true);
        }
    };

    /**
     * Stores the room data, room number and badge under the keys "liveRoomInfo", "roomid" and
     * "badge"; only "badge" is read in this class, in onViewCreated.
     */
    public static LiveRoomFragment newInstance(String roomNo, LiveRoomInfoResponse.LiveRoomData room, String badge) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("liveRoomInfo", room);
        bundle.putString("roomid", roomNo);
        bundle.putString("badge", badge);
        LiveRoomFragment roomFragment = new LiveRoomFragment();
        roomFragment.setArguments(bundle);
        return roomFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zb_liveroom_fragment, container, false);
    }

    /**
     * The badge must be read before initView, which passes mBadgeId to the flow fragment. initView
     * must run before init, which uses the bound views.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view != null) {
            rootView = view;
            if (getArguments() != null) {
                mBadgeId = getArguments().getString("badge");
            }
            initView(view);
            init();
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        mZbBackground = (ImageView) view.findViewById(R.id.zb_background);
        mZbForeground = view.findViewById(R.id.zb_foreground);
        mLlTitleRight = view.findViewById(R.id.zb_title_right);
        ivMore = (ImageView) view.findViewById(R.id.zb_more);
        ivClose = (ImageView) view.findViewById(R.id.zb_close);
        mTXCloudVideoView = (TXCloudVideoView) view.findViewById(R.id.zb_video_view);

        //ViewPager
        List<Fragment> fragmentList = new ArrayList<>();
        // The null argument and the badge are passed straight through to the flow fragment.
        liveRoomFlowFragment = LiveRoomFlowFragment.newInstance(mLiveRoomNo, mLiveRoomInfo,null, mBadgeId);
        fragmentList.add(liveRoomFlowFragment);
        fragmentList.add(LiveRoomFlowEmptyFragment.newInstance());
        liveRoomFlowFragment.setScheme(scheme);
        mFlowViewPager = (ViewPager) view.findViewById(R.id.zb_content_vp);


        // Child fragment manager ties both pages' lifecycles to this fragment.
        LiveRoomFragmentAdapter fragmentAdapter = new LiveRoomFragmentAdapter(getChildFragmentManager(), fragmentList);
        mFlowViewPager.setAdapter(fragmentAdapter);
        mFlowViewPager.setCurrentItem(0);
        // Portrait top padding comes from the config type; the landscape branch of the orientation
        // handler sets it to 0.
        setFlowViewPagerPadding(GZhiboBusConfig.getInstance().getType());
        setLlTitleRightPadding(GZhiboBusConfig.getInstance().getType());

        ivMore.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        // Binds the preheat panel and registers this fragment as click listener for its subscribe
        // button.
        initPreheatView(view);
    }

    private void initPreheatView(View view){
        llPreheatView = (FrameLayout) view.findViewById(R.id.zb_preheat_ll);
        llPreheatView1 = view.findViewById(R.id.zb_preheat_ll_center1);
        tvPreheatTitle = (TextView) view.findViewById(R.id.zb_preheat_title);
        tvPreheatTime = (TextView) view.findViewById(R.id.zb_preheat_time);
        tvPreheatSubscribe = (TextView) view.findViewById(R.id.zb_preheat_subscribe);
        llPreheatView2 = view.findViewById(R.id.zb_preheat_ll_center2);
        tvPreheatSubscribe.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // initClarity must come before enterRoom, because getStreamUrl reads the clarity it
        // selects.
        super.init();

        initClarity();

        mPlayBackRoomPresenter = new LiveRoomPlaybackPresenterImpl(this);
        mLiveRoomPresenter = new LivePlayerPresenterImpl(this);

        mLiveRoomPresenter.onRoomInfoReady(mLiveRoomNo, mLiveRoomInfo);

        // 判断watchPermission, false弹出Dialog提示
        if(!mLiveRoomInfo.hasWatchPermission && !TextUtils.isEmpty(mLiveRoomInfo.goExchangeUrl)){
            initPermissionDialog(mLiveRoomInfo.canExChangeActivity);
            mLiveRoomPresenter.enterRoom(mContext, mLiveRoomInfo.userId,mLiveRoomInfo.userSig, "", mTXCloudVideoView);
        } else {
            mLiveRoomPresenter.enterRoom(mContext, mLiveRoomInfo.userId, mLiveRoomInfo.userSig, getStreamUrl(), mTXCloudVideoView);
        }
        // Scheme is set after enterRoom, so it is not available during the enter call itself.
        mLiveRoomPresenter.setScheme(scheme);

        // State 1 shows the background image under a tinted foreground but keeps the video view.
        // States 0 and 2 also hide the video view and fire callBackPlay. Any other state leaves
        // the layout defaults.
        if (mLiveRoomState == 1) {
            mZbBackground.setVisibility(View.VISIBLE);
            ImageManager.getInstance().with(mContext).load(mLiveRoomInfo.liveRoom.backgroundPicUrl).error(R.drawable.zb_bg_error).into(mZbBackground);
            mZbForeground.setVisibility(View.VISIBLE);
            mZbForeground.setBackgroundResource(R.color.zb_bg_blue_c8);

        } else if (mLiveRoomState == 0 || mLiveRoomState == 2) {
            mTXCloudVideoView.setVisibility(View.GONE);
            mZbBackground.setVisibility(View.VISIBLE);
            ImageManager.getInstance().with(mContext).load(mLiveRoomInfo.liveRoom.backgroundPicUrl).error(R.drawable.zb_bg_error).into(mZbBackground);
            mZbForeground.setVisibility(View.VISIBLE);
            mZbForeground.setBackgroundResource(R.color.zb_bg_blue_c8);
            if (null != callBackPlay) {
                callBackPlay.callBack();
            }
        }

        // Registers only once; onDestroy unregisters with the same guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Pushes true into the shared live-event LiveData when room setup ends.
        ZhiboLiveDataUtils.Companion.getInstance().getLiveEvent().setValue(true);

    }

    /**
     * Leaves mSelectedClarityBean null when clarity switching is off. Otherwise the saved
     * preference wins, and the room's own resolutionRatio is the fallback when none is saved.
     */
    private void initClarity() {
        if (!mLiveRoomInfo.liveRoom.isOpenRatio) {
            return;
        }

        int savedClarity = PreferenceManager.getDefaultSharedPreferences(mContext).getInt("zhiboSavedClarity", mLiveRoomInfo.liveRoom.resolutionRatio);
        switch (savedClarity) {
            case 0:
                mSelectedClarityBean = new ZhuboClarityBean("标清", 0, "标清 360P");
                break;
            case 1:
                mSelectedClarityBean = new ZhuboClarityBean("高清", 1, "高清 540P");
                break;
            case 2:
                mSelectedClarityBean = new ZhuboClarityBean("超清", 2, "超清 720P");
                break;
            case 3:
                mSelectedClarityBean = new ZhuboClarityBean("蓝光", 3, "蓝光 1080P");
                break;
            case 4:
                mSelectedClarityBean = new ZhuboClarityBean("原画", 4, "原画");
                break;
            // An out-of-range saved value picks 超清 (ID 2) if the list has more than two URLs, else
            // 原画 (ID 4). For example, a value of 7 with five URLs gives ID 2, so index 2; with two
            // URLs it gives ID 4, so index 0.
            default:
                if (mLiveRoomInfo.liveRoom.pullStreamUrlList.size() > 2) {
                    mSelectedClarityBean = new ZhuboClarityBean("超清", 2, "超清 720P");
                } else {
                    mSelectedClarityBean = new ZhuboClarityBean("原画", 4, "原画");
                }
                break;
        }
        getStreamUrl();
    }

    // 清晰度对应拉流地址下标：原画0，蓝光1，超清2，高清3，标清4
    private String getStreamUrl(){
        // Starts from index 0, so the list must hold at least one URL, and any missing index falls
        // back to the first URL. The stream index is 4 minus clarityID. Each case checks the size
        // first: ID 1 with three URLs fails size > 3 and returns index 0.
        String url = mLiveRoomInfo.liveRoom.pullStreamUrlList.get(0);
        if (mLiveRoomInfo.liveRoom.isOpenRatio && null != mSelectedClarityBean) {
            switch (mSelectedClarityBean.clarityID) {
                case 0:
                    if (mLiveRoomInfo.liveRoom.pullStreamUrlList.size() > 4) {
                        url = mLiveRoomInfo.liveRoom.pullStreamUrlList.get(4);
                    }
                    break;
                case 1:
                    if (mLiveRoomInfo.liveRoom.pullStreamUrlList.size() > 3) {
                        url = mLiveRoomInfo.liveRoom.pullStreamUrlList.get(3);
                    }
                    break;
                case 2:
                    if (mLiveRoomInfo.liveRoom.pullStreamUrlList.size() > 2) {
                        url = mLiveRoomInfo.liveRoom.pullStreamUrlList.get(2);
                    }
                    break;
                case 3:
                    if (mLiveRoomInfo.liveRoom.pullStreamUrlList.size() > 1) {
                        url = mLiveRoomInfo.liveRoom.pullStreamUrlList.get(1);
                    }
                    break;
                case 4:
                    url = mLiveRoomInfo.liveRoom.pullStreamUrlList.get(0);
                    break;
                default:
                    break;
            }
        }
        return url;
    }

    public void switchToGoodsExplain(ShoppingbagBean bean) {
        // Does nothing unless the bean carries goodsExplain and both presenters exist.
        if (null != bean
                && null != bean.goodsExplain
                && null != mLiveRoomPresenter
                && null != mPlayBackRoomPresenter) {

            // Shows the background and mask while the clip loads; showForegroundImg(false) hides
            // them once the clip runs.
            mZbBackground.setVisibility(View.VISIBLE);
            mZbForeground.setVisibility(View.VISIBLE);

            isZhiboPlayer = true;

            // Blocks live-presenter events and enables the playback presenter before either is
            // stopped.
            mLiveRoomPresenter.setEventsBlocked(true);
            mPlayBackRoomPresenter.setEnabled(true);

            mLiveRoomPresenter.stopPlay();
            // Stops any clip already running before the new one starts.
            mPlayBackRoomPresenter.stopPlayback(true);
            // Marks explain playback in the shared audience config; nothing in this class clears
            // the flag.
            GZhiboBusConfig.getInstance().getAudienceConfig().setExplainPlaying(true);
            mPlayBackRoomPresenter.playGoodsExplain(mContext, mTXCloudVideoView, mLiveRoomInfo.liveRoom, scheme, bean.goodsExplain);

            // Shows the switch-to-live button. Its clicks reach onClick, whose
            // zb_switch_to_living_layout branch calls switchToLiving.
            setSwitchToLivingButtonStatus(View.VISIBLE);

            if (null != liveRoomFlowFragment) {
                // Replaces the watch count with a fixed label while the clip plays; switchToLiving
                // puts totalWatcherNum back.
                liveRoomFlowFragment.updateWatchCount(getString(R.string.zh_shopping_bag_watch_explain));
            }

            showRecommendCard(bean);
        }
    }

    /**
     * Shows the card through the flow fragment's message-driven recommend card. It builds a local
     * message of type 134 that holds just this one bean.
     */
    private void showRecommendCard(ShoppingbagBean bean){
        if(null != liveRoomFlowFragment && null != bean){
            CustomMessageData messageData = new CustomMessageData(134);
            List<ShoppingbagBean> list = new ArrayList<>();
            list.add(bean);
            messageData.content =  "20";
            messageData.dataInfo = list;
            liveRoomFlowFragment.showRecomendCard(messageData);
        }
    }

    public void switchToLiving() {
        // Reverses switchToGoodsExplain. Playback stops first, then live events are unblocked and
        // the playback presenter is disabled. Its window-open flag is also cleared before live
        // play restarts.
        if (null != mLiveRoomPresenter && null != mPlayBackRoomPresenter) {

            mZbBackground.setVisibility(View.VISIBLE);
            mZbForeground.setVisibility(View.VISIBLE);

            isZhiboPlayer = false;

            mPlayBackRoomPresenter.stopPlayback(true);

            mLiveRoomPresenter.setEventsBlocked(false);
            mPlayBackRoomPresenter.setEnabled(false);
            mPlayBackRoomPresenter.setWindowOpen(false);
            mLiveRoomPresenter.startPlay();

            setSwitchToLivingButtonStatus(View.GONE);
            if (null != liveRoomFlowFragment && null != mLiveRoomInfo) {
                String watchCount = String.valueOf(mLiveRoomInfo.totalWatcherNum);
                liveRoomFlowFragment.updateWatchCount(watchCount);
            }
        }
    }

    /**
     * The listener is attached only while the button is visible and removed when it is hidden, so
     * a hidden button cannot trigger a switch.
     */
    private void setSwitchToLivingButtonStatus(int status) {
        if (null != liveRoomFlowFragment && null != liveRoomFlowFragment.viSwitchToLiving) {
            liveRoomFlowFragment.viSwitchToLiving.setVisibility(status);
            if (status == View.VISIBLE) {
                liveRoomFlowFragment.viSwitchToLiving.setOnClickListener(this);
            } else {
                liveRoomFlowFragment.viSwitchToLiving.setOnClickListener(null);
            }
        }
    }

    /**************************************
     // 暂无观看权限对话框
     ***************************************/
    private void initPermissionDialog(boolean canExChangeActivity) {
        // The dialog cannot be cancelled, so the viewer must choose. The positive button opens the
        // exchange URL only while exchange is allowed, and otherwise shows an "activity ended"
        // toast. The negative button closes the room.
        new CommonDialogBuilder(mContext)
                .setCancelable(false)
                .setMessage("您暂无直播间观看权限")
                .setTitle("解锁专属直播")
                .setPositiveText("去兑换")
                .setPositiveTextColor(ContextCompat.getColor(getContext(), R.color.zb_btn_ok_coupon1))
                .setPositiveListener(new DialogInterface.OnClickListener() {//确认
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        if (canExChangeActivity) {
                            GZhiboBusConfig.getInstance().getSchemeCallback().openUrl(mContext, mLiveRoomInfo.goExchangeUrl);
                        } else {
                            // 兑换活动结束
                            ToastUtils.showToast("活动已结束，下期活动敬请期待~");
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeText("取消")//取消
                .setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .build()
                .show();
    }

    /**
     * These three overrides forward the base shopping-bag logic to the flow fragment.
     */
    @Override
    protected void setFlowShoppingbagListener(ShoppingBagListener listener) {
        liveRoomFlowFragment.setShoppingbagListener(listener);
    }

    @Override
    protected void updateShoppingbagCount(int count) {
        liveRoomFlowFragment.updateShoppingbagCount(count);
    }

    @Override
    protected void resetNeedRefreshTag() {
        liveRoomFlowFragment.setNeedRefreshShoppingBag(false);
    }

    /**
     * Reports to the presenters whether this fragment is still attached.
     */
    @Override
    public boolean isAdd() {
        return isAdded();
    }

    @Override
    public void onResume() {
        super.onResume();

        // While a clip owns the video view, the clip resumes and the shared room's floating window
        // is closed. The live presenter's window flag is then cleared to match.
        if (isZhiboPlayer) {
            if (null != mPlayBackRoomPresenter) {
                mPlayBackRoomPresenter.resumeOnForeground();
                GomeMLVBLiveRoomImpl.sharedInstance(mContext).closeWindow();
                if (null != mLiveRoomPresenter) {
                    mLiveRoomPresenter.setWindowOpen(false);
                }
            }

        } else {
            // Otherwise only the live presenter resumes.
            if (null != mLiveRoomPresenter) {
                mLiveRoomPresenter.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        // Both presenters pause whichever one is active.
        super.onPause();
        if (null != mLiveRoomPresenter) {
            mLiveRoomPresenter.pausePlayer();
        }
        if (null != mPlayBackRoomPresenter) {
            mPlayBackRoomPresenter.pausePlayback();
        }
    }

    /**
     * Shows the first preheat layout with title and subscribe button. The button is set to the
     * current state without a toast.
     */
    @Override
    public void showPreheatTitle(String title, boolean flag) {
        llPreheatView.setVisibility(View.VISIBLE);
        llPreheatView2.setVisibility(View.GONE);
        llPreheatView1.setVisibility(View.VISIBLE);
        updateSubscribe(flag, false);
        tvPreheatTitle.setText(title);
        isPreState = true;
    }

    private void updateSubscribe(boolean isSubscribe, boolean isChange) {
        // The tracking call runs on every update, including the initial state set by
        // showPreheatTitle.
        TrackingUtils.trackElementClick(tvPreheatSubscribe, mLiveRoomNo);
        // isSubscribe picks the button's look; isChange decides whether a toast reports the
        // change.
        if (isSubscribe) {
            tvPreheatSubscribe.setBackgroundResource(R.drawable.zb_preheat_unsubscribe_bg);
            tvPreheatSubscribe.setText("取消提醒");
            if (isChange) {
                ToastUtils.showToast("订阅成功");
            }
        } else {
            tvPreheatSubscribe.setText("开播提醒");
            tvPreheatSubscribe.setBackgroundResource(R.drawable.zb_preheat_subscribe_bg);
            if (isChange) {
                ToastUtils.showToast("取消订阅");
            }
        }
    }

    @Override
    public void showPreheatTimer(String name) {
        tvPreheatTime.setText(name);
    }

    @Override
    public void hideSubscribe() {
        tvPreheatSubscribe.setVisibility(View.GONE);
    }

    /**
     * Switches the panel to its second layout and keeps isPreState set, so the start of live play
     * posts PRE_LIVING.
     */
    @Override
    public void showPreheatBeginSoon() {
        llPreheatView.setVisibility(View.VISIBLE);
        llPreheatView2.setVisibility(View.VISIBLE);
        llPreheatView1.setVisibility(View.GONE);
        isPreState = true;
    }

    @Override
    public void showAnchorBackSoon(String content) {
        llPreheatView.setVisibility(View.VISIBLE);
        llPreheatView2.setVisibility(View.VISIBLE);
        llPreheatView1.setVisibility(View.GONE);

        TextView textView = (TextView) rootView.findViewById(R.id.zb_begin_soon_tip);
        TextView tvBeginSoon = (TextView) rootView.findViewById(R.id.zb_begin_soon);
        tvBeginSoon.setVisibility(View.GONE);
        textView.setText(TextUtils.isEmpty(content) ? "主播暂时离开，马上回来..." : content);
    }

    @Override
    public void hideBackground() {
        if (null != callBackPlay) {
            callBackPlay.callBack();
        }
    }

    @Override
    public void hideLiveBackground() {
        llPreheatView.setVisibility(View.GONE);
        mZbBackground.setVisibility(View.GONE);
        mZbForeground.setVisibility(View.GONE);
        mTXCloudVideoView.setVisibility(View.VISIBLE);
        if (null != callBackPlay) {
            callBackPlay.callBack();
        }
        // PRE_LIVING is posted once per preheat display, because the flag is cleared straight
        // after.
        if (isPreState) {
            EventBus.getDefault().post(new PlayStateEvent(PlayStateEvent.PRE_LIVING));
            isPreState = false;
        }
    }

    @Override
    public void enterRoomFail(int errorCode, String msg) {
        new CommonDialogBuilder(mContext)
                .setCancelable(false)
                .setMessage("进入直播间失败，请稍后重试")
                .setTitle("提示")
                .setPositiveText("好的")
                .setPositiveTextColor(ContextCompat.getColor(mContext, R.color.zb_btn_ok))
                .setPositiveListener(new DialogInterface.OnClickListener() {//确认
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();//finish即可
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .build()
                .show();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (R.id.zb_preheat_subscribe == v.getId()) {
            if (null != mLiveRoomPresenter) {
                mLiveRoomPresenter.requestSubscribe(subscribeListener);
            }
        } else if (R.id.zb_more == v.getId()) {
            if (null != mLiveRoomPresenter) {
                mLiveRoomPresenter.showMoreDialog();
            }
        } else if (R.id.zb_close == v.getId()) {
            // During a link-mic session, closing needs confirmation first.
            if (mIsLinkMicIng){
                showQuitLinkDialog();
            } else {
                finish();
            }
        }else if (R.id.zb_switch_to_living_layout == v.getId()) {
            ToastUtils.showText(getString(R.string.zh_playback_switch_to_living));
            switchToLiving();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(null != mLiveRoomPresenter){
            mLiveRoomPresenter.destroy();
        }

        if (null != mPlayBackRoomPresenter) {
            mPlayBackRoomPresenter.release();
        }

        GLinkMicManager.getInstance().release();
        LinkMicPKManager.getInstance().release();

        MLVBLiveRoom.clearSharedInstance();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        TimerManager.getInstance().release();
    }

    @Override
    public boolean onBackPressed() {
        if (super.onBackPressed()){
            return true;
        }

        if (null != mLiveRoomPresenter) {
            mLiveRoomPresenter.destroy();
        }

        if (null != mPlayBackRoomPresenter) {
            mPlayBackRoomPresenter.release();
        }
        return false;
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void showNoNetView() {
        if (null != mLiveRoomPresenter) {
            mLiveRoomPresenter.pausePlayer();
        }
        if (null != mPlayBackRoomPresenter) {
            mPlayBackRoomPresenter.pausePlayback();
        }
    }

    @Override
    protected void reload() {
        if (isZhiboPlayer) {
            if (null != mPlayBackRoomPresenter) {
                mPlayBackRoomPresenter.resumeOnForeground();
            }
        } else {
            if (null != mLiveRoomPresenter) {
                mLiveRoomPresenter.onResume();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayStateEvent(PlayStateEvent playStateEvent) {
        if (playStateEvent.status == PlayStateEvent.STATE_START) {
            llPreheatView.setVisibility(View.GONE);
            mZbBackground.setVisibility(View.GONE);
            mZbForeground.setVisibility(View.GONE);
            mTXCloudVideoView.setVisibility(View.VISIBLE);
            if (null != callBackPlay) {
                callBackPlay.callBack();
            }
        } else if (playStateEvent.status == PlayStateEvent.STATE_END) {
            if(null != mLiveRoomPresenter){
                mLiveRoomPresenter.destroy();
            }
        } else if (playStateEvent.status == PlayStateEvent.STATE_ERROR) {
            showAnchorBackSoon(playStateEvent.content);
            mTXCloudVideoView.setVisibility(View.GONE);
            mZbBackground.setVisibility(View.VISIBLE);
            ImageManager.getInstance().with(mContext).load(mLiveRoomInfo.liveRoom.backgroundPicUrl).error(R.drawable.zb_bg_error).into(mZbBackground);
            mZbForeground.setVisibility(View.VISIBLE);
            mZbForeground.setBackgroundResource(R.color.zb_bg_blue_c8);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchToGoodsExplainEvent(final ShoppingbagBean event) {
        if (null != event) {
            switchToGoodsExplain(event);

            hideShoppingBagView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLinkMicLiveRoomSwitchEvent(LinkMicLiveRoomSwitchEvent event) {
        if (null != event) {
            mIsLinkMicIng= event.isCloseScroll;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowClarityDialog(ClarityDialogEvent event) {
        ZhuboRoomClariySelectDialog dialog = ZhuboRoomClariySelectDialog.Companion.newInstance(mSelectedClarityBean, new Function1<ZhuboClarityBean, Unit>() {
            @Override
            public Unit invoke(ZhuboClarityBean clarityBean) {
                mSelectedClarityBean = clarityBean;
                String url =  getStreamUrl();
                if (GomeMLVBLiveRoomImpl.sharedInstance(mContext).changeResolutionByUrl(url)) {
                    ToastUtils.showToast("切换成功");

                }
                PreferenceManager.getDefaultSharedPreferences(mContext).edit().putInt("zhiboSavedClarity", mSelectedClarityBean.clarityID).apply();
                return Unit.INSTANCE;
            }
        }, true);

        DialogFragmentBase.attachBottomDialog(getActivity(), getChildFragmentManager(), dialog);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveRoomFragmentOrientationEvent(LiveRoomOrientationEvent event) {
        if (null != event) {
            if (event.isLandscape) {
                setFlowViewPagerPadding(0);
                setLlTitleRightPadding(0);
                if (ivMore != null) {
                    ivMore.setVisibility(View.GONE);
                }
            } else {
                setFlowViewPagerPadding(GZhiboBusConfig.getInstance().getType());
                setLlTitleRightPadding(GZhiboBusConfig.getInstance().getType());
                if (ivMore != null) {
                    ivMore.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void exitRoom(){
        // leaveRoom exits fully; stopPlay below uses leaveRoomKeepPlayer, which keeps the player.
        if(null != mLiveRoomPresenter){
            mLiveRoomPresenter.leaveRoom();
        }
    }

    public void stopPlay(){
        if(null != mLiveRoomPresenter){
            mLiveRoomPresenter.leaveRoomKeepPlayer();
        }
    }

    @Override
    public void updatePlayProgress(int progress, String text) {

    }

    @Override
    public void updatePlayProgress(int position, int totalTime, String videoTatol) {

    }

    @Override
    public void setTotalPlayTime(String videoTatol) {

    }

    @Override
    public void updatePlayStatusUI(boolean showBtnPlay, boolean showBtnPause) {

    }

    @Override
    public void showPlaybackShoppingBagData(List<ShoppingbagBean> shoppingList) {

    }

    @Override
    public void showForegroundImg(boolean isFinish) {
        if (!isFinish) {
            mZbBackground.setVisibility(View.GONE);
            mZbForeground.setVisibility(View.GONE);
        } else {
            ToastUtils.showText(getString(R.string.zh_playback_auto_switch_to_living));
            // If the clip was in the floating window, the window is reset before switching. Live
            // play is then reopened in a floating window.
            if (null != mPlayBackRoomPresenter && mPlayBackRoomPresenter.isWindowOpen()) {
                MLVBLiveRoom.sharedInstance(getContext()).resetWindow();
                switchToLiving();
                mLiveRoomPresenter.openFloatWindow();
            } else {
                switchToLiving();
            }
        }
    }

    @Override
    public void showPlaybackError(String msg) {

    }

    private void showQuitLinkDialog() {
        // Positive finishes the room even during link-mic; negative only dismisses.
        new CommonDialogBuilder(mContext)
                .setTitle("提示")
                .setMessage("您正在连线中，确定要退出直播间吗？")
                .setCancelable(false)
                .setPositiveText("确定")
                .setPositiveTextColor(ContextCompat.getColor(mContext, R.color.zb_btn_ok_coupon1))
                .setPositiveListener(new DialogInterface.OnClickListener() {//确认
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeText("取消")//取消
                .setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .build()
                .show();
    }

    /**
     * The null check lets the orientation handler call this before any view is bound.
     */
    private void setFlowViewPagerPadding(int top) {
        if (mFlowViewPager != null) {
            mFlowViewPager.setPadding(0, top, 0, 0);
        }
    }

    private void setLlTitleRightPadding(int top) {
        if (mLlTitleRight != null) {
            mLlTitleRight.setPadding(0, top, 0, 0);
        }
    }

}
