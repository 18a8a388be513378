/*
 * Builds cache folder paths under the app's external cache dir, and the home skin path is the Gome
 * folder path plus a subfolder, so both end with a slash.
 */
package com.cyroza.ecmall.business.utils;

import android.content.Context;
import android.text.TextUtils;

public class CacheDirHelper {

    public static String getGomeCacheDir(Context context) {
        String baseDir;
        baseDir = context.getExternalCacheDir() == null ? null : context.getExternalCacheDir().getAbsolutePath();
        // With no external cache dir the base is empty, so the result is "/Gome/", a path at the
        // filesystem root.
        if (TextUtils.isEmpty(baseDir)) {
            baseDir = "";
        }
        return String.format("%s/Gome/", baseDir);
    }

    /** The home skins' folder in the cache dir, ending with a slash. */
    public static String getHomeSkinDir(Context context) {
        return getGomeCacheDir(context) + "HomeSkin/";
    }
}
