/*
 * Reports whether the inner scrollable view of a collapsing layout is scrolled to its top, and
 * passes leftover fling velocity to that view. The view is fetched from the container set through
 * setScrollableContainer on every call, so results follow whatever view the container returns at
 * that moment. isAtTop picks a check by view type (AdapterView, ScrollView or RecyclerView), and a
 * top listener, when set, replaces the built-in RecyclerView check. fling3 dispatches by type in
 * the same way to start motion on that view.
 */
package org.cyroza.widget.scrollablelayout;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollableHelper {
    /**
     * Captured once at construction; fling3 compares it with Lollipop to choose between fling and
     * smoothScrollBy.
     */
    private int sdkVersion;
    private OnRecyclerViewIsTopListener topListener;
    private ScrollableContainer scrollableContainer;

    public ScrollableHelper() {
        sdkVersion = Build.VERSION.SDK_INT;
    }

    public void setScrollableContainer(ScrollableContainer scrollableContainer) {
        this.scrollableContainer = scrollableContainer;
    }

    /**
     * Null when no container has been set, which makes isAtTop return false and fling3 do nothing.
     */
    private View findScrollableView() {
        if (scrollableContainer == null) {
            return null;
        }
        return scrollableContainer.getScrollableView();
    }

    /**
     * Throws for any non-null view that is not one of the three supported types, so the container
     * must return an AdapterView, ScrollView or RecyclerView.
     */
    public boolean isAtTop() {
        View scrollableView = findScrollableView();
        if (scrollableView != null) {
            if (scrollableView instanceof AdapterView) {
                return isAdapterViewAtTop((AdapterView) scrollableView);
            } else if (scrollableView instanceof ScrollView) {
                return isScrollViewAtTop((ScrollView) scrollableView);
            } else if (scrollableView instanceof RecyclerView) {
                // A listener set through setTopListener takes precedence because the built-in
                // check below only understands LinearLayoutManager.
                if (topListener == null) {
                    return isRecyclerViewAtTop((RecyclerView) scrollableView);
                } else {
                    return topListener.isScroll2Top();
                }
            } else {
                throw new IllegalStateException("scrollableView must be a instance of AdapterView|ScrollView|RecyclerView");
            }
        }
        return false;
    }

    public void setTopListener(OnRecyclerViewIsTopListener listener) {
        this.topListener = listener;
    }


    /**
     * Any other layout manager yields false. A list with no child at index 0 counts as at top;
     * otherwise the first visible position must be 0 and that child's top must be exactly 0 px.
     */
    private static boolean isRecyclerViewAtTop(RecyclerView recyclerView) {
        boolean result = false;
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                View view = recyclerView.getChildAt(0);
                if (view == null || (firstVisibleItemPosition == 0 && view != null && view.getTop() == 0)) {
                    result = true;
                }
            }
        }
        return result;
    }


    /**
     * Same rule as the RecyclerView check: no children means at top, else first position 0 with
     * its view's top at 0.
     */
    private static boolean isAdapterViewAtTop(AdapterView adapterView) {
        boolean result = false;
        if (adapterView != null) {
            int firstVisibleItemPosition = adapterView.getFirstVisiblePosition();
            View view = adapterView.getChildAt(0);
            if (view == null || (firstVisibleItemPosition == 0 && view != null && view.getTop() == 0)) {
                result = true;
            }
        }
        return result;
    }


    /**
     * Negative scroll values also count as at top.
     */
    private static boolean isScrollViewAtTop(ScrollView scrollView) {
        boolean result = false;
        if (scrollView != null) {
            result = scrollView.getScrollY() <= 0;
        }
        return result;
    }


    /**
     * On Lollipop and later an AbsListView gets fling(velocity); on older versions it scrolls
     * distance px over duration ms instead. RecyclerView gets the velocity on the y axis only, and
     * any other view type, or no view, is left untouched.
     */
    @SuppressLint("NewApi")
    public void fling3(int velocity, int distance, int duration) {
        View scrollableView = findScrollableView();
        if (scrollableView instanceof AbsListView) {
            AbsListView absListView = (AbsListView) scrollableView;
            if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
                absListView.fling(velocity);
            } else {
                absListView.smoothScrollBy(distance, duration);
            }
        } else if (scrollableView instanceof ScrollView) {
            ((ScrollView) scrollableView).fling(velocity);
        } else if (scrollableView instanceof RecyclerView) {
            ((RecyclerView) scrollableView).fling(0, velocity);
        }
    }


    /**
     * Implemented by the owner to name the view that isAtTop and fling3 act on.
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    /**
     * Returns whether the RecyclerView is at its top; used by isAtTop in place of the
     * LinearLayoutManager check.
     */
    public interface OnRecyclerViewIsTopListener {
        boolean isScroll2Top();
    }


}
