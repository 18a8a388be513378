/*
 * Loads a viewer page's picture into its ImageView with Glide, showing the thumbnail request's
 * picture until the full one is ready, and reports the outcome of the full picture through the
 * callback: success with state 1, failure with state 0 and the error message, never an image path.
 */
package com.cyroza.mobile.widget.watchimage.engine;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyroza.mobile.widget.watchimage.listener.WatchImageCallback;

/**
 * Loads a picture of the viewer into its page (Glide), the thumbnail first, and tells the callback.
 */
public class ImageLoadEngine {

    public void load(final ImageView view, String thumbUrl, final String url, final WatchImageCallback callback) {
        // thumbnail(null) adds no thumbnail request, so a page without a thumbnail loads the full
        // picture only.
        Glide.with(view.getContext()).load(url)
                .thumbnail(thumbUrl == null ? null : Glide.with(view.getContext()).load(thumbUrl))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (callback != null) {
                            // A missing exception gives an empty description.
                            callback.callBack(false, e == null ? "" : e.getMessage(), url, 0, null);
                        }
                        // Returning false leaves Glide to finish the failed request its usual way
                        // on the view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (callback != null) {
                            callback.callBack(true, "", url, 1, null);
                        }
                        // Returning false lets Glide still put the drawable into the view after
                        // the callback.
                        return false;
                    }
                }).into(view);
    }
}
