/*
 * Searches shops by the host activity's keyword through the Retrofit TopicService and lists them
 * as selectable topic elements, ten per page. onRefresh and onLoadMore both call loadDataGoods
 * with a page number. The callback maps the shop list in formatData, and insertAdapter then
 * replaces or appends rows depending on pullType. The sort value from the tabs is kept in order
 * and sent with every request, and any change to it reloads page 1. A failure only stops the
 * loading indicators and leaves the shown rows alone.
 */
package com.cyroza.social.topic.view.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.com.cyroza.dalmevan.logic.search.view.widget.NewIndicator;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.ecmall.business.circletopic.topicproduct.TopicShopBean;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.social.R;
import com.cyroza.social.databinding.FragmentTopicSearchDetailLayoutBinding;
import com.cyroza.social.topic.model.TopicService;
import com.cyroza.social.topic.model.bean.ShopSearchDetail;
import com.cyroza.social.topic.model.bean.ShopSearchDetailList;
import com.cyroza.social.topic.view.ui.adapter.TopicShopAdapter;
import com.mx.ixtero.MApi;
import com.mx.ixtero.MCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.xlistview.XListView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 圈子选择-搜索详情店铺列表
 */
public class TopicSearchShopFragment extends TopicElementAdapterFragment implements View.OnClickListener,NewIndicator.OnTabReselectedListener,XListView.IXListViewListener{

    private FragmentTopicSearchDetailLayoutBinding mBinding;
    private final String[] mIndictorStr = new String[]{"综合","销量", "人气"};
    private final int[] mIndictorInt = new int[]{0, 0, 0};
    private final int numPerPage = 10;
    /**
     * 1-based page last shown; set to 1 after a refresh and incremented after each appended page.
     */
    private int currentPage = 1;
    private int pullType;
    private final int PULL_DOWM = 0;
    private final int PULL_UP = 1;
    private String searchStr = "";
    private final int sortType = 0;//0:综合；1：销量  2：人气
    /**
     * Fixed value sent as the record id in every search request.
     */
    private final long lastRecordId = 1000001L;
    /**
     * Sort value from the indicator, sent unchanged to searchShops; it starts at 2 and is replaced
     * when a tab is reselected.
     */
    private int order = 2;

    public static TopicSearchShopFragment newInstance(boolean isSingleCheck){
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSingleCheck",isSingleCheck);
        TopicSearchShopFragment fragment = new TopicSearchShopFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.fragment_topic_search_detail_layout;
    }

