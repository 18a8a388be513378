/*
 * Short and long toasts share show(), which also skips a null context and builds the toast on the
 * application context rather than the one passed in.
 */
package com.dornezo.gomepaybsdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** 提示；空的内容不提示 */
public class ToastUtil2 {

    public static void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String msg, int duration) {
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context.getApplicationContext(), msg, duration).show();
        }
    }
}
