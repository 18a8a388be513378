package com.cyroza.mobile.widget.pulltorefresh.refreshlayout.api;

import android.view.ViewGroup;

import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.listener.OnLoadmoreListener;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.listener.OnRefreshListener;

/**
 * A layout that refreshes its content when pulled down and loads more when pulled up (or, with
 * auto load-more, when its content is scrolled to the end). The setters return the layout, so
 * calls can be chained.
 */
public interface RefreshLayout {

    ViewGroup getLayout();

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    RefreshLayout setEnableRefresh(boolean enable);

    RefreshLayout setEnableLoadmore(boolean enable);

    RefreshLayout setEnableAutoLoadmore(boolean enable);

    RefreshLayout setEnableOverScrollBounce(boolean enable);

    RefreshLayout setEnableOverScrollDrag(boolean enable);

    RefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enable);

    RefreshLayout setHeaderMaxDragRate(float rate);

    int getHeaderHeightPx();

    float getHeaderTriggerRate();

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadmore();

    RefreshLayout finishLoadmore(int delayed);

    RefreshLayout finishLoadmore(boolean success);

    RefreshLayout finishLoadmore(int delayed, boolean success);

    RefreshLayout finishLoadmoreWithNoMoreData();

    RefreshLayout resetNoMoreData();

    boolean autoRefresh();

    boolean autoLoadmore();

    boolean isRefreshing();

    boolean isLoading();
}
