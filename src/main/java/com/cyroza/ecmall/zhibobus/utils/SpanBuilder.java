/*
 * A SpannableStringBuilder that appends text and spans it in one chained call, giving every span
 * SPAN_EXCLUSIVE_EXCLUSIVE so text inserted at either edge stays outside it.
 */
package com.cyroza.ecmall.zhibobus.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

public class SpanBuilder extends SpannableStringBuilder {

    private int spanFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;

    public SpanBuilder() {
        super("");
    }

    public SpanBuilder appendSpan(CharSequence text, Object span) {
        append(text);
        // The start is computed after appending: with "ab" present, appending "cde" gives length 5
        // and a span from 2 to 5.
        applySpan(span, length() - text.length(), length());
        return this;
    }

    @Override
    public SpanBuilder append(CharSequence text) {
        super.append(text);
        return this;
    }

    private void applySpan(Object span, int start, int end) {
        setSpan(span, start, end, spanFlags);
    }
}
