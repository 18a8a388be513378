/*
 * Shows a paged list of store products and lets the user send one of them into the chat as a
 * product message. Pages are requested through the presenter with the current page number and the
 * division code read from the location helper. The presenter reports back through setData,
 * onRequestFail or onEmptyBoxForNetWorkFail. mCurrentPage is the shared paging state: refresh and
 * reload reset it to 1, load-more raises it before the request, and a failed later page lowers it
 * again. Page 1 replaces the list while later pages append, and the adapter count is compared with
 * totalCount to decide whether more pages can load.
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
import com.cyroza.im.customerservice.product.adapter.MyStoreItemAdapter;
import com.cyroza.im.customerservice.product.bean.MyStore1Bean;
import com.cyroza.im.customerservice.product.contract.MyStoreView;
import com.cyroza.im.customerservice.product.presenter.MyStorePresenter;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.mx.obverel.event.EventProxy;
import com.mx.zalrefen.GCommonDialog;

public class MyStoreFragment extends BaseMvpFragment<MyStoreView, MyStorePresenter>
        implements AdapterView.OnItemClickListener, EmptyViewBox.OnEmptyClickListener, OnPullRefreshListener, MyStoreView {
    private PullableListView mBrowseListView;
    private MyStoreItemAdapter mMyBrowseItemAdapter;
    private EmptyViewBox mDefaultView;
    /**
     * One-based page index sent with every request; the value 1 also tells setData to replace the
     * list rather than append.
     */
    private int mCurrentPage = 1;
    private PullToRefreshLayout mRefreshListView;
    /**
     * Stays null unless the location helper gives a non-empty division code, and is passed to the
     * presenter as it is.
     */
    public String mDivisionCode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.im_chat_product_browse_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view != null) {
            initView(view);
            loadData();
        }
    }

    private void initView(View view) {
        mRefreshListView = (PullToRefreshLayout) view.findViewById(R.id.im_chat_product_browse_parent);
        mBrowseListView = (PullableListView) view.findViewById(R.id.im_chat_product_browse_lv);
        mMyBrowseItemAdapter = new MyStoreItemAdapter(getActivity());
        mBrowseListView.setAdapter(mMyBrowseItemAdapter);
        mBrowseListView.setOnRefreshListener(this);
        mBrowseListView.setOnItemClickListener(this);

        // Must run after mRefreshListView is found, because the empty box is built around that
        // layout.
        initEmptyView();
        InventoryDivision inventoryDivision = LocationHelper.getInstance(getActivity()).getInventoryDivision();
        String divisionCode = null;
        // A missing or empty division code leaves mDivisionCode unchanged instead of overwriting
        // it.
        if (inventoryDivision != null && !TextUtils.isEmpty(inventoryDivision.divisionCode)) {
            divisionCode = inventoryDivision.divisionCode;
        }
        if (divisionCode != null) {
            mDivisionCode = divisionCode;
        }

    }

    private void initEmptyView() {
        mDefaultView = new EmptyViewBox(getActivity(), mRefreshListView);
        mDefaultView.setOnEmptyClickListener(this);
    }

    @Override
    public MyStorePresenter createPresenter() {
        return new MyStorePresenter(getActivity());
    }

    @NonNull
    @Override
    public MyStorePresenter getPresenter() {
        return super.getPresenter();
    }

    @Override
    public void reload(View view) {
        // Triggered from the empty view, so it restarts from the first page.
        mCurrentPage = 1;
        loadData();
    }

    @Override
    public void onRefresh() {
        // 下拉刷新
        mCurrentPage = 1;
        mBrowseListView.setFooterState(4);
        loadData();
    }

    @Override
    public void onLoadMore() {
        // 上拉加载
        mCurrentPage++;
        loadData();
    }

    private void loadData() {
        getPresenter().loadMyStore(mDivisionCode, mCurrentPage);
    }

    @Override
    public void handleDialog(boolean show) {
        if (show) {
            // Skips the dialog when the hosting activity is already finishing.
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
    public void onRequestFail() {
        dismissLoadingDialog();
        mBrowseListView.onLoadMoreComplete(false);
        // Keeps load-more available so the user can retry after a failure.
        mBrowseListView.setHasMore(true);
        // A failed first page has no list to keep, so the error view is shown; a failed later page
        // steps the counter back, e.g. page 3 fails, the counter returns to 2, and the next
        // load-more asks for page 3 again.
        if (mCurrentPage == 1) {
            mDefaultView.showError();
        } else {
            mCurrentPage--;
        }
    }

    @Override
    public void setData(MyStore1Bean myStoreBean) {
        // Only a non-empty goods list counts as content; a null bean is handled the same way as an
        // empty list.
        if (myStoreBean != null && !ListUtils.isEmpty(myStoreBean.goodsList)) {
            if (mDefaultView != null) {
                mDefaultView.showContent();
            }
            // The first page discards old items and scrolls to the top, so a refresh does not
            // leave stale rows.
            if (mCurrentPage == 1) {
                mMyBrowseItemAdapter.clear();
                mBrowseListView.setSelection(0);
            }
            mMyBrowseItemAdapter.appendToList(myStoreBean.goodsList);
            try {
                // Decides paging from the total, e.g. totalCount 25: after 20 items there are more
                // pages, and once 25 are shown there are none.
                if (mMyBrowseItemAdapter.getCount() >= myStoreBean.totalCount) {
                    mBrowseListView.setHasMore(false);
                } else {
                    mBrowseListView.setHasMore(true);
                }
            } catch (Exception e) {
                // Any failure while comparing counts stops further paging instead of crashing.
                mBrowseListView.setHasMore(false);
            }
        } else if (mCurrentPage == 1) {
            mDefaultView.showEmpty();
            mDefaultView.showEmptyWithText(mContext.getString(R.string.im_customer_no_print));
        } else {
            mBrowseListView.setHasMore(false);
        }
        // Reached on every branch, so the load-more footer is always released after data arrives.
        mBrowseListView.onLoadMoreComplete(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Asks the user to confirm before anything is sent.
        GCommonDialog.Builder GDialog = new GCommonDialog.Builder(mContext).setContent(mContext.getString(R.string.im_customer_service_send_product))
                .setNegativeName(mContext.getString(R.string.im_cancel))
                .setPositiveName(mContext.getString(R.string.im_yes));
        GDialog.setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
            @Override
            public void onClick(View v) {
                if (mMyBrowseItemAdapter.getCount() > 0
                        && mMyBrowseItemAdapter.getList().get(0) != null) {
                    ProductParam pro = new ProductParam();
                    // Takes the item at the clicked position and copies its fields into a
                    // ProductParam.
                    MyStore1Bean myStore1Bean = mMyBrowseItemAdapter.getList().get(position);
                    pro.skuId = myStore1Bean.skuID;
                    pro.title = myStore1Bean.skuName;
                    pro.content = myStore1Bean.salePriceDesc;
                    pro.skuno = myStore1Bean.id;
                    pro.schemeUrl = myStore1Bean.schemeUrl;
                    pro.imageUrl = myStore1Bean.productImgURL;
                    pro.storeId = myStore1Bean.storeId;
                    // SuspenEvent is posted before the product event, so its receivers run first.
                    EventProxy.getDefault().post(new SuspenEvent());
                    // The param is converted into a ProductExtra and wrapped in a SendProductEvent
                    // that is posted on the same event bus.
                    ProductExtra product = ProductMessageFactory.toProductExtraAlt(pro);
                    SendProductEvent event = new SendProductEvent(product);
                    EventProxy.getDefault().post(event);
                }
            }
        });
        GDialog.build().show();
    }
}
