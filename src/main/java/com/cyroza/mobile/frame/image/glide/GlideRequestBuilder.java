package com.cyroza.mobile.frame.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.e_2;
import com.bumptech.glide.h;
import com.bumptech.glide.i;

/**
 * 代理请求构建器
 */
public class GlideRequestBuilder<TranscodeType> extends h<TranscodeType> implements Cloneable {

    /**
     * Instances come from GlideRequestManager.as, so every builder that manager creates is this
     * subclass.
     */
    GlideRequestBuilder(e_2 glide, i requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Each parent method name is routed to the typed method below, so both names run the same code
     * and return the same object.
     */
    @Override
    public h a(com.bumptech.glide.request.e options) {
        return apply(options);
    }

    @Override
    public h a(float sizeMultiplier) {
        return thumbnail(sizeMultiplier);
    }

    @Override
    public h a(h thumbnailRequest) {
        return thumbnail(thumbnailRequest);
    }

    @Override
    public h a(Uri uri) {
        return load(uri);
    }

    @Override
    public h a(Object model) {
        return load(model);
    }

    @Override
    public h a(Integer resourceId) {
        return load(resourceId);
    }

    @Override
    public h a(String string) {
        return load(string);
    }

    @Override
    public h b() {
        return copy();
    }

    /**
     * Each option setter keeps GlideRequestOptions typing. When a() already is one, its setter is
     * called directly; otherwise a new GlideRequestOptions is first given b. The result replaces b
     * either way, and the builder returns itself for chaining.
     */
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(com.bumptech.glide.load.engine.h strategy) {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).c(strategy);
        } else {
            b = new GlideRequestOptions().b(b).c(strategy);
        }
        return this;
    }

    /**
     * @param resourceId 占位图，在网络等请求数据返回前展示。
     */
    public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        // Same pattern as diskCacheStrategy; only the setter called differs.
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).d(resourceId);
        } else {
            b = new GlideRequestOptions().b(b).d(resourceId);
        }
        return this;
    }

    /**
     * @param resourceId 资源加载失败时显示的图片
     */
    public GlideRequestBuilder<TranscodeType> error(int resourceId) {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).f(resourceId);
        } else {
            b = new GlideRequestOptions().b(b).f(resourceId);
        }
        return this;
    }

    /**
     * @param dontTransform 图片不管大小都不变
     */
    public GlideRequestBuilder<TranscodeType> dontTransform(boolean dontTransform) {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).d(dontTransform);
        } else {
            b = new GlideRequestOptions().b(b).d(dontTransform);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).b(width, height);
        } else {
            b = new GlideRequestOptions().b(b).b(width, height);
        }
        return this;
    }

    /**
     * 不缓存图片
     */
    public GlideRequestBuilder<TranscodeType> noCache() {
        // Same pattern as diskCacheStrategy, with a setter that takes no argument.
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).K();
        } else {
            b = new GlideRequestOptions().b(b).K();
        }
        return this;
    }

    /**
     * 跳过内存缓存
     */
    public GlideRequestBuilder<TranscodeType> skipMemoryCache() {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).L();
        } else {
            b = new GlideRequestOptions().b(b).L();
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> dontAnimate() {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).N();
        } else {
            b = new GlideRequestOptions().b(b).N();
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> transform(com.bumptech.glide.load.i<Bitmap> transformation) {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).c(transformation);
        } else {
            b = new GlideRequestOptions().b(b).c(transformation);
        }
        return this;
    }

    /**
     * A call with no arguments passes an empty array to the options setter.
     */
    public GlideRequestBuilder<TranscodeType> transforms(com.bumptech.glide.load.i<Bitmap>... transformations) {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).b(transformations);
        } else {
            b = new GlideRequestOptions().b(b).b(transformations);
        }
        return this;
    }

    public GlideRequestBuilder<TranscodeType> thumbnail(h<TranscodeType> thumbnailRequest) {
        // These casts throw ClassCastException unless the parent method returns a
        // GlideRequestBuilder.
        return (GlideRequestBuilder<TranscodeType>) super.a(thumbnailRequest);
    }

    public GlideRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.e options) {
        return (GlideRequestBuilder<TranscodeType>) super.a(options);
    }

    public GlideRequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.a(sizeMultiplier);
    }

    public GlideRequestBuilder<TranscodeType> load(Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.a(uri);
    }

    public GlideRequestBuilder<TranscodeType> load(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.a(model);
    }

    public GlideRequestBuilder<TranscodeType> load(Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.a(resourceId);
    }

    public GlideRequestBuilder<TranscodeType> load(String string) {
        return (GlideRequestBuilder<TranscodeType>) super.a(string);
    }

    public GlideRequestBuilder<TranscodeType> copy() {
        return (GlideRequestBuilder<TranscodeType>) super.b();
    }

    /**
     * clone delegates to copy() rather than Object.clone, so no field-by-field shallow copy is
     * made here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

}
