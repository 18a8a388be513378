/*
 * Shows a paged, pull-to-refresh list of orders loaded through MyOrderPresenter, with the page
 * number sent as a string. Refresh and reload reset mCurrentPage to 1, and load-more increments
 * it. The presenter replies through setData or the failure callbacks. Before rows reach the
 * adapter, arrangeData copies each order's own fields onto every product in that order. Whether
 * more pages exist comes from the response's pageInfo.pagecount.
 */
package com.cyroza.im.customerservice.product.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyroza.ecmall.business.base.ui.BaseMvpFragment;
import com.cyroza.ecmall.core.widget.EmptyViewBox;
import com.cyroza.ecmall.pullrefresh.PullToRefreshLayout;
import com.cyroza.ecmall.pullrefresh.OnPullRefreshListener;
import com.cyroza.ecmall.pullrefresh.pullableview.PullableListView;
import com.cyroza.im.customerservice.product.adapter.MyOrderListAdapter;
import com.cyroza.im.customerservice.product.bean.MaterialOrderResponse;
import com.cyroza.im.customerservice.product.bean.MyOrderBean;
import com.cyroza.im.customerservice.product.bean.OrderProductInfo;
import com.cyroza.im.customerservice.product.presenter.MyOrderPresenter;
import com.cyroza.im.customerservice.product.view.MyOrderView;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;

import java.util.List;

public class MyOrderFragment extends BaseMvpFragment<MyOrderView, MyOrderPresenter> implements
        EmptyViewBox.OnEmptyClickListener, OnPullRefreshListener, MyOrderView {
    private PullToRefreshLayout mOrderPullLv;
    private PullableListView mOrderLv;
    private MyOrderListAdapter mMyOrderListAdapter;
    private EmptyViewBox mDefaultView;
    private int mCurrentPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.im_chat_product_order_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view != null) {
            // initView must come first, because the callbacks triggered by loadData use the list
            // and empty view.
            initView(view);
            loadData();
        }
    }

    private void initView(View view) {
        mOrderLv = view.findViewById(R.id.im_chat_product_order_lv);
        mOrderPullLv = view.findViewById(R.id.im_chat_product_order_parent);
        mMyOrderListAdapter = new MyOrderListAdapter(getActivity());
        mOrderLv.setAdapter(mMyOrderListAdapter);
        mOrderLv.setOnRefreshListener(this);
        // Runs after mOrderPullLv is found, since the empty view wraps it.
        initEmptyView();
    }

    private void initEmptyView() {
        mDefaultView = new EmptyViewBox(getActivity(), mOrderPullLv);
        mDefaultView.setOnEmptyClickListener(this);
    }

    @Override
    public MyOrderPresenter createPresenter() {
        return new MyOrderPresenter(getContext());
    }

    @NonNull
    @Override
    public MyOrderPresenter getPresenter() {
        return super.getPresenter();
    }

    @Override
    public void onRefresh() { //下拉刷新
        mCurrentPage = 1;
        mOrderLv.setFooterState(4);
        loadData();
    }

    @Override
    public void onLoadMore() { //加载更多
        // Bumped before the request; onRequestFail undoes it when a later page fails.
        mCurrentPage++; //当前页加1
        loadData();
    }

    @Override
    public void reload(View view) {
        mCurrentPage = 1;
        loadData();
    }

    private void loadData() {
         // The page goes out as a decimal string, e.g. page 2 becomes "2".
         getPresenter().fetchOrderList(String.valueOf(mCurrentPage));
    }

    @Override
    public void handleDialog(boolean show) {
        if (show) {
            // Skips the dialog when the host activity is absent or finishing.
            if (mContext != null && !mContext.isFinishing()) {
                showLoadingDialog();
            }
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    public void onEmptyBoxForNetWorkFail() {
        if (mDefaultView != null) {
            mDefaultView.showNetError();
        }
    }

    @Override
    public void onRequestFail() {
        dismissLoadingDialog();
        // The failed load-more keeps hasMore true, so the same page can be retried.
        mOrderLv.onLoadMoreComplete(false);
        mOrderLv.setHasMore(true);
        //下拉刷新判断
        if (1 == mCurrentPage) {
            mDefaultView.showError();
        } else {
            mCurrentPage--;
        }
    }

    @Override
    public void setData(MaterialOrderResponse materialOrderResponse) {
        // A null response and an empty orderlist both count as no data.
        if (materialOrderResponse == null || ListUtils.isEmpty(materialOrderResponse.orderlist)) {
            //下拉刷新判断
            if (mCurrentPage == 1) { //如果是第一页,但是没有数据
                mDefaultView.showEmptyWithText(mContext.getString(R.string.im_customer_no_order));
            } else {
                // An empty later page ends paging.
                mOrderLv.setHasMore(false);
            }
        } else { //有数据
            if (mDefaultView != null) {
                mDefaultView.showContent();
            }
            // The products are filled in place before being appended, so each row can show its
            // order's status, time and amount.
            List<MyOrderBean> orderList = arrangeData(materialOrderResponse);
            //下拉刷新判断
            if (mCurrentPage == 1) { //如果是第一页 相当于下拉刷新
                // Page 1 replaces old rows and scrolls to the top.
                mMyOrderListAdapter.clear();
                mOrderLv.setSelection(0);
            }
            mMyOrderListAdapter.appendToList(orderList);
            try {
                // With pagecount 3, page 2 allows more and page 3 stops; a missing pageInfo also
                // stops paging.
                if (materialOrderResponse.pageInfo != null && mCurrentPage < materialOrderResponse.pageInfo
                        .pagecount) {
                    mOrderLv.setHasMore(true);
                } else {
                    mOrderLv.setHasMore(false);
                }
            } catch (Exception e) {
                mOrderLv.setHasMore(false);
            }
        }
        // Always reported as a successful load-more, even when the page was empty.
        mOrderLv.onLoadMoreComplete(true);
    }

    /**
     * 将数据进行整理
     **/
    private List<MyOrderBean> arrangeData(MaterialOrderResponse materialOrderResponse) {
        // The response's own list is changed in place and returned. Orders with a null or empty
        // product list are left as they are.
        List<MyOrderBean> orderList = materialOrderResponse.orderlist;
        if (orderList != null && orderList.size() > 0) {
            for (int i = 0; i < orderList.size(); i++) {
                if (orderList.get(i).orderProducts != null && orderList.get(i).orderProducts.size() > 0) {
                    MyOrderBean myOrderBean = orderList.get(i);
                    // Every product of the order gets the same order-level values, e.g. three
                    // products of one order all receive its orderId and detailUrl.
                    for (int j = 0; j < myOrderBean.orderProducts.size(); j++) {
                        OrderProductInfo orderProductInfo = myOrderBean.orderProducts.get(j);
                        orderProductInfo.orderStatus = myOrderBean.orderStatus;
                        orderProductInfo.submitTime = myOrderBean.submitTime;
                        orderProductInfo.orderId = myOrderBean.orderId;
                        orderProductInfo.shipId = myOrderBean.shipId;
                        orderProductInfo.orderSource = myOrderBean.orderSource;
                        orderProductInfo.orderTotalAmount = myOrderBean.orderTotalAmount;
                        orderProductInfo.detailUrl = myOrderBean.detailUrl;
                        orderProductInfo.orderStatusCode = myOrderBean.orderStatusCode;
                    }
                }
            }
        }
        return orderList;
    }
}
