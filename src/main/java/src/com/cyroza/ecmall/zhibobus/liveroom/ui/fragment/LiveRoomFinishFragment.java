/*
 * 直播结束页面: shows the host's avatar and name, the watcher, comment and like totals, the broadcast
 * length and the room's product list. The displayed data comes from the inherited fields
 * mLiveRoomInfo, mLiveRoomNo and mContext. The product list is requested from a
 * ShoppingBagPresenter that reports back through the ShoppingBagView methods below. onViewCreated
 * looks up every view before init starts the presenter and binds data. From init until onDestroy
 * the fragment is registered with EventBus and opens the scheme carried by each SendMsgEvent.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.bus.poster.widgets.NiceImageView;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.config.LiveRoomConfig;
import com.cyroza.ecmall.zhibobus.liveroom.bean.event.SendMsgEvent;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.CouponBean;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRoomInfoResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ShoppingbagBean;
import com.cyroza.ecmall.zhibobus.liveroom.player.ShoppingBagPresenter;
import com.cyroza.ecmall.zhibobus.liveroom.presenter.StatePresenter;
import com.cyroza.ecmall.zhibobus.liveroom.ui.adapter.ShoppingBagAdapter;
import com.cyroza.ecmall.zhibobus.liveroom.ui.widget.ColorDividerItemDecoration;
import com.cyroza.ecmall.zhibobus.liveroom.utils.NumberUtils;
import com.cyroza.ecmall.zhibobus.liveroom.utils.ShareUtils;
import com.cyroza.ecmall.zhibobus.liveroom.view.ShoppingBagView;
import com.cyroza.mobile.frame.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**直播结束页面*/
public class LiveRoomFinishFragment extends ZhiboBaseFragment implements
		View.OnClickListener, ShoppingBagView {

	public static LiveRoomFinishFragment newInstance(String roomId,
			LiveRoomInfoResponse.LiveRoomData liveRoomInfo) {

		// The keys "liveRoomInfo" and "roomid" are the ones any reader of these arguments must
		// use.
		Bundle args = new Bundle();
		args.putSerializable("liveRoomInfo", liveRoomInfo);
		args.putString("roomid", roomId);

		LiveRoomFinishFragment fragment = new LiveRoomFinishFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater
				.inflate(R.layout.zb_finish_home_view, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (view != null) {
			// initView has to come first, because init's presenter callbacks and bindData write
			// into the views looked up there.
			initView(view);
			init();
		}
	}

	private NiceImageView ivRoomIcon;
	private TextView tvRoomName;
	private TextView tvAudienceCount;

	private View ivShare;
	private View ivClose;
	private ImageView ivBack;
	
	
	/**
	 * 模块 展示商品列表
	 */
	private RecyclerView mShoppingbagRecycleView;
	private View tvShoppingbagTip;

	/** 数据 商品列表 */
	private List<ShoppingbagBean> mShoppingbagBeans;
	/** 适配器 商品列表 */
	private ShoppingBagAdapter mShoppingbagAdapter;

	private StatePresenter mShoppingBagPresenter;

	private void initView(View view) {
		View llRoot = view.findViewById(R.id.ll_root);
		// The top padding grows by the status bar height while the other three sides are kept, so
		// 16px padding with a 72px status bar becomes 88px. Each call adds again, so this relies
		// on running once per view.
		llRoot.setPadding(llRoot.getPaddingLeft(), llRoot.getPaddingTop() + LiveRoomConfig.getInstance().getStatusBarHeight(),
				llRoot.getPaddingRight(), llRoot.getPaddingBottom());
		ivShare = view.findViewById(R.id.zb_share);
		ivClose = view.findViewById(R.id.zb_close);
		ivBack = view.findViewById(R.id.zb_back);
		ivRoomIcon = view.findViewById(R.id.zb_room_icon);
		tvRoomName = view.findViewById(R.id.zb_room_name);

		tvAudienceCount = view.findViewById(R.id.zb_room_audience);

		initFinishView(view);
		initShoppingbagView(view);
		
		ivShare.setOnClickListener(this);
		ivClose.setOnClickListener(this);
		ivBack.setOnClickListener(this);
	}

	private TextView tvStatusTip;
	private TextView tvZbDuringTime;
	private TextView tvWatchCount;
	private TextView tvCommentCount;
	private TextView tvLikeCount;
	private ImageView tvStatusIcon;

	private void initFinishView(View view) {

		tvStatusTip = view.findViewById(R.id.zb_status_text);
		tvStatusIcon = view.findViewById(R.id.zb_status_icon);
		tvZbDuringTime = view.findViewById(R.id.zb_during);
		tvWatchCount = view.findViewById(R.id.zb_watcher_count);
		tvCommentCount = view.findViewById(R.id.zb_comment_count);
		tvLikeCount = view.findViewById(R.id.zb_like_count);
	}

	private void initShoppingbagView(View view) {
		tvShoppingbagTip = view.findViewById(R.id.tv_shoppingbag_empty);
		View shoppingbagRootView = view.findViewById(R.id.rl_shoppingbag_root);
		shoppingbagRootView.setBackground(null);
		mShoppingbagRecycleView = view.findViewById(R.id.zb_lv_shoppingbag);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
				mContext);
		mShoppingbagRecycleView.setLayoutManager(linearLayoutManager);
		mShoppingbagRecycleView.setHasFixedSize(true);
		float density = mContext.getResources().getDisplayMetrics().density;
		// The divider height is 8 dp in pixels, and the cast drops any fraction: at density 2.75
		// it gives 22px. Because the divider colour is transparent, the divider only adds spacing
		// between products.
		int width = (int) (8 * density);

		mShoppingbagRecycleView.addItemDecoration(new ColorDividerItemDecoration(mContext,
				LinearLayoutManager.VERTICAL, width, getResources().getColor(R.color.zb_transparent)));
		// The adapter is tied to the inherited room number, and its rows come from
		// showShoppingBagData.
		mShoppingbagAdapter = new ShoppingBagAdapter(mContext, mLiveRoomNo);
		
		mShoppingbagRecycleView.setAdapter(mShoppingbagAdapter);
	}

	private void init() {
		mShoppingBagPresenter = new ShoppingBagPresenter(this);
		// The presenter gets this fragment as its view, so the product result for mLiveRoomNo
		// arrives in shoppingEmpty or showShoppingBagData.
		mShoppingBagPresenter.updateState(mLiveRoomNo,false);
		bindData();
		// EventBus throws when an object registers twice, so the check keeps a repeated init on
		// the same instance from failing.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}
	
	
	private void bindData() {

		// mLiveRoomInfo and its liveRoom are dereferenced without checks here and in onClick, so
		// both must be set before the view is created.
		ImageLoader.getInstance().with(mContext)
				.load(mLiveRoomInfo.liveRoom.pusherFaceUrl)
				.placeholder(LiveRoomConfig.getInstance().getPlaceholderImage()).into(ivRoomIcon);

		tvRoomName.setText(mLiveRoomInfo.liveRoom.pusherName);

		String formatLikeCount = NumberUtils
				.formatNumber(mLiveRoomInfo.totalPraiserNum);
		// The watcher total is formatted once and shown twice, in the header with the 观看 suffix
		// and in the stats row.
		String formatauCount = NumberUtils
				.formatNumber(mLiveRoomInfo.totalWatcherNum);
		String formatCommtCount = NumberUtils
				.formatNumber(mLiveRoomInfo.commentCount);
		tvAudienceCount.setText(formatauCount + "观看");

		// For a replay the status icon becomes visible and clickable, and a click opens the scheme
		// in onClick. Otherwise the text tip is shown and the icon stays hidden without a
		// listener.
		if (mLiveRoomInfo.liveRoom.isReplay) { // 回放
			tvStatusIcon.setVisibility(View.VISIBLE);
			tvStatusIcon.setOnClickListener(this);
			tvStatusTip.setVisibility(View.GONE);
		} else {
			tvStatusTip.setVisibility(View.VISIBLE);
			tvStatusIcon.setVisibility(View.GONE);
		}
		tvWatchCount.setText(formatauCount);
		tvCommentCount.setText(formatCommtCount);
		tvLikeCount.setText(formatLikeCount);
		tvZbDuringTime.setText("直播时长 " + mLiveRoomInfo.liveRoom.livedLongDate);

	}

	

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Back and close both call finish(). Share reads the title, poster, card, mini-program and
		// final URLs and the host name from liveRoom and passes them to ShareUtils in that order.
		if (v.getId() == R.id.zb_back) {
			finish();
		} else if (v.getId() == R.id.zb_share) {
			String mainTitle = mLiveRoomInfo.liveRoom.title;
            String shareUrl = mLiveRoomInfo.liveRoom.sharePaperPicUrl;
            String coverUrl = mLiveRoomInfo.liveRoom.shareCardPicUrl;
            String miniProgramUrl = mLiveRoomInfo.liveRoom.miniProgramUrl;
            String finalUrl = mLiveRoomInfo.liveRoom.appFinalUrl;
            String nickName = mLiveRoomInfo.liveRoom.pusherName;
			ShareUtils.share(mContext,mainTitle,
                    shareUrl,
                    coverUrl,
                    miniProgramUrl,
                    finalUrl,
                    nickName);
		}else if (v.getId() == R.id.zb_status_icon) {
			// This id only gets a listener in the replay branch of bindData, and it opens the
			// inherited scheme value through the LiveRoomConfig proxy.
			LiveRoomConfig.getInstance().getProxy().openScheme(mContext,scheme);
		}else if (v.getId() == R.id.zb_close) {
			finish();
		}
		// The click is tracked after every branch, including ids that match none of them.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public boolean isAdd() {
		return this.isAdded();
	}

	/**
	 * Both coupon callbacks are empty, so coupon results leave this screen unchanged.
	 */
	@Override
	public void showCouponData(List<CouponBean> couponBeans) {
	}

	@Override
	public void hideCoupons() {

	}

	@Override
	public void shoppingEmpty() {
		// The empty state and the data state toggle the tip and the list in opposite directions,
		// so only one of them is visible at a time.
		tvShoppingbagTip.setVisibility(View.VISIBLE);
		mShoppingbagRecycleView.setVisibility(View.GONE);
	}

	@Override
	public void showShoppingBagData(List<ShoppingbagBean> shoppingbagBeans) {
		mShoppingbagRecycleView.setVisibility(View.VISIBLE);
		tvShoppingbagTip.setVisibility(View.GONE);
		mShoppingbagBeans = shoppingbagBeans;
		// The adapter is built in initShoppingbagView. If a result arrives before the adapter
		// exists, the list is only kept in mShoppingbagBeans.
		if (mShoppingbagAdapter != null) {
			mShoppingbagAdapter.setData(mShoppingbagBeans);
		}
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// This pairs with the registration in init and stops events from reaching a destroyed
		// fragment.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * MAIN mode delivers the event on the UI thread whatever thread posted it, and the scheme goes
	 * through the same proxy as the status icon.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSendMsgEvent(SendMsgEvent event) {
		LiveRoomConfig.getInstance().getProxy().openScheme(mContext,event.scheme);
	}

}
