package com.cyroza.mobile.widget.view.simplifyspan.builder;

import android.graphics.Bitmap;

import com.cyroza.mobile.widget.view.simplifyspan.senum.SpecialGravityEnum;

/**
 * An image unit of a SimplifySpanBuilder text: a bitmap and how it aligns with the text line.
 */
public class SpanImageBuilder {
    private final Bitmap bitmap;
    private SpecialGravityEnum gravity = SpecialGravityEnum.BOTTOM;

    public SpanImageBuilder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public SpanImageBuilder setSpecialGravity(SpecialGravityEnum gravity) {
        this.gravity = gravity;
        return this;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public SpecialGravityEnum getSpecialGravity() {
        return gravity;
    }
}
