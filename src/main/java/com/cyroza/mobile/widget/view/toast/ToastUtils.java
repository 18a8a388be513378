/*
 * Forwards init and showing a text or a string resource to
 * com.cyroza.mobile.widget.toast.ToastUtils, so code using this package reaches those toasts
 * unchanged.
 */
package com.cyroza.mobile.widget.view.toast;

import android.app.Application;

/**
 * Toasts under their other name (see com.cyroza.mobile.widget.toast.ToastUtils).
 */
public class ToastUtils {
    public static void init(Application application) {
        com.cyroza.mobile.widget.toast.ToastUtils.init(application);
    }

    public static void show(CharSequence msg) {
        com.cyroza.mobile.widget.toast.ToastUtils.showText(msg);
    }

    public static void show(int resId) {
        com.cyroza.mobile.widget.toast.ToastUtils.showResource(resId);
    }

    /**
     * Same result as show(CharSequence); it only calls it.
     */
    public static void showToast(CharSequence msg) {
        show(msg);
    }
}
