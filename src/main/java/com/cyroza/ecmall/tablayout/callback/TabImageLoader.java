/*
 * Lets the caller decide how an image URL is loaded into an ImageView.
 */
package com.cyroza.ecmall.tablayout.callback;

import android.widget.ImageView;

public interface TabImageLoader {
    void loadImage(ImageView imageView, String url);
}
