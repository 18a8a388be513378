package com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;

/**
 * The line under the selected title, in the colour given (the first of the colours); mode 0 spans
 * the title's width, as LinePagerIndicatorEx draws it.
 */
public class HXLinePagerIndicator extends LinePagerIndicatorEx {
    private int mMode;

    public HXLinePagerIndicator(Context context) {
        super(context);
    }

    public void setColors(Integer... colors) {
        if (colors.length > 0) {
            getPaint().setColor(colors[0]);
        }
    }

    public void setMode(int mode) {
        super.setMode(mode);
        mMode = mode;
    }
}
