/*
 * Draws its own text, split into at most a set number of lines, with "..." on the last line when
 * the text runs over. onDraw gets the lines from autoSplit, which measures with the view's paint
 * against the full view width, and draws each one at the baseline the TextView's own layout gives
 * for that line. Color and fake-bold come from fields set by XML or the setters and are applied to
 * the paint on every draw. super.onDraw is never called, so the TextView's own text drawing does
 * not appear.
 */
package com.cyroza.ecmall.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.Arrays;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.cyroza.ecmall.widget.R;

public class LineTextView extends AppCompatTextView {

    /**
     * Most lines autoSplit fills; defaults to 3, or takes plLine from XML.
     */
    private int line = 3;
    private int textcolor;
    /**
     * Extra left offset for the first line, added both to its measured width and to its draw x; it
     * stays 0 here.
     */
    private float space = 0;
    /**
     * Width of "..." at the paint's text size, measured once in init.
     */
    private float mPointLength;

    private boolean fakeBoldText;

    public LineTextView(Context context) {
        this(context, null);
    }

    public LineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Runs after super, so the paint already has the XML text size when "..." is measured.
        init();

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PreLineTextView);

        textcolor = array.getColor(R.styleable.PreLineTextView_plTextColor, Color.parseColor("#333333"));
        line = array.getInt(R.styleable.PreLineTextView_plLine, 3);
        fakeBoldText = array.getBoolean(R.styleable.PreLineTextView_isBold, false);

        array.recycle();
    }
    private void init() {
        mPointLength = getPaint().measureText("...");
    }

    /**
     * Keeps the color in textcolor for onDraw instead of passing it on to TextView.
     */
    @Override
    public void setTextColor(int color) {
        this.textcolor = color;
        invalidate();
    }

    /**
     * Separate from TextView.setLines, which sets the view's height in lines; this sets how many
     * lines autoSplit fills.
     */
    public void setLine(int line) {
        this.line = line;
        invalidate();
    }

    public void setTextBold(boolean isBold){
        this.fakeBoldText = isBold;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();

        // The width includes padding, since nothing is subtracted.
        String[] txt = autoSplit(getText().toString(), getPaint(), (float)width - 0F);

        float preLineBottom = 0;

        for (int i = 0, count = txt.length; i < count; i++) {
            String tt = txt[i];
            int lineBottom = 0;
            try {
                lineBottom = getLineBounds(i, null);
                // When the split fills every allowed line, there is more than one line, this is
                // the last one, and the first and last lines together fit in the width, the last
                // baseline moves down by one line height. If the layout gave 0 for that line, the
                // baseline becomes the previous baseline plus one line height.
                if(getLineNumber() > 1 && count == getLineNumber() && i == getLineNumber() - 1 && getPaint().measureText(txt[0]) + getPaint().measureText(txt[getLineNumber() - 1]) <= getWidth()){
                    if(lineBottom > 0){
                        lineBottom = lineBottom + getLineHeight();
                    }else{
                        lineBottom = (int) (lineBottom + (preLineBottom + getLineHeight()));
                    }
                }
                preLineBottom = lineBottom;
                // autoSplit can leave empty entries when a single character is wider than the
                // view; these draw nothing.
                if(!TextUtils.isEmpty(tt)){
                    TextPaint textPaint = getPaint();
                    textPaint.setColor(textcolor);
                    textPaint.setFakeBoldText(fakeBoldText);

                    if (i == 0) {
                        canvas.drawText(tt, space, lineBottom, textPaint);
                    } else {
                        canvas.drawText(tt, 0, lineBottom, textPaint);
                    }
                }
            } catch (Exception e) {
                break;
            }
        }
    }


    /**
     * Returns at most getLineNumber() entries, one for each filled line.
     */
    private String[] autoSplit(String content, Paint p, float width) {
        // Expects line to be at least 1.
        int length = content.length();

        float textLen = p.measureText(content);
        textLen+=space;

        // Example: with width 100, text measuring 80 comes back as a single line.
        if (textLen <= width) {
            return new String[]{content};
        }

        int start = 0, end = 1, j = 0;

        int i = getLineNumber();

        String[] res = new String[i];
        // Grows end one character at a time. When the slice from start overflows, end steps back
        // to the last character that fit, that slice becomes line j, and the next line starts
        // there.
        for (; start < length; ) {
            float w = p.measureText(content, start, end);

            if (j == 0) {
                w += space;
            }

            if (w > width) {
                end--;

                if (j == res.length - 1) {
                    // On the last slot characters are dropped until "..." fits.
                    while (end > start && p.measureText(content, start, end) + mPointLength + (j == 0 ? space : 0) > width) {
                        end--;
                    }
                    res[j] = content.subSequence(start, end) + "...";
                    break;
                }

                if (j >= 0 && j < res.length) {
                    res[j] = (String) content.subSequence(start, end);
                    ++j;
                }
                start = end;
            }

            if (end == length) {
                res[j] = (String) content.subSequence(start, end);
                break;
            }

            ++end;
        }

        return Arrays.copyOf(res, Math.min(j + 1, res.length));
    }

    protected int getLineNumber() {
        return line;
    }

}
