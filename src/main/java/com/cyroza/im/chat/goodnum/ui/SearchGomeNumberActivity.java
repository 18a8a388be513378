/*
 * Searches a remote service for numbers that match the keywords typed into the title bar's search
 * box and pages the results into a pull-to-refresh list. search() resets paging and list state and
 * requests page 1, while load-more calls getSearchGomeNumber directly with the stored keywords and
 * the advanced page counter. Tapping an item opens its scheme through WapSalesBridge and remembers
 * its id. On the next onResume the service is asked for that item's subscription status, and the
 * matching entries in mGomeNumbers are updated and handed back to the adapter. A Timer delays
 * showing the soft keyboard, and onDestroy cancels it.
 */
package com.cyroza.im.chat.goodnum.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;

import cn.com.cyroza.dalmevan.api.CallbackV2;
import cn.com.cyroza.dalmevan.utils.PhoneStatusUtils;

import com.cyroza.ecmall.business.bridge.wapsales.WapSalesBridge;
import com.cyroza.ecmall.core.common.view.LoadingDialog2;
import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.ecmall.pullrefresh.PullToRefreshLayout;
import com.cyroza.ecmall.pullrefresh.OnPullRefreshListener;
import com.cyroza.ecmall.pullrefresh.pullableview.PullableListView;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.business.group.bean.SearchSubscribeGomeNumberRequest;
import com.cyroza.im.business.group.bean.SearchSubscribeGomeNumberResponse;
import com.cyroza.im.business.group.bean.SubscribeGomeNumberRequest;
import com.cyroza.im.business.group.bean.SubscribedGomeNumberStatusResponse;
import com.cyroza.im.business.search.adapter.SearchGomeNumberAdapter;
import com.cyroza.im.chat.goodnum.data.GomeNumber;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.mx.ixtero.MApi;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.mx.zalrefen.GCommonDefaultView;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.cyroza.widget.GCommonTitleBar;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Acts as the list's item-click listener and as the default view's retry listener, and both paths
 * lead back into search() or the detail flow.
 */
public class SearchGomeNumberActivity extends GBaseActivity implements AdapterView.OnItemClickListener, GCommonDefaultView.OnRetryListener {
    private GCommonTitleBar mTitleBar;
    private PullToRefreshLayout mRefreshLayout;
    private PullableListView mListView;
    private GCommonDefaultView mCommonDefaultView;
    /**
     * Looked up with the same id as mCommonDefaultView, so both fields refer to one view, and the
     * show* methods use either name interchangeably.
     */
    private GCommonDefaultView mGCommonDefaultView;
    /**
     * Trimmed keywords of the latest search(). Load-more reuses them, so later pages stay on the
     * same query even if the text in the box has changed since.
     */
    private String mKeyWords;

    /**
     * 1-based page number for the next request. resetData sets it back to 1, and it grows only
     * after a page succeeds with code 0.
     */
    private int mCurrentPageNum = 1;
    private int mPageSize = 20;
    /**
     * Total match count from the last successful response, compared with the adapter's row count
     * to decide whether more pages exist.
     */
    private int mTotalCount;
    private Timer mTimer;
    private SearchGomeNumberAdapter mRAdapter;

    private LoadingDialog2 mGoadingDialog;
    /**
     * Set when an item is opened. onResume checks it to fetch that item's status, and only a
     * successful status response clears it.
     */
    private boolean mEnterGomeNumberDetails = false;

