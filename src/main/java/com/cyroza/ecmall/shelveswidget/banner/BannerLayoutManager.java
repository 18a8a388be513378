/*
 * Lays out a horizontal, single-row banner carousel in a RecyclerView. The first layout centres
 * item 0 and fills rightward. Scrolling then adds items at the edge that is about to open and
 * recycles items pushed fully off the other side. When looping, positions wrap modulo the item
 * count; otherwise scrolling clamps at the first and last items. The layout is built once and kept
 * across later layout passes until the items or adapter change, and updateState runs after each
 * layout build and scroll.
 */
package com.cyroza.ecmall.shelveswidget.banner;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class BannerLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    /**
     * Horizontal helper; its total space is the width between the left and right paddings, used
     * for centring and recycling bounds.
     */
    protected final OrientationHelper orientationHelper;

    private PagerChangeListener pagerChangeListener;

    /**
     * Decorated width of the item at adapter position 0, taken on first layout; every initial item
     * is laid out at this width, and smoothScrollToPosition scrolls by it.
     */
    protected int itemWidth;

    /**
     * Set once doLayout has built the strip, so later layout passes keep the scrolled positions;
     * cleared on item or adapter changes and on empty or pre-layout passes.
     */
    private boolean layoutFinished;

    private float minScale = 0.9f;

    private float maxScale = 0.9f;

    /**
     * When true, positions wrap past either end and the last item is placed before the first on
     * the initial layout.
     */
    private boolean infiniteLoop = true;

    /**
     * Duration in milliseconds passed to RecyclerView.smoothScrollBy.
     */
    private int scrollDuration = 500;

    public BannerLayoutManager() {
        this.orientationHelper = OrientationHelper.createHorizontalHelper(this);
    }



    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        doLayout(recycler,state);
    }

    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        layoutFinished = false;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        layoutFinished = false;
    }

    private void doLayout(RecyclerView.Recycler recycler, RecyclerView.State state){
        // An empty adapter or a pre-layout pass clears all views and forces a full rebuild on the
        // next pass.
        if (getItemCount() == 0 ||state.isPreLayout()){
            removeAndRecycleAllViews(recycler);
            layoutFinished = false;
            return;
        }

        if (layoutFinished){
            return;
        }

        detachAndScrapAttachedViews(recycler);

        // Position 0 is measured first to fix itemWidth and the centred start offset; a total
        // space of 1080 and an item of 900 give startX = 90.
        View scrap = recycler.getViewForPosition(0);
        measureChildWithMargins(scrap, 0, 0);
        int childWidth = getDecoratedMeasuredWidth(scrap);
        itemWidth = childWidth;
        int startX = (orientationHelper.getTotalSpace() - orientationHelper.getDecoratedMeasurement(scrap)) / 2;

        // Adds items left to right while the next start is still inside the space; with the
        // numbers above, items start at 90 and 990, and the loop stops at 1890.
        for (int i = 0;i<getItemCount() && startX <= orientationHelper.getTotalSpace();i++){
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            startX += layoutChildAt(view,startX);
        }

        // If the strip overflows on the right, a looping banner also gets a neighbour on the left
        // so a backward swipe has an item to reveal.
        View lastChild = getChildAt(getChildCount() - 1);
        if (infiniteLoop && lastChild != null && this.getDecoratedRight(lastChild) > orientationHelper.getTotalSpace()){
            addLastToStart(recycler);
        }

        updateState();

        layoutFinished = true;
    }

    /**
     * Adds the last adapter item at child index 0, one itemWidth left of the current child at
     * index 0. A reference left of 90 and a width of 900 give left = -810.
     */
    private void addLastToStart(RecyclerView.Recycler recycler){
        View firstChild = getChildAt(0);
        if (firstChild != null){
            int position = getItemCount() - 1;
            View view = recycler.getViewForPosition(position);
            addView(view, 0);
            measureChildWithMargins(view, 0, 0);

            int left = getDecoratedLeft(firstChild) - itemWidth;
            int top = getChildTop(view);
            layoutDecoratedWithMargins(view, left, top, left + itemWidth, top + getDecoratedMeasuredHeight(view));
        }
    }

    /**
     * Uses itemWidth rather than the view's own width, and returns it as the advance for the next
     * item.
     */
    private int layoutChildAt(View view,int startX){
        layoutDecoratedWithMargins(view, startX, getChildTop(view), startX + itemWidth,
                getChildTop(view) + getDecoratedMeasuredHeight(view));
        return itemWidth;
    }

    /**
     * Scrolling is disabled for zero or one item.
     */
    @Override
    public boolean canScrollHorizontally() {
        return getItemCount() > 1;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (recycler == null) {
            return 0;
        }
        return scrollByOffset(dx, recycler);
    }

    /**
     * A dx of 0 fills nothing and returns 0; otherwise the returned value is the distance actually
     * consumed after clamping.
     */
    private int scrollByOffset(int dx, RecyclerView.Recycler recycler) {
        int offset = dx;

        if (dx > 0) {
            offset = fillRight(dx, recycler);
        }

        if (dx < 0) {
            offset = fillLeft(dx, recycler);
        }

        updateState();

        return offset;
    }

    /**
     * Handles a backward scroll (negative dx). It keeps prepending the previous position, sized by
     * the new view's own measured width, while the first child's left edge plus |dx| would still
     * sit right of the left padding. It then shifts all children and recycles those past the right
     * edge.
     */
    private int fillLeft(int dx, RecyclerView.Recycler recycler) {
        View firstChild = getChildAt(0);
        int firstRight = getDecoratedLeft(firstChild);
        // First left 0, dx -300, padding 0: 300 > 0, so an item of 900 is added at -900; -900 +
        // 300 is not above 0, so the loop stops.
        while (firstRight + Math.abs(dx) > getPaddingLeft()) {
            int position = getPosition(firstChild);
            if (!infiniteLoop && position == 0) {
                break;
            }
            if (infiniteLoop) {
                position = (position - 1 + getItemCount()) % getItemCount();
            } else {
                position--;
            }

            View newChild = recycler.getViewForPosition(position);
            addView(newChild, 0);
            measureChildWithMargins(newChild, 0, 0);

            layoutDecoratedWithMargins(newChild, firstRight - getDecoratedMeasuredWidth(newChild), getChildTop(newChild),
                    firstRight, getChildTop(newChild) + getDecoratedMeasuredHeight(newChild));

            firstChild = getChildAt(0);
            firstRight = getDecoratedLeft(firstChild);
        }

        firstChild = getChildAt(0);
        firstRight = getDecoratedRight(firstChild);

        // Stops when item 0's right edge would pass the end of the space: right 900, dx -300 and
        // space 1080 give dx = -180. This check runs in either looping mode.
        if (getPosition(firstChild) == 0 && firstRight + Math.abs(dx) > orientationHelper.getTotalSpace()) {
            dx = -(orientationHelper.getTotalSpace() - firstRight);
        }

        // Negating dx moves children right for a backward scroll.
        offsetChildrenHorizontal(-dx);

        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (getDecoratedLeft(child) > orientationHelper.getTotalSpace()) {
                removeAndRecycleView(child, recycler);
            }
        }

        return dx;
    }

    /**
     * Forward counterpart of fillLeft: appends the position after the last child while that
     * child's right edge minus dx would fall short of the space, then shifts all children and
     * recycles those entirely left of 0.
     */
    private int fillRight(int dx, RecyclerView.Recycler recycler) {
        View lastChild = getChildAt(getChildCount() - 1);
        int lastChildRight = getDecoratedRight(lastChild);

        while (lastChildRight - dx < orientationHelper.getTotalSpace()) {
            int position = getPosition(lastChild);
            if (!infiniteLoop && position == getItemCount() - 1) {
                break;
            }
            if (infiniteLoop) {
                position = (position + 1) % getItemCount();
            } else {
                position++;
            }
            View newChild = recycler.getViewForPosition(position);
            addView(newChild);
            measureChildWithMargins(newChild, 0, 0);
            int l = lastChildRight;
            int t = getChildTop(newChild);
            int r = l + getDecoratedMeasuredWidth(newChild);
            int b = t + getDecoratedMeasuredHeight(newChild);
            layoutDecoratedWithMargins(newChild, l, t, r, b);

            lastChild = getChildAt(getChildCount() - 1);
            lastChildRight = getDecoratedRight(lastChild);
        }

        lastChild = getChildAt(getChildCount() - 1);
        int lastChildLeft = getDecoratedLeft(lastChild);

        // Stops when the last adapter item's left edge would pass 0: a left edge of 200 with dx
        // 300 gives dx = 200.
        if (getPosition(lastChild) == getItemCount() - 1 && lastChildLeft - dx < 0) {
            dx = lastChildLeft;
        }

        offsetChildrenHorizontal(-dx);

        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (getDecoratedRight(child) < 0) {
                removeAndRecycleView(child, recycler);
            }
        }

        return dx;
    }

    /**
     * Returns the adapter position of the first child, in child order, that lies wholly between 0
     * and the total space, or -1 if none does; in the centred layout above, the item at 90 to 990
     * qualifies.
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
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {

        // Out-of-range targets are ignored only when not looping.
        if (!infiniteLoop) {
            if (position < 0 || position > getItemCount() - 1) {
                return;
            }
        }
        // The target does not steer the scroll itself; the view always moves forward by one
        // itemWidth.
        recyclerView.smoothScrollBy(itemWidth, 0, null, scrollDuration);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a target one past the last index is remapped: with 5 items, position 5 becomes 0
        // when looping and 4 otherwise; any other target is reported unchanged.
        final int newPosition = position - 1 == manager.getItemCount() - 1 ? (infiniteLoop ? 0 : manager.getItemCount() - 1) : position;
        if (pagerChangeListener != null) {
            pagerChangeListener.onPagerChange(newPosition);
        }
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return null;
    }

    // Hook for subclasses, called after children are laid out or scrolled.
    protected void updateState(){
    }

    private int getContentHeight(){
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * Centres the child vertically within the padded content: height 400, paddings of 10 and 10,
     * and a child of 300 give (380 - 300) / 2 + 10 = 50.
     */
    private int getChildTop(View view){
        int recyclerViewContentHeight = getContentHeight();
        int childMeasuredHeight = getDecoratedMeasuredHeight(view);
        int startY = (recyclerViewContentHeight - childMeasuredHeight) / 2;

        return startY + getPaddingTop();
    }

    /**
     * Takes effect on the next layout or scroll; an existing layout is not rebuilt.
     */
    public void setInfinite(boolean infinite) {
        infiniteLoop = infinite;
    }

    public void setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

    /**
     * Receives the position computed in smoothScrollToPosition.
     */
    public void setPagerChangeListener(PagerChangeListener listener) {
        this.pagerChangeListener = listener;
    }
}
