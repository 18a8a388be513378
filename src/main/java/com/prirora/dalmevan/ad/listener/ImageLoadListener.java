package com.prirora.dalmevan.ad.listener;

import android.graphics.Bitmap;

/**
 * A downloaded picture, null when the download failed.
 */
public interface ImageLoadListener {

    void success(Bitmap bitmap);
}
