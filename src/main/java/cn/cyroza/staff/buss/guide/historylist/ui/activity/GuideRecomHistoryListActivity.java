/*
 * Lists the recommendation history of a group, filtered by start time, end time and customer.
 * onCreate reads groupId, builds one request held in mRecommendRequest and loads it through the
 * presenter. The search button writes the current filters into that same request, checks them and
 * reloads. The time pickers and the customer picker, started for a result with mRequestCode, only
 * update the filter fields that search reads later. Presenter callbacks either fill the adapter or
 * show the empty layout.
 */
package cn.cyroza.staff.buss.guide.historylist.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.cyroza.staff.buss.base.im.bean.Member;
import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.historylist.bean.GuideVideoRecommendRequest;
import cn.cyroza.staff.buss.guide.historylist.bean.GuideVideoRecommendResponse;
import cn.cyroza.staff.buss.guide.historylist.view.GuideRecomHistoryListView;
import cn.cyroza.staff.buss.guide.historylist.ui.adapter.RecommendProductAdapter;
import cn.cyroza.staff.buss.guide.historylist.ui.presenter.GuideHistoryListPresenter;
import cn.cyroza.staff.buss.guide.historylist.util.DateUtils;
import cn.cyroza.staff.buss.guide.historylist.widget.GuideDateTimePickerDialog;
import cn.cyroza.staff.buss.guide.ui.activity.BaseGuideNormalActivity;

import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.SmartRefreshLayout;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.api.RefreshLayout;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.listener.OnLoadmoreListener;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.listener.OnRefreshListener;
import com.cyroza.mobile.widget.statusview.StatusLayoutManager;
import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 推荐页面
 */
@IActivity(value = "/guide_GuideHistoryActivity", html = "/guide_GuideHistoryActivity")
public class GuideRecomHistoryListActivity extends BaseGuideNormalActivity<GuideRecomHistoryListView, GuideHistoryListPresenter> implements View.OnClickListener, AbsListView.OnScrollListener, GuideRecomHistoryListView, OnLoadmoreListener, OnRefreshListener
{
	private TitleBar titleBar;
	private TextView mStartTimeTv;
	private TextView mEndTimeTv;
	private View mRecommendCustomer;
	private TextView mRecommendCustomerName;
	private TextView mRecommendSeach;
	private SmartRefreshLayout mRefreshLayout;
	private ListView mListView;
	private RecommendProductAdapter mAdapter;
	private GuideVideoRecommendRequest mRecommendRequest;
	/**
	 * An empty string means the filter is not set; search tests all three fields with
	 * TextUtils.isEmpty.
	 */
	private String selectedUserId = "";
	private String mStartTime = "";
	private String mEndTime = "";
	/**
	 * Tells the shared picker callback in selectedTime which field to fill. They are static final
	 * so they can serve as switch case labels.
	 */
	private static final int mStartTimeCode = 1;
	private static final int mEndTimeCode = 2;
	private String mGroupId;

