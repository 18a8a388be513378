/*
 * Loads an ad picture from a URL into an ImageView through Glide and reports the result to an
 * ImageStatusListener: true once Glide has the picture, false when the load failed.
 */
package com.prirora.dalmevan.ad.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.prirora.dalmevan.ad.listener.ImageStatusListener;

/**
 * Loads an ad's picture into its view and tells whether it showed.
 */
public class ImageCacheManager {

    /**
     * width and height (px) size the picture when both are given; else the view's size is used.
     */
    public static void loadImage(Context context, String url, ImageView imageView, final ImageStatusListener listener, int width, int height) {
        // Glide.with(context) ties the request to the lifecycle Glide tracks for that context.
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        // Both sizes must be above zero. For example, 300 by 0 falls back to the view's own size.
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (listener != null) {
                    listener.success(false);
                }
                // Returning false lets Glide go on and hand the failure to the view's target as
                // usual.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.success(true);
                }
                // Returning false lets Glide set the drawable on the view. True would leave that
                // to this listener, which sets nothing.
                return false;
            }
        }).into(imageView);
    }
}
