/*
 * Builds one Glide image request at a time behind the ImageRequestBuilder2 chain. with or init
 * gets a request manager through GlideHelper and resets the stored url and resource ids. The first
 * load creates a GlideRequestBuilder, option calls reassign it, and into starts the load into an
 * ImageView or passes it on to a Target2. Apart from placeholder, error, resize and asBitmap,
 * option calls do nothing until a load has created the builder, so they must come after load.
 */
package com.cyroza.mobile.frame.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cyroza.mobile.frame.image.target.ImageRequestBuilder2;
import com.cyroza.mobile.frame.image.target.Target2;
import com.cyroza.mobile.frame.image.utils.ImageSize;

import java.io.File;

/**
 * 描述：glide的加载实现
 */
public class GlideImageLoader implements ImageRequestBuilder2 {
  private static final String TAG = "com.cyroza.mobile.frame.image.glide.b";

  /**
   * Set by init3; the first load or asBitmap on a fresh request builds from it.
   */
  private GlideRequestManager glideRequests;
  /**
   * Null until a load or asBitmap call; every option call replaces it with the builder Glide
   * returns.
   */
  private GlideRequestBuilder requestBuilder;
  /**
   * Both ids are -1 when unset. They are kept apart from the builder so bypassCache can reapply
   * them and into(View) can show the placeholder when no load was made.
   */
  private int errorResId, placeholderResId;
  /**
   * The last string url as loaded, with the http prefix added; bypassCache appends its timestamp
   * parameter here.
   */
  private String url;

  @Override
  public void init(Context context) {
    init3(context);
  }

  /** Starts a new request: options of an earlier request don't carry over. */
  @Override
  public GlideImageLoader with(Context context) {
    requestBuilder = null;
    return init3(context);
  }

  @Override
  public GlideImageLoader placeholder(int placeholderResId) {
    this.placeholderResId = placeholderResId;
    if (requestBuilder != null) {
      requestBuilder = requestBuilder.placeholder(placeholderResId);
    }
    return this;
  }

  @Override
  public GlideImageLoader setCacheEnabled(boolean cacheEnabled) {
    return bypassCache(!cacheEnabled);
  }

  @Override
  public GlideImageLoader noCache() {
    return bypassCache(true);
  }

  /** The callers tag the request with the image's transformation (rounded corners); the view keeps its own tag. */
  @Override
  public GlideImageLoader tag(Object tag) {
    return transform(tag);
  }

  /**
   * Leaves requestBuilder as it is; only with clears it before calling here.
   */
  public GlideImageLoader init3(Context context) {
    glideRequests = GlideHelper.getRequests(context);
    url = "";
    errorResId = -1;
    placeholderResId = -1;
    return this;
  }

