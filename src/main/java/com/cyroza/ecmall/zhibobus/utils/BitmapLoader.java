/*
 * Loads an image URL as a bitmap through the framework ImageLoader and relays the outcome to one
 * BitmapCallback given at construction. Success delivers a Bitmap, converting a Drawable result
 * when needed, and failure calls onFailure, while start and clear events are ignored. A null
 * callback drops every result without error.
 */
package com.cyroza.ecmall.zhibobus.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.cyroza.mobile.frame.image.ImageLoader;
import com.cyroza.mobile.frame.image.api.ImageTarget;

public class BitmapLoader {

    private BitmapCallback callback;

    public BitmapLoader(BitmapCallback callback) {
        this.callback = callback;
    }

    public void loadImage(Context context, String url) {
        ImageLoader.getInstance().with(context).load(url).asBitmap().into(new ImageTarget<Bitmap>() {
            @Override
            public void onResourceReady(Object bitmap) {
                // A null resource reports neither success nor failure; a non-null one is reported
                // as a Bitmap.
                if (callback != null && bitmap != null) {
                    // Anything that is not a Bitmap is cast to Drawable and then to
                    // BitmapDrawable, so no other resource type is handled here.
                    callback.onSuccess(bitmap instanceof Bitmap ? (Bitmap) bitmap : toBitmap((Drawable) bitmap));
                }
            }

            @Override
            public void onLoadFailed(Drawable drawable) {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            // Neither clearing nor starting is reported, so the callback sees only final results.
            @Override
            public void onLoadCleared(Drawable drawable) {
            }

            @Override
            public void onLoadStarted(Drawable drawable) {
            }
        });
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        return ((BitmapDrawable) drawable).getBitmap();
    }

    public interface BitmapCallback {

        void onSuccess(Bitmap bitmap);

        void onFailure();
    }
}
