package com.cyroza.mobile.frame.gutils;

import android.content.Context;

public class AppProcessUtils {
    public static boolean isMainProcess(Context context) {
        return ProcessUtils.isMainProcess(context);
    }
}
