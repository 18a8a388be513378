/*
 * Draws its own text in place of TextView's. onDraw splits the text with autoSplit into at most
 * the set number of lines and paints each one at the baseline TextView's layout gives for that
 * line. The first line is shifted right by the head space set through setHeadSpace. The last
 * allowed line ends in "..." when the text runs over. The colour comes from a field set by the
 * overridden setTextColor and is applied to the paint on every draw.
 */
package com.cyroza.mobile.widget.view.textview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import java.util.Arrays;

@Deprecated
@SuppressLint("AppCompatCustomView")
public class MultiLineTextView extends TextView {


    /**
     * Applied to the paint in onDraw; TextView's own text colour is not changed.
     */
    private int textcolor = Color.parseColor("#ffffff");//画笔颜色


    private int line = DEFALUT_LINE_COUNT;

    /**
     * Width of "..." measured once at construction; later text size changes do not update it.
     */
    private float mPointLength;

    private final static int DEFALUT_LINE_COUNT = 2;

    /**
     * Pixels kept free at the start of the first line.
     */
    private float space = 0;

    public MultiLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPointLength = getPaint().measureText("...");
    }


    /**
     * Stores the colour without calling super, so only onDraw's paint uses it.
     */
    @Override
    public void setTextColor(int l) {
        textcolor = l;
        invalidate();
    }

    public void setLine(int l) {
        line = l;
        this.setLines(l);
    }

    public void setHeadSpace(float space) {
        // No redraw is requested; the next draw uses the value.
        this.space = space;
    }

    protected int getLineNumber() {
        return line;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only the text drawn below appears.
        String textContent = getText().toString();

        float textPaddingLeft = getPaddingLeft();
        float textPaddingRight = getPaddingRight();
        float availableTextWidth = getWidth() - textPaddingLeft - textPaddingRight;
        String[] contentArray = autoSplit(textContent, getPaint(), availableTextWidth);

        float lineY = 0;
        try {
            int l_size = contentArray.length;
            for (int index = 0; index < l_size; index++) {

                String line = contentArray[index];
                // Baseline of this line in TextView's own layout.
                int smallY = this.getLineBounds(index, null);
                if (getLineNumber() > 1) {
                    // When the split filled every allowed line and the first and last lines
                    // together fit the view width, the last line is drawn one line height lower.
                    // If getLineBounds gives 0, it goes one line height below the previous
                    // baseline.
                    if (l_size == getLineNumber() && index == getLineNumber() - 1) {
                        if (getPaint().measureText(contentArray[0]) + getPaint().measureText(contentArray[getLineNumber() - 1]) <= getWidth()) {
                            if (smallY > 0) {
                                smallY = smallY + getLineHeight();
                            } else {
                                smallY = (int) (smallY + (lineY + getLineHeight()));
                            }
                        }
                    }
                }
                lineY = smallY;
                // Empty lines still advance lineY but draw nothing.
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                TextPaint textPaints = getPaint();
                textPaints.setColor(textcolor);
                if (index == 0) {
                    canvas.drawText(line, textPaddingLeft + space, lineY, textPaints);
                } else {
                    canvas.drawText(line, textPaddingLeft, lineY, textPaints);
                }

            }
        } catch (Exception e) {
            // Any exception is logged and the remaining lines are not drawn.
            Log.e("MultiLineTextView", "onDraw failed", e);
        }
    }

    /**
     * Splits the text into lines fitting the width; the first line leaves room for the head space,
     * and the last allowed line ends with "..." when the text does not fit.
     */
    private String[] autoSplit(String content, Paint p,
                               float width) {
        int length = content.length();
        float textWidth = p.measureText(content) + space;
        if (textWidth <= width) {
            return new String[]{content};
        }

        // Room for the allowed number of lines; unused entries are trimmed before returning.
        int line = getLineNumber();
        if (getLineNumber() <= line) {
            line = getLineNumber();
        }
        String[] lines = new String[line];
        int startLines = 0;
        for (int start = 0, end = 1; start < length; ) {
            float letterWidth = p.measureText(content, start, end);
            if (startLines == 0) {
                letterWidth = letterWidth + space;
            }
            if (letterWidth > width) {
                end--;
                // On the last allowed line, characters are removed until "..." fits.
                if (startLines == line - 1) {
                    while (end > start && p.measureText(content, start, end)
                            + (startLines == 0 ? space : 0) + mPointLength > width) {
                        end--;
                    }
                    lines[startLines] = content.subSequence(start, end) + "...";
                    break;
                }

                if (startLines >= 0 && startLines < line) {
                    lines[startLines] = (String) content.subSequence(start, end);
                    startLines++;

                }
                start = end;
            }
            if (end == length) {
                // Fewer lines than allocated are trimmed from the returned array.
                lines[startLines] = (String) content.subSequence(start, end);
                break;
            }
            end++;
        }
        // Keeps only the filled entries, startLines + 1 of them.
        return Arrays.copyOf(lines, startLines + 1);
    }

}
