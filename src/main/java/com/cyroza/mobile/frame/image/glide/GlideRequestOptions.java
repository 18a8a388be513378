/*
 * Overrides RequestOptions' chaining methods so they return GlideRequestOptions by casting the
 * superclass result. The cast holds because the superclass returns this object, or a copy when
 * auto-cloning, and a copy made by Object.clone keeps the runtime class. No override adds
 * behaviour, so each option acts as it does in Glide's RequestOptions, including the rule that a
 * locked instance rejects changes.
 */
package com.cyroza.mobile.frame.image.glide;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions 的子类，各选项方法返回本类型，便于链式调用。
 */
@SuppressWarnings("unused")
public final class GlideRequestOptions extends RequestOptions implements Cloneable {

  /**
   * Scales the target size by a fraction from 0 to 1, e.g. 0.5 loads a 200x100 target at 100x50.
   */
  @Override
  public GlideRequestOptions sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
    return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  public GlideRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
    // Sends source loads to an unbounded thread pool instead of the default source executor.
    return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  @Override
  public GlideRequestOptions useAnimationPool(boolean flag) {
    // Runs the load on Glide's animation executor instead of the source executor.
    return (GlideRequestOptions) super.useAnimationPool(flag);
  }

  @Override
  public GlideRequestOptions onlyRetrieveFromCache(boolean flag) {
    // When true, a resource that is in no cache fails the load instead of being fetched.
    return (GlideRequestOptions) super.onlyRetrieveFromCache(flag);
  }

