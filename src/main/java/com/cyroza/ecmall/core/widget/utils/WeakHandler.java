package com.cyroza.ecmall.core.widget.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler of the main thread for a screen's delayed tasks; the screen removes them all
 * (removeCallbacksAndMessages(null)) as it goes, so none outlives it.
 */
public class WeakHandler extends Handler {

    public WeakHandler() {
        super(Looper.getMainLooper());
    }

    public WeakHandler(Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
