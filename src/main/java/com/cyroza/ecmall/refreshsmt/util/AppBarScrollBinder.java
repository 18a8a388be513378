/*
 * When the content view is a CoordinatorLayout, this turns off the refresh layout's nested
 * scrolling. It then hooks every direct AppBarLayout child so that its collapse offset reaches the
 * listener as top and bottom boundary flags. Any exception during setup is caught and printed,
 * leaving the view partly or wholly unbound.
 */
package com.cyroza.ecmall.refreshsmt.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cyroza.ecmall.refreshsmt.api.RefreshLayoutProvider;
import com.cyroza.ecmall.refreshsmt.listener.ScrollBoundaryListener;
import com.google.android.material.appbar.AppBarLayout;

public class AppBarScrollBinder {

    public static void bind(View content, RefreshLayoutProvider refresher, ScrollBoundaryListener listener) {
        try {
            if (content instanceof CoordinatorLayout) {
                // Nested scroll is disabled first, so the boundary state comes only from the app
                // bar offsets reported below.
                refresher.getRefreshLayout().setEnableNestedScroll(false);
                ViewGroup group = (ViewGroup) content;
                int n = group.getChildCount();
                // Children are scanned from last to first, and every AppBarLayout found gets its
                // own listener.
                for (int i = n - 1; i >= 0; i--) {
                    View child = group.getChildAt(i);
                    if (child instanceof AppBarLayout) {
                        ((AppBarLayout) child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                            @Override
                            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                                // The offset is 0 when the bar is fully expanded and minus the
                                // total scroll range when it is fully collapsed. For example, with
                                // a range of 200, an offset of -200 gives reachTop false and
                                // reachBottom true. With a range of 0, both flags are true.
                                boolean reachTop = offset >= 0;
                                boolean reachBottom = offset + appBarLayout.getTotalScrollRange() <= 0;
                                listener.onScrollBoundary(reachTop, reachBottom);
                            }
                        });
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
