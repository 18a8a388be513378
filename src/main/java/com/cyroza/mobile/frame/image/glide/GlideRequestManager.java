/*
 * Makes the Glide request API hand back GlideRequestBuilder objects: as() builds them directly,
 * and the other factory and load overrides call the base method and cast its result. The
 * configuration overrides cast the base return to this type so that calls can be chained.
 * setRequestOptions turns any plain RequestOptions into GlideRequestOptions before the base class
 * stores them.
 */
package com.cyroza.mobile.frame.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * 说明：<br>
 * 简单实现RequestManager<br>
 */

public class GlideRequestManager extends RequestManager {
    /**
     * Subclass of RequestManager whose factory methods return GlideRequestBuilder instead of the base
     * request type, so callers can use the GlideRequestBuilder API without casting.
     */
    public GlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                 @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        // Passes all four arguments on unchanged; the class declares no fields of its own.
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @CheckResult
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(
            @NonNull Class<ResourceType> resourceClass) {
        // Only place a GlideRequestBuilder is built. The casts below hold because the base class creates
        // its requests through as().
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    public synchronized GlideRequestManager applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        // The modifier is repeated because synchronized is not inherited by overrides; the cast
        // assumes the base method returns this same manager for chaining.
        return (GlideRequestManager) super.applyDefaultRequestOptions(requestOptions);
    }

    @NonNull
    @Override
    public synchronized GlideRequestManager setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        return (GlideRequestManager) super.setDefaultRequestOptions(requestOptions);
    }

    @NonNull
    @Override
    public GlideRequestManager addDefaultRequestListener(RequestListener<Object> requestListener) {
        return (GlideRequestManager) super.addDefaultRequestListener(requestListener);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<GifDrawable> asGif() {
        return (GlideRequestBuilder<GifDrawable>) super.asGif();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable Bitmap bitmap) {
        // Each load overload forwards to the base, which starts from asDrawable(), so the builder
        // type stays Drawable whatever the model; a null model is forwarded as is.
        return (GlideRequestBuilder<Drawable>) super.load(bitmap);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<Drawable>) super.load(drawable);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.load(uri);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable File file) {
        return (GlideRequestBuilder<Drawable>) super.load(file);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<Drawable> load(
            @DrawableRes @RawRes @Nullable Integer resourceId) {
        // Integer is boxed so that null can reach the base; the annotations accept either a
        // drawable or a raw resource id.
        return (GlideRequestBuilder<Drawable>) super.load(resourceId);
    }

    /**
     * Overridden only to return GlideRequestBuilder; it stays deprecated as in the base class.
     */
    @Deprecated
    @CheckResult
    @Override
    public GlideRequestBuilder<Drawable> load(@Nullable URL url) {
        return (GlideRequestBuilder<Drawable>) super.load(url);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable byte[] model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable Object model) {
        // Overloads are chosen by the static type at the call site, so a String held in an Object
        // variable lands here rather than in load(String).
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<File> downloadOnly() {
        return (GlideRequestBuilder<File>) super.downloadOnly();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<File> download(@Nullable Object model) {
        // Gives a File request with the model already set; downloadOnly() above leaves the model
        // to be supplied later.
        return (GlideRequestBuilder<File>) super.download(model);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<File> asFile() {
        return (GlideRequestBuilder<File>) super.asFile();
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        // A value that is already a GlideRequestOptions is kept as is; otherwise toSet is applied
        // on top of a fresh GlideRequestOptions, so a plain options object with centerCrop becomes
        // a GlideRequestOptions with centerCrop, and the options held by the base class are always
        // that subclass.
        RequestOptions safeSetRequestOptions = toSet instanceof GlideRequestOptions
                ? toSet : new GlideRequestOptions().apply(toSet);
        super.setRequestOptions(safeSetRequestOptions);
    }

}
