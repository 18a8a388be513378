package com.mx.brivevel.viewmodel.proxy;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.mx.brivevel.view.PullToRefreshRecyclerView;
import com.mx.brivevel.viewmodel.command.OnLoadMoreCommand;
import com.mx.brivevel.viewmodel.command.OnPullDownCommand;
import com.mx.brivevel.viewmodel.command.OnScrollCommand;
import com.mx.brivevel.viewmodel.command.OnStartRefreshingCommand;

/**
 * What a view model tells a bound PullToRefreshRecyclerView: its refresh mode, where to scroll, and
 * what a refresh or a load of more rows runs. With mode BOTH, the list scrolled to its end loads
 * more, once until setLoadMoreComplete. Calls made before the list is bound apply when it is.
 */
public class PTRRecyclerViewProxy {

    public enum PTRMode {
        NONE,
        TOP,
        BOTH,
        BOTTOM,
        CUSTOM
    }

    private PTRMode ptrMode = PTRMode.NONE;
    private PullToRefreshRecyclerView view;
    private OnLoadMoreCommand onLoadMoreCommand;
    private OnStartRefreshingCommand onStartRefreshingCommand;
    private OnScrollCommand onScrollCommand;
    private OnPullDownCommand onPullDownCommand;
    private boolean loadingMore;
    private boolean refreshing;
    private boolean pauseOnScroll;
    private boolean pauseOnFling;
    private int pendingScrollPosition = RecyclerView.NO_POSITION;
    private int pendingScrollOffset;

    public void attach(PullToRefreshRecyclerView view) {
        if (this.view == view) {
            return;
        }
        this.view = view;
        view.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if ((ptrMode == PTRMode.BOTH || ptrMode == PTRMode.BOTTOM) && !loadingMore && onLoadMoreCommand != null
                        && dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadingMore = true;
                    onLoadMoreCommand.onLoadMore();
                }
                if (onScrollCommand != null) {
                    onScrollCommand.onScrolled(dx, recyclerView.computeVerticalScrollOffset(), findFirstVisibleItemPosition(),
                            recyclerView.getChildCount(), recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount());
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if ((pauseOnScroll || pauseOnFling) && Fresco.hasBeenInitialized()) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING && pauseOnScroll
                            || newState == RecyclerView.SCROLL_STATE_SETTLING && pauseOnFling) {
                        Fresco.getImagePipeline().pause();
                    } else {
                        Fresco.getImagePipeline().resume();
                    }
                }
                if (onScrollCommand != null) {
                    onScrollCommand.onScrollStateChanged(newState, newState);
                }
            }
        });
        if (pendingScrollPosition != RecyclerView.NO_POSITION) {
            int position = pendingScrollPosition;
            pendingScrollPosition = RecyclerView.NO_POSITION;
            scrollToPositionWithOffset(position, pendingScrollOffset);
        }
    }

    /** Pictures wait while the list is dragged (pauseOnScroll) or flung (pauseOnFling), and load once it rests. */
    public void setFrescoLazyLoad(boolean pauseOnScroll, boolean pauseOnFling) {
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    public void setOnLoadMoreCommand(OnLoadMoreCommand onLoadMoreCommand) {
        this.onLoadMoreCommand = onLoadMoreCommand;
    }

    public void setOnStartRefreshingCommand(OnStartRefreshingCommand onStartRefreshingCommand) {
        this.onStartRefreshingCommand = onStartRefreshingCommand;
    }

    public void setOnScrollCommand(OnScrollCommand onScrollCommand) {
        this.onScrollCommand = onScrollCommand;
    }

    /** Kept for the list's pull; the list has no pull gesture, so it is not run. */
    public void setOnPullDownCommand(OnPullDownCommand onPullDownCommand) {
        this.onPullDownCommand = onPullDownCommand;
    }

    /** true starts a refresh (the view model's refreshing command runs), false ends it. */
    public void setRefresh(boolean refresh) {
        if (refresh && !refreshing && onStartRefreshingCommand != null) {
            refreshing = true;
            onStartRefreshingCommand.onStartRefreshing();
        }
        refreshing = refresh;
    }

    /**
     * true: the load of more rows ended, the end of the list may load more again; the rows it added
     * to the bound list show.
     */
    public void setLoadMoreComplete(boolean complete) {
        loadingMore = !complete;
        if (complete && view != null) {
            view.post(() -> {
                if (view.getRefreshableView().getAdapter() != null) {
                    view.getRefreshableView().getAdapter().notifyDataSetChanged();
                }
            });
        }
    }

    public PTRMode getPtrMode() {
        return ptrMode;
    }

    public void setPtrMode(PTRMode ptrMode) {
        this.ptrMode = ptrMode;
    }

    /** The list this proxy drives; null until one is attached. */
    public PullToRefreshRecyclerView getPtrRecyclerView() {
        return view;
    }

    /** The rows the list shows now. */
    public int getChildrenCount() {
        return view == null ? 0 : view.getRefreshableView().getChildCount();
    }

    public View getChildAt(int index) {
        return view == null ? null : view.getRefreshableView().getChildAt(index);
    }

    /** Scrolls the list so that the row at position (headers counted) is offset pixels from the top. */
    public void scrollToPositionWithOffset(int position, int offset) {
        if (view == null) {
            pendingScrollPosition = position;
            pendingScrollOffset = offset;
            return;
        }
        RecyclerView.LayoutManager layoutManager = view.getRefreshableView().getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
        } else {
            view.getRefreshableView().scrollToPosition(position);
        }
    }

    /** The position of the first row shown (headers counted); 0 before a list is attached. */
    public int findFirstVisibleItemPosition() {
        if (view == null) {
            return 0;
        }
        RecyclerView.LayoutManager layoutManager = view.getRefreshableView().getLayoutManager();
        return layoutManager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() : 0;
    }
}
