/*
 * A SpannableStringBuilder that applies spans together with text, each with
 * SPAN_EXCLUSIVE_EXCLUSIVE so typing at either edge does not extend them.
 */
package cn.cyroza.staff.buss.returns.view;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

public class Spanny extends SpannableStringBuilder {
    private int spanFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;

    public Spanny() {
        super("");
    }

    public Spanny(CharSequence text) {
        super(text);
    }

    public Spanny(CharSequence text, Object what) {
        super(text);
        applySpan(what, 0, text.length());
    }

    /**
     * Each span given covers the whole initial text.
     */
    public Spanny(CharSequence text, Object... whats) {
        super(text);
        for (Object what : whats) {
            applySpan(what, 0, length());
        }
    }

    public Spanny appendSpan(CharSequence text, Object what) {
        append(text);
        // The span covers only the text just appended. Example: "ab" then "cde" spans 2 to 5.
        applySpan(what, length() - text.length(), length());
        return this;
    }

    /**
     * Covariant return so calls can be chained on Spanny.
     */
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
