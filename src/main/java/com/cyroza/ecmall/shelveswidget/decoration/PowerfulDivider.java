package com.cyroza.ecmall.shelveswidget.decoration;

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

/**
 * Reserves a gap to the right of and below each item, and paints the divider drawable into those
 * gaps. The first headerCount and last footerCount positions are left untouched. The last column
 * gets no right gap and the last row no bottom gap.
 */
public class PowerfulDivider extends RecyclerView.ItemDecoration {

    private final int defaultWidth = 10;
    private final int defaultHeight = 20;
    private int dividerWidth = defaultWidth;
    private int dividerHeight = defaultHeight;
    private int headerCount = 0;
    private int footerCount = 0;
    private Drawable divider;

    /**
     * Defaults are a gray ColorDrawable, width 10 and height 20. Instances are made through
     * Builder.
     */
    PowerfulDivider() {
        divider = new ColorDrawable(Color.GRAY);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Header and footer items keep a zero offset.
        if (isHeaderOrFooter(parent, view)) {
            return;
        }
        int childPosition = parent.getChildAdapterPosition(view);
        int spanCount = resolveSpanCount(parent);
        // Counts and positions include headers and footers. isLastColumn and isLastRow subtract
        // them for grids.
        int childCount = parent.getAdapter().getItemCount();

        int width = dividerWidth;
        int height = dividerHeight;
        // Width is the right-hand gap and height is the bottom gap.
        if (isLastColumn(view, parent, childPosition, spanCount, childCount)) {
            width = 0;
        }
        if (isLastRow(view, parent, childPosition, spanCount, childCount)) {
            height = 0;
        }
        outRect.set(0, 0, width, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() == null) {
            return;
        }
        drawHorizontalDividers(c, parent, dividerWidth, dividerHeight);
        drawVerticalDividers(c, parent, dividerWidth, dividerHeight);
    }

