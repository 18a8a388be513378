/*
 * Builds styled text by appending pieces and marking each new piece with spans. All spans use
 * exclusive-exclusive flags, so a span does not grow when text is later inserted at its edges.
 * append returns this type, so calls can be chained.
 */
package cn.cyroza.staff.buss.order.span;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * span 构建
 */

public class SpannableBuilder extends SpannableStringBuilder {
    private int spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

    public SpannableBuilder() {
        super("");
    }

    public SpannableBuilder(CharSequence text) {
        super(text);
    }

    public SpannableBuilder(CharSequence text, Object what) {
        super(text);
        applySpan(what, 0, text.length());
    }

    public SpannableBuilder appendWithSpans(CharSequence text, Object... spans) {
        append(text);
        for (Object what : spans) {
            // The range is just the text added by append. For example, appending "cde" to "ab"
            // gives 2 to 5, and every span in spans covers that same range.
            applySpan(what, length() - text.length(), length());
        }
        return this;
    }

    public SpannableBuilder appendWithSpan(CharSequence text, Object what) {
        append(text);
        applySpan(what, length() - text.length(), length());
        return this;
    }

    @Override
    public SpannableBuilder append(CharSequence text) {
        super.append(text);
        return this;
    }

    private void applySpan(Object what, int start, int end) {
        setSpan(what, start, end, spanFlags);
    }
}
