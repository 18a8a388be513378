package com.dornezo.gomepaybsdk.util;

import android.content.Context;

/** 资源读取 */
public class ResourceUtils {

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
