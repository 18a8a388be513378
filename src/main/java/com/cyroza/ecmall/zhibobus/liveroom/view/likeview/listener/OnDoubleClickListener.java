/*
 * Callback contract for reacting to a double click on a view.
 */
package com.cyroza.ecmall.zhibobus.liveroom.view.likeview.listener;

import android.view.View;

public interface OnDoubleClickListener {
    void onDoubleClick(View v);
}
