/*
 * Finds which laid-out child of a RecyclerView covers its horizontal or vertical midpoint on
 * screen. The four find methods scan children in getChildAt order and return the first one that
 * isHorizontallyCentered or isVerticallyCentered accepts, either as the View or as its adapter
 * position. Both tests compare getLocationOnScreen coordinates, so results only make sense once
 * the RecyclerView and its children are laid out and attached.
 */
package com.cyroza.ecmall.shelveswidget.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewCenterUtil {
     //找到横向屏幕占中的 recyclerView 子 view
     public static View findHorizontalCenterView(RecyclerView recyclerView) {
         // Only attached children are scanned, so an item scrolled out of view can't be returned.
         // With no children the method returns null.
         int countChildren = recyclerView.getChildCount();
         if (countChildren > 0) {
             for (int i = 0; i < countChildren; i++) {
                 View view = recyclerView.getChildAt(i);
                 if (isHorizontallyCentered(recyclerView, view)) {
                     return view;
                 }
             }
         }
         return null;
     }

    //找到横向屏幕占中的 recyclerView 子 view 的 position
    public static int findHorizontalCenterPosition(RecyclerView recyclerView) {
        int countChildren = recyclerView.getChildCount();
        if (countChildren > 0) {
            for (int i = 0; i < countChildren; i++) {
                View view = recyclerView.getChildAt(i);
                if (isHorizontallyCentered(recyclerView, view)) {
                   // getChildAdapterPosition can itself return NO_POSITION for a matched child,
                   // for instance one whose item was just removed.
                   return recyclerView.getChildAdapterPosition(view);
                }
            }
        }
        // When nothing matches, RecyclerView.NO_POSITION is returned.
        return RecyclerView.NO_POSITION;
    }


    //找到竖向屏幕占中的 recyclerView 子 view
    public static View findVerticalCenterView(RecyclerView recyclerView) {
        int countChildren = recyclerView.getChildCount();
        if (countChildren > 0) {
            for (int i = 0; i < countChildren; i++) {
                View view = recyclerView.getChildAt(i);
                if (isVerticallyCentered(recyclerView, view)) {
                    return view;
                }
            }
        }
        return null;
    }

    //找到竖向屏幕占中的 recyclerView 子 view 的 position
    public static int findVerticalCenterPosition(RecyclerView recyclerView) {
        int countChildren = recyclerView.getChildCount();
        if (countChildren > 0) {
            for (int i = 0; i < countChildren; i++) {
                View view = recyclerView.getChildAt(i);
                if (isVerticallyCentered(recyclerView, view)) {
                    return recyclerView.getChildAdapterPosition(view);
                }
            }
        }
        // When nothing matches, RecyclerView.NO_POSITION is returned, as in the horizontal case.
        return RecyclerView.NO_POSITION;
    }

    //判断横向是否在中间
    public static boolean isHorizontallyCentered(RecyclerView recyclerView, View view) {
        // The child count is only a guard here: with no children the view is never measured and
        // the method returns false.
        int countChildren = recyclerView.getChildCount();
        int[] recyclerLocation = new int[2];
        int[] viewLocation = new int[2];
        recyclerView.getLocationOnScreen(recyclerLocation);
        // Integer midpoint of the RecyclerView on the x axis. For example, a left edge of 100 and
        // a width of 301 give 100 + 150 = 250.
        int recyclerCenterX = recyclerLocation[0] + recyclerView.getWidth() / 2;
        if (countChildren > 0) {
            view.getLocationOnScreen(viewLocation);
            // Both edges are inclusive, so a child at left 200 with width 60 spans 200 to 260 and
            // contains 250. When two neighbours meet exactly at the midpoint, the one earlier in
            // the scan wins.
            if (viewLocation[0] <= recyclerCenterX && viewLocation[0] + view.getWidth() >= recyclerCenterX) {
                return true;
            }
        }
        return false;
    }

    //判断纵向是否在中间
    public static boolean isVerticallyCentered(RecyclerView recyclerView, View view) {
        int countChildren = recyclerView.getChildCount();
        int[] recyclerLocation = new int[2];
        int[] viewLocation = new int[2];
        recyclerView.getLocationOnScreen(recyclerLocation);
        // The same rule applies on the y axis: top plus half the height, rounded down, must fall
        // between the child's top and bottom inclusive.
        int recyclerCenterY = recyclerLocation[1] + recyclerView.getHeight() / 2;
        if (countChildren > 0) {
            view.getLocationOnScreen(viewLocation);
            if (viewLocation[1] <= recyclerCenterY && viewLocation[1] + view.getHeight() >= recyclerCenterY) {
                return true;
            }
        }
        return false;
    }
}
