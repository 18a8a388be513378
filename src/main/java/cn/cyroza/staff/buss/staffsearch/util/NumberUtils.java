/*
 * Converts a string to an int and returns zero when parsing fails, instead of throwing.
 */
package cn.cyroza.staff.buss.staffsearch.util;

import cn.cyroza.staff.buss.base.util.EnvironmentConfig;

public class NumberUtils {

    public static int parseIntOrZero(String num){
        int rNum = 0;
        try {
            rNum = Integer.parseInt(num);
        } catch (NumberFormatException e) {
            if (EnvironmentConfig.isDebugBuild()) {
                e.printStackTrace();
            }
        }
        // Null, blank or overflowing input also yields 0, which cannot be told apart from a
        // literal "0".
        return rNum;
    }
}
