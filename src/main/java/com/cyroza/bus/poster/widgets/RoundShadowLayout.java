/*
 * A relative layout that paints a white rounded card behind its children, with a soft shadow on
 * every side. The shadow radius also sets the padding, so the children sit inside the card and the
 * blur has room at the view's edges.
 */
package com.cyroza.bus.poster.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 海报的圆角卡片：白色圆角底，四周一圈阴影
 */
public class RoundShadowLayout extends RelativeLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float cornerRadius;
    private float shadowRadius;

    public RoundShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        cornerRadius = 8 * density;
        shadowRadius = 6 * density;
        paint.setColor(Color.WHITE);
        // Shadow layers on shapes are not drawn by hardware acceleration on older Android
        // versions; a software layer makes the shadow appear.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // View groups skip onDraw by default; without this call the card would never be painted.
        setWillNotDraw(false);
        applyShadow();
    }

    /** 0 draws the card without a shadow, as a poster saved to an image is. */
    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
        applyShadow();
        invalidate();
    }

    /** The card's corner radius in pixels. */
    public void setRadius(int radius) {
        this.cornerRadius = radius;
        invalidate();
    }

    private void applyShadow() {
        // The padding equals the shadow radius, truncated, e.g. 6 dp at a density of 2.5 gives 15
        // px.
        int pad = (int) shadowRadius;
        setPadding(pad, pad, pad, pad);
        if (shadowRadius > 0) {
            // A zero offset spreads the shadow evenly around the card, in black with 0x33 alpha.
            paint.setShadowLayer(shadowRadius, 0, 0, 0x33000000);
        } else {
            paint.clearShadowLayer();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the card by the shadow radius so the blur stays inside the view's bounds.
        rect.set(shadowRadius, shadowRadius, getWidth() - shadowRadius, getHeight() - shadowRadius);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        // Called after the card is drawn, so the children paint on top of it.
        super.onDraw(canvas);
    }
}
