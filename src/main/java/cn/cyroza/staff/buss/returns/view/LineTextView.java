/*
 * Draws its own text, cut into at most a configured number of lines and ending with "..." when it
 * overflows. The constructor reads color, line limit and fake bold from XML attributes, and each
 * setter stores its value and invalidates. onDraw breaks the text by view width through autoSplit,
 * then paints each line at x 0.
 */
package cn.cyroza.staff.buss.returns.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import cn.cyroza.staff.buss.returns.R;

public class LineTextView extends AppCompatTextView {

    /**
     * Maximum number of drawn lines, default 2, read through getLineNumber.
     */
    private int line = 2;
    private int textcolor;
    private boolean fakeBoldText;

    public LineTextView(Context context) {
        this(context, null);
    }

    public LineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PreLineTextView);
        textcolor = typedArray.getColor(R.styleable.PreLineTextView_plTextColor, Color.parseColor("#333333"));
        int line = typedArray.getInt(R.styleable.PreLineTextView_plLine, 2);
        this.line = line;
        fakeBoldText = typedArray.getBoolean(R.styleable.PreLineTextView_isBold, false);
        typedArray.recycle();
    }

    /**
     * Does not call super, so the color only reaches this view's own drawing in onDraw.
     */
    @Override
    public void setTextColor(int textcolor) {
        this.textcolor = textcolor;
        invalidate();
    }

    public void setLine(int line) {
        this.line = line;
        invalidate();
    }

    public void setTextBold(boolean bold) {
        this.fakeBoldText = bold;
        invalidate();
    }

    protected int getLineNumber() {
        return line;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        // The first baseline sits one line height down from the top, with no padding applied.
        float textY = 0 + lineHeight;

        float textWidth = width - 0 - 0;
        String text = getText().toString();

        String[] s = autoSplit(text, getPaint(), textWidth);
        for (String data : s) {
            // Slots autoSplit never filled stay null, and TextUtils.isEmpty treats null as empty,
            // so they are skipped.
            if (TextUtils.isEmpty(data)) continue;
            TextPaint textPaint = getPaint();
            textPaint.setColor(textcolor);
            textPaint.setFakeBoldText(fakeBoldText);
            canvas.drawText(data, 0, textY, textPaint);
            textY += metrics.leading + lineHeight;
        }
    }

    /**
     * Returns the whole string when it fits. Otherwise it grows a slice one character at a time,
     * and when the slice gets too wide it steps back one character and closes the line.
     */
    private String[] autoSplit(String data, Paint p, float width) {
        int length = data.length();


        float textWidth = p.measureText(data);
        if (textWidth <= width) {
            return new String[]{data};
        }
        int start = 0, end = 1, i = 0;
        // Example: text measuring 250 in width 100 gives 3 lines, which becomes 2 when the limit
        // is 2.
        int lines = (int) Math.ceil(textWidth / width);
        int newlines = lines;
        if (getLineNumber() <= lines) {
            newlines = getLineNumber();
        }
        String[] lineTexts = new String[newlines];
        while (start < length) {
            if (p.measureText(data, start, end) > width) { //文本宽度超出控件宽度时
                end--;
                // The last allowed line drops one more character and appends "..." to show the
                // cut.
                if (i == newlines - 1) {
                    lineTexts[i] = data.subSequence(start, (end - 1) < 0 ? 0 : end - 1) + "...";
                    return lineTexts;
                }
                if (i >= 0 && i < newlines) {
                    lineTexts[i] = data.subSequence(start, end) + "";
                    i++;
                }
                start = end;
            }
            // Stores the remainder that fits in full, then ends the walk.
            if (end == data.length()) {//不足宽度时
                lineTexts[i] = data.subSequence(start, end) + "";
                break;
            }
            end++;
        }
        return lineTexts;
    }
}