  @Override
  public GlideImageLoader load(String imageUrl) {
    if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("//")) {
      imageUrl = "http:" + imageUrl;
    }
    // The first load creates the builder; a later one swaps the model on the existing builder and
    // keeps the options already set.
    if (requestBuilder == null) {
      requestBuilder = glideRequests.load(imageUrl);
    } else {
      requestBuilder = requestBuilder.load(imageUrl);
    }
    url = imageUrl;
    return this;
  }

  public GlideImageLoader loadResource(int resId) {
    if (requestBuilder == null) {
      // Boxing selects the Integer overload, which Glide loads as a resource id.
      requestBuilder = glideRequests.load(Integer.valueOf(resId));
    } else {
      requestBuilder = requestBuilder.load(Integer.valueOf(resId));
    }
    return this;
  }

  @Override
  public GlideImageLoader load(File file) {
    if (requestBuilder == null) {
      requestBuilder = glideRequests.load(file);
    } else {
      requestBuilder = (GlideRequestBuilder) requestBuilder.load(file);
    }
    return this;
  }

  @Override
  public GlideImageLoader load(Object object) {
    if (requestBuilder == null) {
      requestBuilder = glideRequests.load(object);
    } else {
      requestBuilder = requestBuilder.load(object);
    }
    return this;
  }

  @Override
  public GlideImageLoader asBitmap() {
    // An existing builder gets a Bitmap decode option, so its model and options stay; otherwise a
    // bitmap builder is created and a later load sets its model.
    if (requestBuilder != null) {
      requestBuilder = requestBuilder
          .apply(new RequestOptions().decode(Bitmap.class));
    } else if (glideRequests != null) {
      requestBuilder = glideRequests.asBitmap();
    }
    return this;
  }

  /**
   * 跳过缓存：url变化会影响缓存的key值
   *
   * @param skip isSkipMemoryCache
   */
  public GlideImageLoader bypassCache(boolean skip) {
    // Needs a builder and skip true; skip false returns at once and never turns caching back on.
    if (requestBuilder == null) {
      return this;
    }
    if (!skip) {
      return this;
    }
    /** 禁用内/外缓存 **/
    /** 在url后面追加时间戳参数，使缓存key每次不同 **/
    if (!TextUtils.isEmpty(url)) {
      String sUrl;
      sUrl = url;
      if (sUrl.contains("?")) {
        url = sUrl + "&glide_t=" + System.currentTimeMillis();
      } else {
        url = sUrl + "?glide_t=" + System.currentTimeMillis();
      }
      requestBuilder = requestBuilder.load(url);
    }
    // Turns off disk caching and skips the memory cache; the stored error and placeholder ids are
    // passed back, even when they are still -1.
    requestBuilder = (GlideRequestBuilder) requestBuilder.skipMemoryCache(skip)
        .error(errorResId)
        .placeholder(placeholderResId)
        .diskCacheStrategy(DiskCacheStrategy.NONE);
    return this;
  }

  @Override
  public GlideImageLoader error(int errorResId) {
    // The id is stored as well; before load only this stored value exists, and bypassCache
    // reapplies it.
    this.errorResId = errorResId;
    if (requestBuilder != null) {
      requestBuilder = requestBuilder.error(errorResId);
    }
    return this;
  }

  @Override
  public ImageRequestBuilder2 resize(int errorResId) {
    this.errorResId = errorResId;
    if (requestBuilder != null) {
      requestBuilder = requestBuilder.error(errorResId);
    }
    return this;
  }

  @Override
  public GlideImageLoader applySize(ImageSize size) {
    if (size == null) {
      return this;
    }
    if (requestBuilder == null) {
      return this;
    }
    // Both sides positive give an exact pixel size. Otherwise an aspect ratio in (0, 1] scales the
    // target size, e.g. 0.5 halves both sides, and any other values leave sizing alone.
    if (size.getWidth() > 0 && size.getHeight() > 0) {
      requestBuilder = requestBuilder.override(size.getWidth(), size.getHeight());
    } else {
      if (size.getAspectRatio() > 0 && size.getAspectRatio() <= 1) {
        requestBuilder = (GlideRequestBuilder) requestBuilder.sizeMultiplier(size.getAspectRatio());
      }
    }
    return this;
  }

  @Override
  public GlideImageLoader centerCrop() {
    if (requestBuilder != null) {
      requestBuilder = (GlideRequestBuilder) requestBuilder.centerCrop();
    }
    return this;
  }

  public GlideImageLoader circleCrop() {
    if (requestBuilder != null) {
      requestBuilder = (GlideRequestBuilder) requestBuilder.circleCrop();
    }
    return this;
  }

  @Override
  public GlideImageLoader fitCenter() {
    if (requestBuilder != null) {
      requestBuilder = (GlideRequestBuilder) requestBuilder.fitCenter();
    }
    return this;
  }

  public GlideImageLoader transform(Object transform) {
    if (requestBuilder == null) {
      return this;
    }
    // A single Transformation or an array of them is applied; any other object, null included, is
    // ignored.
    if (transform instanceof Transformation) {
      requestBuilder = requestBuilder.transform((Transformation) transform);
    } else if (transform instanceof Transformation[]) {
      requestBuilder = requestBuilder.transforms((Transformation[]) transform);
    }
    return this;
  }

  @Override
  public Target2 into(final Target2 target) {
    // With no builder nothing loads, and null comes back instead of the target.
    if (requestBuilder == null) {
      return null;
    }
    // A null target skips the load, and null is returned.
    if (target != null) {
      // Relays each Glide lifecycle callback to the Target2; on success setTarget gets the
      // resource before onResourceReady runs.
      requestBuilder.into(new SimpleTarget() {
        @Override
        @Nullable
        public Request getRequest() {
          return super.getRequest();
        }

        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {
          target.onLoadStarted(placeholder);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
          target.onLoadFailed(errorDrawable);
        }

        @Override
        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
          target.setTarget(resource);
          target.onResourceReady(resource);
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
          target.onLoadCleared(placeholder);
        }
      });
    }
    return target;
  }

  @Override
  public void preload(Context context, int maxSize) {
   //预加载
  }


  @Override
  public View into(View view) {
    if (requestBuilder == null) {
      // a request with no image but a placeholder shows the placeholder (the consignee list's state icon)
      if (placeholderResId > 0 && view instanceof ImageView) {
        ((ImageView) view).setImageResource(placeholderResId);
      }
      return view;
    }
    // Only an ImageView gets the load; any other view comes back with no request started.
    if (view instanceof ImageView) {
      ImageView imageView = (ImageView) view;
      requestBuilder.into(imageView);
    }
    return view;
  }


  @Override
  public void clearCache(Context context) {
  }

  public void clearMemory(Context context) {
  }

}
