package com.cyroza.mobile.frame.util;

import android.content.Context;
import android.view.View;

/**
 * The keyboard helpers (see com.cyroza.mobile.frame.gutils.KeyboardUtils) under this package.
 */
public class KeyboardUtils extends com.cyroza.mobile.frame.gutils.KeyboardUtils {

    public static void hideSoftKeyboard(Context context, View view) {
        hideSoftInput(context, view);
    }
}
