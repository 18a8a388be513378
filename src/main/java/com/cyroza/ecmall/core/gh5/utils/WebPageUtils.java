/*
 * Small web-page helpers: a remote-URL test that treats null as false, an error-page test by
 * substring, and a conversion from dp to pixels.
 */
package com.cyroza.ecmall.core.gh5.utils;

import android.content.Context;

import com.cyroza.ecmall.core.util.UrlChecker;

public class WebPageUtils {

    private static final String fallbackStrings[] = {"index.html?", "网页无法打开"};

    public static boolean checkUrl(String url) {
        if (null == url)
            return false;
        return UrlChecker.isRemoteUrl(url);
    }

    /**
     * A page counts as an error page if it contains either marker string; null never matches, so
     * it returns true.
     */
    public static boolean isNotErrorPage(String newPage) {
        boolean isErrorPage = false;
        for (String fallbackString : fallbackStrings) {
            if (null != newPage && newPage.contains(fallbackString)) {
                isErrorPage = true;
            }
        }

        return !isErrorPage;
    }

    public static int dpToPx(Context context,float dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel; 10 dp at density 2.75 gives 27.5
        // + 0.5, which becomes 28 px.
        int px = (int) (dip * scale + 0.5f);
        return px;
    }
}
