/*
 * Builds styled text by attaching spans as text is added, all with SPAN_EXCLUSIVE_EXCLUSIVE, and
 * returns itself from append and appendSpan so calls chain.
 */
package com.cyroza.ecmall.zhibobus.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class Spanny extends SpannableStringBuilder {
    private int spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

    public Spanny() {
        super("");
    }

    public Spanny(CharSequence text) {
        super(text);
    }

    /**
     * Each span covers the whole text.
     */
    public Spanny(CharSequence text, Object... whats) {
        super(text);
        for (Object what: whats) {
            applySpan(what, 0, length());
        }
    }

    public Spanny(CharSequence text, Object what) {
        super(text);
        applySpan(what, 0, text.length());
    }

    public Spanny appendSpan(CharSequence text, Object what) {
        append(text);
        // The span covers only the new text: "ab" then appendSpan("cd", x) gives length 4 and x
        // from 2 to 4.
        applySpan(what, length() - text.length(), length());
        return this;
    }

    @Override
    public Spanny append(CharSequence text) {
        super.append(text);
        return this;
    }

    private void applySpan(Object what, int start, int end) {
        setSpan(what, start, end, spanFlags);
    }

    public interface GetSpan {
        Object getSpan();
    }
}
