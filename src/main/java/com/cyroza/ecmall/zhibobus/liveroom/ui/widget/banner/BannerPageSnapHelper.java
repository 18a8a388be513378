/*
 * Chooses the page a fling settles on, stepping at most one page forward from the leftmost
 * attached child, and tells a listener the chosen page before returning it. Whether a forward step
 * from the last page wraps to the first depends on loop, which stays false until setLoop is
 * called.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.widget.banner;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class BannerPageSnapHelper extends PagerSnapHelper {

    private OrientationHelper horizontalHelper;
    private boolean loop = false;
    private PagerChangeListener pagerChangeListener;

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setPagerChangeListener(PagerChangeListener pagerChangeListener) {
        this.pagerChangeListener = pagerChangeListener;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // -1 equals RecyclerView.NO_POSITION, which means there is no snap target.
        if (layoutManager.getItemCount() == 0) {
            return -1;
        }
        // Picks the child with the smallest start edge, which can lie partly off screen; a
        // backward or zero-velocity fling keeps that page.
        View snapView = findStartmostChild(layoutManager, getHorizontalHelper(layoutManager));
        if (snapView == null) {
            return -1;
        }
        int startPosition = layoutManager.getPosition(snapView);
        if (startPosition == RecyclerView.NO_POSITION) {
            return -1;
        }

        // Only positive velocity counts as forward; the horizontal component is used only when the
        // layout manager can scroll horizontally.
        boolean forwardDirection = layoutManager.canScrollHorizontally() ? velocityX > 0 : velocityY > 0;
        int pos = startPosition;
        if (forwardDirection) {
            if (startPosition == layoutManager.getItemCount() - 1) {
                // From the last page, for example position 3 of 4 items, loop gives 0 and
                // otherwise the result stays 3.
                pos = loop ? 0 : layoutManager.getItemCount() - 1;
            } else {
                pos++;
            }
        }
        // The listener is told the target as soon as it is chosen, before the snap scroll runs.
        if (pagerChangeListener != null) {
            pagerChangeListener.onPagerChange(pos);
        }
        return pos;
    }

    private View findStartmostChild(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        final int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }
        View startMostChild = null;
        int startmost = Integer.MAX_VALUE;
        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            final int childStart = helper.getDecoratedStart(child);
            if (childStart < startmost) {
                startmost = childStart;
                startMostChild = child;
            }
        }
        return startMostChild;
    }

    @NonNull
    private OrientationHelper getHorizontalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        // Built once from the first layout manager passed in and reused for all later calls.
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }
}
