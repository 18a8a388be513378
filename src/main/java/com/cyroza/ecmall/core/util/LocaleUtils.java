package com.cyroza.ecmall.core.util;

import java.util.Locale;

/**
 * The locale that the app formats with: the device's.
 */
public class LocaleUtils {

    public static Locale getDefaultLocale() {
        return Locale.getDefault();
    }
}
