/*
 * Chooses a numbered server environment from 1 to 4 and caches it in environment when the class
 * loads, so later preference changes only take effect through a fresh getEnvironment call.
 */
package com.cyroza.ecmall.core.app;

import com.cyroza.ecmall.core.util.prefs.PreferenceUtils;

public class PlusEnvironment {
    public static int environment = getEnvironment();

    public static int getEnvironment() {
        return resolveEnvironment();
    }

    /**
     * Release builds always get 4; debug builds read current_plus and test the substrings in
     * order, so "plus_uat" gives 2 and an empty or unknown value gives 3.
     */
    public static int resolveEnvironment() {
        String string = PreferenceUtils.getString("current_plus", "");
        if (AppConfig.isDebug) {
            if (string != null && string.contains("plus_dev")) {
                return 1;
            } else if (string != null && string.contains("plus_uat")) {
                return 2;
            } else if (string != null && string.contains("plus_pre")) {
                return 3;
            } else if (string != null && string.contains("plus_prd")) {
                return 4;
            } else {
                return 3;
            }
        } else {
            return 4;
        }
    }
}
