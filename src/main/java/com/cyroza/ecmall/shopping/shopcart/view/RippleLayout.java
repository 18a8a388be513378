package com.cyroza.ecmall.shopping.shopcart.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.widget.FrameLayout;

/**
 * The cart item's long-press mask background (mask_bg): a dark circle that grows from the centre
 * until it covers the item; getRadiusAnimator() plays that growth (ItemLongClickMaskHelper).
 */
public class RippleLayout extends FrameLayout {

    /** The circle's radius as a share (0..1) of half the view's diagonal. */
    private static final Property<RippleLayout, Float> RADIUS = new Property<RippleLayout, Float>(Float.class, "radius") {
        @Override
        public Float get(RippleLayout layout) {
            return layout.mRadius;
        }

        @Override
        public void set(RippleLayout layout, Float value) {
            layout.mRadius = value;
            layout.invalidate();
        }
    };

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius = 1f;

    public RippleLayout(Context context) {
        this(context, null);
    }

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0x99000000);
    }

    public ObjectAnimator getRadiusAnimator() {
        return ObjectAnimator.ofFloat(this, RADIUS, 0f, 1f);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        float halfDiagonal = (float) Math.hypot(getWidth(), getHeight()) / 2;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mRadius * halfDiagonal, mPaint);
        super.dispatchDraw(canvas);
    }
}
