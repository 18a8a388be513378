/*
 * Mutable public fields for one item: X, Y, degrees, a Paint, alpha, scanle, and count starting at
 * zero.
 */
package com.cyroza.ecmall.zhibobus.liveroom.view.likeview;

import android.graphics.Paint;

public class LikeBean {

    public int X;
    public int Y;
    public int degrees;
    public Paint paint;
    public int alpha;
    public float scanle;
    public int count = 0;
}
