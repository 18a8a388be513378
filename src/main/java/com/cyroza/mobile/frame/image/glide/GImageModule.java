/*
 * Glide calls applyOptions on this annotated module while it starts up; the method fills the
 * builder with caches, bitmap pool, default request options and executors from the inherited
 * DefaultImageConfig factories, and sets INFO logging.
 */
package com.cyroza.mobile.frame.image.glide;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.cyroza.mobile.frame.GImage.R;
import com.cyroza.mobile.frame.image.glide.config.DefaultImageConfig;

/**
 * Glide 全局配置：缓存、线程池、默认请求选项与日志级别
 */
@GlideModule
public class GImageModule extends DefaultImageConfig {
  private static final String TAG = GImageModule.class.getName();
  private static final int CLASS_HASH = GImageModule.class.hashCode();

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    // Glide keeps each view's request under this id, which leaves the view's plain tag free; it
    // must be set before any view target is used.
    ViewTarget.setTagId(R.id.gimage_glide_request_id);
    builder.setMemoryCache(createMemoryCache(context))
        .setDiskCache(createDiskCacheFactory(context))
        .setBitmapPool(createBitmapPool())
        .setDefaultRequestOptions(createRequestOptions())
        .setSourceExecutor(createSourceExecutor())
        .setDiskCacheExecutor(createDiskCacheExecutor())
        .setLogLevel(Log.INFO);
  }
}
