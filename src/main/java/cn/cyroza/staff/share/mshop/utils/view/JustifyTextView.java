/*
 * TextView that paints its own text line by line. onDraw copies the current color and size into
 * the paint, asks splitLines to break the text to the view width, then draws each non-empty line
 * one text height apart, optionally shifted to centre it; splitLines sizes its result by the
 * TextView's own getLineCount().
 */
package cn.cyroza.staff.share.mshop.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.cyroza.staff.mshare.R;

import com.cyroza.mobile.frame.gutils.DensityUtils;

// 逐行绘制文本的TextView，末行超出时以省略号结尾
public class JustifyTextView extends TextView {
    private Context context;
    private boolean textCenter;

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Only the textCenter attribute is read; it defaults to false when the layout omits it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.JustifyTextView);
        textCenter = typedArray.getBoolean(R.styleable.JustifyTextView_textCenter, false);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(this.getCurrentTextColor());
        paint.setTextSize(this.getTextSize());
        paint.drawableState = getDrawableState();
        String text; // 文本
        float hSpace = 0; // 每行X轴起始坐标
        float vSpace;
        float width;
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        float textHeight = (fm.descent - fm.ascent);
        vSpace = textHeight;

        width = getWidth() - hSpace; // 控件宽度
        text = getText().toString();
        String[] lines = splitLines(text, getPaint(), width);
        int lineCount = lines.length;
        float textWidth = getPaint().measureText(getText().toString());
        // Centring uses the width of the whole text: text wider than the view gets a fixed 3dp
        // indent, otherwise half the spare width, e.g. a 300px view and 200px text give 50px.
        // Lines were already split against the full width.
        if (textCenter) {
            hSpace = textWidth > getWidth() ? DensityUtils.dipToPx(context, 3) : (getWidth() - textWidth) / 2;
        }
        // The first baseline sits one text height (descent minus ascent) down; null or empty slots
        // are skipped without moving y.
        float y = vSpace;
        for (int i = 0; i < lineCount; i++) {
            String line = lines[i];
            if (!TextUtils.isEmpty(line)) {
                canvas.drawText(line, hSpace, y, paint);
                y += vSpace + fm.leading;
            }
        }
    }

    // 字符分隔
    private String[] splitLines(String text, Paint paint, float width) {
        int length = text.length();
        float textWidth = paint.measureText(text);
        if (textWidth <= width) {
            return new String[]{text};
        }
        // getLineCount() comes from the TextView's layout and fixes how many slots exist; slots
        // never reached stay null.
        int lineCount = getLineCount();
        int start = 0;
        int end = 1;
        int line = 0;
        String[] lines = new String[lineCount];
        // Grows end one character at a time and steps back one on overflow. If four equal-width
        // characters fit and lineCount is 2, "abcdefghij" gives "abcd" then "efg...", the last
        // slot dropping one more character for the dots.
        while (start < length) {
            if (paint.measureText(text, start, end) > width) {
                --end;
                if (line == lineCount - 1) {
                    end -= 1;
                    lines[line] = text.subSequence(start, end) + "...";
                    break;
                }
                if (line >= 0 && line < lineCount) {
                    lines[line] = (String) text.subSequence(start, end);
                    line++;
                }
                start = end;
            }
            if (end == length) {
                lines[line] = (String) text.subSequence(start, end);
                break;
            }
            end++;
        }
        return lines;
    }

}
