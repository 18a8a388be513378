/*
 * Estimates a grid's vertical scroll offset from row heights cached during layout.
 * onLayoutCompleted stores a height for each visible position, with span-0 items holding their
 * row's height and the rest holding 0. computeVerticalScrollOffset sums the stored values before
 * the first visible position and adjusts for how far that item has scrolled past the top.
 */
package com.cyroza.photo.photobuy.ui.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class DisGridLayoutManager extends GridLayoutManager {
    /**
     * Entries persist across layouts and are overwritten when a position is laid out again. A
     * position never laid out adds nothing to the offset.
     */
    private final Map<Integer, Integer> itemHeights = new HashMap<>();


    /**
     * Creates a vertical GridLayoutManager
     *
     * @param context Current context, will be used to access resources.
     * @param spanCount The number of columns in the grid
     */
    public DisGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);

    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        int firstFullyVisibleChild = findFirstVisibleItemPosition();
        int lastFullyVisibleChild = findLastVisibleItemPosition();
        // The find methods return a negative value when nothing is visible, so no heights are
        // recorded then.
        if (firstFullyVisibleChild >= 0 && lastFullyVisibleChild >= 0) {
            if (lastFullyVisibleChild >= firstFullyVisibleChild) {
                View view;
                GridLayoutManager.LayoutParams layoutParams;
                // Every visible position is stored. Items not in span 0 are stored as 0, so
                // each row counts once.
                for (int i = firstFullyVisibleChild; i <= lastFullyVisibleChild; i++){
                    view = findViewByPosition(i);
                    if (view != null){
                        layoutParams = (LayoutParams) view.getLayoutParams();
                        if (layoutParams != null && layoutParams.getSpanIndex() == 0) {
                            itemHeights.put(i, view.getHeight());
                        }else{
                            itemHeights.put(i, 0);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        try {
            int firstChildPosition = findFirstVisibleItemPosition();
            int offset = 0;
            View c = findViewByPosition(firstChildPosition);
            // Example with two spans and 300 px rows: positions 0 to 3 hold 300, 0, 300 and 0. If
            // the first visible position is 4 with its top at -50, the result is 600 + 50 = 650.
            for (int i = 0; i < firstChildPosition; i++) {
                offset += itemHeights.containsKey(i) ? itemHeights.get(i) : 0;
            }
            return offset - (c != null ? c.getTop() : 0);
        }catch (Exception ex){}
        return 0;
    }

}
