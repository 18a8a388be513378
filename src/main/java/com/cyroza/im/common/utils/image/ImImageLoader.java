/*
 * Configures and runs Glide loads into an ImageView from a local file path or a network address. A
 * Builder fixes the settings once: disk cache mode, optional corner shape, placeholder and error
 * images, still-only decoding and a success callback. options turns these into the Glide request
 * that both load and loadWithSizeListener use. Every listener here returns false, so Glide still
 * puts the image or the error drawable into the view itself.
 */
package com.cyroza.im.common.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * IM 的图片加载（基于 Glide）：本地文件或网络地址，按缓存方式、形状（圆角）、是否只取静态图加载到 ImageView，
 * 可回调加载成功与图片尺寸
 */
public class ImImageLoader {

    /** 磁盘缓存：不缓存、缓存原图、缓存处理后的图、都缓存 */
    public enum CacheType {
        /**
         * options maps these to Glide's DiskCacheStrategy: NONE to NONE, SOURCE to DATA (the
         * fetched bytes), RESULT to RESOURCE (the decoded, transformed image) and ALL to ALL.
         */
        NONE, SOURCE, RESULT, ALL
    }

    /** 图片的形状 */
    public interface Shape {
        /**
         * Built for each load with the view's context, because the pixel sizes depend on screen
         * density.
         */
        Transformation<Bitmap> toTransformation(Context context);
    }

    /**
     * 圆角：半径（dp）与要圆的角，按位：1 左上、2 右上、4 左下、8 右下（如 13 是除右上外的三个角）
     */
    public static class RoundConnerShape implements Shape {
        private final float radiusDp;
        private final int corners;

        public RoundConnerShape(float radiusDp, int corners) {
            this.radiusDp = radiusDp;
            this.corners = corners;
        }

        @Override
        public Transformation<Bitmap> toTransformation(Context context) {
            // dp becomes pixels by screen density: 4 dp at density 3.0 gives 12 px.
            float r = radiusDp * context.getResources().getDisplayMetrics().density;
            // Glide takes the radii as top-left, top-right, bottom-right, bottom-left, so bit 8
            // goes third and bit 4 fourth; corners 13 (1+4+8) gives r, 0, r, r.
            return new GranularRoundedCorners((corners & 1) != 0 ? r : 0, (corners & 2) != 0 ? r : 0,
                    (corners & 8) != 0 ? r : 0, (corners & 4) != 0 ? r : 0);
        }
    }

    /** 加载成功 */
    public interface LoadStateCallback {
        void onSuccess();
    }

    /** 图片的实际尺寸（宽、高）、位图与地址 */
    public interface LoadPicSizeListener {
        void relSize(int[] dimension, Bitmap bitmap, String imageUrl);
    }

    /**
     * Copied from the Builder at build time, so later Builder changes don't reach this loader.
     */
    private final CacheType cacheType;
    private final Shape shape;
    private final boolean localImage;
    private final boolean staticImage;
    private final LoadStateCallback loadStateCallback;
    private final int loadingImageResId;
    private final int errorImageResId;

    private ImImageLoader(Builder builder) {
        this.cacheType = builder.cacheType;
        this.shape = builder.shape;
        this.localImage = builder.localImage;
        this.staticImage = builder.staticImage;
        this.loadStateCallback = builder.loadStateCallback;
        this.loadingImageResId = builder.loadingImageResId;
        this.errorImageResId = builder.errorImageResId;
    }

    public void display(ImageView imageView, String path) {
        load(imageView, path);
    }

    public void load(ImageView imageView, String path) {
        // asBitmap decodes one still frame, so a GIF shows only its first frame; asDrawable keeps
        // the animation.
        if (staticImage) {
            options(Glide.with(imageView).asBitmap(), imageView.getContext(), path).into(imageView);
        } else {
            options(Glide.with(imageView).asDrawable(), imageView.getContext(), path).into(imageView);
        }
    }

    /**
     * Always decodes as a Bitmap, whatever staticImage says, since the listener reads pixel width
     * and height from it.
     */
    public void loadWithSizeListener(ImageView imageView, final String path, final LoadPicSizeListener listener) {
        options(Glide.with(imageView).asBitmap(), imageView.getContext(), path)
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // The size is that of the bitmap Glide delivers after downsampling to the
                        // view and any shape transform, so it can differ from the file's own size.
                        if (listener != null) {
                            listener.relSize(new int[]{resource.getWidth(), resource.getHeight()}, resource, path);
                        }
                        // Returning false lets Glide still set the bitmap; this listener fires in
                        // addition to any LoadStateCallback that options added.
                        return false;
                    }
                }).into(imageView);
    }

    private <T> RequestBuilder<T> options(RequestBuilder<T> request, Context context, String path) {
        // With localImage the path is wrapped in a File; otherwise the string itself is the model
        // Glide resolves, such as an http URL.
        RequestBuilder<T> builder = localImage ? request.load(new File(path)) : request.load(path);
        switch (cacheType) {
            case NONE:
                builder = builder.diskCacheStrategy(DiskCacheStrategy.NONE);
                break;
            case SOURCE:
                builder = builder.diskCacheStrategy(DiskCacheStrategy.DATA);
                break;
            case RESULT:
                builder = builder.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                break;
            // ALL is the only case left here, and it is also the Builder's default.
            default:
                builder = builder.diskCacheStrategy(DiskCacheStrategy.ALL);
        }
        // 0 means not set, since the Builder's int fields start at 0.
        if (loadingImageResId != 0) {
            builder = builder.placeholder(loadingImageResId);
        }
        if (errorImageResId != 0) {
            builder = builder.error(errorImageResId);
        }
        // Without a shape the image keeps its square corners.
        if (shape != null) {
            builder = builder.transform(shape.toTransformation(context));
        }
        if (loadStateCallback != null) {
            builder = builder.addListener(new RequestListener<T>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<T> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
                    // Called only on success; a failed load reports nothing to this callback.
                    loadStateCallback.onSuccess();
                    return false;
                }
            });
        }
        return builder;
    }

    public static class Builder {
        /**
         * Defaults: cache everything, network address, animated images allowed, and no shape,
         * placeholder, error image or callback.
         */
        private CacheType cacheType = CacheType.ALL;
        private Shape shape;
        private boolean localImage;
        private boolean staticImage;
        private LoadStateCallback loadStateCallback;
        private int loadingImageResId;
        private int errorImageResId;

        public Builder loadingImageResId(int resId) {
            this.loadingImageResId = resId;
            return this;
        }

        public Builder errorImageResId(int resId) {
            this.errorImageResId = resId;
            return this;
        }

        public Builder cacheType(CacheType cacheType) {
            this.cacheType = cacheType;
            return this;
        }

        public Builder shape(Shape shape) {
            this.shape = shape;
            return this;
        }

        public Builder localImage(boolean localImage) {
            this.localImage = localImage;
            return this;
        }

        public Builder asStaticImage(boolean staticImage) {
            this.staticImage = staticImage;
            return this;
        }

        public Builder loadStateCallback(LoadStateCallback loadStateCallback) {
            this.loadStateCallback = loadStateCallback;
            return this;
        }

        public ImImageLoader build() {
            return new ImImageLoader(this);
        }
    }
}
