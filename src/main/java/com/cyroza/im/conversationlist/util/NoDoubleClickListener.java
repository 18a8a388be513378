/*
 * Drops a click that arrives less than 1000 ms after the last accepted one; only accepted clicks
 * reach noDoubleClick.
 */
package com.cyroza.im.conversationlist.util;

import android.view.View;

/**
 * 防止重复点击：距上次点击不足一秒的点击不处理
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    /**
     * This starts at 0, so a listener's first click always passes.
     */
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            noDoubleClick(v);
        }
    }

    protected abstract void noDoubleClick(View v);
}
