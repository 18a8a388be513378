package com.cyroza.ecmall.friendcircle.utils;

import android.graphics.Color;

/**
 * The colours of the accuracy circle round a place on the circle's maps: its border and its fill.
 */
public class MapColors {
    public static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    public static final int RADIUS_FILL_COLOR = Color.argb(10, 0, 0, 180);
}
