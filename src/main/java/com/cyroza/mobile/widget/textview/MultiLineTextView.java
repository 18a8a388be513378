/*
 * Draws its text itself instead of through TextView: onDraw splits the text with autoSplit into
 * lines that fit the content width. The first line gives up head space, set through setHeadSpace,
 * and the split is cut to the line count from setLine, with "..." when text is left over. The text
 * colour lives in its own field and is applied to the paint on each draw. Baselines come from
 * TextView's own layout through getLineBounds.
 */
package com.cyroza.mobile.widget.textview;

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

public class MultiLineTextView extends TextView {

    /**
     * Measured once, with the paint's text size at construction.
     */
    private float mPointLength;// ...长度
    private int textcolor = Color.parseColor("#ffffff");
    private int line = 2;

    private float space = 0;// 行首空间

    public MultiLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        TextPaint tp = getPaint();
        mPointLength = tp.measureText("...");
    }

    public void setTextColor(int color) {
        // TextView's own colour is left unchanged; only the paint used in onDraw takes this
        // colour.
        textcolor = color;
        invalidate();
    }

    public void setLine(int line) {
        this.line = line;
        setLines(line);
    }

    public void setHeadSpace(float space) {
        // Does not redraw, so it must be set before setText or another invalidation for the new
        // space to show.
        this.space = space;
    }

    protected void onDraw(Canvas canvas) {
        float curHeight = 0;
        int viewWidth = getWidth();
        int lineWidth = viewWidth - getPaddingLeft() - getPaddingRight();
        String linestring = getText().toString();
        // 抽取文字
        String[] line = autoSplit(linestring, getPaint(), lineWidth - 0);
        int lineLen = line.length;
        // Any exception ends drawing and is logged, and the lines already drawn stay.
        try {
            for (int i = 0; i < lineLen; i++) {
                String strLine = line[i];
                // Baseline y of line i in TextView's own layout.
                int lineBounds = getLineBounds(i, null);
                // 需要补充非完整行数的Y坐标
                if (getLineNumber() > 1
                        && lineLen == getLineNumber()
                        && ((i == getLineNumber() - 1))
                        && (getPaint().measureText(line[0])
                        + getPaint().measureText(line[getLineNumber() - 1]) <= getWidth())) {// 容纳的下
                    // If getLineBounds gives 0, the previous baseline plus one line height is used
                    // instead. For example, 18 + 20 = 38.
                    lineBounds = lineBounds > 0 ? lineBounds + getLineHeight()
                            : (int) (lineBounds + (curHeight + getLineHeight()));
                }
                curHeight = lineBounds;
                // Empty or null entries are skipped, but curHeight is still advanced first.
                if (TextUtils.isEmpty(strLine)) {
                    continue;
                }
                TextPaint tp = getPaint();
                tp.setColor(textcolor);
                if (i == 0) {
                    // Only the first line is shifted right by the head space, leaving room for the
                    // labels.
                    canvas.drawText(strLine, getPaddingLeft() + space, curHeight, tp);
                } else {
                    canvas.drawText(strLine, getPaddingLeft(), curHeight, tp);
                }
            }
        } catch (Exception e) {
            Log.e("MultiLineTextView", "onDraw failed", e);
        }
    }

    /**
     * 自动分割文本
     *
     * @param content 需要分割的文本
     * @param p       画笔，用来根据字体测量文本长度
     * @param width   最大的可显示像素
     * @return 一个根据最大像素分割好的文本数组
     */
    private String[] autoSplit(String content, Paint p, float width) {
        int length = content.length();
        // The head space counts against the text, so only text that fits together with it stays on
        // one line.
        float textWidth = p.measureText(content) + space;
        if (textWidth <= width) {
            return new String[]{content};
        }
        int start = 0, end = 1, i = 0;
        // An estimate capped at the line limit. For example, text 500 + space 48 over width 200
        // gives ceil(2.74) = 3, cut to 2 when the limit is 2.
        int lines = (int) Math.ceil(textWidth / width); // 预计折多少行
        if (getLineNumber() <= lines) {
            lines = getLineNumber();
        }
        String[] lineTexts = new String[lines];
        float startWidth;
        while (start < length) {
            // end grows one character at a time, and [start, end) is measured again each time.
            startWidth = p.measureText(content, start, end);
            if (i == 0) {
                startWidth += space;
            }
            if (startWidth > width) {
                end--;
                if (i == lines - 1 && lines < getLineNumber()) {
                    // Breaking at whole characters can need more lines than the estimate, so the
                    // array grows by one while still under the limit.
                    lineTexts = Arrays.copyOf(lineTexts, ++lines);
                }
                if (i == lines - 1) {
                    // Characters are dropped on the last line until "..." fits.
                    while (end > start && p.measureText(content, start, end)
                            + (i == 0 ? space : 0) + mPointLength > width) {
                        end--;
                    }
                    lineTexts[i] = content.subSequence(start, end) + "...";
                    break;
                } else {
                    // The line ends before the character that overflowed, and the next line starts
                    // there.
                    if (i >= 0 && i < lines) {
                        lineTexts[i] = content.subSequence(start, end)
                                + "";
                        ++i;
                    }
                    start = end;
                }
            }
            if (end == length) {
                // The rest of the text fits, so it becomes the final line with no "...".
                lineTexts[i] = content.subSequence(start, end) + "";
                break;
            }
            end += 1;
        }
        return lineTexts;
    }

    protected int getLineNumber() {
        return line;
    }

}
