/*
 * A LinearLayout whose alpha and translationX go through a ViewTransformAnimation proxy when
 * ViewTransformAnimation.IS_PRE_HONEYCOMB is set, and through View's own properties otherwise.
 * While the view is visible the proxy is attached as its animation, and it is cleared when the
 * view is hidden with GONE.
 */
package com.cyroza.ecmall.business.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class NineLinearLayout extends LinearLayout {

    private final ViewTransformAnimation mProxy;

    public NineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The proxy exists only when the flag is set; the getters and setters test the same flag,
        // so they never reach a null proxy.
        mProxy = ViewTransformAnimation.IS_PRE_HONEYCOMB ? ViewTransformAnimation
                .getInstance(this) : null;
    }

    @Override
    public void setVisibility(int visibility) {
        // INVISIBLE changes neither the attachment nor the clearing, so the proxy stays attached.
        if (mProxy != null) {
            if (visibility == View.GONE) {
                clearAnimation();
            } else if (visibility == View.VISIBLE) {
                // Reattaching the proxy as the animation keeps the proxied alpha and translation
                // applied once the view is visible again.
                setAnimation(mProxy);
            }
        }
        super.setVisibility(visibility);
    }

    @Override
    public float getAlpha() {
        if (ViewTransformAnimation.IS_PRE_HONEYCOMB) {
            return mProxy.getAlpha();
        } else {
            return super.getAlpha();
        }
    }

    @Override
    public void setAlpha(float alpha) {
        if (ViewTransformAnimation.IS_PRE_HONEYCOMB) {
            mProxy.setAlpha(alpha);
        } else {
            super.setAlpha(alpha);
        }
    }

    @Override
    public float getTranslationX() {
        if (ViewTransformAnimation.IS_PRE_HONEYCOMB) {
            return mProxy.getTranslationX();
        } else {
            return super.getTranslationX();
        }
    }

    @Override
    public void setTranslationX(float translationX) {
        if (ViewTransformAnimation.IS_PRE_HONEYCOMB) {
            mProxy.setTranslationX(translationX);
        } else {
            super.setTranslationX(translationX);
        }
    }
}