    @Override
    protected void initViews(View view) {
        mBinding = DataBindingUtil.bind(view);
        // Registers as the activity's element listener as soon as the view is bound, not on each
        // visibility change.
        selectTopicElementActivity.setTopicElementChangeListener(this);
        mBinding.searchBackIcon.setOnClickListener(this);
        mBinding.searchInput.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mBinding.topicSearchIndicator.setViewPager(mIndictorStr,mIndictorInt);
        mBinding.topicSearchIndicator.setOnTabReselectedListener(this);
        mBinding.commTopicSearchDetailListView.setXListViewListener(this);
        // Pull-down refresh is off; reloads come from visibility and tab changes.
        mBinding.commTopicSearchDetailListView.setPullRefreshEnable(false);

        TopicShopAdapter adapter = new TopicShopAdapter((GBaseActivity) getActivity(),getArguments().getBoolean("isSingleCheck",true),false);
        topicSelectElementAdapter = adapter;
        topicSelectElementAdapter.setChangeListener(topicElementChangeListener);
        mBinding.commTopicSearchDetailListView.setAdapter(topicSelectElementAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible with a non-empty keyword, it selects the first tab
        // and reloads page 1.
        if(isVisibleToUser){
            searchStr = selectTopicElementActivity.getKeyword();
            if(!TextUtils.isEmpty(searchStr)){
                mBinding.searchInput.setText(searchStr);
                mBinding.topicSearchIndicator.itemOnclick(0);
                onRefresh();//为了拿到店铺列表数据
            }

        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The view id decides the action: the back icon calls gotoCollect, and the search box
        // calls goBack; every click is then tracked.
        if (id == R.id.iv_search_back) {
            selectTopicElementActivity.gotoCollect();
        } else if (id == R.id.et_search) {
            selectTopicElementActivity.goBack();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onLoadMore() {
        pullType = PULL_UP;
        // Asks for the next page; currentPage changes only once that page arrives.
        loadDataGoods(currentPage + 1);
    }

    @Override
    public void onRefresh() {
        // Unlike the goods search, this does not reset currentPage; insertAdapter sets it to 1
        // when the reply comes.
        pullType = PULL_DOWM;
        showLoadingDialog();
        loadDataGoods(1);
    }

    @Override
    public void onTabReselectedDirection(int presentPosition, int sortType) {
        // Only the indicator's second value is compared, and presentPosition is not used. Example:
        // with order 2, a tab reporting 1 reloads page 1 with order 1, and reporting 1 again does
        // nothing.
        if(order != sortType){
            order = sortType;
            onRefresh();
        }
    }
    public void loadDataGoods(int pageNum){
        // The keyword, sort value, fixed record id, page number and page size of 10 go directly
        // into the query.
        MApi.instance().getServiceV2(TopicService.class).searchShops(searchStr, order, lastRecordId, pageNum, numPerPage)
                .enqueue(new MCallback<ShopSearchDetailList>(ShopSearchDetailList.class) {
            @Override
            protected void onSuccess(Response<ShopSearchDetailList> response, Call<ShopSearchDetailList> call) {
                // A first page with no shop shows the no-result view, as the goods search does.
                boolean found = response.body() != null && !ListUtils.isEmpty(response.body().getData());
                // Views switch only on a hit or on a refresh, so an empty further page keeps the
                // rows on screen; in either empty case pull loading is turned off.
                if (found || pullType == PULL_DOWM) {
                    mBinding.commTopicSearchDetailListView.setVisibility(found ? View.VISIBLE : View.GONE);
                    mBinding.searchResultNoView.setVisibility(found ? View.GONE : View.VISIBLE);
                    mBinding.networkView.setVisibility(View.GONE);
                }
                if (found) {
                    formatData(response.body());
                } else {
                    mBinding.commTopicSearchDetailListView.setPullLoadEnable(false);
                }
                dismissLoadingDialog();
            }

            @Override
            protected void onError(int code, String message, Call<ShopSearchDetailList> call) {
                // Server errors take the same path as transport failures, with a null throwable.
                onFailure(call, null);
            }

            @Override
            public void onFailure(Call<ShopSearchDetailList> call, Throwable t) {
                // A failure only stops the load-more indicator and closes the dialog; the list and
                // the empty views keep their state.
                mBinding.commTopicSearchDetailListView.stopLoadMore();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Turns each shop result into a topic shop bean, with the shop id as text and the collection
     * count and sales volume copied over.
     */
    private void formatData(ShopSearchDetailList shopSearchDetailList) {
        List<TopicShopBean> topicDatas = new ArrayList<>();
        for (ShopSearchDetail result : shopSearchDetailList.getData()) {
            TopicShopBean shopBean = new TopicShopBean();
            shopBean.setId(result.getShopId() + "");
            shopBean.setShopName(result.getShopName());
            shopBean.setShopUrl(result.getShopImage());
            shopBean.setShopStoreNums(result.getScCount());
            shopBean.setShopTotalSales(result.getVolume());
            topicDatas.add(shopBean);
        }
        insertAdapter(topicDatas);
    }

    private void insertAdapter(List<TopicShopBean> topicDatas) {
        // A refresh replaces the rows and sets currentPage to 1; a further page is appended and
        // advances it by one.
        if (pullType == PULL_DOWM) {
            mBinding.commTopicSearchDetailListView.stopRefresh();
            topicSelectElementAdapter.setItems(topicDatas);
            currentPage = 1;
        } else {
            mBinding.commTopicSearchDetailListView.stopLoadMore();
            currentPage++;
            topicSelectElementAdapter.appendItems(topicDatas);
        }

        // Example: 10 shops enable pull and auto load, and 9 or fewer disable both.
        if (topicDatas.size() > numPerPage - 1) {
            mBinding.commTopicSearchDetailListView.setPullLoadEnable(true);
            mBinding.commTopicSearchDetailListView.setAutoLoadEnable(true);
        } else {
            mBinding.commTopicSearchDetailListView.setPullLoadEnable(false);
            mBinding.commTopicSearchDetailListView.setAutoLoadEnable(false);
        }
    }
}
