/*
 * Shrinks a TextView's font size so its text, measured as one line, fits inside the view width
 * minus horizontal padding. The constructor reads a minimum size from the styled attribute, with a
 * default of 1, and takes the current text size as the starting size. Each onDraw then measures
 * the text with a copied Paint, steps the size down until the text fits or reaches the minimum,
 * and applies the result in pixels.
 */
package cn.cyroza.staff.buss.order.detail.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import cn.cyroza.staff.buss.order.R;

public class AutoScaleTextView extends TextView {
    private Paint textPaint = new Paint();


    /**
     * This is the starting size for the next fit. refitText writes its result back here, so a
     * later fit begins from the last size it chose.
     */
    public float preferredTextSize;

    /**
     * This value is both the floor and the amount the size shrinks on each step. It is in pixels
     * when read from the dimension attribute.
     */
    public float minTextSize;

    /********************************************************************************
     *
     *                       Public initialisation
     *
     ********************************************************************************/

    public AutoScaleTextView(Context context) {
        this(context, null);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.autoScaleTextViewStyle);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoScaleTextView, defStyle, 0);
        // Minimum text size is 1 using the default
        minTextSize = a.getDimension(R.styleable.AutoScaleTextView_minTextSize, 1);
        a.recycle();

        preferredTextSize = getTextSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    }


    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // Refitting runs on every draw with the current text and width, so a change to either is
        // picked up at the next draw.
        this.refitText(this.getText().toString(), this.getWidth());
    }
    /********************************************************************************
     *
     *                      Text
     *
     ********************************************************************************/
    /**
     * Resize the text size to fit the specified width
     * @param text
     * @param textWidth
     */
    private void refitText(String text, int textWidth) {


        // Nothing is measured before layout gives the view a width, or when the text is empty.
        if (textWidth <= 0 || text == null || text.length() == 0) {
            return;
        }

        final int targetWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();

        float size = 0;


        // A private copy of the view's Paint is measured, so trial sizes leave the live Paint
        // alone until setTextSize applies the final one.
        textPaint.set(this.getPaint());
        size = preferredTextSize;

        // This first check uses the copy's current size, not preferredTextSize, because the copy
        // has not been resized yet.
        float overflow  = (textPaint.measureText(text) - targetWidth);
        if (overflow > 0) { // if TextSize is bigger than TextView width
            while ((textPaint.measureText(text) - targetWidth) > 0) { // shrink the text by the standard value
                // Steps down by minTextSize and clamps at it. With a start of 40 and a minimum of
                // 6, the trials are 34, 28, 22, 16 and 10, then 6, where the loop stops even if
                // the text still overflows.
                size = Math.max(size - minTextSize, minTextSize);
                textPaint.setTextSize(size);
                if (size <= minTextSize) { // stop at the minimum size
                    break;
                }
                if (!(textPaint.measureText(text) > targetWidth)) { // stop once the text fits
                    break;
                }
            }
        }
        preferredTextSize = size;
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
