/*
 * Holds one typed target object through a getter and setter and declares the four load callbacks,
 * from start through ready, failed or cleared, that subclasses must implement.
 */
package com.cyroza.mobile.frame.image.api;

import android.graphics.drawable.Drawable;

public abstract class ImageTarget<T> {
    private T data;

    public T getTarget() {
        return data;
    }

    public void setTarget(T target) {
        data = target;
    }

    public abstract void onLoadCleared(Drawable placeholder);

    public abstract void onLoadFailed(Drawable error);

    public abstract void onLoadStarted(Drawable placeholder);

    public abstract void onResourceReady(Object loadBitmap);
}
