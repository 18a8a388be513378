/*
 * Builds a SpannableStringBuilder piece by piece from plain strings, styled text units and images
 * that each take the place of one space character. Spans cover exactly the range just appended,
 * and their exclusive flags keep later appends from extending them. The text view is used only to
 * install the link movement method when a clickable unit is added. The caller still sets build()'s
 * result on it.
 */
package com.cyroza.mobile.widget.view.simplifyspan;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.cyroza.mobile.widget.view.simplifyspan.builder.SpanImageBuilder;
import com.cyroza.mobile.widget.view.simplifyspan.cspan.SpecialClickableSpan;
import com.cyroza.mobile.widget.view.simplifyspan.senum.SpecialLinkMovementMethod;
import com.cyroza.mobile.widget.view.simplifyspan.unit.SpanTextUnit;
import com.cyroza.mobile.widget.view.simplifyspan.unit.SpecialLabelUnit;
import com.cyroza.mobile.widget.view.simplifyspan.senum.SpecialGravityEnum;

/**
 * Builds a text of plain parts and image units for a text view.
 */
public class SimplifySpanBuilder {
    private final Context context;
    private final TextView textView;
    private final SpannableStringBuilder text = new SpannableStringBuilder();

    public SimplifySpanBuilder(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    /** Appends the unit's text in its look; a clickable unit makes the text view pass taps to it. */
    public SimplifySpanBuilder append(SpanTextUnit unit) {
        int start = text.length();
        text.append(unit.getText());
        int end = text.length();
        if (unit.isTextBold()) {
            text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A clickable unit gets only the clickable span, and that span applies the unit's colour
        // when it draws. Otherwise a non-zero colour becomes a ForegroundColorSpan, and 0 means no
        // colour.
        if (unit.getClickListener() != null) {
            text.setSpan(new SpecialClickableSpan(unit), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without a link movement method, the text view would not route taps to the clickable
            // span.
            textView.setMovementMethod(SpecialLinkMovementMethod.getShared());
        } else if (unit.getTextColor() != 0) {
            text.setSpan(new ForegroundColorSpan(unit.getTextColor()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SimplifySpanBuilder append(String part) {
        text.append(part);
        return this;
    }

    /** Appends the unit's image (a badge drawn) in the place of one character; a null unit appends nothing. */
    public SimplifySpanBuilder appendSpecialUnit(SpanImageBuilder unit) {
        if (unit instanceof SpecialLabelUnit) {
            // A label unit carries no bitmap of its own, so one is drawn here and wrapped in a new
            // unit that keeps the label's gravity.
            unit = new SpanImageBuilder(((SpecialLabelUnit) unit).toBitmap(context)).setSpecialGravity(unit.getSpecialGravity());
        }
        // Also skips an image unit built with a null bitmap.
        if (unit == null || unit.getBitmap() == null) {
            return this;
        }
        SpecialGravityEnum gravity = unit.getSpecialGravity();
        // CENTER and CENTER_VERTICAL centre the image on the line; any other gravity aligns it
        // with the line's bottom.
        int align = gravity == SpecialGravityEnum.CENTER || gravity == SpecialGravityEnum.CENTER_VERTICAL
                ? DynamicDrawableSpan.ALIGN_CENTER : DynamicDrawableSpan.ALIGN_BOTTOM;
        int start = text.length();
        // The single space is the placeholder the image span is drawn over.
        text.append(" ");
        text.setSpan(new ImageSpan(context, unit.getBitmap(), align), start, start + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder build() {
        // Returns the builder itself, so appending after build() changes the text already
        // returned.
        return text;
    }
}
