/*
 * Builds a view for a tab from the tab view and a content string.
 */
package com.cyroza.ecmall.tablayout.callback;

import android.view.View;

public interface TabViewFactory {
    View createView(View tabView,String content);
}
