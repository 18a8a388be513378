/*
 * Draws the text itself instead of leaving it to TextView. onDraw copies the current colour, size
 * and drawable state into the view's paint, cuts the text into lines with autoSplit at the view's
 * width, and draws each line at one shared x offset, stepping down by font height plus leading.
 */
package com.cyroza.ecmall.business.bigphoto.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cyroza.ecmall.business.bigphoto.R;
import com.cyroza.mobile.frame.util.DensityUtils2;

public class JustifyTextView extends TextView {
    private Context context;
    /**
     * Read once from the textCenter styled attribute, false when absent; only onDraw reads it.
     */
    private boolean txIsCenter;

    public JustifyTextView(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context = context;
        
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.JustifyTextView);
        txIsCenter = typedArray.getBoolean(R.styleable.JustifyTextView_textCenter,false);
        typedArray.recycle();

    }
    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.setTextSize(getTextSize());
        paint.drawableState = getDrawableState();
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        // Ascent is negative, so ascent -30 and descent 8 give 38; with leading 2 the baselines
        // fall at 38, 78, 118.
        float textHeight = fm.descent - fm.ascent;
        float baseX =  0;
        float viewWidth = getWidth();
        String text = getText().toString();
        float textWidth = getPaint().measureText(getText().toString());
        if(txIsCenter){
            // The offset comes from the whole text's width, not each line's: 200 px of text in a
            // 300 px view starts at 50, while text wider than the view gets a small fixed inset
            // instead.
            baseX = textWidth > getWidth()? DensityUtils2.dpToPx(context,3):(getWidth() - textWidth)/2;
        }
        float baseY = textHeight;
        String line = null;
        String text2=text;
        String[] texts = autoSplit(text2, getPaint(), viewWidth);
        int lengthSizes = texts.length;
        for (int i = 0; i < lengthSizes; i++) {
            line = texts[i];
            // autoSplit can leave unfilled null slots; TextUtils.isEmpty skips them without moving
            // the baseline.
            if (!TextUtils.isEmpty(line)) {
                canvas.drawText(line, baseX, baseY, paint);
                baseY =baseY+  textHeight + fm.leading;
            }
        }
    }
    /*** 自动分割文本
     * @param content 需要分割的文本
     * @param p 画笔，用来根据字体测量文本的宽度
     * @param width 最大的可显示像素值
     * @return 一个字符串数组，保存每行的文本
     */
    private String[] autoSplit(String content, Paint p, float width) {
        int length = content.length();
        float measureText = p.measureText(content);
        if (length == 0) {
            String text =  content;
            return new String[] { text };
        }

        if (measureText <= width) {
            String text =  content;
            return new String[] { text };
        }
        int startIndex = 0;
        int endIndex = startIndex + 1;
        int index = 0;
        String flagEndStr = "...";
        String[] strings = new String[getLineCount()];
        while (startIndex < length) {
            // Grows the line one character at a time and steps back one on overflow. With 30 px
            // characters, width 100 and ABCDEFG this gives ABC, DEF, G; if the layout reports only
            // two lines, the second steps back once more and becomes DE....
            if (p.measureText(content, startIndex, endIndex) > width) {
                endIndex --;
                if (index == getLineCount() - 1) {
                    endIndex --;
                    strings[index] = content.subSequence(startIndex, endIndex) + flagEndStr;
                    break;
                } else if (index >= 0 && index < getLineCount()) {
                    strings[index] = (String) content.subSequence(startIndex, endIndex);
                    index ++;
                }
                startIndex = endIndex;
            }
            if (endIndex == length) {
                strings[index] = (String) content.subSequence(startIndex, endIndex);
                break;
            }
            endIndex ++;
        }
        return strings;
    }

}
