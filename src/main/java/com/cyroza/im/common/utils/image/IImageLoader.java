package com.cyroza.im.common.utils.image;

import android.widget.ImageView;

/**
 * Shows a picture from its address in an image view.
 */
public interface IImageLoader {
    void display(ImageView imageView, String url);
}
