package com.cyroza.mobile.widget.pulltorefresh.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.api.RefreshLayout;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.listener.OnLoadmoreListener;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.listener.OnRefreshListener;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.listener.SimpleMultiPurposeListener;

/**
 * Holds the content views that the layout file puts in it. Pulled down while its content is at
 * the top it refreshes; pulled up at the bottom, or (with auto load-more) when a list in it is
 * scrolled to its last row, it loads more, until finishLoadmoreWithNoMoreData says that there is
 * no more. A refresh or load lasts until its finish call.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean enableAutoLoadmore = true;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private float headerMaxDragRate = 2.5f;
    private float downY;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AbsListView) {
                ((AbsListView) child).setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int first, int visible, int total) {
                        if (total > 0 && first + visible >= total) {
                            atEnd();
                        }
                    }
                });
            } else if (child instanceof androidx.recyclerview.widget.RecyclerView) {
                ((androidx.recyclerview.widget.RecyclerView) child).addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(androidx.recyclerview.widget.RecyclerView view, int dx, int dy) {
                        if (dy > 0 && !view.canScrollVertically(1)) {
                            atEnd();
                        }
                    }
                });
            }
        }
    }

    private void atEnd() {
        if (enableAutoLoadmore) {
            autoLoadmore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            return (dy > touchSlop && !contentCanScroll(-1)) || (dy < -touchSlop && !contentCanScroll(1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop) {
                autoRefresh();
            } else if (dy < -touchSlop) {
                autoLoadmore();
            }
        }
        return true;
    }

    private boolean contentCanScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).canScrollVertically(direction)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    /** One listener told of both the refresh and the load-more. */
    public SmartRefreshLayout setOnMultiPurposeListener_2(SimpleMultiPurposeListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
        return this;
    }

    /** setEnableRefresh under the name the add-to-group screen calls. */
    public SmartRefreshLayout setEnableRefresh_2(boolean enable) {
        return setEnableRefresh(enable);
    }

    /** setEnableLoadmore under the name the add-to-group screen calls. */
    public SmartRefreshLayout setEnableLoadmore_2(boolean enable) {
        return setEnableLoadmore(enable);
    }

    /** setOnRefreshListener under the name the staff search calls. */
    public SmartRefreshLayout setOnRefreshListener_2(OnRefreshListener listener) {
        return setOnRefreshListener(listener);
    }

    /** setOnLoadmoreListener under the name the staff search calls. */
    public SmartRefreshLayout setOnLoadmoreListener_2(OnLoadmoreListener listener) {
        return setOnLoadmoreListener(listener);
    }

    /** setEnableFooterFollowWhenLoadFinished under the name the staff search calls. */
    public SmartRefreshLayout setEnableFooterFollowWhenLoadFinished_2(boolean enable) {
        return setEnableFooterFollowWhenLoadFinished(enable);
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadmore(boolean enable) {
        enableAutoLoadmore = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enable) {
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enable) {
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enable) {
        return this;
    }

    @Override
    public SmartRefreshLayout setHeaderMaxDragRate(float rate) {
        headerMaxDragRate = rate;
        return this;
    }

    @Override
    public int getHeaderHeightPx() {
        return 0;
    }

    @Override
    public float getHeaderTriggerRate() {
        return 1f;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        return finishRefresh();
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        return finishRefresh();
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        loading = false;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore(int delayed) {
        return finishLoadmore();
    }

    @Override
    public SmartRefreshLayout finishLoadmore(boolean success) {
        return finishLoadmore();
    }

    @Override
    public SmartRefreshLayout finishLoadmore(int delayed, boolean success) {
        return finishLoadmore();
    }

    @Override
    public SmartRefreshLayout finishLoadmoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        return this;
    }

    /** The delay is not kept: the load ends at once, with no more data to come. */
    public SmartRefreshLayout finishLoadmoreWithNoMoreData(int delayed) {
        return finishLoadmoreWithNoMoreData();
    }

    /**
     * Moves the content to the given offset from its rest place. This layout never moves its
     * content, so only the offset 0 (back at rest) is meaningful and nothing is animated.
     */
    public SmartRefreshLayout moveSpinner(int spinner, boolean isAnimator) {
        return this;
    }

    /** Ends both a refresh and a load-more, leaving the no-more-data state as it is. */
    public SmartRefreshLayout finishLoadAndNoAnnotation() {
        refreshing = false;
        loading = false;
        return this;
    }

    @Override
    public SmartRefreshLayout resetNoMoreData() {
        noMoreData = false;
        return this;
    }

    /** Starts a refresh as a pull would; false while one is running or when refresh is off. */
    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing || loading) {
            return false;
        }
        refreshing = true;
        noMoreData = false;
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    /** Starts loading more as a pull up would; false while busy, with no more data, or when off. */
    @Override
    public boolean autoLoadmore() {
        if (!enableLoadmore || noMoreData || refreshing || loading) {
            return false;
        }
        loading = true;
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        }
        return true;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }
}
