/*
 * Reads and stores the log level as an int in a private SharedPreferences file, returning 2 when
 * no level has been saved.
 */
package com.cyroza.ecmall.core.log.statistics.utils;

import android.content.Context;

public class SpUtils {
    private static final String SP_NAME = "GLogStatistics";
    private static final String KEY_LEVEL = "level";

    public static int getLogLevel(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getInt(KEY_LEVEL, 2);
    }

    public static void saveLogLevel(Context context, int level) {
        // apply() writes to disk asynchronously, but a read right afterwards already sees the new
        // value.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit().putInt(KEY_LEVEL, level).apply();
    }
}
