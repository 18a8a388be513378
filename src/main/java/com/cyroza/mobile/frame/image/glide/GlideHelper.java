/*
 * Gets Glide's request manager for a context and casts it to GlideRequestManager, so callers get
 * its typed load builders.
 */
package com.cyroza.mobile.frame.image.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * 描述：获取封装后的GlideRequestManager
 */
public final class GlideHelper {

  private GlideHelper() {
  }

  @NonNull
  public static GlideRequestManager getRequests(@NonNull Context context) {
    return (GlideRequestManager) Glide.with(context);
  }
}
