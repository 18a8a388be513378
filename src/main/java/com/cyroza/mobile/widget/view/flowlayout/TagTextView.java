/*
 * Draws the view's text itself, wrapped to the view width and limited to a line count from the
 * vi_TagLine attribute (default 1), ending the last allowed line with an ellipsis. The constructor
 * reads that limit and a tag height in dp (default 35). onDraw turns the height into the first
 * baseline and the step between lines, splits the text with autoSplit and draws each non-empty
 * line. super.onDraw is not called, so the view's normal text drawing is replaced by this.
 */
package com.cyroza.mobile.widget.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.cyroza.ecmall.widget.R;
import com.cyroza.mobile.frame.gutils.DensityUtils2;

public class TagTextView extends AppCompatTextView {

    private int mLine = 1;
    private int mTagHeight = 35;
    private Context context;

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // When an attribute is missing the defaults apply; the array is recycled because its
        // storage is reused.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ViTagTextViewSy);
        mLine = t.getInt(R.styleable.ViTagTextViewSy_vi_TagLine, 1);
        mTagHeight = t.getInt(R.styleable.ViTagTextViewSy_vi_TagItemHeight, 35);
        t.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas){
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        int tag_browse_height = DensityUtils2.dip2px(context, mTagHeight);
        paint.drawableState = getDrawableState();
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        float startX;
        // The half height uses integer division; for example, a 71 px height gives 35, and if 5 dp
        // comes to 10 px the first baseline is at 45 px.
        float startY = (tag_browse_height / 2) + DensityUtils2.dip2px(context, 5);
        // 内容高度
        float textHeight = fm.leading + startY;
        // 控件宽度
        float tv_width = getWidth();
        // 绘制内容
        String[] text = autoSplit(getText().toString(), getPaint(), tv_width - 0);
        int len = text.length;
        // 设置间距

        float text_width = getPaint().measureText(getText().toString().toString());
        // Text that fits is centred, e.g. 60 px of text in a 100 px view starts at 20; wider text
        // starts at a 3 dp inset.
        if (text_width > getWidth()) {
            startX = DensityUtils2.dip2px(context, 3);
        } else {
            startX = (getWidth() - text_width) / 2;
        }

        for (int i = 0; i < len; i++) {
            // autoSplit can leave null slots when it fills fewer lines than it allotted; isEmpty
            // skips them without moving the baseline.
            if (!TextUtils.isEmpty(text[i])) {
                canvas.drawText(text[i], startX, startY, paint);
                startY += textHeight;
            }
        }
    }

    /**
     * 自动分割文本
     *
     * @param content  需要分割的文本
     * @param p        画笔，用来根据字体测量文本的宽度
     * @param maxWidth 能够显示的文本的最大宽度
     * @return 一个字符串数组，保存每行的文本
     */
    private String[] autoSplit(String content, Paint p, float maxWidth) {
        // 文本长度
        int length = content.length();
        // 整段文本的宽度
        float textWidth = p.measureText(content);
        // Text that fits needs no splitting and comes back as one line.
        if (textWidth <= maxWidth) {
            return new String[]{content};
        }
        int start = 0, end = 1, i = 0;
        // 所需行数
        int lines = (int) Math.ceil(textWidth / maxWidth);
        // The line count is capped by getLineNumber; for example, text 250 px wide in 100 px needs
        // ceil(2.5) = 3 lines, and a limit of 2 cuts that to 2.
        int line = getLineNumber();
        if (line <= lines) {
            lines = line;
        }
        // 用来保存每行的文本
        String[] lineTexts = new String[lines];

        // Grows the measured span one character at a time from start until it passes maxWidth or
        // reaches the end of the text.
        while (start < length) {

            // 一行已经测量的文本的宽度
            float lineWidth = p.measureText(content, start, end);
            // 如果长度大于最大的宽度

            if (lineWidth > maxWidth) {
                // The last character pushed the width past maxWidth, so the line ends one
                // character earlier.
                end -= 1;
                // On the last allowed line one more character is dropped to make room for the
                // ellipsis, and the remaining text is discarded.
                if (i == lines - 1) {
                    lineTexts[i] = content.subSequence(start, end - 1) + "...";
                    break;
                }
                // 一行显示的文本
                if (i >= 0 && i < lines) {
                    lineTexts[i] = (String) content.subSequence(start, end);
                }
                // 计算下一行的文本开始位置
                start = end;
                i++;
            }
            // 如果所有的字符已经测量完毕，
            if (end == length) {
                // 将剩下的字符全部放到这一行来显示
                lineTexts[i] = (String) content.subSequence(start, end);
                break;
            }
            // 往下走一个字符
            end += 1;
        }
        return lineTexts;
    }

    /**
     * Protected so a subclass can supply its own line limit in place of the vi_TagLine value.
     */
    protected int getLineNumber(){
        return mLine;
    }

}
