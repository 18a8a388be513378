/*
 * Collects a PtrRecyclerView's settings in fields through chained setters that return this. commit
 * then hands them all to the view at once: the layout manager and adapter go to its inner
 * RecyclerView, and the mode, header, footer and listeners go to setup. Nothing reaches the view
 * before commit.
 */
package com.widget.ptr.builder;

import androidx.recyclerview.widget.RecyclerView;

import com.widget.ptr.listener.OnBothRefreshListener;
import com.widget.ptr.listener.OnLoadMoreListener;
import com.widget.ptr.listener.OnPullDownListener;
import com.widget.ptr.view.PtrLoadingMoreFooterView;
import com.widget.ptr.view.PtrPullHeaderView;
import com.widget.ptr.view.PtrRecyclerView;

/**
 * Sets up a PtrRecyclerView: its adapter and layout manager, the refresh mode, the header and
 * footer views and the listeners; commit applies them to the view.
 */
public class PtrRecyclerViewBuilder {
    /**
     * Fixed at construction. commit sets it on the RecyclerView after the layout manager.
     */
    private final RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Default NONE: without setPtrMode, setup enables neither the pull-down nor the load-more.
     */
    private PtrMode ptrMode = PtrMode.NONE;
    private PtrPullHeaderView ptrPullHeaderView;
    private PtrLoadingMoreFooterView ptrLoadingMoreFooterView;
    private OnPullDownListener onPullDownListener;
    private OnLoadMoreListener onLoadMoreListener;

    public PtrRecyclerViewBuilder(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public PtrRecyclerViewBuilder setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public PtrRecyclerViewBuilder setPtrMode(PtrMode ptrMode) {
        this.ptrMode = ptrMode;
        return this;
    }

    public PtrMode getPtrMode() {
        return ptrMode;
    }

    public PtrRecyclerViewBuilder setOnPullDownListener(OnPullDownListener listener) {
        this.onPullDownListener = listener;
        return this;
    }

    public PtrRecyclerViewBuilder setOnBothRefreshListener(OnBothRefreshListener listener) {
        // One object fills both listener slots. A later setOnPullDownListener replaces only the
        // pull-down one, so the order of calls decides which listener gets the pulls.
        this.onPullDownListener = listener;
        this.onLoadMoreListener = listener;
        return this;
    }

    public PtrPullHeaderView getPtrPullHeaderView() {
        return ptrPullHeaderView;
    }

    public PtrRecyclerViewBuilder setPtrPullHeaderView(PtrPullHeaderView headerView) {
        this.ptrPullHeaderView = headerView;
        return this;
    }

    public PtrLoadingMoreFooterView getPtrLoadingMoreFooterView() {
        return ptrLoadingMoreFooterView;
    }

    public PtrRecyclerViewBuilder setPtrLoadingMoreFooterView(PtrLoadingMoreFooterView footerView) {
        this.ptrLoadingMoreFooterView = footerView;
        return this;
    }

    public void commit(PtrRecyclerView view) {
        RecyclerView recyclerView = view.getRecyclerView();
        // Layout manager first, then adapter. A null layout manager is passed on as it is, and
        // nothing here supplies a default.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Header, footer and listeners may be null here, and setup skips a null header or footer.
        view.setup(ptrMode, ptrPullHeaderView, ptrLoadingMoreFooterView, onPullDownListener, onLoadMoreListener);
    }
}
