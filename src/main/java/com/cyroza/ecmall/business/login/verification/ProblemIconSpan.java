package com.cyroza.ecmall.business.login.verification;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** The question icon after a verification screen's description, centred on its line. */
public class ProblemIconSpan extends ImageSpan {

    public ProblemIconSpan(Drawable drawable) {
        super(drawable, ImageSpan.ALIGN_BASELINE);
    }
}