    private EditText mEdtSearch;
    private long mEnterGomeNumberId;
    /**
     * Results gathered across all loaded pages. The adapter is given this same list each time it
     * changes.
     */
    public List<GomeNumber> mGomeNumbers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_search_gome_number);
        initView();
        // When offline at start, the default view is shown in network mode and the keyboard is not
        // raised.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtil2.showToast(getContext(), R.string.im_network_unavailable);
            showNoNetView();
        } else {
            showKeyBoard();
        }
    }

    private void initView() {
        mListView=(PullableListView) findViewById(R.id.lv_gome_numbers_list);
        mRefreshLayout=(PullToRefreshLayout)findViewById(R.id.refresh_layout);
        mCommonDefaultView=(GCommonDefaultView) findViewById(R.id.default_view);
        mTitleBar=(GCommonTitleBar) findViewById(R.id.titleBar);
        mTitleBar.getCenterSearchRightImageView().setVisibility(View.GONE);
        mGCommonDefaultView=(GCommonDefaultView)findViewById(R.id.default_view);
        mListView.setOnItemClickListener(this);
        mRefreshLayout.setRefrshModeBothnot();
        mListView.setOnRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                search();
            }
            @Override
            public void onLoadMore() {
                getSearchGomeNumber(mKeyWords);
            }
        });
        // The list stays hidden until a page of data arrives and showDataView makes it visible.
        mRefreshLayout.setVisibility(View.INVISIBLE);
        mGCommonDefaultView.setRetryListener(this);
        mTitleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }else if(action==GCommonTitleBar.ACTION_RIGHT_TEXT){
                    search();
                }else if(action==GCommonTitleBar.ACTION_SEARCH_DELETE){
                    // Clearing the search box empties the adapter, hides both the list and the
                    // default view, and raises the keyboard again for new input.
                    showKeyBoard();
                    mRAdapter.setNumbers(null);
                    showNormalEmptyView();
                }else if(action==GCommonTitleBar.ACTION_SEARCH_SUBMIT){
                    search();
                }
            }
        });
        mEdtSearch=mTitleBar.getCenterSearchEditText();
        mRAdapter=new SearchGomeNumberAdapter(getContext());
        mListView.setAdapter(mRAdapter);
    }

    /**
     * Paging state is cleared first so that new results never append to an old query. Empty
     * keywords only show a toast and send no request. onRefreshComplete runs at the end in every
     * branch, so the pull indicator stops at once while the request is still pending, and the
     * loading dialog covers the wait instead.
     */
    private void search() {
        resetData();
        if (PhoneStatusUtils.isNetAvailable(getContext())) {
            mKeyWords=mEdtSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(mKeyWords)) {
                showLoading();
                getSearchGomeNumber(mKeyWords);
            }else{
                ToastUtil2.showToast(getContext(),"请输入搜索关键字");
                mListView.onRefreshComplete();
            }
        } else {
            ToastUtil2.showToast(getContext(), R.string.error_network);
        }
        mListView.onRefreshComplete();
    }

    private void resetData() {
        mCurrentPageNum= 1;
        mGomeNumbers.clear();
        mRAdapter.setNumbers(null);
        showNormalEmptyView();
    }

    /**
     * 延时弹出键盘
     */
    private void showKeyBoard() {
        // The Timer is created once and reused. Each call schedules a one-shot task 500 ms later
        // that asks InputMethodManager to show the keyboard for the search EditText. The task runs
        // on the Timer's background thread.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mTitleBar.getCenterSearchEditText(), 0);
            }
        }, 500);
    }

    private void showNormalEmptyView() {
        mRefreshLayout.setVisibility(View.GONE);
        mCommonDefaultView.setVisibility(View.GONE);
    }

    private void showDataView() {
        mRefreshLayout.setVisibility(View.VISIBLE);
        mGCommonDefaultView.setVisibility(View.GONE);
    }
    /**
     * Hides the list and shows the shared default view in CUSTOM mode for an empty first page.
     */
    private void showNoResultsView() {
        mRefreshLayout.setVisibility(View.GONE);
        mCommonDefaultView.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
        mCommonDefaultView.setMode(GCommonDefaultView.Plusmode.CUSTOM);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mEnterGomeNumberDetails) {//点击过统一号详情
            getSearchGomeNumberStatus(mEnterGomeNumberId);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling drops any keyboard task still pending, so it cannot run after the activity is
        // gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    private void showLoading() {
        // The dialog is created lazily and reused. An open dialog is dismissed before show("") is
        // called again, and the user may cancel it by back or by touching outside.
        if (mGoadingDialog == null) {
            mGoadingDialog = new LoadingDialog2(this);
        }
        if (mGoadingDialog.isShowing()) {
            mGoadingDialog.dismiss();
        }
        mGoadingDialog.setCancelable(true);
        mGoadingDialog.setCanceledOnTouchOutside(true);
        mGoadingDialog.show("");
    }

    /**
     * 关闭加载中弹框
     */
    public void hideLoading() {
        if (mGoadingDialog != null && mGoadingDialog.isShowing()) {
            mGoadingDialog.dismiss();
        }
    }

    private void showNoNetView() {
        mGCommonDefaultView.setVisibility(View.VISIBLE);
        mGCommonDefaultView.setMode(GCommonDefaultView.Plusmode.NETWORK);
    }

    @Override
    public void onRetry(int type) {
        // Runs a fresh search from the first page with the keywords currently in the search box.
        search();
    }

    /**
     * A refresh request from the default view behaves exactly like a retry: a fresh search from
     * page 1.
     */
    @Override
    public void onRefresh(int type) {
        search();
    }

    /**
     * Builds the request from mCurrentPageNum and mPageSize, so the caller decides the page.
     * search() resets it to 1, and load-more sends whatever page the last success advanced it to.
     * The keyword is also given to the adapter.
     */
    private void getSearchGomeNumber(String keyword){
        SearchSubscribeGomeNumberRequest request = new SearchSubscribeGomeNumberRequest();
        request.keyword=keyword;
        request.pagenum=mCurrentPageNum;
        request.pagesize=mPageSize;
        mRAdapter.setKeyword(keyword);
        MApi.instance().getService(IMApi.class, IMApi.IMParam.GomeNumberUrl.getValue()).searchSubscribeGomeNumber(request).enqueue(new CallbackV2<IMBaseRep<SearchSubscribeGomeNumberResponse>>() {
            @Override
            protected void onSuccess(Response<IMBaseRep<SearchSubscribeGomeNumberResponse>> response, Retrofit retrofit) {
                hideLoading();
                // Only a non-null body with a nonzero TotalCount enters this branch. A null
                // response or body, or a TotalCount of 0, falls through to the no-results view,
                // but only while on page 1.
                if(response!=null&&response.body()!=null&&response.body().data.TotalCount!=0) {
                    if (response.body().getCode() == 0) {
                        mTotalCount= response.body().data.TotalCount;
                        // The first page replaces the accumulated list, and later pages append to
                        // it.
                        if (mCurrentPageNum == 1) {
                            if(mTotalCount==0){
                                showNormalEmptyView();
                            }
                            mGomeNumbers.clear();
                        }
                        mGomeNumbers.addAll(response.body().data.meihaoModel);
                        mRAdapter.setNumbers(mGomeNumbers);
                        if (mCurrentPageNum == 1) {
                            mListView.setSelection(0);
                        }
                        // For example, with TotalCount 45 and page size 20, after page 1 the
                        // adapter holds 20 rows, fewer than 45, so has-more stays on. After page 3
                        // it holds 45, so load-more is finished and has-more is off. With
                        // TotalCount 12, the first page already holds all 12, so load-more
                        // completes and is marked as not needed.
                        if (mTotalCount > mPageSize) {
                            if (mTotalCount <= mRAdapter.getCount()) {
                                mListView.onLoadMoreComplete(true);
                                mListView.setHasMore(false);
                            } else {
                                mListView.setNeedHasMore(true);
                                mListView.setHasMore(true);
                            }
                        } else {
                            if (mTotalCount <= mRAdapter.getCount()) {
                                mListView.onLoadMoreComplete(true);
                                mListView.setNeedHasMore(false);
                            } else {
                                mListView.setHasMore(true);
                                mListView.setNeedHasMore(true);
                            }
                        }
                        // Advancing the page only here means a failed or rejected load-more asks
                        // for the same page again next time.
                        mCurrentPageNum++;
                        showDataView();
                    } else if (10 == response.body().getCode()) {
                        new GCommonDialog.Builder(getContext()).setContent(response.body().getMessage()).setPositiveName("我知道了").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        }).build().show();
                    } else {
                        ToastUtil2.showToast(getContext(), response.body().getMessage());
                    }
                    // Stops the refresh and load-more indicators for each outcome that carries a
                    // nonzero TotalCount.
                    mListView.onRefreshComplete();
                    return;
                }
                    if (mCurrentPageNum == 1) {
                        showNoResultsView();
                    }
            }
            @Override
            protected void onError(int responseCode, String responseMsg, Retrofit retrofit) {
                // Transport-level errors and failures hide the dialog, show a toast and stop the
                // indicators, and they leave mCurrentPageNum where it was.
                hideLoading();
                ToastUtil2.showToast(getContext(), responseMsg);
                mListView.onRefreshComplete();
            }
            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                hideLoading();
                ToastUtil2.showToast(getContext(), getContext().getString(R.string.comm_request_network_unavaliable));
                mListView.onRefreshComplete();
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bounds check uses the adapter's current list. The id is stored before the scheme
        // opens so that onResume can refresh this item's status when the user comes back.
        if (position >= 0 && position < mRAdapter.getNumbers().size()) {
            mEnterGomeNumberDetails = true;
            mEnterGomeNumberId = mRAdapter.getNumbers().get(position).meihaoId;
            String scheme = mRAdapter.getNumbers().get(position).scheme;
            WapSalesBridge.openWapSales(getContext(), scheme, "", "", null);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Queries the subscription status of one item, sending its id as a string. The result is
     * applied to every entry in mGomeNumbers whose meihaoId equals mEnterGomeNumberId, which is
     * the same value onResume passes in.
     */
    private void getSearchGomeNumberStatus(long gomeNumberId){
        SubscribeGomeNumberRequest request = new SubscribeGomeNumberRequest();
        request.meihaoId=String.valueOf(gomeNumberId);
        MApi.instance().getService(IMApi.class, IMApi.IMParam.GomeNumberUrl.getValue()).getSubscribeStatus(request).enqueue(new CallbackV2<IMBaseRep<SubscribedGomeNumberStatusResponse>>() {
            @Override
            protected void onSuccess(Response<IMBaseRep<SubscribedGomeNumberStatusResponse>> response, Retrofit retrofit) {
                // Any successful callback clears the flag, so the status is fetched once for each
                // opened item.
                mEnterGomeNumberDetails = false;
                if(response!=null&&response.body()!=null){
                    if (response.body().getCode() == 0) {
                        boolean status=response.body().data.status;
                        // The flag is inverted before it is stored. For example, status true gives
                        // isSubscribe 1, so subStatus becomes 1 ^ 1 = 0, while status false gives
                        // subStatus 1.
                        int isSubscribe= status ? 1 : 0;
                        for (GomeNumber subscribedNumber : mGomeNumbers) {
                            if (subscribedNumber.meihaoId == mEnterGomeNumberId) {
                                subscribedNumber.subStatus = isSubscribe ^ 1;//改变这个条目的订阅状态
                            }
                        }
                        // Passing the same list again makes the adapter redraw with the updated
                        // subStatus values.
                        mRAdapter.setNumbers(mGomeNumbers);
                    } else if (10 == response.body().getCode()) {
                        new GCommonDialog.Builder(getContext()).setContent(response.body().getMessage()).setPositiveName("我知道了").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        }).build().show();
                    } else {
                        ToastUtil2.showToast(getContext(), response.body().getMessage());
                    }
                    return;
                }
            }
            @Override
            protected void onError(int responseCode, String responseMsg, Retrofit retrofit) {
                // On error or failure the flag stays set, so the next onResume asks for the status
                // again.
                hideLoading();
                ToastUtil2.showToast(getContext(), responseMsg);
            }
            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                hideLoading();
                ToastUtil2.showToast(getContext(), getContext().getString(R.string.comm_request_network_unavaliable));
            }
        });
    }
}
