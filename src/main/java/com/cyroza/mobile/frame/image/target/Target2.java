package com.cyroza.mobile.frame.image.target;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Callback receiver for a load, with an optional attached object of type T.
 */
public abstract class Target2<T> {
    private T data;

    /**
     * Callback when the resource is ready.
     *
     * @param resource
     */
    public abstract void onResourceReady(@NonNull Object resource);

    /**
     * Callback to indicate the resource is loading.
     * @param placeholderDrawable
     */
    public abstract void onLoadStarted(@Nullable Drawable placeholderDrawable);

    public abstract void onLoadFailed(@Nullable Drawable errorDrawable);

    public abstract void onLoadCleared(@Nullable Drawable placeholderDrawable);

    /**
     * Returns null until setTarget has been called.
     */
    public T getTarget() {
        return data;
    }

    public void setTarget(T data) {
        this.data = data;
    }
}