	/**
	 * Must match the check in onActivityResult, or the chosen customer is never applied.
	 */
	private int mRequestCode = 1021;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gu_historylist_main_layout);
		Bundle extras = getIntent().getExtras();
		// Falls back to "" when the extra is missing.
		mGroupId = extras.getString("groupId","");

		initView();
		initDate();
	}

	private void initView()
	{
		titleBar = (TitleBar) findViewById(R.id.gu_history_recommend_title);
		mStartTimeTv = (TextView) findViewById(R.id.gu_history_recommend_time_start);
		mEndTimeTv = (TextView) findViewById(R.id.gu_history_recommend_time_end);
		mRecommendCustomer = findViewById(R.id.gu_tv_history_recommend_customer);
		mRecommendCustomerName = findViewById(R.id.gu_tv_history_recommend_customer_name);
		mRecommendSeach = findViewById(R.id.gu_tv_history_recommend_seach);
		mRefreshLayout = findViewById(R.id.guide_historylist_refreshLayout);
		mListView = findViewById(R.id.guide_historylist_listview);

		mStartTimeTv.setOnClickListener(this);
		mEndTimeTv.setOnClickListener(this);
		mRecommendCustomer.setOnClickListener(this);
		mRecommendSeach.setOnClickListener(this);

		initStatusView(mRefreshLayout);
		mAdapter = new RecommendProductAdapter(this);
		mListView.setAdapter(mAdapter);

		mRefreshLayout.setOnRefreshListener(this);
		mRefreshLayout.setOnLoadmoreListener(this);
		// Pull-to-refresh and load-more are both switched off, so each search loads the whole list
		// in a single request.
		mRefreshLayout.setEnableRefresh(false);
		mRefreshLayout.setEnableOverScrollBounce(false);
		mRefreshLayout.setEnableOverScrollDrag(false);
		mRefreshLayout.setEnableAutoLoadmore(false); //关闭自动到底部加载更多功能
		mRefreshLayout.setEnableLoadmore(false);
		mListView.setOnScrollListener(this);
	}

	private void initDate()
	{
		mRecommendRequest = new GuideVideoRecommendRequest();
		// The first load carries only the group id, with no time or customer filter.
		mRecommendRequest.groupId = mGroupId;

		getPresenter().loadGuideHistory(mRecommendRequest);
	}

	@NonNull
	@Override
	public GuideHistoryListPresenter createPresenter()
	{
		return new GuideHistoryListPresenter();
	}

	@Override
	public void onBuiderStatus(StatusLayoutManager.Builder builde, int status)
	{
		super.onBuiderStatus(builde, status);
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
		mAdapter.setItems(null);
	}

	@Override
	public void onGuideHistorySuccess(GuideVideoRecommendResponse data)
	{
		showSuccessLayout();
		initStatusView(mRefreshLayout);
		// Replaces the whole list with the response; there is no paging.
		mAdapter.setItems(data.data);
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
		// The empty callback still hands the response's data to the adapter.
		mAdapter.setItems(guideVideoRecommendResponse.data);
	}

	@Override
	public void onReLoadClick(View view)
	{
		// Reuses mRecommendRequest, so a reload repeats the filters that search last wrote into
		// it.
		refreshGuideProductList();
	}

	private void refreshGuideProductList()
	{
		getPresenter().loadGuideHistory(mRecommendRequest);
	}

	@Override
	public void onMessageEvent(Object o)
	{
	}

	@Override
	public void onRefresh(RefreshLayout refreshLayout)
	{

	}

	@Override
	public void onLoadmore(RefreshLayout refreshLayout)
	{

	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v)
	{
		if(v.getId() == R.id.gu_history_recommend_time_start)
		{
			//开始时间
			selectedTime(v, mStartTimeCode);
		}
		else if(v.getId() == R.id.gu_history_recommend_time_end)
		{
			//结束时间
			selectedTime(v, mEndTimeCode);
		}
		else if(v.getId() == R.id.gu_tv_history_recommend_customer)
		{
			//顾客筛选
			GRouter.getInstance().build("/im/GroupCustomerMemberActivity").withString("groupId", mGroupId).withString("selectedUserId", selectedUserId).navigation(this, mRequestCode);
		}
		else if(v.getId() == R.id.gu_tv_history_recommend_seach)
		{
			// The filters are copied into the request before any check, so a rejected search still
			// changes what a later reload sends.
			mRecommendRequest.recommendedId = selectedUserId;
			mRecommendRequest.recommendTimeStart = mStartTime;
			mRecommendRequest.recommendTimeEnd = mEndTime;
			boolean startTimeEmpty = TextUtils.isEmpty(mStartTime);
			boolean endTimeEmpty = TextUtils.isEmpty(mEndTime);
			boolean recomIdEmpty = TextUtils.isEmpty(selectedUserId);
			// When nothing is chosen, the toast is shown and no request is made.
			if(startTimeEmpty && recomIdEmpty && endTimeEmpty)
			{
				ToastUtils.showText("请选择时间或者顾客后搜索");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			if(!startTimeEmpty && !endTimeEmpty)
			{
				// Both comparisons run before either result is checked. Start and end are compared
				// first, then start and the current time.
				int diferentDay = DateUtils.compareDates(mStartTime, mEndTime);
				int diferentDays = DateUtils.compareDates(mStartTime, DateUtils.formatNow());
				// A compareDates result of 1 for start and end blocks the search. The customer
				// filter is not looked at in this branch.
				if(diferentDay == 1)
				{
					ToastUtils.showText("开始时间需要早于结束时间，请重新选择后搜索");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				// A result of 1 for start against now only shows a toast; any other result loads
				// the list.
				if(diferentDays == 1)
				{
					ToastUtils.showText("开始时间需要早于当前时间，请重新选择后搜索");
				}else
				{
					refreshGuideProductList();
				}
				// Every early return records the click itself, because the tracking call at the
				// end of onClick is skipped.
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			// For example, a start time alone with no customer falls through to the next branch
			// and asks for an end time. With a customer chosen, any time combination loads the
			// list.
			if(startTimeEmpty && recomIdEmpty)
			{
				ToastUtils.showText("请选择开始时间后搜索");
			}
			else if(endTimeEmpty && recomIdEmpty)
			{
				ToastUtils.showText("请选择结束时间后搜索");
			}
			else if(recomIdEmpty && (!startTimeEmpty || !endTimeEmpty))
			{
				refreshGuideProductList();
			}else
			{
				refreshGuideProductList();
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void selectedTime(View v, final int type)
	{
		// The picker opens at the current time and will not go earlier than a fixed minimum.
		final GuideDateTimePickerDialog dialog = GuideDateTimePickerDialog.create(v.getContext());
		dialog.setNow();
		dialog.setMinDateRange("2021-03-01 00:00");
		dialog.setClickListener(new GuideDateTimePickerDialog.PositivedClickListener()
		{
			@Override
			public void positiveClick(String dateTime)
			{
				// The picked string is stored as-is, and search later passes it to
				// DateUtils.compareDates.
				switch(type)
				{
					case mStartTimeCode:
					{
						mStartTimeTv.setText(dateTime);
						mStartTime = dateTime;
					}
					break;
					case mEndTimeCode:
					{
						mEndTimeTv.setText(dateTime);
						mEndTime = dateTime;
					}
					break;
				}
				if(dialog != null)
				{
					dialog.dismiss();
				}
			}

			@Override
			public void closeClick()
			{
				if(dialog != null)
				{
					dialog.dismiss();
				}
			}
		});
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves the current customer unchanged; an OK result without a member
		// clears the filter.
		if (mRequestCode == requestCode && resultCode == RESULT_OK)
		{
			Member member = (Member) data.getExtras().get("member");
			if(member != null)
			{
				// userId is sent as recommendedId on the next search.
				selectedUserId = member.userId;
				mRecommendCustomerName.setText(member.nickName);
			}else
			{
				selectedUserId = "";
				mRecommendCustomerName.setText("");
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{

	}
}
