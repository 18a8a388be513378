package com.cyroza.ecmall.zhibobus.liveroom.utils;

import android.util.Log;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Counts of the live room: parsing the server's strings and showing large counts as 万.
 */
public class NumberUtils {
    private static final String TAG = "NumberUtils";

    /** The number, 0 for an empty or malformed string. */
    public static int parseIntSafe(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** As parseIntSafe, and a malformed string is logged. */
    public static int parseIntLogged(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            Log.e(TAG, "not a number: " + value);
            return 0;
        }
    }

    /** Up to 9999 as it is; from 10000 in 万 with one decimal, e.g. 12345 as 1.2万. */
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return new BigDecimal(count).divide(new BigDecimal(10000), 1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "万";
    }
}
