/*
 * Wraps Glide's RequestBuilder so that each option and load call keeps returning
 * GlideRequestBuilder, which lets a chain reach the extra helpers here, such as noCache or
 * dontTransform(boolean), after any parent option. Each override calls the parent method and casts
 * its result back to this class. The one-letter methods forward to the named methods, and copy
 * clones through the parent.
 */
package com.cyroza.mobile.frame.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * 代理请求构建器
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * The constructor is package-private, so only code in this package creates builders, and all
     * four arguments go unchanged to the parent.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * The short names route to the typed methods below, so both names run the same code and return
     * the same object.
     */
    public RequestBuilder<TranscodeType> a(BaseRequestOptions<?> options) {
        return apply(options);
    }

    public RequestBuilder<TranscodeType> a(float sizeMultiplier) {
        return thumbnail(sizeMultiplier);
    }

    public RequestBuilder<TranscodeType> a(RequestBuilder<TranscodeType> thumbnailRequest) {
        return thumbnail(thumbnailRequest);
    }

    public RequestBuilder<TranscodeType> a(Uri uri) {
        return load(uri);
    }

    public RequestBuilder<TranscodeType> a(Object model) {
        return load(model);
    }

    public RequestBuilder<TranscodeType> a(Integer resourceId) {
        return load(resourceId);
    }

    public RequestBuilder<TranscodeType> a(String string) {
        return load(string);
    }

    /**
     * b forwards to copy, so it returns a clone made by the parent's clone method, typed only as
     * RequestBuilder.
     */
    public RequestBuilder<TranscodeType> b() {
        return copy();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        // This cast, like the others in this class, assumes the parent returns an object of this
        // runtime class: either this builder or a clone of it.
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    /**
     * @param resourceId 占位图，在网络等请求数据返回前展示。
     */
    @Override
    public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    /**
     * @param resourceId 资源加载失败时显示的图片
     */
    @Override
    public GlideRequestBuilder<TranscodeType> error(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    /**
     * @param dontTransform 图片不管大小都不变
     */
    public GlideRequestBuilder<TranscodeType> dontTransform(boolean dontTransform) {
        // With false nothing changes and this builder is returned as it is; only true applies the
        // parent's dontTransform.
        return dontTransform ? (GlideRequestBuilder<TranscodeType>) super.dontTransform() : this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
    }

    /**
     * 不缓存图片
     */
    public GlideRequestBuilder<TranscodeType> noCache() {
        // Only disk caching is turned off; the memory cache still applies unless skipMemoryCache
        // is called as well.
        return diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    /**
     * 跳过内存缓存
     */
    public GlideRequestBuilder<TranscodeType> skipMemoryCache() {
        // Always passes true, so this helper can only switch memory caching off.
        return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(true);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> dontAnimate() {
        return (GlideRequestBuilder<TranscodeType>) super.dontAnimate();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @SafeVarargs
    @Override
    public final GlideRequestBuilder<TranscodeType> transforms(Transformation<Bitmap>... transformations) {
        return (GlideRequestBuilder<TranscodeType>) super.transform(transformations);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType> thumbnailRequest) {
        return (GlideRequestBuilder<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(options);
    }

    /**
     * sizeMultiplier scales the thumbnail against the main target; for example, 0.5f with a 400 by
     * 300 target loads a 200 by 150 thumbnail first.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.load(uri);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(String string) {
        return (GlideRequestBuilder<TranscodeType>) super.load(string);
    }

    /**
     * clone delegates to the parent's clone, so the copy is a GlideRequestBuilder too.
     */
    public GlideRequestBuilder<TranscodeType> copy() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }
}
