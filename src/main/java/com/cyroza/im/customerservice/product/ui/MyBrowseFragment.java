/*
 * Shows a paged, pull-to-refresh list of browsed products loaded through MyBrowsePresenter, and
 * lets the user send a tapped product into the customer-service chat. onViewCreated wires the list
 * and empty view, reads the location division code, then requests page 1. Refresh and reload reset
 * mCurrentPage to 1, and load-more increments it. The presenter answers through setData,
 * onRequestFail or onEmptyBoxForNetWorkFail. mCurrentPage is the shared state: page 1 replaces the
 * list and decides the empty or error display, while later pages append and decide whether more
 * can be loaded.
 */
package com.cyroza.im.customerservice.product.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyroza.ecmall.business.base.ui.BaseMvpFragment;
import com.cyroza.ecmall.business.customerservice.bean.param.ProductParam;
import com.cyroza.ecmall.core.util.location.bean.InventoryDivision;
import com.cyroza.ecmall.core.util.location.util.LocationHelper;
import com.cyroza.ecmall.core.widget.EmptyViewBox;
import com.cyroza.ecmall.pullrefresh.PullToRefreshLayout;
import com.cyroza.ecmall.pullrefresh.OnPullRefreshListener;
import com.cyroza.ecmall.pullrefresh.pullableview.PullableListView;
import com.cyroza.im.chat.chat.message.ProductMessageFactory;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.customerservice.chat.view.event.SendProductEvent;
import com.cyroza.im.customerservice.chat.view.suspension.event.SuspenEvent;
import com.cyroza.im.customerservice.product.adapter.MyBrowseItemAdapter;
import com.cyroza.im.customerservice.product.bean.MyFootPrintBean;
import com.cyroza.im.customerservice.product.presenter.MyBrowsePresenter;
import com.cyroza.im.customerservice.product.view.MyBrowseView;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.mx.obverel.event.EventProxy;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MyBrowseFragment extends BaseMvpFragment<MyBrowseView, MyBrowsePresenter> implements
        AdapterView.OnItemClickListener, EmptyViewBox.OnEmptyClickListener, OnPullRefreshListener, MyBrowseView {
    private PullToRefreshLayout mRefreshListView;
    private PullableListView mBrowseListView;
    private MyBrowseItemAdapter mMyBrowseItemAdapter;
    /**
     * 当前第几页
     */
    private int mCurrentPage = 1;
    private EmptyViewBox mDefaultView;
    /**
     * Stays null when the location has no usable division, and is passed unchanged to every fetch.
     */
    public String mDivisionCode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.im_chat_product_browse_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before loadData, because the presenter callbacks use mBrowseListView
        // and mDefaultView.
        if (view != null) {
            initView(view);
            loadData();
        }
    }

    private void initView(View view) {
        mRefreshListView = view.findViewById(R.id.im_chat_product_browse_parent);
        mBrowseListView = view.findViewById(R.id.im_chat_product_browse_lv);
        mMyBrowseItemAdapter = new MyBrowseItemAdapter(getActivity());
        mBrowseListView.setAdapter(mMyBrowseItemAdapter);
        mBrowseListView.setOnRefreshListener(this);
        mBrowseListView.setOnItemClickListener(this);
        // Must follow the findViewById calls, since the EmptyViewBox is built around
        // mRefreshListView.
        initEmptyView();
        InventoryDivision inventoryDivision = LocationHelper.getInstance(getActivity()).getInventoryDivision();
        // An empty divisionCode counts as missing, so the presenter gets null rather than an empty
        // string.
        String divisionCode = (inventoryDivision == null || TextUtils.isEmpty(inventoryDivision.divisionCode)) ? null :
                inventoryDivision.divisionCode;
        // Only a real code overwrites the field, so any value already held is kept when the
        // location has none.
        if (divisionCode != null) {
            mDivisionCode = divisionCode;
        }
    }

    private void initEmptyView() {
        mDefaultView = new EmptyViewBox(getActivity(), mRefreshListView);
        mDefaultView.setOnEmptyClickListener(this);
    }

    @Override
    public MyBrowsePresenter createPresenter() {
        return new MyBrowsePresenter(getActivity());
    }

    @NonNull
    @Override
    public MyBrowsePresenter getPresenter() {
        return super.getPresenter();
    }

    @Override
    public void reload(View view) {
        // Restarting at page 1 makes setData clear the adapter instead of appending.
        mCurrentPage = 1;
        loadData();
    }

    @Override
    public void onRefresh() { //下拉刷新
        mCurrentPage = 1;
        mBrowseListView.setFooterState(4);
        loadData();
    }

    @Override
    public void onLoadMore() { //加载更多
        // The page is bumped before the request; onRequestFail steps it back if the request fails.
        mCurrentPage++; //当前页加1
        loadData();
    }

    private void loadData() {
        getPresenter().fetchBrowseList(mDivisionCode, mCurrentPage);
    }

    @Override
    public void handleDialog(boolean show) {
        if (show) {
            // Skips the loading dialog when the host activity is gone or finishing, where showing
            // a dialog can fail.
            if (mContext != null && !mContext.isFinishing()) {
                showLoadingDialog();
            }
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    public void onEmptyBoxForNetWorkFail() {
        dismissLoadingDialog();
        if (mDefaultView != null) {
            mDefaultView.showNetError();
        }
    }

    @Override
    public void onRequestFail() { //网络请求不成功
        dismissLoadingDialog();
        // Ends the load-more as failed but keeps hasMore true so the user can pull again to retry
        // the same page.
        mBrowseListView.onLoadMoreComplete(false);
        mBrowseListView.setHasMore(true);
        //下拉刷新判断
        if (1 == mCurrentPage) { //如果是第一页
            mDefaultView.showError();
        } else {
            mCurrentPage--;
        }
    }

    @Override
    public void setData(MyFootPrintBean myFootPrintBean) {
        // A null response and an empty footPrints list are handled the same way.
        if (myFootPrintBean == null || ListUtils.isEmpty(myFootPrintBean.footPrints)) { //如果没有数据
            //下拉刷新判断
            if (mCurrentPage == 1) { //如果是第一页,但是没有数据
                mDefaultView.showEmpty();
                mDefaultView.showEmptyWithText(mContext.getString(R.string.im_customer_no_print));
            } else {
                // An empty later page means the end of the list, so load-more is turned off.
                mBrowseListView.setHasMore(false);
            }
        } else { //有数据
            if (mDefaultView != null) {
                mDefaultView.showContent();
            }
            //下拉刷新判断
            if (mCurrentPage == 1) { //如果是第一页 相当于下拉刷新
                // Page 1 replaces the contents and scrolls to the top, which is how a refresh
                // discards old rows.
                mMyBrowseItemAdapter.clear();
                mBrowseListView.setSelection(0);
            }
            mMyBrowseItemAdapter.appendToList(myFootPrintBean.footPrints);
            try {
                // With totalPage 5, page 5 stops loading and page 4 still allows more.
                if (mCurrentPage >= myFootPrintBean.totalPage) { //如果当前页大于或等于总页数,不能再上划加载数据了
                    mBrowseListView.setHasMore(false);
                } else {
                    mBrowseListView.setHasMore(true);
                }
            } catch (Exception e) {
                mBrowseListView.setHasMore(false);
            }
        }
        // Load-more is always marked successful here, including for empty pages.
        mBrowseListView.onLoadMoreComplete(true);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        // The position is captured by the dialog callback and read only when the user confirms.
        new GCommonDialog.Builder(mContext).setContent(mContext.getString(R.string.im_customer_service_send_product))
                .setNegativeName(mContext.getString(R.string.im_cancel))
                .setPositiveName(mContext.getString(R.string.im_yes))
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // The bounds and null check run at confirm time, because a refresh may
                        // have changed the adapter list after the tap.
                        if (position < mMyBrowseItemAdapter.getCount() && mMyBrowseItemAdapter.getList().get(position) != null) {
                            ProductParam productParam = new ProductParam();
                            MyFootPrintBean productInfo = mMyBrowseItemAdapter.getList().get
                                            (position);
                            productParam.skuId = productInfo.skuId;
                            productParam.title = productInfo.produceName;
                            // The sale price is carried in the content field of the product card.
                            productParam.content = productInfo.salePrice;
                            productParam.skuno = productInfo.skuNo;
                            productParam.schemeUrl = productInfo.schemeUrl;
                            productParam.imageUrl = productInfo.imgUrl;
                            productParam.storeId = productInfo.shopId;
                            // SuspenEvent is posted before the SendProductEvent that carries the
                            // product extra.
                            EventProxy.getDefault().post(new SuspenEvent());
                            ProductExtra productExtra = ProductMessageFactory.toProductExtraAlt(productParam);
                            SendProductEvent sendProductEvent = new SendProductEvent(productExtra);
                            EventProxy.getDefault().post(sendProductEvent);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }).build().show();
        // Tracks the row tap whether or not the dialog is confirmed.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
