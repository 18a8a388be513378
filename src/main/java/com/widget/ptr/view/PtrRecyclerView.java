/*
 * Wraps a RecyclerView and a footer container in a vertical LinearLayout that serves as the
 * content of a PtrFrameLayout. A PtrHandler lets a pull start a refresh only at the list's top, in
 * TOP or BOTH. A scroll listener starts a load-more when a downward scroll reaches the end, in
 * BOTTOM or BOTH. setup, called from the builder's commit, sets the mode, views and listeners. The
 * loadingMore flag and the frame's refreshing state keep the two from overlapping until
 * onRefreshCompleted.
 */
package com.widget.ptr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.widget.ptr.builder.PtrMode;
import com.widget.ptr.listener.OnLoadMoreListener;
import com.widget.ptr.listener.OnPullDownListener;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * A RecyclerView that refreshes when pulled down at its top (TOP, BOTH) and loads more when
 * scrolled to its end (BOTTOM, BOTH). It is set up by a PtrRecyclerViewBuilder; the owner calls
 * onRefreshCompleted when the data has arrived.
 */
public class PtrRecyclerView extends PtrFrameLayout {
    private final RecyclerView recyclerView;
    private final FrameLayout footerContainer;
    private PtrMode ptrMode = PtrMode.NONE;
    private OnPullDownListener onPullDownListener;
    private OnLoadMoreListener onLoadMoreListener;
    private PtrLoadingMoreFooterView footerView;
    /**
     * True from loadMore until onRefreshCompleted, so scroll events that keep arriving at the end
     * do not call onLoadMore again.
     */
    private boolean loadingMore;

    public PtrRecyclerView(Context context) {
        this(context, null);
    }

    public PtrRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        recyclerView = new RecyclerView(context);
        // Height 0 with weight 1 makes the list take the height the footer leaves, and all of it
        // while the footer is GONE.
        content.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        footerContainer = new FrameLayout(context);
        content.addView(footerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(content, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Makes the column PtrFrameLayout's content view, the view it moves during a pull.
        mContent = content;
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // canScrollVertically(-1) being false means the list is at its top. With no header
                // set, no pull can start.
                return (ptrMode == PtrMode.TOP || ptrMode == PtrMode.BOTH) && getHeaderView() != null
                        && !recyclerView.canScrollVertically(-1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (onPullDownListener != null) {
                    onPullDownListener.onPullDown();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // dy above zero is a scroll toward the end, and canScrollVertically(1) being false
                // means the end is reached. The calls with zero dy that follow a layout are
                // skipped.
                if (dy > 0 && !view.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    /** Applied by PtrRecyclerViewBuilder.commit. */
    public void setup(PtrMode mode, PtrPullHeaderView header, PtrLoadingMoreFooterView footer,
               OnPullDownListener pullDownListener, OnLoadMoreListener loadMoreListener) {
        ptrMode = mode == null ? PtrMode.NONE : mode;
        onPullDownListener = pullDownListener;
        onLoadMoreListener = loadMoreListener;
        if (header != null) {
            setHeaderView(header);
            addPtrUIHandler(header);
        }
        // Cleared first, so a repeated setup holds only the new footer.
        footerContainer.removeAllViews();
        footerView = footer;
        if (footer != null) {
            footerContainer.addView(footer);
            footer.setVisibility(GONE);
        }
    }

    private void loadMore() {
        // Skips while a load-more or a pull-down refresh is running, or when the mode has no
        // bottom end.
        if (loadingMore || isRefreshing() || (ptrMode != PtrMode.BOTTOM && ptrMode != PtrMode.BOTH)) {
            return;
        }
        // Set before the listener runs, so a listener that calls onRefreshCompleted at once still
        // finds the flag set and resets the footer.
        loadingMore = true;
        if (footerView != null) {
            footerView.setVisibility(VISIBLE);
            footerView.onRefresh();
        }
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    /** Ends a pull-down refresh or a load-more, whichever is running. */
    public void onRefreshCompleted() {
        // Each state is checked on its own, so one call ends whichever is running. With neither
        // running, the call does nothing.
        if (isRefreshing()) {
            refreshComplete();
        }
        if (loadingMore) {
            loadingMore = false;
            if (footerView != null) {
                footerView.onReset();
                footerView.setVisibility(GONE);
            }
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }
}
