package com.cyroza.im.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.base.view.rvadapter.action.LoadMoreAction;
import com.cyroza.im.base.view.rvadapter.action.RefreshAction;

/**
 * A fragment with its own layout (getLayoutResId) above a list that loads page by page: on start it
 * asks initOrRefreshData, and each time the list is scrolled to its end, loadMoreData, until an
 * action reports that there is nothing more.
 */
public abstract class PullToRefreshAndLoadMoreFragment extends Fragment {
    protected View rootView;
    protected RecyclerView recyclerView;
    /** What holds the list: shown with results, hidden with the empty view. */
    protected View swipeRefreshLayout;
    protected LayoutInflater mLayoutInflater;
    private boolean loading;
    private boolean refreshDisabled;
    private boolean hasMore = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayoutInflater = inflater;
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (getLayoutResId() != 0) {
            inflater.inflate(getLayoutResId(), root, true);
        }
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        swipeRefreshLayout = recyclerView;
        rootView = root;
        recyclerView.setAdapter(getListRvAdapter());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0 && !view.canScrollVertically(1)) {
                    onLoadMore();
                }
            }
        });
        initView();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
        if (!isDisableRefresh() && !refreshDisabled) {
            refresh();
        }
    }

    /** Asks for the first page again. */
    public void refresh() {
        hasMore = true;
        initOrRefreshData(new RefreshAction(this));
    }

    /** Asks for the next page, unless one is on its way or there is no more. */
    public void onLoadMore() {
        if (loading || !hasMore || isDisableLoadMore()) {
            return;
        }
        loading = true;
        loadMoreData(new LoadMoreAction(this));
    }

    /** A page has arrived: whether there is another. */
    public void onLoadResult(boolean more) {
        loading = false;
        hasMore = more;
    }

    protected abstract int getLayoutResId();

    protected abstract RecyclerView.Adapter getListRvAdapter();

    protected void initView() {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    public abstract void initOrRefreshData(RefreshAction action);

    protected abstract void loadMoreData(LoadMoreAction action);

    protected boolean isDisableRefresh() {
        return false;
    }

    protected boolean isDisableLoadMore() {
        return false;
    }

    /** The first page is not asked for on start: the fragment fills the list itself. */
    public void disableRefresh() {
        refreshDisabled = true;
    }

    public void setHasMoreData(boolean hasMoreData) {
        hasMore = hasMoreData;
    }

    public void setOverScrollMode(int mode) {
        recyclerView.setOverScrollMode(mode);
    }

    /** The list has no title of its own: the hosting screen's title stays as it is. */
    public void hideCommonBaseTitle() {
    }

    protected float getDividerLineWidth() {
        return 0.5F;
    }

    public void notifyAdapterDataChanged() {
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public abstract void showEmptyView();

    public abstract void hideEmptyView();

    public void shortToast(String text) {
        com.cyroza.mobile.widget.toast.ToastUtils.showText(text);
    }
    public void shortToast(int resId) {
        com.cyroza.mobile.widget.toast.ToastUtils.showText(getString(resId));
    }

    public void longToast(int resId) {
        longToast(getString(resId));
    }

    public void longToast(String text) {
        android.widget.Toast.makeText(getContext(), text, android.widget.Toast.LENGTH_LONG).show();
    }
}
