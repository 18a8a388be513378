package com.cyroza.ecmall.zhibo.qcloud.xiaozhibo.common.utils;

import java.util.Locale;

/** Time text of the anchor's broadcast clock. */
public final class TCUtils {

    private TCUtils() {
    }

    /** Seconds as HH:MM:SS (MM:SS under an hour). */
    public static String formattedTime(long second) {
        if (second < 0) {
            second = 0;
        }
        long h = second / 3600;
        long m = (second % 3600) / 60;
        long s = second % 60;
        if (h > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }
}