    private boolean isLastColumn(View view, RecyclerView parent, int childPosition, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // GridLayoutManager must be tested before LinearLayoutManager because it is a subclass of
        // it. Swapping the order would send grids into the linear branch.
        if (layoutManager instanceof GridLayoutManager) {
            int position = childPosition - getHeaderCount();
            int itemCount = childCount - (getHeaderCount() + getFooterCount());
            int orientation = ((GridLayoutManager) layoutManager).getOrientation();
            if (orientation == GridLayoutManager.VERTICAL) {
                // With spanCount 3, positions 2, 5 and 8 (after headers) are last in their row.
                return (position + 1) % spanCount == 0;
            } else {
                // In a horizontal grid, items fill columns of spanCount. For example, with 7 items
                // and span 3, only position 6 is in the last column; with 6 items, positions 3 to
                // 5 are.
                int lastRowCount = itemCount % spanCount;
                if (lastRowCount == 0) {
                    return position >= itemCount - spanCount;
                } else {
                    return position >= itemCount - lastRowCount;
                }
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            // A vertical list is one column, so every item is the last column. A horizontal list
            // has only its final item before the footers there.
            return (orientation == LinearLayoutManager.VERTICAL) || (childPosition == childCount - getFooterCount() - 1);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            // Staggered layouts use the span index the item was placed in, not its adapter
            // position.
            return (orientation == StaggeredGridLayoutManager.VERTICAL) && ((params.getSpanIndex() + 1) % spanCount == 0);
        }
        return false;
    }

    private boolean isLastRow(View view, RecyclerView parent, int childPosition, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int position = childPosition - getHeaderCount();
            int itemCount = childCount - (getHeaderCount() + getFooterCount());
            int orientation = ((GridLayoutManager) layoutManager).getOrientation();
            if (orientation == GridLayoutManager.VERTICAL) {
                // For example, with 7 items and span 3 the last row holds only position 6; with 6
                // items it holds positions 3 to 5.
                int lastRowCount = itemCount % spanCount;
                if (lastRowCount == 0) {
                    //The last line is just right
                    return position >= itemCount - spanCount;
                } else {
                    return position >= itemCount - lastRowCount;
                }
            } else {
                // In a horizontal grid, each column's last row is every spanCount-th item.
                return (position + 1) % spanCount == 0;
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            // A horizontal list is one row, so every item counts as the last row.
            return (orientation != LinearLayoutManager.VERTICAL) || (childPosition == childCount - getFooterCount() - 1);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            return (orientation != StaggeredGridLayoutManager.VERTICAL) && ((params.getSpanIndex() + 1) % spanCount == 0);
        }
        return false;
    }

    private void drawHorizontalDividers(Canvas canvas, RecyclerView parent, int width, int height) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Horizontal staggered spans do not line up, so an extra horizontal seam is drawn above
        // every item not in span 0.
        boolean handlerStaggered = (layoutManager instanceof StaggeredGridLayoutManager) && ((StaggeredGridLayoutManager) layoutManager).getOrientation() == StaggeredGridLayoutManager.HORIZONTAL;
        canvas.save();
        int spanCount = resolveSpanCount(parent);
        int childCount = parent.getChildCount();
        int itemCount = parent.getAdapter().getItemCount();

        // When the list clips to padding, drawing is clipped too, so dividers do not spill into
        // the padding.
        if (parent.getClipToPadding()) {
            canvas.clipRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getWidth() - parent.getPaddingRight(), parent.getHeight() - parent.getPaddingBottom());
        }
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            if (isHeaderOrFooter(parent, child)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            boolean isLastRow = isLastRow(child, parent, childPosition, spanCount, itemCount);
            int left, top, right, bottom;
            // The divider below an item is widened by width, unless it is in the last column, so
            // it also fills the corner where the two gaps cross.
            if (!isLastRow) {
                // You should consider the width of the divider
                int childWidth = width;
                if (isLastColumn(child, parent, childPosition, spanCount, itemCount)) {
                    childWidth = 0;
                }
                left = child.getLeft() - params.leftMargin;
                top = child.getBottom() + params.bottomMargin;
                right = child.getRight() + params.rightMargin + childWidth;
                bottom = top + height;

                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (handlerStaggered) {
                //A seam must be processed
                if (isNotFirstSpan(child, spanCount)) {
                    // You should consider the width of the divider
                    final int childWidth = width;
                    left = child.getLeft() - params.leftMargin;
                    // The seam sits in the gap directly above the item, height tall.
                    top = child.getTop() - params.topMargin - height;
                    right = child.getRight() + params.rightMargin + childWidth;
                    bottom = top + height;

                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);
                }
            }
        }
        canvas.restore();
    }

    private void drawVerticalDividers(Canvas canvas, RecyclerView parent, int width, int height) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Vertical staggered spans do not line up, so an extra vertical seam is drawn left of
        // every item not in span 0.
        boolean handleStaggered = (layoutManager instanceof StaggeredGridLayoutManager) && ((StaggeredGridLayoutManager) layoutManager).getOrientation() == StaggeredGridLayoutManager.VERTICAL;
        canvas.save();
        if (parent.getClipToPadding()) {
            canvas.clipRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getWidth() - parent.getPaddingRight(), parent.getHeight() - parent.getPaddingBottom());
        }
        int spanCount = resolveSpanCount(parent);
        int childCount = parent.getChildCount();
        int itemCount = parent.getAdapter().getItemCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            if (isHeaderOrFooter(parent, child)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (!isLastColumn(child, parent, childPosition, spanCount, itemCount)) {
                if (isLastRow(child, parent, childPosition, spanCount, itemCount)) {
                    height = 0;
                }
                // The divider sits right of the item and is extended down by height to cover the
                // crossing corner.
                final int left = child.getRight() + params.rightMargin;
                final int top = child.getTop() - params.topMargin;
                final int right = left + width;
                final int bottom = child.getBottom() + params.bottomMargin + height;

                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (handleStaggered) {
                if (isNotFirstSpan(child, spanCount)) {
                    final int childHeight = height;
                    final int left = child.getLeft() - params.leftMargin - width;
                    final int top = child.getTop() - params.topMargin;
                    final int right = left + width;
                    final int bottom = child.getBottom() + params.bottomMargin + childHeight;

                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);
                }
            }
        }
        canvas.restore();
    }

    /**
     * The cast only holds for a StaggeredGridLayoutManager. Both callers check that before
     * calling.
     */
    private boolean isNotFirstSpan(View child, int spanCount) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) params).getSpanIndex();
        return spanIndex != 0;
    }

    private boolean isHeaderOrFooter(RecyclerView parent, View child) {
        int childPosition = parent.getChildAdapterPosition(child);
        int childCount = parent.getAdapter().getItemCount();
        // For example, with 10 items, 1 header and 2 footers, only positions 1 to 7 are decorated.
        return childPosition < getHeaderCount() || childPosition >= childCount - getFooterCount();
    }

    private int resolveSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof LinearLayoutManager) {
            return 1;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        // Any other layout manager gives -1, and isLastColumn and isLastRow return false for it.
        return -1;
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    public void setColor(int color) {
        this.divider = new ColorDrawable(color);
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

    /** A builder of a new divider. */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Every setter works on the same instance, and build() returns that instance without copying.
     * Calling build() twice gives the same divider.
     */
    public static class Builder {
        private final PowerfulDivider divider;

        Builder() {
            divider = new PowerfulDivider();
        }

        /**
         * Set the value of the divider width
         *
         * @param width the width of the divider
         */
        public Builder width(int width) {
            divider.setDividerWidth(width);
            return this;
        }

        /**
         * Set the value of the divider height
         *
         * @param height the height of the divider
         */
        public Builder height(int height) {
            divider.setDividerHeight(height);
            return this;
        }

        /**
         * Set the same value of the divider width and height
         *
         * @param widthAndHeight the value of the width and height
         */
        public Builder widthAndHeight(int widthAndHeight) {
            divider.setDividerWidth(widthAndHeight);
            divider.setDividerHeight(widthAndHeight);
            return this;
        }

        /**
         * Set the color of the divider
         *
         * @param color the color of the divider
         */
        public Builder color(int color) {
            divider.setColor(color);
            return this;
        }

        /**
         * Set the divider drawable which you custom
         *
         * @param drawable the drawable of the divider
         */
        public Builder drawable(Drawable drawable) {
            divider.setDivider(drawable);
            return this;
        }

        /**
         * With recyclerView add header item without the decoration
         * You should care header count, setHeaderCount will solve this
         *
         * @param headerCount the count of the header view
         */
        public Builder headerCount(int headerCount) {
            divider.setHeaderCount(headerCount);
            return this;
        }

        /**
         * With recyclerView add footer without the decoration
         * You should care the footer count, setFooterCount will solve this
         *
         * @param footerCount the count of the footer view
         */
        public Builder footerCount(int footerCount) {
            divider.setFooterCount(footerCount);
            return this;
        }

        public PowerfulDivider build() {
            return divider;
        }
    }
}
