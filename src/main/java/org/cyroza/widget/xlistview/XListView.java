/*
 * Drives a growing header and a load-more footer from the list's own touch and scroll events.
 * onTouchEvent resizes the header while the list is pulled at its top, and a release past the
 * threshold starts a refresh. A click on the footer, or with auto load an idle scroll that ends at
 * the last row, starts a load. Each stays on until stopRefresh or stopLoadMore, and a load cannot
 * start during a refresh or another load.
 */
package org.cyroza.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that refreshes when pulled down past its header's height and loads more when its
 * footer is clicked or (with auto load) scrolled into view. The IXListViewListener is told; the
 * caller ends each with stopRefresh or stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Pull damping: the header grows by the finger's movement divided by this, e.g. a 90 px drag
     * adds 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;
    private static final int PULL_REFRESH_HEIGHT_DP = 60;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final XHeaderView header;
    private final XFooterView footer;
    private IXListViewListener listener;
    /**
     * -1 means no last position is known; it is reset on each release and filled by the next event
     * that arrives, even when the down went elsewhere.
     */
    private float lastY = -1;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean autoLoadEnabled;
    private boolean refreshing;
    private boolean loading;
    private boolean footerAdded;
    private int totalItemCount;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new XHeaderView(context);
        header.setVisibleHeight(0);
        addHeaderView(header);
        footer = new XFooterView(context);
        footer.setOnClickListener(v -> startLoadMore());
        // The list listens to its own scrolling to keep totalItemCount up to date for auto load.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added only once however often an adapter is set, and its shown or hidden
        // state is then applied again.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer);
        }
        super.setAdapter(adapter);
        setPullLoadEnable(pullLoadEnabled);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        if (!enable) {
            header.setVisibleHeight(0);
        }
    }

    /** Shows the load-more footer (or hides it). */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        if (enable) {
            footer.show();
            footer.normal();
        } else {
            footer.hide();
        }
    }

    /** Lets the footer show its no-result view (or not). */
    public void setNoResultFooterEnable(boolean enable) {
        footer.setNoResultViewEnable(enable);
    }

    /** Shows the footer's "load more" text (or hides it). */
    public void setLoadMoreTextVisable(boolean visible) {
        footer.setbIsShowLoadMoreText(visible);
    }

    /** Loads more as soon as the footer scrolls into view. */
    public void setAutoLoadEnable(boolean enable) {
        autoLoadEnabled = enable;
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            header.setState(XHeaderView.STATE_NORMAL);
            header.setVisibleHeight(0);
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footer.normal();
        }
    }

    private void startLoadMore() {
        if (!pullLoadEnabled || loading || refreshing) {
            return;
        }
        loading = true;
        footer.loading();
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private int refreshHeight() {
        // 60 dp in px, e.g. 180 px at density 3; the header must pass this to refresh and is held
        // at this height while refreshing.
        return Math.round(PULL_REFRESH_HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0
                        && (header.getVisibleHeight() > 0 || deltaY > 0)) {
                    int height = Math.max(0, (int) (header.getVisibleHeight() + deltaY / OFFSET_RADIO));
                    header.setVisibleHeight(height);
                    header.setState(height > refreshHeight() ? XHeaderView.STATE_READY : XHeaderView.STATE_NORMAL);
                    // Keeps the list at its first row, so the growing header stays in view instead
                    // of the list scrolling.
                    setSelection(0);
                }
                break;
            // Up, cancel and any other action end the pull: past the threshold a refresh starts,
            // otherwise the header collapses.
            default:
                lastY = -1;
                if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0) {
                    if (header.getVisibleHeight() > refreshHeight()) {
                        refreshing = true;
                        header.setState(XHeaderView.STATE_REFRESHING);
                        header.setVisibleHeight(refreshHeight());
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        header.setVisibleHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && autoLoadEnabled
                && getLastVisiblePosition() == totalItemCount - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
    }
}
