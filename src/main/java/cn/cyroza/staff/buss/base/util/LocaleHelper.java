package cn.cyroza.staff.buss.base.util;

import android.content.res.Resources;

import java.util.Locale;

/**
 * The locale the device is set to.
 */
public final class LocaleHelper {
    private LocaleHelper() {
    }

    public static Locale getLocale() {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }
}
