/*
 * Fluent contract for image requests. init, preload and clearCache act on the loader as a whole,
 * and the builder methods return a builder so calls can be chained. One of the two into overloads
 * ends a request.
 */
package com.cyroza.mobile.frame.image.target;

import android.content.Context;
import android.view.View;

import com.cyroza.mobile.frame.image.utils.ImageSize;

import java.io.File;

public interface ImageRequestBuilder2 {
    void init(Context applicationContext);

    void preload(Context context, int radius);

    void clearCache(Context context);

    ImageRequestBuilder2 placeholder(int drawable);
    ImageRequestBuilder2 asBitmap();

    ImageRequestBuilder2 error(int placeholderResId);



    ImageRequestBuilder2 load(File file);

    ImageRequestBuilder2 load(String path);

    ImageRequestBuilder2 load(Object obj);

    ImageRequestBuilder2 setCacheEnabled(boolean cacheEnabled);

    ImageRequestBuilder2 resize(int size);
    ImageRequestBuilder2 applySize(ImageSize size);
    ImageRequestBuilder2 centerCrop();
    ImageRequestBuilder2 fitCenter();
    ImageRequestBuilder2 noCache();
    ImageRequestBuilder2 with(Context applicationContext);
    ImageRequestBuilder2 tag(Object tag);

    /**
     * Delivers the result to a Target2 callback instead of a View.
     */
    Target2 into(Target2 target);

    View into(View imageView);

}
