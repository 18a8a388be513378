package com.cyroza.ecmall.cutout.model;

import android.graphics.Rect;

import java.util.List;

/** What a screen's cutout strategy found: whether there is a cutout, and its rects on screen. */
public class CutoutScreenInfo {
    public boolean hasCutout;
    public List<Rect> cutoutRectList;
}
