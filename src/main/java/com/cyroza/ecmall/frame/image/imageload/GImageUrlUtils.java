package com.cyroza.ecmall.frame.image.imageload;

import android.content.Context;

/**
 * The width that image URLs are sized from: the device's screen width in pixels.
 */
public class GImageUrlUtils {
    private static GImageUrlUtils instance;

    private final int baseWidth;

    /** The file types an image URL can be asked in; the value is the URL's suffix. */
    public enum Extension {
        JPG(".jpg");

        private final String value;

        Extension(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private GImageUrlUtils(Context context) {
        baseWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public static synchronized GImageUrlUtils getInstance(Context context) {
        if (instance == null) {
            instance = new GImageUrlUtils(context.getApplicationContext());
        }
        return instance;
    }

    public int getBaseWidth() {
        return baseWidth;
    }
}
