package com.cyroza.ecmall.business.utils;

import java.util.regex.Pattern;

public class PriceUtils {

    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");

    /** @return whether price is a plain number such as "12" or "12.50" */
    public static boolean isNumeric(String price) {
        return price != null && NUMBER.matcher(price).matches();
    }
}
