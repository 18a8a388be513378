/*
 * Holds one decoded bitmap per top-bar element for the skinned home header; any field may be null
 * when its image was not loaded.
 */
package com.cyroza.ecmall.business.homeskin;

import android.graphics.Bitmap;

public class SkinBean {
    public Bitmap top_message;
    public Bitmap top_scan;
    public Bitmap top_bg;
    public Bitmap top_shopcart;
    public Bitmap top_msg;
    public Bitmap top_category;
    public Bitmap top_address;
    public Bitmap top_change;
    public Bitmap top_search;
    public Bitmap top_daogou;
}
