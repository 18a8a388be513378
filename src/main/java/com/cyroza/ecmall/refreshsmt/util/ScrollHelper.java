/*
 * Provides static helpers for pull-to-refresh logic: measuring a view's natural height, scrolling
 * and flinging the common scroll containers, and converting between dp and px. It also walks the
 * view tree under a touch point to decide whether the content there can still scroll up or down.
 * The point-based checks shift one shared PointF into each child's coordinates and shift it back
 * after recursing, so the caller's point comes back unchanged. An instance is also an Interpolator
 * that picks either a quadratic ease-out or a normalized spring curve by its mode.
 */
package com.cyroza.ecmall.refreshsmt.util;

import android.content.res.Resources;
import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ScrollingView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public class ScrollHelper implements Interpolator {

    /**
     * getInterpolation compares against this value, and any other mode selects the spring curve.
     */
    public static int MODE_DEFAULT = 1;
    public static int counter;

    /**
     * Read once from the system resources when the class loads; dpToPx and pxToDp both scale by
     * it.
     */
    private static float density = Resources.getSystem().getDisplayMetrics().density;

    public static int measureHeight(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            // A view without params is measured as MATCH_PARENT wide and WRAP_CONTENT tall.
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A parent spec of 0 is an unspecified size of 0, so only a fixed lp.width turns into an
        // exact width.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        // The height is exact only for a positive layout height; otherwise it is unspecified, so
        // the view reports its natural height.
        int heightSpec = lp.height > 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY) : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        return view.getMeasuredHeight();
    }

    /**
     * Making sure to scroll list view prior to API 19
     */
    public static void scrollListByPixels(@NonNull AbsListView listView, int pixelsToScroll) {
        // On API 19 and later, the framework's own scrollListBy does the work.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            listView.scrollListBy(pixelsToScroll);
        } else if (listView instanceof ListView) {
            // On older ListViews, the first visible row is re-anchored so its top moves up by
            // pixelsToScroll, and the method returns quietly when no row is visible.
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            if (firstVisiblePosition == ListView.INVALID_POSITION) {
                return;
            }
            View firstVisibleView = listView.getChildAt(0);
            if (firstVisibleView == null) {
                return;
            }
            // For example, a row top of 10 and a scroll of 30 gives a new top of -20.
            int top = firstVisibleView.getTop() - pixelsToScroll;
            ((ListView) listView).setSelectionFromTop(firstVisiblePosition, top);
        } else {
            // Other AbsListView types on old APIs fall back to smoothScrollBy with a duration of
            // 0.
            listView.smoothScrollBy(pixelsToScroll, 0);
        }
    }

    /**
     * Check whether this view can scroll.
     */
    public static boolean isScrollable(View view) {
        // This checks the type only, not whether the view currently has anything to scroll.
        return view instanceof AbsListView || view instanceof ScrollView || view instanceof ScrollingView || view instanceof WebView || view instanceof NestedScrollingChild;
    }

    public static boolean isNestedScrollable(View view) {
        // Also counts ViewPager and nested-scroll parents, which may hold scrollable children.
        return isScrollable(view) || view instanceof ViewPager || view instanceof NestedScrollingParent;
    }

    /**
     * Types not listed here are left alone, and an AbsListView is flung only on API 21 or later.
     */
    public static void flingView(View view, int initialVelocityY) {
        if (view instanceof ScrollView) {
            ((ScrollView) view).fling(initialVelocityY);
        } else if (view instanceof AbsListView) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ((AbsListView) view).fling(initialVelocityY);
            }
        } else if (view instanceof WebView) {
            WebView webView = (WebView) view;
            webView.flingScroll(0, initialVelocityY);
        } else if (view instanceof NestedScrollView) {
            NestedScrollView nestedScrollView = (NestedScrollView) view;
            nestedScrollView.fling(initialVelocityY);
        } else if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.fling(0, initialVelocityY);
        }
    }

    /**
     * Checks the view and the child under (x, y), recursively, for whether they can no longer scroll up.
     * <p>
     * A child tagged "fixed" or "fixed-bottom" under the point makes the result false.
     */
    public static boolean canScrollAtPoint(@NonNull View parent, PointF point) {
        // The view itself is checked before any child: a visible view that can still scroll up
        // settles the answer at once. Invisible views skip this check.
        if (canScrollInDirection(parent, -1) && parent.getVisibility() == View.VISIBLE) {
            // The visible view can still scroll up
            return false;
        }
        // A leaf view or a missing point counts as being at the top.
        if (!(parent instanceof ViewGroup) || point == null) {
            return true;
        }
        ViewGroup viewGroup = (ViewGroup) parent;
        int n = viewGroup.getChildCount();
        PointF pointF = new PointF();
        // Children are tried from last to first, and only the first one under the point is
        // followed.
        while (n > 0) {
            View child = viewGroup.getChildAt(n - 1);
            if (ScrollHelper.isPointInChild(viewGroup, child, point.x, point.y, pointF)) {
                if ("fixed".equals(child.getTag()) || "fixed-bottom".equals(child.getTag())) {
                    return false;
                }
                // The point is moved into the child's coordinates for the recursive call and then
                // moved back.
                point.offset(pointF.x, pointF.y);
                boolean result = canScrollAtPoint(child, point);
                point.offset(-pointF.x, -pointF.y);
                return result;
            }
            n--;
        }
        // No visible child lies under the point, so this counts as being at the top.
        return true;
    }

    /**
     * Just like canScrollAtPoint, but for the bottom edge; children tagged "fixed" or "fixed-top" stop the search.
     */
    public static boolean canScrollAtPointDirection(@NonNull View parent, PointF point, boolean toBottom) {
        // This mirrors canScrollAtPoint, but for downward scrolling.
        if (canScrollInDirection(parent, 1) && parent.getVisibility() == View.VISIBLE) {
            // The visible view can still scroll down
            return false;
        }

        // The descent stops at scrollable views, since their own canScrollVertically answer above
        // already decides.
        if (parent instanceof ViewGroup && point != null && !isScrollable(parent)) {
            ViewGroup viewGroup = (ViewGroup) parent;
            int n = viewGroup.getChildCount();
            PointF pointF = new PointF();
            while (n > 0) {
                View child = viewGroup.getChildAt(n - 1);
                if (ScrollHelper.isPointInChild(viewGroup, child, point.x, point.y, pointF)) {
                    if ("fixed".equals(child.getTag()) || "fixed-top".equals(child.getTag())) {
                        return false;
                    }
                    point.offset(pointF.x, pointF.y);
                    boolean result = canScrollAtPointDirection(child, point, toBottom);
                    point.offset(-pointF.x, -pointF.y);
                    return result;
                }
                n--;
            }
        }
        // Reaching here means the view cannot scroll down. When toBottom is false, the result is
        // true only if the view can scroll up, so a view that cannot scroll either way gives
        // false.
        if (!toBottom && !canScrollInDirection(parent, -1)) {
            return false;
        }

        return true;
    }

    /**
     * Check whether the target view is scrollable in the given direction.
     */
    public static boolean canScrollInDirection(@NonNull View target, int direction) {
        // From API 14 on, this delegates to canScrollVertically, where a negative direction means
        // up. The branches below are used only on older platforms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return target.canScrollVertically(direction);
        }
        // For lists on old APIs, the answer comes from the visible positions and the edge children
        // compared against the padding.
        if (target instanceof AbsListView) {
            ViewGroup viewGroup = (ViewGroup) target;
            AbsListView listView = (AbsListView) target;
            int n = viewGroup.getChildCount();
            if (direction > 0) {
                if (n > 0
                        && (listView.getLastVisiblePosition() < n - 1 || viewGroup
                        .getChildAt(n - 1).getBottom() > target.getPaddingBottom())) {
                    return true;
                }
                return false;

            } else if (n > 0
                    && (listView.getFirstVisiblePosition() > 0 || viewGroup
                    .getChildAt(0).getTop() < target.getPaddingTop())) {
                return true;
            } else {
                return false;
            }
        } else {
            // For other views on old APIs, the answer comes only from scrollY: upward scrolling is
            // possible just when scrollY is positive.
            if (direction > 0) {
                if (target.getScrollY() < 0) {
                    return true;
                }
                return false;
            } else if (target.getScrollY() > 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Converts (x, y) from parent to child-local coordinates by adding the parent's scroll and
     * subtracting the child's left and top. For example, x 50, scrollX 0 and left 20 give 30. On a
     * hit, offset receives that delta.
     */
    public static boolean isPointInChild(@NonNull View parent, @NonNull View child, float x, float y, PointF offset) {
        // Invisible children never match.
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }

        float[] points = new float[2];
        points[0] = x;
        points[1] = y;

        points[0] = points[0] + (parent.getScrollX() - child.getLeft());
        points[1] = points[1] + (parent.getScrollY() - child.getTop());

        boolean inChild = false;
        // The bounds are half-open: the left and top edges count as inside, while the right and
        // bottom edges do not.
        if (points[0] >= 0 && points[1] >= 0 && points[0] < child.getWidth()
                && points[1] < child.getHeight()) {
            inChild = true;
        }
        if (inChild && offset != null) {
            offset.set(points[0] - x, points[1] - y);
        }

        return inChild;
    }

    public static int dpToPx(float dp) {
        // Rounds half up for positive values; for example, 10 dp at density 2.75 gives 27.5 + 0.5,
        // which becomes 28.
        return (int) (dp * density + 0.5f);
    }

    public static float pxToDp(int px) {
        // Returns the unrounded quotient.
        return px / density;
    }

    /**
     * normalizer rescales springCurve so that an input of 1 maps to 1, and offset takes up any
     * float rounding left over.
     */
    private static final float normalizer = 1.0f / springCurve(1.0f);
    private static final float offset = 1.0f - (springCurve(1.0f) * normalizer);

    private int mode;

    public ScrollHelper(int mode) {
        this.mode = mode;
    }

    /**
     * The input is scaled by 8. Below 1, the curve is x - (1 - e^-x), which reaches e^-1 (the
     * start value) at x = 1, so the two pieces meet there. After that it rises by (1 - e^(1-x))
     * times (1 - e^-1) toward 1.
     */
    private static float springCurve(float alpha) {
        alpha *= 8.0f;
        if (alpha < 1.0f) {
            return alpha - (1.0f - (float) Math.exp(-alpha));
        }
        float start = 0.36787945f;
        return ((1.0f - (float) Math.exp(1.0f - alpha)) * 0.63212055f) + start;
    }

    @Override
    public float getInterpolation(float alpha) {
        // The default mode is an ease-out, 1 - (1 - t)^2; for example, t = 0.5 gives 0.75.
        if (mode == MODE_DEFAULT) {
            alpha = 1.0f - alpha;
            return 1.0f - (alpha * alpha);
        } else {
            alpha = normalizer * springCurve(alpha);
            // The offset is added only to positive values, so an input of 0 still maps to 0.
            if (alpha > 0.0f) {
                return alpha + offset;
            } else {
                return alpha;
            }
        }
    }
}
