/*
 * Searches goods by the keyword held in the host selection activity and lists them as selectable
 * topic elements, ten per page. A search starts in openSearch, which clears the adapter and calls
 * onRefresh; further pages come from onLoadMore. Both paths end in loadDataGoods. It builds the
 * request from the sort tab, the keyword and the current location, then runs a
 * KeyWordSearchListTask. The task's onPost picks formatData, responseError or responseEmptyData.
 * The request and its callback share currentPage and pullType: pullType decides whether rows are
 * replaced or appended, and currentPage moves forward only after a page has arrived.
 */
package com.cyroza.social.topic.view.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import cn.com.cyroza.dalmevan.logic.search.view.widget.NewIndicator;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.ecmall.business.circletopic.topicproduct.TopicProductBean;
import com.cyroza.ecmall.business.dao.bean.ListProduct;
import com.cyroza.ecmall.business.product.searchlist.task.KeyWordSearchListTask;
import com.cyroza.ecmall.business.product.searchlist.bean.KeyWordSearchResult;
import com.cyroza.ecmall.business.product.searchlist.bean.SearchRequestParam;
import com.cyroza.ecmall.core.util.location.bean.InventoryDivision;
import com.cyroza.ecmall.core.util.location.util.DivisionNames;
import com.cyroza.ecmall.core.util.location.util.LocationHelper;
import com.cyroza.ecmall.core.util.prefs.PreferenceUtils;
import com.cyroza.ecmall.cutout.utils.CutoutViewUtils;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.cyroza.social.databinding.FragmentTopicSearchDetailLayoutBinding;
import com.cyroza.social.topic.utils.TopicTextUtils;
import com.cyroza.social.topic.view.ui.adapter.TopicProductAdapter;
import com.mx.zalrefen.GCommonDefaultView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.xlistview.XListView;

/**
 * 圈子选择-搜索详情商品列表
 */
public class TopicSearchProductFragment extends TopicElementAdapterFragment implements View.OnClickListener,NewIndicator.OnTabReselectedListener,XListView.IXListViewListener{

    /**
     * Bound in initViews; the later methods use it without a null check.
     */
    private FragmentTopicSearchDetailLayoutBinding mBinding;

    /**
     * Tab labels, handed to the indicator in initData together with the per-tab flags in
     * mIndictorInt; only the price entry carries the flag 1.
     */
    private final String[] mIndictorStr = new String[]{"综合", "销量","价格", "新品"};
    private final int[] mIndictorInt = new int[]{0, 0, 1, 0};
    /**
     * Makes sure the title bar is enlarged only on the first initViews call for this fragment
     * instance.
     */
    private boolean bFirst = true;
    private KeyWordSearchListTask keyWordSearchListTask;
    /**
     * Threshold used by insertAdapter; the request sends the same size as the literal 10 in
     * loadDataGoods.
     */
    private final int numPerPage = 10;
    /**
     * 1-based page last shown; onRefresh resets it to 1 and insertAdapter advances it after a
     * further page arrives.
     */
    private int currentPage = 1;
    /**
     * Set by onRefresh or onLoadMore before each request and read in insertAdapter to choose
     * between replacing and appending.
     */
    private int pullType;
    private final int PULL_DOWM = 0;
    private final int PULL_UP = 1;
    private String searchStr = "";
    /**
     * Ranges over 0 to 3, set by the sort tabs, and is turned into searchRequestParam.sortBy in
     * loadDataGoods.
     */
    private int sortType = 0;
    /**
     * Read only when sortType is 2.
     */
    private int order = 1;//order :0,升序，1：降序
    /**
     * Stores the single-check flag in the arguments; initData reads it back with true as the
     * default.
     */
    public static TopicSearchProductFragment newInstance(boolean isSingleCheck){
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSingleCheck",isSingleCheck);
        TopicSearchProductFragment fragment = new TopicSearchProductFragment();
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
        mBinding.searchBackIcon.setOnClickListener(this);
        mBinding.searchInput.setOnClickListener(this);

        // Adds the display cutout height to the title bar and pads its top by the same amount, so
        // the title content keeps its own height below the cutout. Example: a bar of 40 with a
        // cutout of 24 becomes 64 with a top padding of 24.
        if (bFirst) {
            int height = CutoutViewUtils.getCutoutHeight(getActivity());
            LinearLayout.LayoutParams toolbarLayoutParld = (LinearLayout.LayoutParams) mBinding.searchTitleLayout.getLayoutParams();
            toolbarLayoutParld.height += height;
            mBinding.searchTitleLayout.setPadding(0, height, 0, 0);
            bFirst = false;
        }
    }

