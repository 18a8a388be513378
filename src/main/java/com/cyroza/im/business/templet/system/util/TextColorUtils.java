/*
 * Helpers for applying server-supplied text and color strings to TextViews without throwing on a
 * bad color.
 */
package com.cyroza.im.business.templet.system.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class TextColorUtils {
    /**
     * Returns -1 when Color.parseColor throws, for example on null or malformed input.
     */
    public static int parseColorSafe(String color) {
        int parsedColor = -1;
        try {
            parsedColor = Color.parseColor(color);
        } catch (Exception e) {
        }
        return parsedColor;
    }

    public static boolean setTextOrHide(TextView tv, String text) {
        return setTextWithColor(tv, text, null);
    }

    /**
     * Empty or null text hides the view with GONE and returns false. Otherwise the view is shown
     * and filled; the color is applied only when it parses, so an empty or bad color leaves the
     * current color unchanged.
     */
    public static boolean setTextWithColor(TextView tv, String text, String color) {
        if (!TextUtils.isEmpty(text)) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
            if (!TextUtils.isEmpty(color)) {
                try {
                    tv.setTextColor(Color.parseColor(color));
                } catch (Exception e) {
                }
            }
            return true;
        } else {
            tv.setVisibility(View.GONE);
            return false;
        }
    }
}
