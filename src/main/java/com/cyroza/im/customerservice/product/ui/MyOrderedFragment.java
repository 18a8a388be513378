/*
 * Shows a single, non-paged list of MyOrderedBean entries from the response's shopCartInfoList,
 * loaded through MyOrderedPresenter. Every place that sets hasMore sets it to false: init,
 * refresh, failure and both data branches. Refresh and reload reset mCurrentPage to 1, and page 1
 * replaces the adapter contents. Before display, arrangeData flattens each entry's
 * normalCartGroups item lists into a new shopInfoList of ShopInfo copies for the adapter.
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
import com.cyroza.im.customerservice.product.adapter.MyOrderedListAdapter;
import com.cyroza.im.customerservice.product.bean.MaterialOrderResponse;
import com.cyroza.im.customerservice.product.bean.MaterialOrderedResponse;
import com.cyroza.im.customerservice.product.bean.MyOrderBean;
import com.cyroza.im.customerservice.product.bean.MyOrderedBean;
import com.cyroza.im.customerservice.product.bean.OrderProductInfo;
import com.cyroza.im.customerservice.product.presenter.MyOrderedPresenter;
import com.cyroza.im.customerservice.product.view.MyOrderedView;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class MyOrderedFragment extends BaseMvpFragment<MyOrderedView, MyOrderedPresenter> implements EmptyViewBox
        .OnEmptyClickListener, OnPullRefreshListener, MyOrderedView {
    private PullToRefreshLayout mOrderPullLv;
    private PullableListView mOrderLv;
    private MyOrderedListAdapter mMyOrderListAdapter;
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
            initView(view);
            // The views must be set up before loadData, since the presenter callbacks use them.
            loadData();
        }
    }

    private void initView(View view) {
        mOrderLv = view.findViewById(R.id.im_chat_product_order_lv);
        mOrderPullLv = view.findViewById(R.id.im_chat_product_order_parent);
        mMyOrderListAdapter = new MyOrderedListAdapter(getActivity());
        mOrderLv.setAdapter(mMyOrderListAdapter);
        mOrderLv.setOnRefreshListener(this);
        // Load-more is switched off from the start because this list is not paged.
        mOrderLv.setHasMore(false); //不需要加载更多
        initEmptyView();
    }

    private void initEmptyView() {
        mDefaultView = new EmptyViewBox(getActivity(), mOrderPullLv);
        mDefaultView.setOnEmptyClickListener(this);
    }

    @Override
    public MyOrderedPresenter createPresenter() {
        return new MyOrderedPresenter(getContext());
    }

    @NonNull
    @Override
    public MyOrderedPresenter getPresenter() {
        return super.getPresenter();
    }

    @Override
    public void onRefresh() { //下拉刷新
        mCurrentPage = 1;
        mOrderLv.setFooterState(4);
        // Turned off again, because a refresh may otherwise bring the footer back.
        mOrderLv.setHasMore(false); //不需要加载更多
        loadData();
    }

    @Override
    public void onLoadMore() { //加载更多
        mCurrentPage++; //当前页加1
        loadData();
    }

    @Override
    public void reload(View view) {
        mCurrentPage = 1;
        loadData();
    }

    private void loadData() {
         // The page goes out as a decimal string, e.g. 1 becomes "1".
         getPresenter().fetchOrderedList(String.valueOf(mCurrentPage));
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
        mOrderLv.onLoadMoreComplete(false);
        // Load-more stays off after a failure, and the page counter is not rolled back here.
        mOrderLv.setHasMore(false);
        //下拉刷新判断
        if (1 == mCurrentPage) {
            mDefaultView.showError();
        }
    }

    @Override
    public void setData(MaterialOrderedResponse materialOrderResponse) {
        // A null response and an empty shopCartInfoList are treated alike.
        if (materialOrderResponse == null || ListUtils.isEmpty(materialOrderResponse.shopCartInfoList)) {
            //下拉刷新判断
            if (mCurrentPage == 1) { //如果是第一页,但是没有数据
                mDefaultView.showEmptyWithText(mContext.getString(R.string.im_customer_no_ordered));
            } else {
                mOrderLv.setHasMore(false);
            }
        } else { //有数据
            if (mDefaultView != null) {
                mDefaultView.showContent();
            }
            // Chooses the MaterialOrderedResponse overload, which builds shopInfoList on each bean
            // before the adapter sees it.
            List<MyOrderedBean> shopCartInfoList = arrangeData(materialOrderResponse);
            //下拉刷新判断
            if (mCurrentPage == 1) { //如果是第一页 相当于下拉刷新
                // Page 1 clears old rows and scrolls to the top, so a refresh replaces the list.
                mMyOrderListAdapter.clear();
                mOrderLv.setSelection(0);
            }
            mMyOrderListAdapter.appendToList(shopCartInfoList);
            try {
                // Either branch leaves load-more off, whatever selectTotalCount holds.
                if (mCurrentPage >= materialOrderResponse.selectTotalCount) {
                    mOrderLv.setHasMore(false);
                } else {
                    mOrderLv.setHasMore(false);
                }
            } catch (Exception e) {
                mOrderLv.setHasMore(false);
            }
        }
        // Always reported as a successful load-more, even when no rows came back.
        mOrderLv.onLoadMoreComplete(true);
    }

    /**
     * 将数据进行整理
     **/
    private List<MyOrderBean> arrangeData(MaterialOrderResponse materialOrderResponse) {
        // Copies order-level fields onto each product of each order, changing and returning the
        // same orderlist instance.
        List<MyOrderBean> orderList = materialOrderResponse.orderlist;
        if (orderList != null && orderList.size() > 0) {
            for (int i = 0; i < orderList.size(); i++) {
                if (orderList.get(i).orderProducts != null && orderList.get(i).orderProducts.size() > 0) {
                    MyOrderBean myOrderBean = orderList.get(i);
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

    /**
     * 将数据进行整理
     **/
    private List<MyOrderedBean> arrangeData(MaterialOrderedResponse materialOrderResponse) {
        // The response's list is changed in place and returned, so the adapter receives the same
        // bean objects.
        List<MyOrderedBean> orderList = materialOrderResponse.shopCartInfoList;
        if (orderList != null && orderList.size() > 0) {
            for (int i = 0; i < orderList.size(); i++) {
                // A fresh list is assigned each time, so running this again on the same bean
                // replaces entries instead of doubling them.
                orderList.get(i).shopInfoList = new ArrayList<>(); //赋值shopInfo
                //装载shopInfo的数据
                if (orderList.get(i).normalCartGroups != null && orderList.get(i).normalCartGroups.size() > 0) {
                    for (MyOrderedBean.NormalCartGroupsBean bean : orderList.get(i).normalCartGroups) {
                        // One ShopInfo is made per item, in group order and then item order; e.g.
                        // groups of 2 and 3 items give 5 entries.
                        for (int j = 0; j < bean.itemList.size(); j++) {
                            MyOrderedBean.NormalCartGroupsBean.ItemListBean itemListBean = bean.itemList.get(j);
                            // Each ShopInfo is a new object holding field values copied from the
                            // item, so later changes to a ShopInfo leave the item bean unchanged.
                            MyOrderedBean.ShopInfo shopInfo = new MyOrderedBean.ShopInfo();
                            shopInfo.skuID = itemListBean.skuID;
                            shopInfo.goodsNo = itemListBean.goodsNo;
                            shopInfo.skuNo = itemListBean.skuNo;
                            shopInfo.skuName = itemListBean.skuName;
                            shopInfo.skuThumbImgUrl = itemListBean.skuThumbImgUrl;
                            shopInfo.commerceItemID = itemListBean.commerceItemID;
                            shopInfo.goodsType = itemListBean.goodsType;
                            shopInfo.goodsCount = itemListBean.goodsCount;
                            shopInfo.maxBuyQuantity = itemListBean.maxBuyQuantity;
                            shopInfo.originalPrice = itemListBean.originalPrice;
                            shopInfo.finalPrice = itemListBean.finalPrice;
                            shopInfo.channel = itemListBean.channel;
                            shopInfo.totalPrice = itemListBean.totalPrice;
                            shopInfo.channel = itemListBean.channel;
                            shopInfo.totalPrice = itemListBean.totalPrice;
                            shopInfo.isBbc = itemListBean.isBbc;
                            shopInfo.goodsStatusCode = itemListBean.goodsStatusCode;
                            shopInfo.goodIsSelected = itemListBean.goodIsSelected;
                            shopInfo.canSelect = itemListBean.canSelect;
                            shopInfo.salePriceForKF = itemListBean.salePriceForKF;
                            shopInfo.hasBuyWarranty = itemListBean.hasBuyWarranty;
                            shopInfo.type = itemListBean.type;
                            shopInfo.type2 = itemListBean.type2;
                            shopInfo.canModify = itemListBean.canModify;
                            shopInfo.canDel = itemListBean.canDel;
                            shopInfo.isHaiWaiGoods = itemListBean.isHaiWaiGoods;
                            shopInfo.createDate = itemListBean.createDate;
                            shopInfo.index = itemListBean.index;
                            shopInfo.isGrayed = itemListBean.isGrayed;
                            shopInfo.install = itemListBean.install;
                            shopInfo.canModifySku = itemListBean.canModifySku;
                            shopInfo.inventoryNum = itemListBean.inventoryNum;
                            shopInfo.schemeUrl = itemListBean.schemeUrl;
                            shopInfo.countByCoorPer = itemListBean.countByCoorPer;
                            shopInfo.storeCode = itemListBean.storeCode;
                            orderList.get(i).shopInfoList.add(shopInfo); //添加到集合中
                        }
                    }
                }
            }
        }
        return orderList;
    }
}
