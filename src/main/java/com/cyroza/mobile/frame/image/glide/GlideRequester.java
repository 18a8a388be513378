package com.cyroza.mobile.frame.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cyroza.mobile.frame.image.api.ImageRequester;
import com.cyroza.mobile.frame.image.api.ImageTarget;
import com.cyroza.mobile.frame.image.utils.ImageSize;

/**
 * 默认Glide 图片加载实现
 */

public class GlideRequester implements ImageRequester {
    private static final String CLASS_NAME = "com.cyroza.mobile.frame.image.glide.b";

    /**
     * One mutable chain per instance. with() resets url and the stored ids but keeps
     * requestBuilder, so a later chain continues from the earlier builder's options.
     */
    private GlideRequestManager requestManager;
    private GlideRequestBuilder requestBuilder;
    private String url;
    private int placeholderRes;
    private int errorRes;

    @Override
    public void init(Context context) {
    }

    @Override
    public void trimMemory(Context context, int level) {
    }

    @Override
    public void clearMemory(Context context) {
    }

    @Override
    public GlideRequester load(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("//")) {
            url = "http:" + url;
        }

        if (requestBuilder == null) {
            // Needs with() first, because requestManager is null until then.
            requestBuilder = requestManager.load(url);
        } else {
            requestBuilder = requestBuilder.load(url);
        }

        // Kept for skipCache, which rebuilds the url. load(int) and load(Object) leave it
        // unchanged.
        this.url = url;

        return this;
    }

    @Override
    public GlideRequester with(Context context) {
        this.requestManager = GlideUtils.getRequestManager(context);
        this.url = "";
        // -1 marks an id that was never set.
        this.placeholderRes = -1;
        this.errorRes = -1;
        return this;
    }

    @Override
    public GlideRequester load(int resId) {
        if (requestBuilder == null) {
            requestBuilder = requestManager.load(resId);
        } else {
            requestBuilder = requestBuilder.load(resId);
        }
        return this;
    }

    @Override
    public GlideRequester load(Object object) {
        if (requestBuilder == null) {
            requestBuilder = requestManager.load(object);
        } else {
            requestBuilder = requestBuilder.load(object);
        }
        return this;
    }

    @Override
    public GlideRequester asBitmap() {
        // Before any load this starts a bitmap builder, and the load that follows keeps it. With
        // neither a builder nor a manager it does nothing.
        if (requestBuilder != null) {
            requestBuilder = requestBuilder.apply(RequestOptions.decodeTypeOf(Bitmap.class));
        } else if (requestManager != null) {
            requestBuilder = requestManager.asBitmap();
        }
        return this;
    }

    @Override
    public GlideRequester skipCache(boolean skip) {
        if (requestBuilder == null) return this;

        if (skip) {
            // a timestamp query parameter makes the url unique so no cached copy is used
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("?")) {
                    url = url + "&glide_t=" + System.currentTimeMillis();
                } else {
                    url = url + "?glide_t=" + System.currentTimeMillis();
                }

                requestBuilder = requestBuilder.load(url);
            }

            // Re-applies the stored ids, so placeholder and error should come before skipCache.
            requestBuilder = (GlideRequestBuilder) requestBuilder.skipMemoryCache(true).error(placeholderRes)
                    .placeholder(errorRes).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        return this;
    }

    @Override
    public GlideRequester placeholder(int placeholderId) {
        this.placeholderRes = placeholderId;
        if (requestBuilder != null) {
            requestBuilder = requestBuilder.placeholder(placeholderId);
        }
        return this;
    }

    @Override
    public GlideRequester error(int errorId) {
        this.placeholderRes = errorId;
        if (requestBuilder != null) {
            requestBuilder = requestBuilder.error(errorId);
        }
        return this;
    }

    @Override
    public GlideRequester size(ImageSize size) {
        if (size == null) return this;
        if (requestBuilder == null) return this;

        // Both sides must be positive. Otherwise a positive ratio is used, and with neither the
        // size is ignored.
        if (size.getWidth() > 0 && size.getHeight() > 0) {
            requestBuilder = requestBuilder.override(size.getWidth(), size.getHeight());
        } else if (size.getAspectRatio() > 0) {
            requestBuilder = requestBuilder.thumbnail(size.getAspectRatio());
        }
        return this;
    }

    @Override
    public ImageTarget into(final ImageTarget target) {
        // Returns null when there is no builder. A null target loads nothing and is returned as
        // null.
        if (requestBuilder == null) return null;
        if (target != null) {
            requestBuilder.into(new SimpleTarget<Object>() {
                @Override
                public void onLoadStarted(Drawable drawable) {
                    target.onLoadStarted(drawable);
                }

                @Override
                public void onLoadFailed(Drawable drawable) {
                    target.onLoadFailed(drawable);
                }

                @Override
                public void onResourceReady(Object loadBitmap, Transition<? super Object> transition) {
                    // Set first so getTarget() already returns the resource inside
                    // onResourceReady.
                    target.setTarget(loadBitmap);
                    target.onResourceReady(loadBitmap);
                }

                @Override
                public void onLoadCleared(Drawable drawable) {
                    target.onLoadCleared(drawable);
                }

                @Override
                public Request getRequest() {
                    return super.getRequest();
                }
            });
        }
        return target;
    }

    @Override
    public View into(View target) {
        if (requestBuilder == null) return target;
        // Only an ImageView starts a load. Other views come back unchanged.
        if (target instanceof ImageView) {
            ImageView imageView = (ImageView) target;
            requestBuilder.into(imageView);
        }
        return target;
    }

    /**
     * glide transform
     */
    @Override
    public GlideRequester transform(Object object) {
        if (requestBuilder == null) return this;

        // Any other object type is ignored without error.
        if (object instanceof Transformation) {
            requestBuilder = requestBuilder.transform((Transformation) object);
        } else if (object instanceof Transformation[]) {
            requestBuilder = requestBuilder.transforms((Transformation[]) object);
        }

        return this;
    }

    @Override
    public GlideRequester centerCrop() {
        if (requestBuilder != null) {
            requestBuilder = (GlideRequestBuilder) requestBuilder.centerCrop();
        }

        return this;
    }

    @Override
    public GlideRequester circleCrop() {
        if (requestBuilder != null) {
            requestBuilder = (GlideRequestBuilder) requestBuilder.circleCrop();
        }
        return this;
    }

    @Override
    public GlideRequester fitCenter() {
        if (requestBuilder != null) {
            requestBuilder = (GlideRequestBuilder) requestBuilder.fitCenter();
        }
        return this;
    }
}
