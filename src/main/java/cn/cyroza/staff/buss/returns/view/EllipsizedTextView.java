/*
 * TextView that shortens text with an ellipsis to fit the total width of its first mMaxLines
 * laid-out lines. It does this whenever text is set and again when the width changes.
 */
package cn.cyroza.staff.buss.returns.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class EllipsizedTextView extends AppCompatTextView {

    private int mMaxLines = 2;

    public EllipsizedTextView(Context context) {
        this(context, null);
    }

    public EllipsizedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EllipsizedTextView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.maxLines }, defStyle, 0);
        // Reads the XML maxLines attribute, defaulting to 1 when absent; a value of 1 turns off
        // the custom ellipsizing below.
        mMaxLines = ta.getInteger(0, 1);
        ta.recycle();
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (text != null && text.length() > 0 && mMaxLines != Integer.MAX_VALUE && mMaxLines > 1 && getWidth() != 0) {
            float width = 0;
            StaticLayout staticLayout = new StaticLayout(text, getPaint(), getWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
            int lineCount = staticLayout.getLineCount();
            // Sums the widths of the first mMaxLines lines. With lines of 300, 300 and 120 px and
            // mMaxLines 2, the budget is 600, and ellipsize then cuts the text to fit 600 px
            // measured as one line.
            for (int i = 0; i<lineCount; i++) {
                if (i < mMaxLines) {
                    width += staticLayout.getLineWidth(i);
                }
            }
            text = TextUtils.ellipsize(text, getPaint(), width, TextUtils.TruncateAt.END);
        }
        super.setText(text, type);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // setText skips shortening while the width is 0, so the text is run through it again once
        // a real width is known.
        if (w > 0 && oldw != w) {
            setText(getText());
        }
    }

    @Override
    public int getMaxLines() {
        return mMaxLines;
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        this.mMaxLines = maxlines;
    }
}
