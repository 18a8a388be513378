/*
 * Builds styled text piece by piece, where each piece can carry its own span. Calls chain because
 * append and appendSpan return this builder.
 */
package cn.cyroza.staff.buss.returns.view;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class SpanBuilder extends SpannableStringBuilder {

    private int flags;

    public SpanBuilder() {
        super("");
        flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
    }

    public SpanBuilder(CharSequence text, Object span) {
        super(text);
        // Flags must be set before applySpan below, or the span would be set with zero flags.
        flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        applySpan(span, 0, text.length());
    }

    public SpanBuilder appendSpan(CharSequence text, Object span) {
        append(text);
        applySpan(span, length() - text.length(), length());
        return this;
    }

    @Override
    public SpanBuilder append(CharSequence text) {
        super.append(text);
        return this;
    }

    private void applySpan(Object span, int start, int end) {
        setSpan(span, start, end, flags);
    }

}
