/*
 * Shows the end-of-broadcast screen for a live room: the anchor's avatar, name and account line,
 * the watcher, comment and like totals, the broadcast length, either a replay icon or a status
 * tip, a follow button and the room's shopping bag. After the view is created, initView looks up
 * the views and wires listeners, then init starts the shopping bag request through a presenter,
 * binds the room data and registers on EventBus. FollowEvent posts keep the follow button in step,
 * including the one this fragment sends after its own follow succeeds. A single onClick handles
 * closing, the more dialog, the replay scheme and the anchor home page.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.bus.poster.widgets.NiceImageView;
import com.cyroza.ecmall.business.event.FollowEvent;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.CloseEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.LiveBlackListEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.OpenWindowEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.SendMsgEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.LiveBlackUserRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.CouponBean;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRoomInfoResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ShoppingbagBean;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhiboBaseResponse;
import com.cyroza.ecmall.zhibobus.liveroom.listener.DataLoadCallback;
import com.cyroza.ecmall.zhibobus.liveroom.model.impl.LiveRoomModelImpl;
import com.cyroza.ecmall.zhibobus.liveroom.presenter.ResultCallback;
import com.cyroza.ecmall.zhibobus.liveroom.presenter.impl.LiveRoomPresenterImpl;
import com.cyroza.ecmall.zhibobus.liveroom.ui.adapter.ShoppingbagAdapter;
import com.cyroza.ecmall.zhibobus.liveroom.ui.widget.FollowButton;
import com.cyroza.ecmall.zhibobus.liveroom.ui.widget.LiveRoomMoreDialog;
import com.cyroza.ecmall.zhibobus.liveroom.ui.widget.RecycleViewDivider;
import com.cyroza.ecmall.zhibobus.liveroom.utils.ZBFollowManager;
import com.cyroza.ecmall.zhibobus.liveroom.utils.ShareHelper;
import com.cyroza.ecmall.zhibobus.liveroom.utils.TimeFormatUtils;
import com.cyroza.ecmall.zhibobus.liveroom.utils.TrackingUtils;
import com.cyroza.ecmall.zhibobus.liveroom.view.ShoppingBagView;
import com.cyroza.ecmall.zhibobus.utils.WapDialogFragmentBase;
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils;
import com.cyroza.mobile.frame.image.ImageLoader;
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 已开播的直播间
 */
public class LiveRoomFinishFragment extends ZhiboFollowBaseFragment implements View.OnClickListener, ZBFollowManager.OnFollowListener,ShoppingBagView {

    private View ivMore;
    private View ivClose;

    private NiceImageView ivRoomIcon;
    private TextView tvRoomName;
    private TextView tvAudienceCount;
    private FollowButton tvFollowButton;
    private ResultCallback mShoppingBagPresenter;

    private TextView tvStatusTip;
    private ImageView tvStatusIcon;
    private TextView tvZbDuringTime;

    private TextView tvWatchCount;
    private TextView tvCommentCount;
    private TextView tvLikeCount;
    private ImageView ivBack;
    private View tvShoppingbagTip;
    private RecyclerView mShoppingbagRecycleView;
    private ShoppingbagAdapter mShoppingbagAdapter;
    /**
     * Dismissed by onCloseEvent, but only when it is non-null.
     */
    private WapDialogFragmentBase mBottomFragmentHolder;

    /**
     * Puts the room number under "roomid" and the room data under "liveRoomInfo" in the arguments
     * bundle; putSerializable means the room data type must be Serializable.
     */
    public static LiveRoomFinishFragment newInstance(String roomNo, LiveRoomInfoResponse.LiveRoomData liveRoomInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("liveRoomInfo", liveRoomInfo);
        bundle.putString("roomid", roomNo);
        LiveRoomFinishFragment fragment = new LiveRoomFinishFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zb_finish_home_view, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init reads the views that initView looks up, so initView must run first, and both are
        // skipped when no view was created.
        if (view != null) {
            initView(view);
            init();
        }
    }