  @Override
  public GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    // Chooses which of the source data and the transformed resource the disk cache keeps.
    return (GlideRequestOptions) super.diskCacheStrategy(strategy);
  }

  @Override
  public GlideRequestOptions priority(@NonNull Priority priority) {
    return (GlideRequestOptions) super.priority(priority);
  }

  @Override
  public GlideRequestOptions placeholder(@Nullable Drawable drawable) {
    // Setting the drawable clears any placeholder resource id, and the reverse, so only the last
    // call counts.
    return (GlideRequestOptions) super.placeholder(drawable);
  }

  @SuppressLint("CheckResult")
  @Override
  public GlideRequestOptions placeholder(@DrawableRes int resourceId) {
    return (GlideRequestOptions) super.placeholder(resourceId);
  }

  @Override
  public GlideRequestOptions fallback(@Nullable Drawable drawable) {
    // Fallback shows when the model is null, while error shows when a load fails.
    return (GlideRequestOptions) super.fallback(drawable);
  }

  @Override
  public GlideRequestOptions fallback(@DrawableRes int resourceId) {
    return (GlideRequestOptions) super.fallback(resourceId);
  }

  @Override
  public GlideRequestOptions error(@Nullable Drawable drawable) {
    return (GlideRequestOptions) super.error(drawable);
  }

  @Override
  public GlideRequestOptions error(@DrawableRes int resourceId) {
    return (GlideRequestOptions) super.error(resourceId);
  }

  @Override
  public GlideRequestOptions theme(@Nullable Resources.Theme theme) {
    // The theme used when resource drawables are resolved.
    return (GlideRequestOptions) super.theme(theme);
  }

  @Override
  public GlideRequestOptions skipMemoryCache(boolean skip) {
    // True bypasses the memory cache for this request; disk caching is unaffected.
    return (GlideRequestOptions) super.skipMemoryCache(skip);
  }

  @Override
  public GlideRequestOptions override(int width, int height) {
    // Fixes the target size in pixels; override(size) uses the same value for width and height.
    return (GlideRequestOptions) super.override(width, height);
  }

  @Override
  public GlideRequestOptions override(int size) {
    return (GlideRequestOptions) super.override(size);
  }

  @Override
  public GlideRequestOptions signature(@NonNull Key signature) {
    // The key becomes part of the cache key, so a new signature makes earlier cached entries miss.
    return (GlideRequestOptions) super.signature(signature);
  }

  @CheckResult
  @Override
  public GlideRequestOptions clone() {
    // The copy is unlocked, so it can be changed even when this instance is locked.
    return (GlideRequestOptions) super.clone();
  }

  @Override
  public <Y> GlideRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
    // Adds a typed option value and replaces any earlier value for the same option.
    return (GlideRequestOptions) super.set(option, value);
  }

  @Override
  public GlideRequestOptions decode(@NonNull Class<?> clazz) {
    // Sets the resource class to decode, as GlideImageLoader.asBitmap does with Bitmap.
    return (GlideRequestOptions) super.decode(clazz);
  }

  @Override
  public GlideRequestOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
    return (GlideRequestOptions) super.encodeFormat(format);
  }

  @Override
  public GlideRequestOptions encodeQuality(@IntRange(from = 0, to = 100) int quality) {
    // Compression quality from 0 to 100, used when bitmaps are encoded.
    return (GlideRequestOptions) super.encodeQuality(quality);
  }

  @Override
  public GlideRequestOptions frame(@IntRange(from = 0) long frameTimeMicros) {
    // Picks the video frame at this time, given in microseconds.
    return (GlideRequestOptions) super.frame(frameTimeMicros);
  }

  @Override
  public GlideRequestOptions format(@NonNull DecodeFormat format) {
    // Preferred bitmap config for decoding, e.g. RGB_565 uses 2 bytes per pixel against 4 for
    // ARGB_8888.
    return (GlideRequestOptions) super.format(format);
  }

  @Override
  public GlideRequestOptions disallowHardwareConfig() {
    // Keeps decoded bitmaps off the hardware config, so their pixels stay readable in software.
    return (GlideRequestOptions) super.disallowHardwareConfig();
  }

  @Override
  public GlideRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
    // Chooses how a source larger than the target is scaled down while decoding.
    return (GlideRequestOptions) super.downsample(strategy);
  }

  @Override
  public GlideRequestOptions timeout(@IntRange(from = 0) int timeout) {
    // Timeout in milliseconds for network url loads.
    return (GlideRequestOptions) super.timeout(timeout);
  }

  @SuppressWarnings("CheckResult")
  @Override
  public GlideRequestOptions optionalCenterCrop() {
    // The optional variants are skipped for resources they cannot transform, while the plain ones
    // make the transformation required.
    return (GlideRequestOptions) super.optionalCenterCrop();
  }

  @SuppressWarnings("CheckResult")
  @Override
  public GlideRequestOptions centerCrop() {
    return (GlideRequestOptions) super.centerCrop();
  }

  @SuppressWarnings("CheckResult")
  @Override
  public GlideRequestOptions optionalFitCenter() {
    return (GlideRequestOptions) super.optionalFitCenter();
  }

  @SuppressWarnings("CheckResult")
  @Override
  public GlideRequestOptions fitCenter() {
    return (GlideRequestOptions) super.fitCenter();
  }

  @Override
  public GlideRequestOptions optionalCenterInside() {
    return (GlideRequestOptions) super.optionalCenterInside();
  }

  @SuppressWarnings("CheckResult")
  @Override
  public GlideRequestOptions centerInside() {
    return (GlideRequestOptions) super.centerInside();
  }

  @SuppressWarnings("CheckResult")
  @Override
  public GlideRequestOptions optionalCircleCrop() {
    return (GlideRequestOptions) super.optionalCircleCrop();
  }

  @SuppressWarnings("CheckResult")
  @Override
  public GlideRequestOptions circleCrop() {
    return (GlideRequestOptions) super.circleCrop();
  }

  @Override
  public GlideRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
    // Replaces earlier transformations; the varargs form applies several, in the given order.
    return (GlideRequestOptions) super.transform(transformation);
  }

  @SafeVarargs
  @SuppressWarnings({"unchecked", "varargs"})
  @SuppressLint("CheckResult")
  @Override
  public final GlideRequestOptions transform(@NonNull Transformation<Bitmap>... transformations) {
    return (GlideRequestOptions) super.transform(transformations);
  }

  @SuppressWarnings({"unchecked", "deprecation", "varargs"})
  @SafeVarargs
  @Override
  @Deprecated
  public final GlideRequestOptions transforms(@NonNull Transformation<Bitmap>... transforms) {
    // Deprecated alias of the varargs transform.
    return (GlideRequestOptions) super.transforms(transforms);
  }

  @Override
  public GlideRequestOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
    return (GlideRequestOptions) super.optionalTransform(transformation);
  }

  @Override
  public <Y> GlideRequestOptions optionalTransform(@NonNull Class<Y> resourceClass,
      @NonNull Transformation<Y> transformation) {
    return (GlideRequestOptions) super.optionalTransform(resourceClass, transformation);
  }

  @Override
  public <Y> GlideRequestOptions transform(@NonNull Class<Y> resourceClass,
      @NonNull Transformation<Y> transformation) {
    return (GlideRequestOptions) super.transform(resourceClass, transformation);
  }

  @Override
  public GlideRequestOptions dontTransform() {
    // Drops every transformation set so far, required ones included.
    return (GlideRequestOptions) super.dontTransform();
  }

  @Override
  public GlideRequestOptions dontAnimate() {
    // Turns off GIF animation for this request.
    return (GlideRequestOptions) super.dontAnimate();
  }

  @Override
  public GlideRequestOptions apply(@NonNull BaseRequestOptions<?> o) {
    // Copies every option set on the other object over this one's values.
    return (GlideRequestOptions) super.apply(o);
  }

  @Override
  public GlideRequestOptions lock() {
    // After lock, any change throws unless autoClone is in effect.
    return (GlideRequestOptions) super.lock();
  }

  @Override
  public GlideRequestOptions autoClone() {
    // Locks this object and makes later changes act on a fresh clone, which leaves this one
    // untouched.
    return (GlideRequestOptions) super.autoClone();
  }
}
