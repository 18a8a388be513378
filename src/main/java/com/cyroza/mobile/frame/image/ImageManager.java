/*
 * Image-loading facade that implements the same builder interface as its loader and forwards
 * nearly every call to it. Each builder method returns the loader's result, so further chained
 * calls go to the loader's builder, not to this manager. Two calls add behaviour of their own:
 * with() swaps an unusable context for the application context stored by init, and load(String)
 * completes URLs that begin with two slashes. init should therefore run before with() is given an
 * invalid context.
 */
package com.cyroza.mobile.frame.image;

import android.content.Context;
import android.view.View;

import com.cyroza.mobile.frame.image.glide.GlideImageLoader;
import com.cyroza.mobile.frame.image.target.ImageRequestBuilder2;
import com.cyroza.mobile.frame.image.target.Target2;
import com.cyroza.mobile.frame.image.utils.ContextUtils;
import com.cyroza.mobile.frame.image.utils.ImageSize;

import java.io.File;

public class ImageManager implements ImageRequestBuilder2 {

    private static final String loaderClassName = "com.cyroza.mobile.frame.image.a";

    private static ImageManager instance;
    private ImageRequestBuilder2 loader;
    /**
     * Static and shared by every manager, so calling init on any one instance sets the fallback
     * for all of them.
     */
    private static Context appContext;

    /**
     * Every manager starts with a Glide-based loader, whatever mode it is later created with.
     */
    private ImageManager() {
        loader = new GlideImageLoader();
    }

    public static ImageManager getInstance() {
         return create(100);
    }

    /**
     * Mode 100 replaces the loader with a fresh GlideImageLoader; any other value keeps the one
     * built by the constructor, so every mode ends up with a Glide-based loader.
     */
    public static ImageManager create(int modeType) {
        ImageManager manager = new ImageManager();
        if (modeType == 100) {
            manager.loader = new GlideImageLoader();
        }
        return manager;
    }

    @Override
    public void init(Context app) {
        // Stored before the loader is initialised, so the fallback is set even if loader.init
        // throws.
        appContext = app;
        loader.init(app);
    }

    @Override
    public final void preload(Context context, int type) {
        loader.preload(context, type);
    }

    @Override
    public final void clearCache(Context context) {
        loader.clearCache(context);
    }

    /**
     * Falls back to the application context when the given context is not usable.
     */
    @Override
    public ImageRequestBuilder2 with(Context context) {
        boolean isActive;
        // Validity is decided entirely by ContextUtils.isValidContext.
        if (ContextUtils.isValidContext(context)) {
            isActive = true;
        } else {
            isActive = false;
        }

        if (isActive) {
            return loader.with(context);
        } else {
            // appContext is still null here if no manager has had init called.
            return loader.with(appContext);
        }
    }

    @Override
    public ImageRequestBuilder2 load(String url) {
        String newUrl = url;
        if (url != null && url.startsWith("//")) {
            newUrl = "http:" + url;
        }
        return loader.load(newUrl);
    }

    @Override
    public ImageRequestBuilder2 placeholder(int resourceId) {
        return loader.placeholder(resourceId);
    }

    @Override
    public ImageRequestBuilder2 load(File url) {
        return loader.load(url);
    }

    @Override
    public ImageRequestBuilder2 load(Object obj) {
        return loader.load(obj);
    }

    @Override
    public ImageRequestBuilder2 asBitmap() {
        return loader.asBitmap();
    }

    @Override
    public ImageRequestBuilder2 setCacheEnabled(boolean enabled) {
        return loader.setCacheEnabled(enabled);
    }

    @Override
    public ImageRequestBuilder2 error(int resourceId) {
        return loader.error(resourceId);
    }

    @Override
    public ImageRequestBuilder2 resize(int radius) {
        return loader.resize(radius);
    }

    @Override
    public ImageRequestBuilder2 applySize(ImageSize size) {
        return loader.applySize(size);
    }

    @Override
    public ImageRequestBuilder2 centerCrop() {
        return loader.centerCrop();
    }

    @Override
    public ImageRequestBuilder2 fitCenter() {
        return loader.fitCenter();
    }

    @Override
    public ImageRequestBuilder2 noCache() {
        return loader.noCache();
    }

    @Override
    public ImageRequestBuilder2 tag(Object tag) {
        return loader.tag(tag);
    }

    /**
     * Terminal call: it hands the request to the loader and returns whatever the loader returns
     * for this target.
     */
    @Override
    public Target2 into( Target2 target) {
        return loader.into(target);
    }

    @Override
    public View into(View imageView) {
        return loader.into(imageView);
    }

}