    @Override
    protected void initData() {
        mBinding.topicSearchIndicator.setViewPager(mIndictorStr,mIndictorInt);
        mBinding.topicSearchIndicator.setOnTabReselectedListener(this);
        mBinding.commTopicSearchDetailListView.setXListViewListener(this);
        // Pull-down refresh is off, so new searches come only from openSearch and the list pulls
        // up only for further pages.
        mBinding.commTopicSearchDetailListView.setPullRefreshEnable(false);

        TopicProductAdapter adapter = new TopicProductAdapter((GBaseActivity) getActivity(),getArguments().getBoolean("isSingleCheck",true));
        // The adapter goes into the inherited field, so the shared selection handling and the
        // callbacks below all use this one instance.
        topicSelectElementAdapter = adapter;
        topicSelectElementAdapter.setChangeListener(topicElementChangeListener);
        mBinding.commTopicSearchDetailListView.setAdapter(topicSelectElementAdapter);
        // The network error view's refresh callback reruns the whole search; its onRetry does
        // nothing.
        mBinding.networkView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRetry(int type) {
            }

            @Override
            public void onRefresh(int page) {
                openSearch();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reacts only to becoming visible while attached, because it needs the host activity's
        // keyword and the bound views. An empty keyword leaves the list as it was.
        if(isVisibleToUser && isAdded()){
            searchStr = selectTopicElementActivity.getKeyword();
            if(!TextUtils.isEmpty(searchStr)){
                mBinding.searchInput.setText(searchStr);
                // Registers this page as the activity's element listener and selects the first
                // indicator tab before searching.
                selectTopicElementActivity.setTopicElementChangeListener(this);
                mBinding.topicSearchIndicator.itemOnclick(0);
                openSearch();//为了拿到商品列表数据
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // The view id decides the action: the back icon calls gotoCollect, and the search box
        // calls goBack.
        int id = view.getId();
        if (id == R.id.iv_search_back) {
            selectTopicElementActivity.gotoCollect();
        } else if (id == R.id.et_search) {
            selectTopicElementActivity.goBack();
        }
        // Reported to the analytics SDK after the branch, so every click is tracked whichever view
        // it came from.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the current one. currentPage itself changes only in
        // insertAdapter, so after a failed load the next attempt asks for the same page again.
        pullType = PULL_UP;
        loadDataGoods(currentPage + 1);
    }

    @Override
    public void onRefresh() {
        pullType = PULL_DOWM;
        // Resetting to 1 first lets responseEmptyData and responseError treat the reply as a first
        // page; onPost closes the dialog whatever the result.
        currentPage = 1;
        showLoadingDialog();
        loadDataGoods(1);
    }

    @Override
    public void onTabReselectedDirection(int presentPosition, int sortType) {
        // Searches again when the sort type changes, or whenever the price tab (sortType 2) is
        // reselected, because reselecting it can change the direction. SORTTYPE_DOWN gives order 0
        // and any other position gives order 1.
        if((this.sortType != sortType) || (2 == sortType)){
            this.sortType = sortType;
            if(NewIndicator.SORTTYPE_DOWN == presentPosition){
                order = 0;
            }else{
                order = 1;
            }
            openSearch();
        }
    }

    public void loadDataGoods(int pageNum){
        // A running task is cancelled first, so a reply for an older keyword, sort or page cannot
        // arrive after the new request.
        if ( keyWordSearchListTask != null && !keyWordSearchListTask.isCancelled()) {
            keyWordSearchListTask.cancel(true);
        }
        SearchRequestParam searchRequestParam = new SearchRequestParam();
        // Maps sortType to the server sort code: 0 to 6, 1 to 3, 3 to 5, and 2 to 1 or 2 by order.
        // Example: the price tab with order 0 sends sortBy 1. Any other sortType leaves sortBy at
        // its default.
        if (sortType == 0) {
            searchRequestParam.sortBy = 6;//综合
        } else if (sortType == 1) {
            searchRequestParam.sortBy = 3;//销量
        }else if(sortType == 2){
            if(order == 0){
                searchRequestParam.sortBy = 1;//价格升序
            }else if(order == 1){
                searchRequestParam.sortBy = 2;//价格降序
            }
        }else if(sortType == 3){
            searchRequestParam.sortBy = 5;//新品
        }
        // The keyword and paging values; pageSize matches numPerPage, which insertAdapter uses to
        // decide whether more pages may follow.
        searchRequestParam.keyWord = searchStr;
        searchRequestParam.currentPage = pageNum;
        searchRequestParam.pageSize = 10;
        searchRequestParam.searchType = 1;
        searchRequestParam.version = 2;
        PreferenceUtils.getPreferences(selectTopicElementActivity.getApplicationContext());
        // The region fields are sent only when a location division is known; otherwise they keep
        // their defaults.
        InventoryDivision ivd = LocationHelper.getInstance(selectTopicElementActivity).getInventoryDivision();
        if(ivd != null){
            searchRequestParam.regionID = DivisionNames.getDistrictCode(ivd);
            searchRequestParam.region = DivisionNames.getDivisionPath(ivd);
        }
        keyWordSearchListTask = new KeyWordSearchListTask(selectTopicElementActivity, false, false, searchRequestParam, "") {
            @Override
            public void onPost(boolean success, KeyWordSearchResult data, String errMsg) {
                super.onPost(success, data, errMsg);
                // A failed request shows the error handling; a successful response without goods is
                // handled as empty data.
                if (success && data != null && !ListUtils.isEmpty(data.goodsList)) {
                    mBinding.commTopicSearchDetailListView.setVisibility(View.VISIBLE);
                    mBinding.searchResultNoView.setVisibility(View.GONE);
                    mBinding.networkView.setVisibility(View.GONE);
                    formatData(data.goodsList);
                } else if (!success) {
                    responseError();
                } else {
                    responseEmptyData();
                }
                // Runs on every outcome and closes any loading dialog that onRefresh opened.
                dismissLoadingDialog();
            }
        };
        keyWordSearchListTask.exec();
    }

    //请求无数据后的处理
    protected void responseEmptyData() {
        // A first page with an empty adapter shows the no-result view. An empty further page keeps
        // the rows and only shows a toast. In both cases further loading stays off until a full
        // page arrives again.
        if (currentPage == 1 && topicSelectElementAdapter.getCount() == 0) {
            mBinding.searchResultNoView.setVisibility(View.VISIBLE);
            mBinding.commTopicSearchDetailListView.setVisibility(View.GONE);
            mBinding.networkView.setVisibility(View.GONE);
        } else {
            //当已加载过数据，再请求无数据则不显示网络
            ToastUtils.showText("没有更多商品了");
        }
        mBinding.commTopicSearchDetailListView.setAutoLoadEnable(false);
        mBinding.commTopicSearchDetailListView.setPullLoadEnable(false);
    }

    private void responseError() {
        // Only an empty first page switches to the network view, whose refresh reruns openSearch.
        // When rows are already shown, the list stays and its pull-load setting is left unchanged.
        if (currentPage == 1 && topicSelectElementAdapter.getCount() == 0) {
            mBinding.searchResultNoView.setVisibility(View.GONE);
            mBinding.commTopicSearchDetailListView.setVisibility(View.GONE);
            mBinding.networkView.setVisibility(View.VISIBLE);
        }
        mBinding.commTopicSearchDetailListView.setAutoLoadEnable(false);
        mBinding.commTopicSearchDetailListView.stopLoadMore();
        mBinding.commTopicSearchDetailListView.stopRefresh();
    }

    /**
     * Turns each search product into a topic product bean. The id is goodsNo as text, and both
     * shop ids are fixed at 0.
     */
    private void formatData(List<ListProduct> goodDataList) {
        List<TopicProductBean> topicDatas = new ArrayList<>();
        for (ListProduct product : goodDataList) {
            TopicProductBean productBean = new TopicProductBean();
            productBean.setId(product.goodsNo + "");
            productBean.setIdShop("0");
            productBean.setShopId(0);
            productBean.setProductName(product.goodsName);
            productBean.setProductPrice(product.getNotTagDisplayPrice());
            productBean.setProductUrl(product.productImgURL);
            productBean.setSkuId(product.skuID);
            productBean.setProductRebate(product.rebateVal);
            productBean.setRebateType(product.rebate);
            topicDatas.add(productBean);
        }
        insertAdapter(topicDatas);
    }

    private void insertAdapter(List<TopicProductBean> topicDatas) {
        // A refresh replaces the rows and pins currentPage to 1, while a further page is appended
        // and advances it. Example: after page 1, onLoadMore asks for page 2, and a success here
        // makes currentPage 2.
        if (pullType == PULL_DOWM) {
            mBinding.commTopicSearchDetailListView.stopRefresh();
            topicSelectElementAdapter.setItems(topicDatas);
            currentPage = 1;
        } else {
            mBinding.commTopicSearchDetailListView.stopLoadMore();
            currentPage++;
            topicSelectElementAdapter.appendItems(topicDatas);
        }
        // More pages are offered only after a full page: 10 items enable pull and auto load, and 9
        // or fewer disable both.
        if (topicDatas.size() > numPerPage - 1) {
            mBinding.commTopicSearchDetailListView.setPullLoadEnable(true);
            mBinding.commTopicSearchDetailListView.setAutoLoadEnable(true);
        } else {
            mBinding.commTopicSearchDetailListView.setPullLoadEnable(false);
            mBinding.commTopicSearchDetailListView.setAutoLoadEnable(false);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the price direction under the key "order".
        outState.putInt("order", order);
        super.onSaveInstanceState(outState);
    }

    public void openSearch() {
        // Truncates the keyword and clears the rows, so responseEmptyData and responseError see an
        // empty adapter; it then starts page 1 through onRefresh.
        searchStr = TopicTextUtils.truncate(searchStr);
        if (topicSelectElementAdapter != null)
            topicSelectElementAdapter.clearItems();
        onRefresh();
    }
}
