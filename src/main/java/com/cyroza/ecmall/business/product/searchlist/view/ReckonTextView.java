/*
 * TextView that paints its own text in onDraw without calling super.onDraw. It splits the text
 * into pieces that fit the width and ends the last allowed line with "...". Each piece is drawn at
 * the baseline the TextView layout gives for that line. The textCenter attribute, read once in the
 * constructor, shifts every line by an offset derived from the full text width.
 */
package com.cyroza.ecmall.business.product.searchlist.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.cyroza.mobile.frame.gutils.ScreenUtils;
import com.cyroza.ecmall.business.product.R;

public class ReckonTextView extends AppCompatTextView {

    private boolean txIsCenter;
    private Context context;

    public ReckonTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ReckonTextView);
        txIsCenter = typedArray.getBoolean(R.styleable.ReckonTextView_textCenter, false);
        typedArray.recycle();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Copies color, size and drawable state onto the paint so the manual drawing matches the
        // view's styling.
        this.getPaint().setColor(getCurrentTextColor());
        this.getPaint().setTextSize(getTextSize());
        this.getPaint().drawableState = getDrawableState();

        getPaint().getFontMetrics();
        float viewWidth = getWidth();

        String[] rawTextLines = autoSplit(getText().toString(), getPaint(), viewWidth - 0);

        int lineCount = rawTextLines.length;
        try {
            String firstLineText = getText().toString();
            float firstLineWidth = getPaint().measureText(firstLineText);

            float startX = 0;
            if (txIsCenter) {
                // The offset comes from the whole text: 200px of text in a 300px view starts at
                // 50, while text wider than the view starts at a 3dp inset.
                startX = firstLineWidth > getWidth() ? ScreenUtils.dip2px(context, 3) : (getWidth() - firstLineWidth) / 2;
            }

            float lastY = 0;
            for (int i = 0; i < rawTextLines.length; i++) {
                // getLineBounds returns the baseline y of layout line i.
                int startY = getLineBounds(i, null);
                // Applies only when the split count equals the layout's line count and the first
                // and last pieces fit together in one width. The last piece then moves one line
                // height below its baseline, or below the previous baseline if its own is 0.
                if (getLineCount() > 1 && lineCount == getLineCount() && i == getLineCount() - 1) {
                    if (getPaint().measureText(rawTextLines[0]) + getPaint().measureText(rawTextLines[getLineCount() - 1]) <= getWidth()) {
                        startY = startY > 0 ? (startY + getLineHeight()) : (int) (startY + lastY + getLineHeight());
                    }
                }
                lastY = startY;
                String text = rawTextLines[i];
                if (!TextUtils.isEmpty(text)) {
                    canvas.drawText(text, startX, lastY, getPaint());
                }
            }

        }catch (Exception e){
        }
    }

    /**
     * Grows each piece one character at a time until it is wider than width, then steps back one.
     * The last slot steps back once more and gets "...". If five characters fit and there are two
     * layout lines, "abcdefghijkl" gives "abcde" and "fghi...". Unfilled slots stay null, and
     * onDraw's isEmpty check skips them.
     */
    private String[] autoSplit(String content, Paint p, float width) {
        int length = content.length();
        if (length == 0) return new String[]{content};

        float textWidth = p.measureText(content);
        if (textWidth <= width) return new String[]{content};

        int lineCount = getLineCount();
        String[] lines = new String[lineCount];
        int start = 0;
        int end = 1;
        int i = 0;
        while (start < length) {
            if (p.measureText(content, start, end) > width) { //文本宽度超出控件宽度时
                end--;
                //最后一行，截断并加...
                if (i == lineCount - 1) {
                    end--; //给...腾出位置
                    lines[i] = ((String) content.subSequence(start, end)) + "...";
                    break;
                }
                if (i >= 0 && i < lineCount) {
                    lines[i] = (String) content.subSequence(start, end);
                    i++;
                }
                start = end;
            }

            if (end == length) {//不超出 且到底了,最后一行
                lines[i] = (String) content.subSequence(start, end);
                break;
            }

            end++;
        }
        return lines;
    }

}
