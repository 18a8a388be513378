/*
 * A vertical index bar that draws a list of letters, centred as a block in the view, and reports
 * which letter a finger is over. By default the letters come from the waveSideBarLetters string
 * array, and colours, text size and padding come from the PinyinPellSlideView attributes. onDraw
 * computes startY, the top of the letter block, and dispatchTouchEvent reuses it to turn a touch y
 * into a letter index. Because of this, touch mapping depends on a draw having already happened.
 * The listener gets each new letter while a finger moves and onUp when the touch ends or is
 * cancelled.
 */
package com.cyroza.ecmall.business.addressManage.widget.AddressSelector.wavesidebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cyroza.ecmall.business.address.R;
import com.cyroza.ecmall.pullrefresh.util.ViewIdUtils;

import java.util.Arrays;
import java.util.List;

public class PinYinWaveSideBar extends View {
    // 触摸事件
    OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    private List<String> mLetters;// 首字母集合

    /**
     * Index of the letter under the finger, or -1 when there is no touch; it is reset to -1 on up
     * or cancel.
     */
    private int choose = -1;// 选中
    private TextPaint paint = new TextPaint();
    private TextPaint paintBg = new TextPaint();
    private int mFontHeight;
    private int textColor = 0xFFFFFFFF;
    private int chooseTextColor = Color.parseColor("#B20FD3");
    private float textSize = 12;
    private int curChooseTextColor = Color.parseColor("#ffffff");
    private int curChooseTextBgColor = Color.parseColor("#B20FD3");
    private int curChooseTextBgRadius;
    private int textPadding = 12;
    private int backgroundResId = Color.parseColor("#00000000");
    /**
     * Letter highlighted from outside through setCurIndex, independent of touch; onDraw compares
     * it by equals with each letter.
     */
    private String curIndex;

    /**
     * Top of the centred letter block, written only in onDraw and read by dispatchTouchEvent; it
     * stays 0 until the first draw.
     */
    private int startY;
    /**
     * Set on finger down and cleared on up or cancel, so the background fill is painted only while
     * the bar is being touched.
     */
    private boolean showBkg = false;

    public PinYinWaveSideBar(Context context) {
        this(context, null);
    }

    public PinYinWaveSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinYinWaveSideBar(Context context, AttributeSet attrs, int defstyle) {
        super(context, attrs, defstyle);
        mLetters = Arrays.asList(context.getResources().getStringArray(R.array.waveSideBarLetters));
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PinyinPellSlideView, defstyle, 0);
        textColor = typedArray.getColor(R.styleable.PinyinPellSlideView_pellSlideTextColor, textColor);
        chooseTextColor = typedArray.getColor(R.styleable.PinyinPellSlideView_pellSlideChooseTextColor, chooseTextColor);
        textSize = typedArray.getDimension(R.styleable.PinyinPellSlideView_pellSlideTextSize, textSize);
        textPadding = (int) typedArray.getDimension(R.styleable.PinyinPellSlideView_pellSlideTextPadding, textSize);
        backgroundResId = typedArray.getResourceId(R.styleable.PinyinPellSlideView_pellSlideBackground, backgroundResId);
        typedArray.recycle();
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paintBg.setColor(curChooseTextBgColor);
        curChooseTextBgRadius = ViewIdUtils.dip2px(getContext(),8);
        // 获取文字高度
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Full line height from top to bottom; together with textPadding it gives the height of
        // one row.
        mFontHeight = fontMetricsInt.bottom - fontMetricsInt.top;
    }

    public void setLetters(List<String> letters) {
        mLetters = letters;
    }

    public void setCurIndex(String curIndex) {
        this.curIndex = curIndex;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An empty list draws nothing, not even the background.
        if (mLetters.size() <= 0) {
            return;
        }
        if (showBkg) {
            canvas.drawColor(backgroundResId);
        }
        final int height = getHeight();
        final int width = getWidth();

        for (int i = 0; i < mLetters.size(); i++) {
            paint.setColor(textColor);
            paint.setFakeBoldText(false);
            final Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            // Centres the whole block: with height 600, a line height of 16, padding 12 and 10
            // letters, startY is (600 - 28*10)/2 = 160.
            startY = (height-(mFontHeight+textPadding)*mLetters.size())/2;
            // 得到文字宽度
            int xPos = (int) paint.measureText(mLetters.get(i));
            // 得到文字y坐标
            int yPos = startY + (mFontHeight + textPadding) * i - fontMetricsInt.top;

            int xx = width / 2 - xPos / 2;
            // A letter is highlighted when it is under the finger or matches curIndex, so up to
            // two letters can be highlighted at once.
            if (i == choose || mLetters.get(i).equals(curIndex) ) {
                paint.setColor(curChooseTextColor);
                // 画字母背景
                canvas.drawCircle((xPos / 2 + xx), yPos + fontMetricsInt.bottom - (mFontHeight / 2), curChooseTextBgRadius == 0?(textSize+textPadding)/2f : curChooseTextBgRadius, paintBg);
            }
            canvas.drawText(mLetters.get(i), xx, yPos, paint);
        }
    }

    public int getViewHeight(){
        // The height of all rows plus a 12dp margin, which callers can use to size the bar to its
        // content.
        return (mFontHeight + textPadding) * mLetters.size() + ViewIdUtils.dip2px(getContext(),12);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // With startY 160 and a row of 28, y = 230 gives (70/28) = 2. The int cast truncates
        // toward zero, so a y just above startY, such as 150, also maps to 0.
        final int c = (int) ((y - startY) / (mFontHeight + textPadding));// 触摸位置对应的字母下标

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                showBkg = true;
                if (choose != c) {
                    if (listener != null && c>=0 && c<mLetters.size()) {
                        // Reports the row's y as startY + row*c + textPadding + half the line
                        // height. For c = 2 this is 160 + 56 + 12 + 8 = 236.
                        listener.onTouchingLetterChanged(mLetters.get(c), startY + (mFontHeight + textPadding) * c +textPadding +  mFontHeight/2);
                        choose = c;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (choose != c) {
                    if (listener != null && c>=0 && c<mLetters.size()) {
                        listener.onTouchingLetterChanged(mLetters.get(c), startY + (mFontHeight + textPadding) * c + textPadding+ mFontHeight/2);
                        choose = c;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showBkg = false;
                choose = -1;
                invalidate();
                if (listener != null){
                    listener.onUp();
                }
                break;
        }
        // Returning true for every action keeps this view receiving the rest of the gesture.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {

        void onTouchingLetterChanged(String s, float y);

        void onUp();
    }
}
