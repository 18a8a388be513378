/*
 * Callback contract that reports a click on a given view.
 */
package com.cyroza.ecmall.zhibobus.liveroom.view.likeview.listener;

import android.view.View;

public interface OnViewClickListener {
    void onViewClick(View view);
}
