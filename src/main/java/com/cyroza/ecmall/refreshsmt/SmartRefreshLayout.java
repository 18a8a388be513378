package com.cyroza.ecmall.refreshsmt;

import android.content.Context;
import android.util.AttributeSet;

import com.cyroza.ecmall.refreshsmt.api.RefreshLayout;
import com.cyroza.ecmall.refreshsmt.listener.OnLoadMoreListener;
import com.cyroza.ecmall.refreshsmt.listener.OnRefreshListener;
import com.cyroza.ecmall.refreshsmt.listener.SimpleMultiPurposeListener;

/**
 * The pull-to-refresh and load-more layout of the app's lists: the served SmartRefreshLayout
 * kernel, with the app's listener types.
 */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(layout -> listener.onRefresh(SmartRefreshLayout.this));
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(final OnLoadMoreListener listener) {
        super.setOnLoadMoreListener(layout -> listener.onLoadMore(SmartRefreshLayout.this));
        return this;
    }

    /** One listener of both gestures: the pull down and the load of the next page. */
    public SmartRefreshLayout setOnMultiPurposeListener(final SimpleMultiPurposeListener listener) {
        setOnRefreshListener((OnRefreshListener) listener);
        return setOnLoadMoreListener((OnLoadMoreListener) listener);
    }
}
