/*
 * Callback for tab taps, long presses and double taps, with position and view.
 */
package com.cyroza.ecmall.tablayout.callback;

import android.view.View;

public interface TabClickListener {
    void onTabClick(int position, View tab);

    boolean onTabLongClick(int position, View tab);

    void onTabDoubleClick(int position, View tab);
}
