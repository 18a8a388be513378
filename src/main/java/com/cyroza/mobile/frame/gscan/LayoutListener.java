/*
 * Callback that receives a static and a dynamic layout group when layout changes.
 */
package com.cyroza.mobile.frame.gscan;

import android.view.ViewGroup;

public interface LayoutListener {

    public void onLayoutChanged(ViewGroup staticLayout, ViewGroup dynamicLayout);
}
