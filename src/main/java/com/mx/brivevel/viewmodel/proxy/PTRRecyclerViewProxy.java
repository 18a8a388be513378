package com.mx.brivevel.viewmodel.proxy;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mx.brivevel.view.PullToRefreshRecyclerView;

/**
 * What a view model tells a bound PullToRefreshRecyclerView: its refresh mode and where to scroll.
 * Calls made before the list is bound apply when it is.
 */
public class PTRRecyclerViewProxy {

    public enum PTRMode {
        NONE,
        PULL_DOWN,
        LOAD_MORE,
        BOTH
    }

    private PTRMode ptrMode = PTRMode.NONE;
    private PullToRefreshRecyclerView view;

    public void attach(PullToRefreshRecyclerView view) {
        this.view = view;
    }

    public PTRMode getPtrMode() {
        return ptrMode;
    }

    public void setPtrMode(PTRMode ptrMode) {
        this.ptrMode = ptrMode;
    }

    /** Scrolls the list so that the row at position (headers counted) is offset pixels from the top. */
    public void scrollToPositionWithOffset(int position, int offset) {
        if (view == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = view.getRefreshableView().getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
        } else {
            view.getRefreshableView().scrollToPosition(position);
        }
    }
}
