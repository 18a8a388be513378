/*
 * Shows the details of one recommendation record. onCreate reads the record id and group id from
 * the intent extras, builds a request and asks the presenter to load it. The presenter answers
 * through the success, empty, failure and network-error callbacks. On success, the first entry of
 * the response fills the product adapter, the header texts and the bottom bar, and wires the
 * discount-detail popup and the recommend-again action. Every other outcome shows the empty
 * layout, and tapping that layout goes to the base class's onReLoadClick.
 */
package cn.cyroza.staff.buss.guide.historylist.ui.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyroza.ecmall.shopping.shopcart.service.RecommendAllManager;
import cn.cyroza.staff.buss.base.shopcart.bean.request.RecommendAllRequest;
import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.historylist.bean.GuideVideoRecommendRequest;
import cn.cyroza.staff.buss.guide.historylist.bean.GuideVideoRecommendResponse;
import cn.cyroza.staff.buss.guide.historylist.view.GuideRecomHistoryDetailView;
import cn.cyroza.staff.buss.guide.historylist.ui.adapter.RecommendDetailProductAdapter;
import cn.cyroza.staff.buss.guide.historylist.ui.presenter.GuideHistoryPresenter;
import cn.cyroza.staff.buss.guide.historylist.util.DateUtils;
import cn.cyroza.staff.buss.guide.historylist.widget.DiscountDetailPopupWindow;
import com.cyroza.mobile.frame.gutils.DensityUtils2;
import cn.cyroza.staff.buss.guide.ui.activity.BaseGuideNormalActivity;

import com.cyroza.mobile.widget.statusview.StatusLayoutManager;
import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 推荐页面
 */
public class GuideRecomHistoryDetailActivity extends BaseGuideNormalActivity<GuideRecomHistoryDetailView, GuideHistoryPresenter> implements GuideRecomHistoryDetailView
{
	private TitleBar titleBar;
	private RelativeLayout mBottomLayout;
	private ListView mListView;
	private LinearLayout mListLayout;
	private RecommendDetailProductAdapter mAdapter;

	private TextView mRecomDescribeTv;
	private TextView mRecomTimeTv;
	private TextView mAmountPayableTv;
	private TextView mYouHuiDiscountTv;
	private TextView mYouHuiDetailTv;
	private TextView mRecomAgainTv;


	/**
	 * Holds the only request this screen sends; the two ids below are copied into it once, in
	 * initDates.
	 */
	private GuideVideoRecommendRequest mRecommendRequest;
	private LinearLayout mYouHuiLlayout;


