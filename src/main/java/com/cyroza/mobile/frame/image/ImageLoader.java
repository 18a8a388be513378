/*
 * Front object for image loading that forwards every request to a GlideRequester, with two
 * adjustments. A context that fails validation is replaced by the application context saved by
 * init, and protocol-relative URLs get an http scheme. Each chain call returns the delegate's
 * result, so later calls in a chain go straight to the delegate and skip these adjustments.
 */
package com.cyroza.mobile.frame.image;

import android.content.Context;
import android.view.View;

import com.cyroza.mobile.frame.image.api.ImageRequester;
import com.cyroza.mobile.frame.image.api.ImageTarget;
import com.cyroza.mobile.frame.image.glide.GlideRequester;
import com.cyroza.mobile.frame.image.utils.ContextUtils;
import com.cyroza.mobile.frame.image.utils.ImageSize;

/**
 * 默认 ImageRequester Loader
 */

public class ImageLoader implements ImageRequester {
    private static final String CLASS_NAME = "com.cyroza.mobile.frame.image.a";
    private static ImageLoader instance;
    /**
     * Static, so a context saved by any instance's init is shared by all of them; it stays null
     * until init runs, and with() falls back to it.
     */
    private static Context appContext;

    private ImageRequester delegate = new GlideRequester();

    private ImageLoader() {
    }

    /**
     * Each call builds a new loader through create(100) rather than reusing the static instance
     * field.
     */
    public static ImageLoader getInstance() {
        return create(100);
    }

    /**
     * The field initializer already creates a GlideRequester, so type 100 replaces it with a new
     * one and any other type keeps the initial one.
     */
    public static ImageLoader create(int loaderType) {
        ImageLoader instance = new ImageLoader();
        if (loaderType == 100) {
            instance.delegate = new GlideRequester();
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        appContext = context;
        delegate.init(context);
    }

    @Override
    public final void trimMemory(Context context, int level) {
        delegate.trimMemory(context, level);
    }

    @Override
    public final void clearMemory(Context context) {
        delegate.clearMemory(context);
    }

    @Override
    public ImageRequester with(Context context) {
        // The given context reaches the delegate only when ContextUtils accepts it; otherwise the
        // application context saved by init is used.
        if (ContextUtils.isValidContext(context)) {
            return delegate.with(context);
        } else {
            return delegate.with(appContext);
        }
    }

    @Override
    public ImageRequester load(String url) {
        // A value starting with "//" gets "http:" prepended so the delegate receives a
        // scheme-qualified URL; null and all other strings pass through unchanged.
        if (url != null && url.startsWith("//")) {
            url = "http:" + url;
        }
        return delegate.load(url);
    }

    @Override
    public ImageRequester load(int resId) {
        return delegate.load(resId);
    }

    @Override
    public ImageRequester load(Object object) {
        return delegate.load(object);
    }

    @Override
    public ImageRequester asBitmap() {
        return delegate.asBitmap();
    }

    @Override
    public ImageRequester skipCache(boolean skip) {
        return delegate.skipCache(skip);
    }

    @Override
    public ImageRequester placeholder(int placeholderId) {
        return delegate.placeholder(placeholderId);
    }

    @Override
    public ImageRequester error(int errorId) {
        return delegate.error(errorId);
    }

    @Override
    public ImageRequester size(ImageSize size) {
        return delegate.size(size);
    }

    @Override
    public ImageTarget into(ImageTarget target) {
        return delegate.into(target);
    }

    @Override
    public ImageRequester transform(Object transform) {
        return delegate.transform(transform);
    }

    @Override
    public ImageRequester centerCrop() {
        return delegate.centerCrop();
    }

    @Override
    public ImageRequester circleCrop() {
        return delegate.circleCrop();
    }

    @Override
    public ImageRequester fitCenter() {
        return delegate.fitCenter();
    }

    @Override
    public View into(View target) {
        return delegate.into(target);
    }

}
