/*
 * Converts dp to pixels using the cached density, adding 0.5 before truncating so the result
 * rounds: 7 dp at 1.5 gives 11.
 */
package com.cyroza.mobile.widget.density;

import android.content.Context;

public class DpConverter {
    public static int dpToPx(Context context, float dp) {
        float scale = DisplayDensity.getInstance(context.getApplicationContext()).getDensity();
        return (int) (dp * scale + 0.5f);
    }
}
