/*
 * Stand-in for the pull-to-refresh library's recycler (com.handmark.pulltorefresh.library), which
 * no registry serves: the pullable WrapRecyclerView, its header row standing while a pull down
 * refreshes, with a footer under it (the second footer), shown while load-more is on; a scroll that brings the last row into view tells the last-item listener,
 * once until onLoadMoreComplete.
 */
package com.handmark.pulltorefresh.library.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class UltimateRecyclerView extends PullToRefreshBase<WrapRecyclerView> {
    private View secondFooter;
    private boolean loadMoreEnabled;
    private boolean loadingMore;

    public UltimateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (loadMoreEnabled && !loadingMore && dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadingMore = true;
                    onLastItemVisible();
                }
            }
        });
    }

    @Override
    protected WrapRecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new WrapRecyclerView(context, null);
    }

    @Override
    protected boolean isReadyForPull() {
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    public void setMode(Mode mode) {
        super.setMode(mode);
        getRefreshableView().setHeaderRow(mode != Mode.DISABLED);
    }

    public void setSecondFooterLayout(View footer) {
        if (secondFooter != null) {
            removeView(secondFooter);
        }
        secondFooter = footer;
        ((LayoutParams) getRefreshableView().getLayoutParams()).height = 0;
        ((LayoutParams) getRefreshableView().getLayoutParams()).weight = 1;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.setVisibility(loadMoreEnabled ? VISIBLE : GONE);
    }

    public View getSecondFooterLayout() {
        return secondFooter;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (secondFooter != null) {
            secondFooter.setVisibility(enabled ? VISIBLE : GONE);
        }
    }

    public void onLoadMoreComplete() {
        loadingMore = false;
    }
}
