/*
 * Parses a decimal int, returning 0 for malformed, null or out-of-range input and printing the
 * stack trace only in debug builds.
 */
package cn.cyroza.staff.buss.staffsearch.util;

import cn.cyroza.staff.buss.base.util.EnvironmentConfig;

public class NumberParser {
    public static int parseInt(String num) {
        int ret = 0;
        try {
            ret = Integer.parseInt(num);
        } catch (NumberFormatException e) {
            if (EnvironmentConfig.isDebugBuild()) {
                e.printStackTrace();
            }
        }
        return ret;
    }
}