    private void initView(View view) {
        View root = view.findViewById(R.id.ll_root);
        // Adds the value returned by GZhiboBusConfig's getType to the top padding and leaves the
        // left, right and bottom padding as they were.
        root.setPadding(root.getPaddingLeft(),
                root.getPaddingTop() + GZhiboBusConfig.getInstance().getType(),
                root.getPaddingRight(),
                root.getPaddingBottom());
        ivMore = view.findViewById(R.id.zb_more);
        ivClose = view.findViewById(R.id.zb_close);
        ivBack = (ImageView) view.findViewById(R.id.zb_back);
        ivRoomIcon = (NiceImageView) view.findViewById(R.id.zb_room_icon);
        tvRoomName = (TextView) view.findViewById(R.id.zb_room_name);
        tvAudienceCount = (TextView) view.findViewById(R.id.zb_room_audience);

        tvFollowButton = (FollowButton) view.findViewById(R.id.zb_room_follow_btn);
        tvFollowButton.setPad(5);
        // The follow manager drives tvFollowButton and reports results to followSuccess and
        // followFailed; it is given the anchor's account id and, as its anchor id, the room
        // number.
        ZBFollowManager followManager = ZBFollowManager.create(getContext(), tvFollowButton);
        followManager.setFollowListener(this);
        followManager.setAccountId(mLiveRoomInfo.liveRoom.createLiveAccountId);
        followManager.setAnchorId(mLiveRoomNo);
        initFinishView(view);
        initShoppingbagView(view);
        ivMore.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    private void initFinishView(View view) {
        tvStatusTip = (TextView) view.findViewById(R.id.zb_status_text);
        tvStatusIcon = (ImageView) view.findViewById(R.id.zb_status_icon);
        tvZbDuringTime = (TextView) view.findViewById(R.id.zb_during);
        tvWatchCount = (TextView) view.findViewById(R.id.zb_watcher_count);
        tvCommentCount = (TextView) view.findViewById(R.id.zb_comment_count);
        tvLikeCount = (TextView) view.findViewById(R.id.zb_like_count);
    }

    private void initShoppingbagView(View view) {
        tvShoppingbagTip = view.findViewById(R.id.tv_shoppingbag_empty);

        View shoppingRoot = view.findViewById(R.id.rl_shoppingbag_root);
        // Clearing the container's background lets the bag list sit directly on this screen's own
        // layout.
        shoppingRoot.setBackground(null);

        mShoppingbagRecycleView = (RecyclerView) view.findViewById(R.id.zb_lv_shoppingbag);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mShoppingbagRecycleView.setLayoutManager(manager);
        mShoppingbagRecycleView.setHasFixedSize(true);
        float density = mContext.getResources().getDisplayMetrics().density;
        // The divider height is 8 dp converted to pixels and drawn in a transparent color, so it
        // only adds spacing; for example, density 3.0 gives (int)(8 * 3.0) = 24 px between items.
        mShoppingbagRecycleView.addItemDecoration(new RecycleViewDivider(mContext,
                RecyclerView.VERTICAL, (int) (8 * density), getResources().getColor(R.color.zb_transparent)));
        mShoppingbagAdapter = new ShoppingbagAdapter(mContext, mLiveRoomNo);
        mShoppingbagRecycleView.setAdapter(mShoppingbagAdapter);

        // A title bar tap is handled in onClick as the jump to the anchor's home page.
        view.findViewById(R.id.zb_room_titlebar).setOnClickListener(this);
    }

    private void init() {
        //购物袋
        mShoppingBagPresenter = new LiveRoomPresenterImpl(this);
        mShoppingBagPresenter.onResult(mLiveRoomNo, false);
        bindData();
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        addFollowDialogTimer();
        // Reads the room's exchange flag now and hands it to the dialog's positive callback as a
        // final value.
        initPermissionDialog(mLiveRoomInfo.canExChangeActivity);
    }

    private void initPermissionDialog(final boolean canExChangeActivity) {
        // The dialog appears only when the viewer lacks watch permission and an exchange URL
        // exists; without a URL, no prompt is shown.
        if (!mLiveRoomInfo.hasWatchPermission && !TextUtils.isEmpty(mLiveRoomInfo.goExchangeUrl)) {
            // Not cancelable, so the viewer has to pick one of the two buttons.
            new CommonDialogBuilder(mContext)
                    .setCancelable(false)
                    .setMessage("您暂无直播间观看权限")
                    .setTitle("解锁专属直播")
                    .setPositiveName("去兑换")
                    .setPositiveColor(ContextCompat.getColor(getContext(), R.color.zb_btn_ok_coupon1))
                    .setPositiveCallBack(new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            // The exchange page opens only while the exchange activity is allowed;
                            // otherwise a toast says the activity has ended.
                            if (canExChangeActivity) {
                                GZhiboBusConfig.getInstance().getSchemeCallback().openScheme(mContext, mLiveRoomInfo.goExchangeUrl);
                            } else {
                                ToastUtils.showText("活动已结束，下期活动敬请期待~");
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setNegativeName("取消")
                    .setNegativeCallBack(new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Declining the exchange closes this screen, because the viewer has no
                            // permission to stay on it.
                            finish();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .build()
                    .show();
        }
    }

    /**
     * Fills every header and statistics view from the room data; it must run after initView
     * because it writes to those views.
     */
    private void bindData() {
        ImageLoader.getInstance().with(mContext).load(mLiveRoomInfo.liveRoom.pusherFaceUrl).error(ZhuboConfigThemeUtils.getUserDefaultImgRes()).into(ivRoomIcon);
        tvRoomName.setText(mLiveRoomInfo.liveRoom.pusherName);
        String praiseCount = TimeFormatUtils.formatCount(mLiveRoomInfo.totalPraiserNum);
        String watcherCount = TimeFormatUtils.formatCount(mLiveRoomInfo.totalWatcherNum);
        String commentCount = TimeFormatUtils.formatCount(mLiveRoomInfo.commentCount);
        // The watcher count is formatted once and used both in this account line and in the
        // statistics row below.
        tvAudienceCount.setText(String.format("星选号:%s | %s观看", mLiveRoomInfo.liveRoom.createLiveAccountId, watcherCount));

        // A replay room shows a clickable replay icon in place of the status tip; a room without a
        // replay shows only the tip.
        if (mLiveRoomInfo.liveRoom.isReplay) {
            tvStatusIcon.setVisibility(View.VISIBLE);
            tvStatusIcon.setOnClickListener(this);
            tvStatusTip.setVisibility(View.GONE);
        } else {
            tvStatusTip.setVisibility(View.VISIBLE);
            tvStatusIcon.setVisibility(View.GONE);
        }

        tvWatchCount.setText(watcherCount);
        tvCommentCount.setText(commentCount);
        tvLikeCount.setText(praiseCount);
        tvZbDuringTime.setText("直播时长 " + mLiveRoomInfo.liveRoom.livedLongDate);
        // Applies the stored follow flag, which setFollowState may still override by hiding the
        // button when the anchor is the current user.
        setFollowState(mLiveRoomInfo.isFollow);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.zb_back) { //关闭
            finish();
        } else if (view.getId() == R.id.zb_more) { //更多
            onLiveMoreClick();
        } else if (view.getId() == R.id.zb_status_icon) { //回放
            // Opens the replay through the host's scheme callback.
            GZhiboBusConfig.getInstance().getSchemeCallback().openScheme(mContext, scheme);
        } else if (view.getId() == R.id.zb_room_titlebar) { //主播主页
            // When the audience id is 2, the tap is only tracked and the home page is not opened;
            // tracking before the return keeps each click tracked exactly once.
            if(GZhiboBusConfig.getInstance().getAudienceId()==2){
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Builds the anchor home page address from pusherGomeId; the posted OpenWindowEvent
            // reaches every registered OpenWindowEvent subscriber, including this fragment's own
            // handler while it is registered.
            String url = "https://m.shop.example/ent/person_home.html?userId=" + mLiveRoomInfo.liveRoom.pusherGomeId;
            EventBus.getDefault().post(new OpenWindowEvent(url));
        } else if (view.getId() == R.id.zb_close) { //关闭
            finish();
        }
        // Every branch except the early return above falls through to this one tracking call.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public boolean isAdd() {
        // Lets the presenter check whether the fragment is still attached before it touches the
        // views.
        return isAdded();
    }

    @Override
    public void shoppingEmpty() { //购物袋隐藏
        tvShoppingbagTip.setVisibility(View.GONE);
        mShoppingbagRecycleView.setVisibility(View.GONE);
    }

    @Override
    public void showShoppingBagData(List<ShoppingbagBean> datas) { //显示购物袋的数据
        mShoppingbagRecycleView.setVisibility(View.VISIBLE);
        tvShoppingbagTip.setVisibility(View.GONE);
        // Clears goodsExplain on each item before it reaches the adapter; a null list skips the
        // loop but is still passed to setItems.
        if (datas != null) {
            for (ShoppingbagBean bean : datas) {
                bean.goodsExplain = null;
            }
        }
        if (mShoppingbagAdapter != null) {
            mShoppingbagAdapter.setItems(datas);
        }
    }

    @Override
    public void showPlaybackShoppingBagData(List<ShoppingbagBean> datas) {
    }

    @Override
    public void showCouponData(List<CouponBean> couponBeans) {
    }

    @Override
    public void hideCoupons() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The two onSendMsgEvent overloads are told apart by their parameter type, so EventBus sends
     * SendMsgEvent and OpenWindowEvent each to its own method on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendMsgEvent(SendMsgEvent event) {
        GZhiboBusConfig.getInstance().getSchemeCallback().openScheme(mContext, event.scheme);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendMsgEvent(OpenWindowEvent event) {
        GZhiboBusConfig.getInstance().getSchemeCallback().openScheme(mContext, event.scheme);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseEvent event) {
        // Acts only on a close event of type 102, and only when a bottom holder exists.
        if (event.getEventType() == 102 && mBottomFragmentHolder != null) {
            mBottomFragmentHolder.dismissAllowingStateLoss();
        }
    }

    @Override
    public void followSuccess(ZBFollowManager.OperationType operateType) {
        // Broadcasts the new followed state for this anchor's account; onFollowEvent below
        // receives it and updates the button and the stored flag.
        EventBus.getDefault().post(new FollowEvent(true, mLiveRoomInfo.liveRoom.createLiveAccountId));
        TrackingUtils.trackAttention(getActivity(), mLiveRoomNo, mLiveRoomInfo.liveRoom.createLiveAccountId);
    }

    @Override
    public void followFailed(ZBFollowManager.OperationType operateType) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent event) {
        // Updates the button and then the stored flag, so later reads of isFollow match what the
        // screen shows.
        setFollowState(event.isState());
        mLiveRoomInfo.isFollow = event.isState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveBlackOnLiveFinishClickEvent(LiveBlackListEvent event) {
        // Any non-null blacklist event triggers the request; the event's contents are not read.
        if (event != null) {
            addToBlackList();
        }
    }

    private void setFollowState(boolean always) {
        // When the anchor is the current user, the button is always hidden, whatever the follow
        // state; otherwise it is hidden once followed and shown while not followed.
        if (mLiveRoomInfo.liveRoom.pusherGomeId.equals(GZhiboBusConfig.getInstance().getUserCallback().getUserId())) {
            tvFollowButton.setVisibility(View.GONE);
        } else {
            tvFollowButton.setVisibility(always ? View.GONE : View.VISIBLE);
            tvFollowButton.setFollowed(always);
        }
    }

    private void onLiveMoreClick() {
        // Only a share click is handled here; the dialog is closed right after sharing starts.
        final LiveRoomMoreDialog dialog = new LiveRoomMoreDialog(mContext, true, true);
        dialog.setReportedId(mLiveRoomNo);
        dialog.setShareClickListener(new LiveRoomMoreDialog.OnShareClickListener() {
            @Override
            public void onShareClick() {
                share();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void share() {
        ShareHelper.shareLiveRoom(mContext,
                mLiveRoomInfo.liveRoom.title,
                mLiveRoomInfo.liveRoom.sharePaperPicUrl,
                mLiveRoomInfo.liveRoom.shareCardPicUrl,
                mLiveRoomInfo.liveRoom.miniProgramUrl,
                mLiveRoomInfo.liveRoom.appFinalUrl,
                mLiveRoomInfo.liveRoom.pusherName,
                mLiveRoomInfo.liveRoom.id + "",
                mLiveRoomInfo.liveRoom.liveState + "");
    }

    public void addToBlackList() {
        // Sends the anchor's pusherGomeId with the constant 1 in the blacklist request.
        LiveBlackUserRequest request = new LiveBlackUserRequest(
                mLiveRoomInfo.liveRoom.pusherGomeId,
                1);

        new LiveRoomModelImpl().liveRoomBlackUser(request, new DataLoadCallback<ZhiboBaseResponse>() {
            @Override
            public void loadDataSuccess(ZhiboBaseResponse response) {
                ToastUtils.showWithGravity("操作成功", Gravity.CENTER, 0, 0);
            }

            @Override
            public void loadDataFail(String getLiveRoomInfo, String message) {
                // On failure, the toast shows the message passed to loadDataFail.
                ToastUtils.showText(message);
            }
        });
    }
}
