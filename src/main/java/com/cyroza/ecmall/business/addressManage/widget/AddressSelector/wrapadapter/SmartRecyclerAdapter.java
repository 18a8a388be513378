/*
 * A wrapping adapter that adds an optional header view at position 0 and an optional footer view
 * at the last position around another RecyclerView adapter. It shifts positions by one when a
 * header exists before delegating view types and binding to the wrapped adapter. The layout
 * manager is captured in onAttachedToRecyclerView. With a GridLayoutManager it gets a span lookup,
 * and with a StaggeredGridLayoutManager the header and footer get full-span layout params, so
 * either way these extra views fill the whole row.
 */
package com.cyroza.ecmall.business.addressManage.widget.AddressSelector.wrapadapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SmartRecyclerAdapter extends RecyclerViewAdapterWrapper {
    /**
     * The wrapped adapter's own view types must differ from -1 and -2, or its rows would be
     * treated as header or footer.
     */
    private static final int VIEW_TYPE_HEADER = -1;
    private static final int VIEW_TYPE_FOOTER = -2;

    private View headerView;
    private View footerView;
    private RecyclerView.LayoutManager layoutManager;

    public SmartRecyclerAdapter(@NonNull RecyclerView.Adapter adapter) {
        super(adapter);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Notifies the wrapped adapter, not this wrapper, about the change in rows.
        getWrappedAdapter().notifyDataSetChanged();
    }

    /**
     * 处理布局对齐：
     * 如果是GridLayout，头部和尾部占满整行，其他条目各占一列<br>
     *
     * @param layoutManager 布局
     */
    private void applySpanSizeLookup(RecyclerView.LayoutManager layoutManager) {
        // 处理布局
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    boolean isHeaderPosition = i == 0 && hasHeaderView();
                    // Uses this wrapper's count, which includes header and footer, so the last
                    // index is the footer's.
                    boolean isFooterPosition = i == getItemCount() - 1 && hasFooterView();
                    if (isFooterPosition || isHeaderPosition) {
                        return gridLayoutManager.getSpanCount();
                    } else {
                        // 普通条目占一列
                        return 1;
                    }
                }
            });
        }
    }

    private boolean hasHeaderView() {
        return headerView != null;
    }

    private boolean hasFooterView() {
        return footerView != null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // get layoutManager
        layoutManager = recyclerView.getLayoutManager();
        // The layout manager must already be set on the RecyclerView when the adapter is attached;
        // otherwise no span lookup is installed and the staggered check sees null.
        applySpanSizeLookup(layoutManager);
    }

    @Override
    public int getItemCount() {
        //间接取到原本adapter的ItemCount
        return super.getItemCount() + (hasHeaderView() ? 1 : 0) + (hasFooterView() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeaderView() && position == 0) {
            return VIEW_TYPE_HEADER;
        }
        if (hasFooterView() && position == getItemCount() - 1) {
            return VIEW_TYPE_FOOTER;
        }
        // Removes the header offset, so with a header, position 3 asks the wrapped adapter about
        // its item 2.
        return super.getItemViewType(hasHeaderView() ? position - 1 : position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View targetView;

        if (viewType == VIEW_TYPE_HEADER) {
            targetView = headerView;
        } else if (viewType == VIEW_TYPE_FOOTER) {
            targetView = footerView;
        } else {
            targetView = null;
        }

        if (targetView != null) {
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
                StaggeredGridLayoutManager.LayoutParams lp;
                // Keeps any width and height already set on the header or footer. Otherwise it
                // uses match-parent width with wrap-content height.
                if (layoutParams != null) {
                    lp = new StaggeredGridLayoutManager.LayoutParams(layoutParams.width,
                            layoutParams.height);
                } else {
                    lp = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                lp.setFullSpan(true);
                targetView.setLayoutParams(lp);
            }
            // Header and footer holders are anonymous and never bound; onBindViewHolder returns
            // early for them.
            return new RecyclerView.ViewHolder(targetView) {
            };
        }

        return super.onCreateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Header and footer views are supplied ready-made, so they are skipped before the wrapped
        // adapter sees a position.
        if (getItemViewType(i) == VIEW_TYPE_HEADER || getItemViewType(i) == VIEW_TYPE_FOOTER) {
            return;
        }
        // Applies the same one-place header shift as getItemViewType, so types and bound data line
        // up.
        super.onBindViewHolder(viewHolder, hasHeaderView() ? i - 1 : i);
    }
}
