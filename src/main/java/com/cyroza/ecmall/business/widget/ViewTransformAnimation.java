/*
 * Stands in for a view's alpha and X translation where the view has no such properties. Each view
 * gets one proxy from a weak map, and the proxy installs itself as the view's zero-length,
 * fill-after animation. Every draw then applies the stored values, and the setters store a value
 * and invalidate the view so the next draw picks it up.
 */
package com.cyroza.ecmall.business.widget;

import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Alpha and X translation of a view before Honeycomb (NineLinearLayout), where views have neither:
 * an animation that stays on the view and applies the values last set.
 */
public final class ViewTransformAnimation extends Animation {
    public static final boolean IS_PRE_HONEYCOMB = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
    /**
     * The weak keys let a view and its proxy be collected together. The proxy holds its view only
     * weakly, so it does not keep its own key alive.
     */
    private static final WeakHashMap<View, ViewTransformAnimation> PROXIES = new WeakHashMap<>();

    private final WeakReference<View> mView;
    private float mAlpha = 1;
    private float mTranslationX;

    public static ViewTransformAnimation getInstance(View view) {
        ViewTransformAnimation proxy = PROXIES.get(view);
        if (proxy == null) {
            proxy = new ViewTransformAnimation(view);
            PROXIES.put(view, proxy);
        }
        return proxy;
    }

    private ViewTransformAnimation(View view) {
        mView = new WeakReference<>(view);
        setDuration(0);
        // Fill-after keeps the transformation in effect after the zero-length run ends, so the
        // values stay until they are set again.
        setFillAfter(true);
        // Replaces any animation the view already had.
        view.setAnimation(this);
    }

    public float getAlpha() {
        return mAlpha;
    }

    public void setAlpha(float alpha) {
        mAlpha = alpha;
        invalidateView();
    }

    public float getTranslationX() {
        return mTranslationX;
    }

    public void setTranslationX(float translationX) {
        mTranslationX = translationX;
        invalidateView();
    }

    private void invalidateView() {
        View view = mView.get();
        // Once the view is collected, the new value is stored but nothing is redrawn.
        if (view != null) {
            view.invalidate();
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        t.setAlpha(mAlpha);
        // postTranslate adds to whatever the matrix already holds; for example, mTranslationX of
        // 30 shifts the view 30 pixels right and leaves Y alone.
        t.getMatrix().postTranslate(mTranslationX, 0);
    }
}
