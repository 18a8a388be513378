/*
 * A RecyclerView decoration that spaces items and paints the gaps for linear, grid and staggered
 * grid layouts. getItemOffsets reserves a gap of width to the right of each item and height below
 * it. The gap is dropped for items that isRightmostColumn or isBottomRow place on the outer edge.
 * onDraw then fills those same gaps with one drawable, drawing horizontal bars and then vertical
 * bars. Both the offsets and the painting rely on the same edge tests, so the painted bars line up
 * with the reserved space. Items counted as header or footer are left out of all of this.
 * Instances are configured through the Builder.
 */
package com.cyroza.ecmall.business.cashierdesk.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class PowerfulDivider extends RecyclerView.ItemDecoration {
    /**
     * Default gaps in pixels: width is the gap right of an item (between columns) and height is
     * the gap below it (between rows).
     */
    private final
    int defaultWidth = 10;
    private final
    int defaultHeight = 20;
    private int width = defaultWidth;
    private int height = defaultHeight;
    /**
     * The first headerCount and last footerCount adapter positions get no offsets and no bars.
     * They are also subtracted before the row and column arithmetic.
     */
    private int headerCount = 0;
    private int footerCount = 0;
    private Drawable drawable = new ColorDrawable(Color.GRAY);

    /**
     * Package-private, so code outside this package gets an instance only through Builder.
     */
    PowerfulDivider() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Returning here leaves outRect as reset by super, normally all zero.
        if (isHeaderOrFooter(parent, view)) {
            return;
        }
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int spanCount = getSpanCount2(parent);
        int itemCount = adapter.getItemCount();
        int right;
        int bottom;
        right = width;
        bottom = height;
        if (isBottomRow(view, parent, childAdapterPosition, spanCount, itemCount)) {
            bottom = 0;
        }
        if (isRightmostColumn(view, parent, childAdapterPosition, spanCount, itemCount)) {
            right = 0;
        }
        // Left and top are always 0, so every gap sits on the right or bottom side of the item
        // before it.
        outRect.set(0, 0, right, bottom);
    }

    /**
     * ItemDecoration.onDraw paints before the children, so bars show only where no item covers
     * them.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() == null) {
            return;
        }
        drawHorizontal(c, parent, width, height);
        drawVertical(c, parent, width, height);
    }

    /**
     * Decides whether an item sits on the right edge, where it needs no gap to its right. For a
     * vertical grid with 3 spans, relative index 2 gives (2 + 1) % 3 == 0, so the item is
     * rightmost. For a horizontal grid, columns run down the spans, so only the last column
     * counts. With 7 items and 3 spans, remain is 1 and only index 6 qualifies. With 6 items,
     * remain is 0 and indexes 3 to 5 qualify.
     */
    private boolean isRightmostColumn(View view, RecyclerView parent, int childAdapterPosition,
                                      int spanCount, int itemCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        boolean rightMost = false;
        // GridLayoutManager extends LinearLayoutManager, so it has to be tested first or grids
        // would take the linear branch.
        if (layoutManager instanceof GridLayoutManager) {
            // Despite its name, this local holds the item's position counted from the first item
            // after the headers.
            int headerCount = childAdapterPosition - getHeaderCount();
            int totalItemCount = itemCount - (getHeaderCount() + getFooterCount());
            if (((GridLayoutManager) layoutManager).getOrientation() == GridLayoutManager.VERTICAL) {
                rightMost = (headerCount + 1) % spanCount == 0;
            } else {
                int remain = totalItemCount % spanCount;
                if (remain == 0) {
                    rightMost = headerCount >= totalItemCount - spanCount;
                } else {
                    rightMost = headerCount >= totalItemCount - remain;
                }
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            // A vertical list is a single column, so every item is rightmost. A horizontal list
            // has only its last non-footer item on the right edge.
            rightMost = ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.VERTICAL ||
                    childAdapterPosition == itemCount - getFooterCount() - 1;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            // Only a vertical staggered grid has columns here, and the span index comes from the
            // child's own layout params.
            rightMost = ((StaggeredGridLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.VERTICAL &&
                    (params.getSpanIndex() + 1) % spanCount == 0;
        }
        return rightMost;
    }

    /**
     * Mirrors isRightmostColumn with the axes swapped. For example, a vertical grid of 7 items
     * with 3 spans has remain 1, so only relative index 6 is in the bottom row.
     */
    private boolean isBottomRow(View view, RecyclerView parent, int childAdapterPosition,
                                int spanCount, int itemCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        boolean bottomRow = false;
        if (layoutManager instanceof GridLayoutManager) {
            int headerCount = childAdapterPosition - getHeaderCount();
            int totalItemCount = itemCount - (getHeaderCount() + getFooterCount());
            if (((GridLayoutManager) layoutManager).getOrientation() == GridLayoutManager.VERTICAL) {
                int remain = totalItemCount % spanCount;
                if (remain == 0) {
                    bottomRow = headerCount >= totalItemCount - spanCount;
                } else {
                    bottomRow = headerCount >= totalItemCount - remain;
                }
            } else {
                bottomRow = (headerCount + 1) % spanCount == 0;
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            // A horizontal list is a single row, so every item is in the bottom row. In a vertical
            // list, only the last non-footer item is.
            bottomRow = ((LinearLayoutManager) layoutManager).getOrientation() != LinearLayoutManager.VERTICAL ||
                    childAdapterPosition == itemCount - getFooterCount() - 1;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            // In a horizontal staggered grid, spans are rows and the last span is the bottom. A
            // vertical staggered grid never reports a bottom row, so every item there gets a
            // bottom gap.
            bottomRow = ((StaggeredGridLayoutManager) layoutManager).getOrientation() != LinearLayoutManager.VERTICAL &&
                    (params.getSpanIndex() + 1) % spanCount == 0;
        }
        return bottomRow;
    }

    /**
     * Paints the bar under each item that is not in the bottom row. In a horizontal staggered grid
     * it also paints a bar above each item that is not in the first span.
     */
    private void drawHorizontal(Canvas c, RecyclerView parent, int dividerWidth, int dividerHeight) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        boolean staggered = manager instanceof StaggeredGridLayoutManager &&
                ((StaggeredGridLayoutManager) manager).getOrientation() == StaggeredGridLayoutManager.HORIZONTAL;
        c.save();
        int spanCount = getSpanCount2(parent);
        int childCount = parent.getChildCount();
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int itemCount = adapter.getItemCount();
        // Clipping to the padded area keeps bars out of the padding while the list clips its
        // children there. save and restore undo the clip for later drawing.
        if (parent.getClipToPadding()) {
            c.clipRect(
                    parent.getPaddingLeft(),
                    parent.getPaddingTop(),
                    parent.getWidth() - parent.getPaddingRight(),
                    parent.getHeight() - parent.getPaddingBottom()
            );
        }
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            View child = parent.getChildAt(childIndex);
            int childAdapterPosition = parent.getChildAdapterPosition(child);
            if (isHeaderOrFooter(parent, child)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (!isBottomRow(child, parent, childAdapterPosition, spanCount, itemCount)) {//最后一行不绘制分隔线
                int dl, dt, dr, db;
                int columnWidth;
                columnWidth = dividerWidth;
                if (isRightmostColumn(child, parent, childAdapterPosition, spanCount, itemCount)) {
                    columnWidth = 0;
                }
                // The bar spans the item's width including margins, plus the column gap unless the
                // item is rightmost. This fills the corner where a row gap meets a column gap.
                dl = child.getLeft() - params.leftMargin;
                dt = child.getBottom() + params.bottomMargin;
                db = dt + dividerHeight;
                dr = child.getRight() + params.rightMargin + columnWidth;
                drawable.setBounds(dl, dt, dr, db);
                drawable.draw(c);
            }
            if (staggered) {
                if (isNonFirstSpan(child, spanCount)) {//上方分隔线
                    int dl, dt, dr, db;
                    dl = child.getLeft() - params.leftMargin;
                    // The bar sits just above the top margin, across the item's width plus one
                    // column gap.
                    dt = child.getTop() - params.topMargin - dividerHeight;
                    db = dt + dividerHeight;
                    dr = child.getRight() + params.rightMargin + dividerWidth;
                    drawable.setBounds(dl, dt, dr, db);
                    drawable.draw(c);
                }
            }
        }
        c.restore();
    }

    /**
     * Paints the bar to the right of each item that is not in the rightmost column. In a vertical
     * staggered grid it also paints a bar left of each item that is not in the first span.
     */
    private void drawVertical(Canvas c, RecyclerView parent, int dividerWidth, int dividerHeight) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        boolean staggered = manager instanceof StaggeredGridLayoutManager &&
                ((StaggeredGridLayoutManager) manager).getOrientation() == StaggeredGridLayoutManager.VERTICAL;
        c.save();
        if (parent.getClipToPadding()) {
            c.clipRect(
                    parent.getPaddingLeft(),
                    parent.getPaddingTop(),
                    parent.getWidth() - parent.getPaddingRight(),
                    parent.getHeight() - parent.getPaddingBottom()
            );
        }
        int spanCount = getSpanCount2(parent);
        int childCount = parent.getChildCount();
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int itemCount = adapter.getItemCount();
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            View child = parent.getChildAt(childIndex);
            int childAdapterPosition = parent.getChildAdapterPosition(child);
            if (isHeaderOrFooter(parent, child)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (!isRightmostColumn(child, parent, childAdapterPosition, spanCount, itemCount)) {//右侧分隔线
                int dl, dt, dr, db;
                int rowHeight;
                rowHeight = dividerHeight;
                if (isBottomRow(child, parent, childAdapterPosition, spanCount, itemCount)) {
                    rowHeight = 0;
                }
                dt = child.getTop() - params.topMargin;
                dr = child.getRight() + params.rightMargin;
                db = child.getBottom() + params.bottomMargin + rowHeight;
                // The bar starts at the item's right margin edge and is dividerWidth wide. It
                // extends down through the row gap unless the item is in the bottom row.
                dl = dr;
                dr = dl + dividerWidth;
                drawable.setBounds(dl, dt, dr, db);
                drawable.draw(c);
            }

            if (staggered) {
                if (isNonFirstSpan(child, spanCount)) {//左侧分隔线
                    int dl, dt, dr, db;
                    dt = child.getTop() - params.topMargin;
                    // The bar ends at the left margin edge and starts dividerWidth further left,
                    // extending one row gap below the item.
                    dr = child.getLeft() - params.leftMargin;
                    db = child.getBottom() + params.bottomMargin + dividerHeight;
                    dl = dr - dividerWidth;
                    dr = dl + dividerWidth;
                    drawable.setBounds(dl, dt, dr, db);
                    drawable.draw(c);
                }
            }
        }
        c.restore();
    }

    /**
     * Casts the params to the staggered type, so it is only reached when the layout manager is
     * staggered.
     */
    private boolean isNonFirstSpan(View child, int spanCount) {
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) child.getLayoutParams();
        int spanIndex = params.getSpanIndex();
        return spanIndex != 0;
    }

    /**
     * A position of RecyclerView.NO_POSITION (-1) is below any header count of 0 or more, so such
     * a child is treated as a header and skipped.
     */
    private boolean isHeaderOrFooter(RecyclerView parent, View view) {
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int itemCount = adapter.getItemCount();
        return childAdapterPosition < getHeaderCount() || childAdapterPosition >= itemCount - getFooterCount();
    }

    /**
     * Returns -1 for any other layout manager. The edge tests then return false because none of
     * their branches match.
     */
    private int getSpanCount2(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int spanCount = -1;
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof LinearLayoutManager) {
            spanCount = 1;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * Replaces any drawable set earlier with a plain colour.
     */
    public void setColor(int color) {
        drawable = new ColorDrawable(color);
    }

    private int getHeaderCount() {
        return headerCount;
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    private int getFooterCount() {
        return footerCount;
    }

    public void setFooterCount(int footerCount) {
        this.footerCount = footerCount;
    }

    /**
     * Each setter forwards straight to a single divider made when the builder is created.
     */
    public static class Builder {
        private final PowerfulDivider divider;

        Builder() {
            divider = new PowerfulDivider();
        }

        public Builder width(int dividerWidth) {
            divider.setWidth(dividerWidth);
            return this;
        }

        public Builder height(int dividerHeight) {
            divider.setHeight(dividerHeight);
            return this;
        }

        public Builder widthAndHeight(int dividerWidthAndHeight) {
            divider.setWidth(dividerWidthAndHeight);
            divider.setHeight(dividerWidthAndHeight);
            return this;
        }

        public Builder color(int color) {
            divider.setColor(color);
            return this;
        }

        public Builder drawable(Drawable drawable) {
            divider.setDrawable(drawable);
            return this;
        }

        public Builder headerCount(int headerCount) {
            divider.setHeaderCount(headerCount);
            return this;
        }

        public Builder footerCount(int footerCount) {
            divider.setFooterCount(footerCount);
            return this;
        }

        /**
         * Returns that same instance on every call, so builder calls made after build still change
         * a divider already in use.
         */
        public PowerfulDivider build() {
            return divider;
        }
    }
}