	/**
	 * After onCreate these two ids are never null, because a missing or empty extra becomes "".
	 */
	private String mRecommendRecordId;
	private String mGroupId;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gu_recommend_history_detail_layout);
		
		Bundle extras = getIntent().getExtras();
		mRecommendRecordId = TextUtils.isEmpty(extras.getString("recommendedId")) ? "" :extras.getString("recommendedId");
		mGroupId = TextUtils.isEmpty(extras.getString("groupId")) ? "" :extras.getString("groupId");
		

		// initView must run first, because the presenter callbacks started by initDates write to
		// mAdapter and to the text views created there.
		initView();
		initDates();
	}


	private void initView()
	{
		titleBar = (TitleBar) findViewById(R.id.gu_history_detail_recommend_title);
		
		mListLayout = findViewById(R.id.guide_productlist_rlayout);
		mListView = findViewById(R.id.guide_productlist_listview);
		mBottomLayout = findViewById(R.id.guide_productlist_bottom_layout);
		mAmountPayableTv = findViewById(R.id.guide_productlist_amount_payable_textview);
		mYouHuiLlayout = findViewById(R.id.guide_productlist_total_discount_llayout);
		mYouHuiDiscountTv = findViewById(R.id.guide_productlist_total_discount_textview);
		mYouHuiDetailTv = findViewById(R.id.guide_productlist_total_discount_detail_textview);
		mRecomAgainTv = findViewById(R.id.guide_productlist_recom_again_textview);
		
		// Inflated with no parent, so it becomes the ListView header. It is added before
		// setAdapter, the order that older ListView versions require.
		View headView = View.inflate(this, R.layout.gu_historylist_recommend_detail_product_header_layout, null);
		mRecomDescribeTv = headView.findViewById(R.id.gu_history_recommend_describe_textview);
		mRecomTimeTv = headView.findViewById(R.id.gu_history_recommend_time_textview);

		// initStatusView is given mListLayout here, and again after each successful load.
		initStatusView(mListLayout);
		
		mAdapter = new RecommendDetailProductAdapter(this);
		mListView.addHeaderView(headView);
		mListView.setAdapter(mAdapter);
	}


	private void initDates()
	{
		mRecommendRequest = new GuideVideoRecommendRequest();
		mRecommendRequest.recommendRecordId = mRecommendRecordId;
		mRecommendRequest.groupId = mGroupId;
		
		getPresenter().loadGuideHistory(mRecommendRequest);
	}

	@Override
	public GuideHistoryPresenter createPresenter()
	{
		return new GuideHistoryPresenter();
	}

	@Override
	public void onBuiderStatus(StatusLayoutManager.Builder builde, int status)
	{
		super.onBuiderStatus(builde, status);
		// Replaces the builder's empty layout with a tappable view. A tap first calls
		// onReLoadClick and then reports the click to Sensors analytics.
		View emptyView = LayoutInflater.from(this).inflate(R.layout.gu_historylist_product_item_empty, null);
		emptyView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			@SensorsDataInstrumented
			public void onClick(View v)
			{
				onReLoadClick(v);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		builde.setEmptyLayout(emptyView);
	}

	@Override
	public void onNetError(int status)
	{
		showEmptyLayout();
		// Clears the rows so that no stale products stay in the list behind the empty layout.
		mAdapter.setItems(null);
	}

	@Override
	public void onGuideHistorySuccess(GuideVideoRecommendResponse data)
	{
		showSuccessLayout();
		initStatusView(mListLayout);
		// Only the first entry of data is shown; any further entries are ignored.
		if(data.data.size() > 0)
		{
			GuideVideoRecommendResponse.RecommendListBean recommendListBean = data.data.get(0);
			
			mAdapter.setParams(recommendListBean.sellerName,recommendListBean.recommendedName,recommendListBean.recommendTime);
			mAdapter.setItems(recommendListBean.recommendGoodList);
			
			mAmountPayableTv.setText(recommendListBean.amountPayable);
			// For example, totalDiscount "20" gives "预计优惠：-20". An empty totalDiscount hides the
			// whole discount row on the next line.
			mYouHuiDiscountTv.setText(String.format("预计优惠：-%s", recommendListBean.totalDiscount));
			mYouHuiLlayout.setVisibility(TextUtils.isEmpty(recommendListBean.totalDiscount) ? View.GONE : View.VISIBLE);
			// For example, itemCount "3" gives "再次推荐(3)", while an empty itemCount gives plain
			// "再次推荐".
			String countStr = TextUtils.isEmpty(recommendListBean.itemCount) ? "" : "(" + recommendListBean.itemCount + ")";
			mRecomAgainTv.setText(String.format("再次推荐%s", countStr));

			// With sellerJob J, sellerName S and recommendedName R, the header reads "J S 为 R
			// 推荐的套购商品". When R is empty it reads "J S 推荐的套购商品".
			String recomDescribeStr = recommendListBean.sellerName;
			String customerName = recommendListBean.sellerName;
			if(!TextUtils.isEmpty(recommendListBean.recommendedName))
			{
				customerName = recommendListBean.sellerName + " 为 " + recommendListBean.recommendedName;
			}
			recomDescribeStr = customerName;
			String describeStr = String.format("%s %s 推荐的套购商品", recommendListBean.sellerJob, recomDescribeStr);
			mRecomDescribeTv.setText(describeStr);
			mRecomTimeTv.setText(String.format("推荐时间：%s", DateUtils.formatMillis(recommendListBean.recommendTime)));
			
			
			// The listeners are set again on every success, so they always capture the most
			// recently loaded entry.
			mYouHuiDetailTv.setOnClickListener(new View.OnClickListener()
			{
				@Override
				@SensorsDataInstrumented
				public void onClick(View v)
				{
					initPopupWindow(v, recommendListBean);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			
			mRecomAgainTv.setOnClickListener(new View.OnClickListener()
			{
				@Override
				@SensorsDataInstrumented
				public void onClick(View v)
				{
					// Sends this entry's group id and record id to RecommendAllManager again, with
					// null as the second argument.
					RecommendAllRequest allRequest = new RecommendAllRequest();
					allRequest.groupId= recommendListBean.groupId;
					allRequest.recommendedRecordId= recommendListBean.recommendRecordId;
					RecommendAllManager.getInstance().recommend(allRequest,null);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		else
		{
			showEmptyLayout();
			mAdapter.setItems(null);
		}
		
		
	}

	/**
	 * Sizes the discount popup so it fills the space between the status bar and the bottom bar,
	 * and offsets it above the bottom bar plus any navigation bar.
	 */
	private void initPopupWindow(View view, GuideVideoRecommendResponse.RecommendListBean recommendListBean)
	{
		Resources resources = view.getContext().getResources();
		// Looks up the status bar height through the platform's own resource name, because the app
		// has no such dimension itself.
		int statusBarHigh = resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
		int bottomH = 0;
		int resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
		// bottomH stays 0 unless the platform defines config_showNavigationBar and its
		// boolean value is true.
		if(resourceId != 0 && resources.getBoolean(resourceId)) //判断是否有导航栏
		{
			int dimensionId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
			bottomH = resources.getDimensionPixelSize(dimensionId);
		}
		// For example, a 1920 px screen, a 150 px bottom bar and a 60 px status bar give popHeight
		// 1710, and an offset of 150 plus the navigation bar height. Both values rely on
		// mBottomLayout already having been measured.
		int popHeight = DensityUtils2.getScreenHeight(view.getContext()) - mBottomLayout.getMeasuredHeight() - statusBarHigh;
		DiscountDetailPopupWindow discountDetailPopupWindow = new DiscountDetailPopupWindow(view.getContext(), popHeight, recommendListBean, mBottomLayout.getMeasuredHeight() +bottomH );
		// Swaps the arrow on the detail text: the down arrow while the popup is open, the up arrow
		// once it closes.
		discountDetailPopupWindow.setListener(new DiscountDetailPopupWindow.PopViewClickListener()
		{
			@Override
			public void openClick()
			{
				mYouHuiDetailTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.gu_historylist_product_discount_detail_down), null);
			}

			@Override
			public void closeClick()
			{
				mYouHuiDetailTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.gu_historylist_product_discount_detail_up), null);
			}
		});
		
		// Each tap builds a new popup and toggles it anchored to the bottom bar.
		discountDetailPopupWindow.toggle(mBottomLayout);
	}
	
	

	@Override
	public void onGuideHistoryFail(Throwable throwable)
	{
		showEmptyLayout();
		mAdapter.setItems(null);
	}

	@Override
	public void onGuideHistoryEmpty(GuideVideoRecommendResponse guideVideoRecommendResponse)
	{
		showEmptyLayout();
		// Even on an empty result, the first entry's goods, if there is one, still go to the
		// adapter while the empty layout is shown.
		if(guideVideoRecommendResponse.data.size() > 0)
		{
			mAdapter.setItems(guideVideoRecommendResponse.data.get(0).recommendGoodList);
		}
		else
		{
			mAdapter.setItems(null);
		}
		
	}

	/**
	 * No events are handled on this screen.
	 */
	@Override
	public void onMessageEvent(Object o)
	{

	}
}
