package com.cyroza.ecmall.shopping.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.cyroza.ecmall.pullrefresh.PullToRefreshLayout;
import com.cyroza.ecmall.pullrefresh.pullableview.PullableListView;
import com.cyroza.ecmall.shopping.mvp.view.MvpDataView;
import com.cyroza.ecmall.shopping.shopcart.ShopCartMainAdapter;
import com.cyroza.ecmall.shopping.shopcart.ShopCartPresenter;
import com.cyroza.ecmall.shoppingcart.R;

/**
 * The cart's list of stores and goods: a pullable list that tells the cart screen (through its
 * presenter) when to show the back-to-top button and the new-goods tip, and shows a footer at the
 * end of the recommended goods.
 */
public class ShopCartListView extends PullableListView implements PullableListView.OnMyListViewScrollListener {

    private ShopCartPresenter mPresenter;
    private ShopCartMainAdapter mShopCartMainAdapter;
    private boolean mCanRefresh = true;
    private TextView mFooterView;

    public ShopCartListView(Context context) {
        this(context, null);
    }

    public ShopCartListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener((PullableListView.OnMyListViewScrollListener) this);
    }

    public void setmPresenter(ShopCartPresenter presenter) {
        this.mPresenter = presenter;
    }

    public void setShopCartMainAdapter(ShopCartMainAdapter adapter) {
        this.mShopCartMainAdapter = adapter;
    }

    /** Whether pulling down refreshes the cart: off while it is edited. */
    public void setIsCanRefresh(PullToRefreshLayout layout, boolean canRefresh) {
        this.mCanRefresh = canRefresh;
    }

    @Override
    public boolean canPullDown() {
        return mCanRefresh && super.canPullDown();
    }

    /** 1: the footer says there is no more. */
    public void setFooterState(int state) {
        if (mFooterView == null) {
            mFooterView = new TextView(getContext());
            mFooterView.setGravity(Gravity.CENTER);
            mFooterView.setPadding(0, 30, 0, 30);
            addFooterView(mFooterView, null, false);
        }
        mFooterView.setText(state == 1 ? getContext().getString(R.string.pullrefresh_no_more) : "");
        mFooterView.setVisibility(View.VISIBLE);
    }

    public void hideFooterView() {
        if (mFooterView != null) {
            mFooterView.setVisibility(View.GONE);
        }
    }

    private MvpDataView cartView() {
        return mPresenter == null ? null : mPresenter.getView();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The back-to-top button shows once the first screen of rows is scrolled away.
        if (cartView() != null && mShopCartMainAdapter != null && mShopCartMainAdapter.getCount() > 0) {
            cartView().showHideTopView(firstVisibleItem > visibleItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && cartView() != null) {
            cartView().newGoodsTipView();
        }
    }
}
