package com.cyroza.ecmall.business.cashierdesk.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

/**
 * Measures its own children so a RecyclerView that has no exact size takes the size of its
 * content, capped by the parent's limit.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Width and height of the last measured child. Items that are not measured reuse these values.
     */
    private final int[] measuredSizes = new int[2];
    private final RecyclerView recyclerView;
    /**
     * Size in the stacking direction assumed before any child has been measured.
     */
    private int defaultChildSize = 100;
    private boolean layoutFrozen;
    /**
     * Only the RecyclerView constructors read the real mode, and onMeasure changes overscroll only
     * for OVER_SCROLL_IF_CONTENT_SCROLLS.
     */
    private int overScrollMode = 0;

    public FullyLinearLayoutManager(Context context) {
        super(context);
        recyclerView = null;
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        recyclerView = null;
    }

    public FullyLinearLayoutManager(RecyclerView recyclerView) {
        super(recyclerView.getContext());
        this.recyclerView = recyclerView;
        this.overScrollMode = ViewCompat.getOverScrollMode(recyclerView);
    }

    public FullyLinearLayoutManager(RecyclerView recyclerView, int orientation, boolean reverseLayout) {
        super(recyclerView.getContext(), orientation, reverseLayout);
        this.recyclerView = recyclerView;
        this.overScrollMode = ViewCompat.getOverScrollMode(recyclerView);
    }

    /**
     * The size 0 is ignored in UNSPECIFIED mode, so children take whatever size they want.
     */
    public static int unspecifiedMeasureSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        boolean hasWidthConstraint = widthMode != View.MeasureSpec.UNSPECIFIED;
        boolean hasHeightConstraint = heightMode != View.MeasureSpec.UNSPECIFIED;
        boolean exactWidth = widthMode == View.MeasureSpec.EXACTLY;
        boolean exactHeight = heightMode == View.MeasureSpec.EXACTLY;

        int unspecified = unspecifiedMeasureSpec();
        if (exactWidth && exactHeight) {
            // in case of exact calculations for both dimensions let's use default "onMeasure" implementation
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }

        boolean isVertical = getOrientation() == VERTICAL;

        initDefaultSizes(widthSize, heightSize, isVertical);

        recycler.clear(); // this is important for the measurement step
        int stateItemCount = state.getItemCount();
        int adapterItemCount = getItemCount();

        int height = 0;
        int width = 0;

        // adding all visible views to the height
        for (int i = 0; i < adapterItemCount; i++) {

            // The size is added even when no measuring happened, so the previous child's size
            // repeats. Example: three items of 40px with 8px top and bottom padding under AT_MOST
            // 200 give a height of 136.
            if (isVertical) {
                // Iteratively measure if the view is not yet bound otherwise
                // add onto the expected height
                if (!this.layoutFrozen) {
                    if (i < stateItemCount) {
                        measureChild(recycler, i, widthSize, unspecified, measuredSizes);
                    } else {
                        onUnboundItem(i);
                    }
                }
                height += measuredSizes[1];

                // The cross-axis size comes from the first child only.
                if (i == 0) {
                    width = measuredSizes[0];
                }

                // Once the limit is reached, later items are never measured.
                if (hasHeightConstraint && height >= heightSize) {
                    break;
                }
            } else {
                // Iteratively measure if the view is not yet bound across the
                // width
                if (!this.layoutFrozen) {
                    if (i < stateItemCount) {
                        measureChild(recycler, i, unspecified, heightSize, measuredSizes);
                    } else {
                        onUnboundItem(i);
                    }
                }
                width += measuredSizes[0];

                if (i == 0) {
                    height = measuredSizes[1];
                }

                if (hasWidthConstraint && width >= widthSize) {
                    break;
                }
            }
        }

        // Calculate maximum possible dimensions
        int finalWidth;
        if (exactWidth) {
            finalWidth = widthSize;
        } else {
            // Padding is added after the loop, then the total is capped at the limit.
            width += getPaddingLeft() + getPaddingRight();
            if (hasWidthConstraint) {
                width = Math.min(width, widthSize);
            }
            finalWidth = width;
        }

        int finalHeight;
        if (exactHeight) {
            finalHeight = heightSize;
        } else {
            height += getPaddingTop() + getPaddingBottom();
            if (hasHeightConstraint) {
                height = Math.min(height, heightSize);
            }
            finalHeight = height;
        }

        setMeasuredDimension(finalWidth, finalHeight);

        // Disable overscroll when the content does not fill the available space
        if (recyclerView != null && overScrollMode == ViewCompat.OVER_SCROLL_IF_CONTENT_SCROLLS) {
            // An unconstrained size, or one below the limit, counts as not filling. Example: 136 <
            // 200 gives OVER_SCROLL_NEVER.
            boolean vertical = isVertical && (!hasHeightConstraint || finalHeight < heightSize);
            boolean horizontal = !isVertical && (!hasWidthConstraint || finalWidth < widthSize);
            ViewCompat.setOverScrollMode(recyclerView, vertical || horizontal ? ViewCompat.OVER_SCROLL_NEVER : ViewCompat.OVER_SCROLL_ALWAYS);
        }
    }

    /**
     * Called for an item whose position is beyond the state's item count.
     */
    private void onUnboundItem(int position) {
        //no op by default
    }

    /**
     * Initializes the cached child size if none has been measured yet.
     *
     * @param widthSize  current widthSize measurement
     * @param heightSize current heightSize measurement
     * @param vertical   whether stacking vertically, or horizontally
     */
    private void initDefaultSizes(int widthSize, int heightSize, boolean vertical) {
        // Seeds the sizes only when nothing is cached; setOrientation clears the cache.
        if (this.measuredSizes[0] != 0 || this.measuredSizes[1] != 0) {
            return;
        }

        if (vertical) {
            this.measuredSizes[0] = widthSize;
            this.measuredSizes[1] = defaultChildSize;
        } else {
            this.measuredSizes[0] = defaultChildSize;
            this.measuredSizes[1] = heightSize;
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // The null check is needed because the super constructor calls setOrientation before this
        // field is assigned.
        if (measuredSizes != null && getOrientation() != orientation) {
            // Orientation changed, reset the cached sizes, so they can be calculated again
            measuredSizes[0] = 0;
            measuredSizes[1] = 0;
        }
        super.setOrientation(orientation);
    }

    /**
     * Measures the child at the given position with the given parent sizes
     * and stores its decorated size plus margins.
     *
     * @param recycler           important to make sure the views are acquired and released
     * @param position           to request the view from the recyclerview for a particular item
     * @param widthSpec          passed MEASURE_SPEC to the child
     * @param heightSpec         passed MEASURE_SPEC to the child
     * @param measuredDimensions array used to pass the measured dimensions of the child
     *                           (child's width and child's height)
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec,
                              int[] measuredDimensions) {
        final View child;
        try {
            // Can throw an out of bounds exception when the recyclerview thinks
            // it has more views cached than it actually has
            child = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            // On failure the sizes from the previous child are left in place.
            return;
        }

        final RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();

        int widthPadding = getPaddingLeft() + getPaddingRight();
        int heightPadding = getPaddingTop() + getPaddingBottom();

        int childWidthSpec;
        int childHeightSpec;

        // These are not specs yet. They hold the space already used by padding and margins, which
        // getChildMeasureSpec treats as padding.
        childWidthSpec = widthPadding + p.leftMargin + p.rightMargin;
        childHeightSpec = heightPadding + p.topMargin + p.bottomMargin;

        // make the decoration insets be recomputed
        markInsetsDirty(p);

        // The insets are marked dirty first, so this call recomputes them instead of returning
        // values cached from an earlier pass.
        calculateItemDecorationsForChild(child, decorInsets);
        childWidthSpec += getRightDecorationWidth(child) + getLeftDecorationWidth(child);
        childHeightSpec += getTopDecorationHeight(child) + getBottomDecorationHeight(child);

        childWidthSpec = getChildMeasureSpec(widthSpec, childWidthSpec, p.width, canScrollHorizontally());
        childHeightSpec = getChildMeasureSpec(heightSpec, childHeightSpec, p.height, canScrollVertically());

        child.measure(childWidthSpec, childHeightSpec);
        // Get the measured dimensions plus margins
        measuredDimensions[0] = getDecoratedMeasuredWidth(child) + p.leftMargin + p.rightMargin;
        measuredDimensions[1] = getDecoratedMeasuredHeight(child) + p.bottomMargin + p.topMargin;
        // make the decoration insets be recomputed
        markInsetsDirty(p);

        // The view goes back to the recycler so the real layout pass can reuse it.
        recycler.recycleView(child);
    }

    // marks the layout params' insets as dirty through reflection; disabled once that fails

    private static boolean insetsFixEnabled = true;
    private static Field insetsDirtyField;

    /**
     * The flag and field are static, so they are shared by every instance. After one reflection
     * failure, marking stays off for the rest of the process.
     */
    private static void markInsetsDirty(RecyclerView.LayoutParams p) {
        if (!insetsFixEnabled) {
            return;
        }
        try {
            if (insetsDirtyField == null) {
                insetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
                insetsDirtyField.setAccessible(true);
            }
            insetsDirtyField.set(p, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            disableInsetsFix();
        }
    }

    private static void disableInsetsFix() {
        insetsFixEnabled = false;
    }

    /**
     * Scratch rect reused for every measured child.
     */
    private Rect decorInsets = new Rect();

}
