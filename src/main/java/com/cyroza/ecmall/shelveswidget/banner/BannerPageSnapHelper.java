/*
 * Snaps a horizontal banner one page at a time and chooses the target page itself.
 * findTargetSnapPosition treats the child with the smallest decorated start as the current page. A
 * positive fling velocity moves it one position forward, wrapping to 0 or holding at the last item
 * depending on the infinite flag; any other velocity keeps the current page. The result is
 * reported to the listener before it is returned.
 */
package com.cyroza.ecmall.shelveswidget.banner;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class BannerPageSnapHelper extends PagerSnapHelper {
    private PagerChangeListener pagerChangeListener;
    private OrientationHelper orientationHelper;
    private boolean infinite = false;

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {

        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }

        // The leftmost child, which may be only partly visible.
        View currentView = findStartmostView(layoutManager, getOrientationHelper(layoutManager));
        if (currentView == null) {
            return RecyclerView.NO_POSITION;
        }

        int currentPosition = layoutManager.getPosition(currentView);

        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }

        boolean forwardDirection;

        if (layoutManager.canScrollHorizontally()) {
            forwardDirection = velocityX > 0;
        } else {
            forwardDirection = velocityY > 0;
        }

        // With 5 items, current 2 gives 3; current 4 gives 0 when infinite and stays 4 otherwise.
        if (forwardDirection) {
            currentPosition = currentPosition == layoutManager.getItemCount() - 1 ? (infinite ? 0 : layoutManager.getItemCount() - 1) : currentPosition + 1;
        }

        if (pagerChangeListener != null) {
            pagerChangeListener.onPagerChange(currentPosition);
        }
        return currentPosition;
    }

    /**
     * Linear scan for the minimum decorated start; on ties the earlier child is kept, and null
     * means there are no children.
     */
    private View findStartmostView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }

        View startmostView = null;
        int startmostDistance = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            int distance = helper.getDecoratedStart(child);
            if (distance < startmostDistance) {
                startmostDistance = distance;
                startmostView = child;
            }
        }
        return startmostView;
    }

    @NonNull
    private OrientationHelper getOrientationHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        // Created from the first layout manager passed in and reused for later calls.
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return orientationHelper;
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    public void setPagerChangeListener(PagerChangeListener listener) {
        this.pagerChangeListener = listener;
    }
}
