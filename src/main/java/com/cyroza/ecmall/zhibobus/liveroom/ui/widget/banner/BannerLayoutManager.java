/*
 * Lays out banner pages side by side at one shared width, with the first page centred horizontally
 * and every page centred vertically. Scrolling is horizontal: views are added at whichever edge is
 * about to open a gap, and views that leave the far side are recycled. In infinite mode positions
 * wrap from the last item to the first and back, and a copy of the last item is placed left of the
 * first at layout time. fillLayout builds the initial row, scrollHorizontallyBy routes each drag
 * to fillLeft or fillRight, and both paths end by calling onLayoutComplete. smoothScrollToPosition
 * advances by one itemWidth and reports the target page to the listener.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.widget.banner;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class BannerLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    private float smallScale = 0.9f;
    private float largeScale = 0.9f;
    /**
     * Taken from the measured width of position 0 at each layout and used as the width of every
     * page placed by fillLayout and addLeadingItem.
     */
    protected int itemWidth;
    /**
     * When true, fills wrap positions modulo the item count; when false, fillLeft stops at
     * position 0 and fillRight stops at the last position.
     */
    private boolean infinite = true;
    private int duration = 500;
    private PagerChangeListener pagerChangeListener;

    /**
     * Horizontal helper whose total space is the width inside left and right padding; it serves as
     * the visible span in every bound check.
     */
    protected final OrientationHelper orientationHelper;

    public BannerLayoutManager() {
        orientationHelper = OrientationHelper.createHorizontalHelper(this);
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPagerChangeListener(PagerChangeListener pagerChangeListener) {
        this.pagerChangeListener = pagerChangeListener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        fillLayout(recycler, state);
    }

    private void fillLayout(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0 || state.isPreLayout()) {
            // 没有item或处于preLayout时，回收所有view
            removeAndRecycleAllViews(recycler);
            return;
        }
        // Existing views go to scrap so the row is rebuilt from position 0 on each layout.
        detachAndScrapAttachedViews(recycler);

        final View scrap = recycler.getViewForPosition(0);
        measureChildWithMargins(scrap, 0, 0);

        itemWidth = getDecoratedMeasuredWidth(scrap);
        // Centres the first page: with a 1000px span and an 800px page, start is 100 and the
        // second page goes at 900. The loop then stops, because the next start of 1700 exceeds
        // 1000.
        int start = (orientationHelper.getTotalSpace() - orientationHelper.getDecoratedMeasurement(scrap)) / 2;
        for (int i = 0; i < getItemCount() && start <= orientationHelper.getTotalSpace(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int offset = layoutItem(child, start);
            start += offset;
        }

        View lastChild = getChildAt(getChildCount() - 1);
        // Runs only when the row already extends past the right edge. In the example the second
        // page ends at 1700, so the last item is placed at -700 and a leftward drag has a page to
        // reveal.
        if (infinite && lastChild != null && getDecoratedRight(lastChild) > orientationHelper.getTotalSpace()) {
            addLeadingItem(recycler);
        }

        onLayoutComplete();
    }

    /**
     * This needs at least two children. The new view goes one itemWidth left of the first child.
     */
    private void addLeadingItem(RecyclerView.Recycler recycler) {
        View child = getChildCount() < 2 ? null : getChildAt(0);
        if (child == null) {
            return;
        }

        View recycle = recycler.getViewForPosition(getItemCount() - 1);
        addView(recycle, 0);
        measureChildWithMargins(recycle, 0, 0);

        int top = getItemTop(recycle);
        // Uses itemWidth rather than the view's own width, matching layoutItem.
        int left = getDecoratedLeft(child) - itemWidth;
        layoutDecoratedWithMargins(recycle, left, top, left + itemWidth, top + getDecoratedMeasuredHeight(recycle));
    }

    private int layoutItem(View child, int start) {
        layoutDecoratedWithMargins(child, start, getItemTop(child), start + itemWidth, getItemTop(child) + getDecoratedMeasuredHeight(child));
        // Returns the shared width, so fillLayout advances in equal steps whatever each child
        // measured.
        return itemWidth;
    }

    /**
     * Empty hook for subclasses, run after a full layout and after every scroll step.
     */
    protected void onLayoutComplete() {
    }

    @Override
    public boolean canScrollHorizontally() {
        // A single banner cannot scroll; in that case the snap helper reads vertical velocity
        // instead.
        return getItemCount() > 1;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (null == recycler) {
            return 0;
        }
        return scrollByOffset(dx, recycler);
    }

    private int scrollByOffset(int dx, RecyclerView.Recycler recycler) {
        // A zero dx goes to neither fill and is returned as a consumed distance of 0.
        int delta = dx;
        if (dx > 0) {// 往左滚动
            delta = fillRight(dx, recycler);
        }
        if (dx < 0) {
            delta = fillLeft(dx, recycler);
        }
        onLayoutComplete();
        return delta;
    }

    private int fillLeft(int dx, RecyclerView.Recycler recycler) {
        while (true) {
            View first = getChildAt(0);
            int start = getDecoratedLeft(first);
            // 核心在于这个绝对值
            if (Math.abs(dx) + start > getPaddingLeft()) {
                int position = getPosition(first);
                if (!infinite && position == 0) {
                    break;
                }
                if (infinite) {
                    position--;
                    // Wraps backwards: with 5 items, position 0 becomes (-1 + 5) % 5 = 4.
                    position = (position + getItemCount()) % getItemCount();
                } else {
                    position--;
                }
                View child = recycler.getViewForPosition(position);
                addView(child, 0);
                measureChildWithMargins(child, 0, 0);
                // The new view ends exactly where the current first view starts.
                layoutDecoratedWithMargins(child, start - getDecoratedMeasuredWidth(child), getItemTop(child), start, getItemTop(child) + getDecoratedMeasuredHeight(child));
            } else {
                break;
            }
        }

        // 核心在于这个算法
        View firstAdd = getChildAt(0);
        int top = getDecoratedRight(firstAdd);
        // Caps the drag when position 0 is leftmost. With its right edge at 300, a 1000px span and
        // a dx of -900, 900 + 300 exceeds 1000, so dx becomes -700 and that edge stops at 1000.
        if (getPosition(firstAdd) == 0 && Math.abs(dx) + top > orientationHelper.getTotalSpace()) {
            dx = -(orientationHelper.getTotalSpace() - top);
        }
        // A negative dx moves the children right.
        offsetChildrenHorizontal(-dx);

        // Walks backwards so that removals don't shift children not yet checked; views whose left
        // edge lies beyond the span are recycled.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (getDecoratedLeft(child) > orientationHelper.getTotalSpace()) {
                removeAndRecycleView(child, recycler);
            }
        }
        return dx;
    }

    private int fillRight(int dx, RecyclerView.Recycler recycler) {
        while (true) {
            View last = getChildAt(getChildCount() - 1);
            if (last != null) {
                // Appends while the last view's right edge, after moving by dx, would fall short
                // of the right side of the span.
                if (getDecoratedRight(last) - dx < orientationHelper.getTotalSpace()) {
                    int position = getPosition(last);
                    if (!infinite && position == getItemCount() - 1) {
                        // 如果是最后一个view，并且填充时候，需要进行位移修正
                        break;
                    }
                    if (infinite) {
                        position++;
                        // With 5 items, position 4 wraps to 0.
                        position %= getItemCount();
                    } else {
                        position++;
                    }
                    View child = recycler.getViewForPosition(position);
                    addView(child);
                    measureChildWithMargins(child, 0, 0);
                    int left = getDecoratedRight(last);
                    layoutDecoratedWithMargins(child, left, getItemTop(child), left + getDecoratedMeasuredWidth(child), getItemTop(child) + getDecoratedMeasuredHeight(child));
                } else {
                    break;
                }
            }
        }

        // 核心在于这个算法
        View lastAdd = getChildAt(getChildCount() - 1);
        int left = getDecoratedLeft(lastAdd);
        // Caps the drag when the last position is rightmost. With its left edge at 200 and a dx of
        // 500, 200 - 500 is negative, so dx becomes 200 and that edge stops at 0.
        if (getPosition(lastAdd) == getItemCount() - 1 && (left - dx) < 0) {
            dx = left;
        }
        offsetChildrenHorizontal(-dx);

        // Recycles views whose right edge is left of 0, walking backwards for the same reason as
        // fillLeft.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (getDecoratedRight(child) < 0) {
                removeAndRecycleView(child, recycler);
            }
        }
        return dx;
    }

    /**
     * Returns the first child lying fully between 0 and the span's width, or -1 when an edge cuts
     * every child, as it does mid-drag.
     */
    public int getCurrentPosition() {
        int position = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getDecoratedLeft(child) >= 0 && getDecoratedRight(child) <= orientationHelper.getTotalSpace()) {
                position = getPosition(child);
                break;
            }
        }
        return position;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (!infinite && (position < 0 || position > getItemCount() - 1)) {
            return;
        }
        // Scrolls one page forward whatever position is requested; position only decides what the
        // listener is told.
        recyclerView.smoothScrollBy(itemWidth, 0);
        int p = position;
        RecyclerView.LayoutManager mlayoutManager = recyclerView.getLayoutManager();
        // A request for one past the end, such as position 5 with 5 items, is reported as 0 in
        // infinite mode.
        if (position - 1 == mlayoutManager.getItemCount() - 1) {
            p = infinite ? 0 : mlayoutManager.getItemCount() - 1;
        }
        if (pagerChangeListener != null) {
            pagerChangeListener.onPagerChange(p);
        }
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // No vector is given; moving to a page goes through smoothScrollBy instead.
        return null;
    }

    private int getItemTop(View view) {
        // Centres vertically within the padded height. A 400px view with 20px top and bottom
        // padding and a 200px item gives (360 - 200) / 2 + 20 = 100.
        int decorateCenter = (getContentHeight() - getDecoratedMeasuredHeight(view)) / 2;
        return decorateCenter + getPaddingTop();
    }

    private int getContentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }
}
