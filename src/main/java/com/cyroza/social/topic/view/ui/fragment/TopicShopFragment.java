/*
 * Lists the shops the user has collected, fetched from TopicService.getCollectedShops ten per
 * page, as selectable topic elements. initTopicElementAdapter wires the adapter to the list and
 * then triggers the first load through setUserVisibleHint. requestListData takes a type and a page
 * number: type 1 is a refresh that replaces the rows, and type 0 is a further page that appends.
 * On success the shops are mapped into beans; an empty reply goes to responseEmptyData and a
 * failure goes to responseFailure.
 */
package com.cyroza.social.topic.view.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.cyroza.ecmall.business.circletopic.topicproduct.TopicShopBean;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.topic.model.TopicService;
import com.cyroza.social.topic.model.bean.ShopSearchDetail;
import com.cyroza.social.topic.model.bean.ShopSearchDetailList;
import com.cyroza.social.topic.view.ui.adapter.TopicShopAdapter;
import com.mx.ixtero.MApi;
import com.mx.ixtero.MCallback;

import org.cyroza.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 圈子选择-店铺界面
 */
public class TopicShopFragment extends TopicElementAdapterFragment implements XListView.IXListViewListener{

    /**
     * Stores the single-check flag in the arguments; initTopicElementAdapter reads it back with
     * true as the default.
     */
    public static TopicShopFragment newInstance(boolean isSingleCheck){
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSingleCheck",isSingleCheck);
        TopicShopFragment fragment = new TopicShopFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void initTopicElementAdapter() {
        boolean isSingleCheck = getArguments().getBoolean("isSingleCheck", true);
        // Built on the inherited binding's list view; this page passes true as the third adapter
        // argument, while the shop search passes false.
        TopicShopAdapter adapter = new TopicShopAdapter(selectTopicElementActivity,isSingleCheck,true);
        topicSelectElementAdapter = adapter;
        topicSelectElementAdapter.setChangeListener(topicElementChangeListener);
        mBinding.listView.setAdapter(topicSelectElementAdapter);
        mBinding.listView.setXListViewListener(this);
        // Calling setUserVisibleHint(true) directly lets the first page load once the adapter
        // exists.
        setUserVisibleHint(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager shows its first page before the page is attached; the page asks again once attached.
        if(isVisibleToUser && isAdded()){
            selectTopicElementActivity.setTopicElementChangeListener(this);
            onRefresh();
        }
    }
    @Override
    public void onRefresh() {
        // Type 1 marks a refresh: on success the rows are replaced and currentPage is reset to 1.
        showLoadingDialog();
        requestListData(1, 1);
    }
    @Override
    public void onLoadMore() {
        // Type 0 asks for the next page; currentPage advances only after that page arrives.
        requestListData(0, currentPage + 1);
    }
    protected void responseFailure() {
        // Only clears the loading state; the rows and the empty view stay as they were.
        dismissLoadingDialog();
        mBinding.listView.stopLoadMore();
        mBinding.listView.stopRefresh();
    }
    //请求无数据后的处理
    protected void responseEmptyData() {
        // An empty refresh clears the rows, resets the page and shows the empty view. An empty
        // further page keeps the rows, shows a toast and stops pull loading.
        if (pullType == 1) {
            topicSelectElementAdapter.setItems(new ArrayList<TopicShopBean>());
            currentPage = 1;
            mBinding.listView.setVisibility(View.GONE);
            mBinding.emptyView.setVisibility(View.VISIBLE);
        } else {
            //当已加载过数据，再请求无数据则不显示网络
            ToastUtils.showText("没有更多内容了");
            mBinding.listView.setPullLoadEnable(false);
        }
        // Auto load is turned off in both cases, and every loading indicator is stopped.
        mBinding.listView.setAutoLoadEnable(false);
        dismissLoadingDialog();
        mBinding.listView.stopLoadMore();
        mBinding.listView.stopRefresh();
    }

    protected void requestListData(final int type, int cpage){
        // pullType is a shared field, so the callback sets it again from this call's type before
        // using it; a request started in the meantime may have changed it.
        pullType = type;
        MApi.instance().getServiceV2(TopicService.class).getCollectedShops(cpage, 10).enqueue(new MCallback<ShopSearchDetailList>(ShopSearchDetailList.class) {
            @Override
            protected void onSuccess(Response<ShopSearchDetailList> response, Call<ShopSearchDetailList> call) {
                pullType = type;
                ShopSearchDetailList shops = response.body();
                // A missing body or an empty list both count as no data.
                if (shops == null || ListUtils.isEmpty(shops.getData())) {
                    responseEmptyData();
                    return;
                }
                List<TopicShopBean> beans = new ArrayList<>();
                for (ShopSearchDetail shop : shops.getData()) {
                    TopicShopBean bean = new TopicShopBean();
                    bean.setId(shop.getShopId() + "");
                    bean.setShopName(shop.getShopName());
                    bean.setShopUrl(shop.getShopImage());
                    bean.setShopStoreNums(shop.getScCount());
                    bean.setShopTotalSales(shop.getVolume());
                    beans.add(bean);
                }
                // A refresh replaces the rows, a further page is appended; a full page may have more after it.
                if (pullType == 1) {
                    topicSelectElementAdapter.setItems(beans);
                    currentPage = 1;
                } else {
                    topicSelectElementAdapter.appendItems(beans);
                    currentPage++;
                }
                mBinding.listView.setVisibility(View.VISIBLE);
                mBinding.emptyView.setVisibility(View.GONE);
                // Example: 10 shops enable pull and auto load, while 7 disable both.
                mBinding.listView.setPullLoadEnable(beans.size() > 9);
                mBinding.listView.setAutoLoadEnable(beans.size() > 9);
                dismissLoadingDialog();
                mBinding.listView.stopLoadMore();
                mBinding.listView.stopRefresh();
            }

            @Override
            protected void onError(int code, String message, Call<ShopSearchDetailList> call) {
                responseFailure();
            }

            @Override
            public void onFailure(Call<ShopSearchDetailList> call, Throwable t) {
                responseFailure();
            }
        });
    }
}
