/*
 * An EditText that restricts numeric input to at most two decimal places and draws its own
 * scalable clear button inside the right padding. Text changes drive the flow: onTextChanged trims
 * the text, then flips isVisible and starts one of two ValueAnimators. onDraw reads the running
 * animator's fraction and calls invalidate itself to get the next frame. A tap released over the
 * button area clears the text, which runs onTextChanged again and plays the hide animation. A
 * separate horizontal shake animation can be started on demand.
 */
package cn.cyroza.staff.buss.createorder.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import cn.cyroza.staff.buss.createorder.R;

public class ClearEditText extends AppCompatEditText {

    /**
     * Duration in milliseconds shared by the show and hide scale animators.
     */
    private static final int ANIMATOR_TIME = 200;

    /**
     * 清除按钮宽度  dp
     */
    private static final int WIDTH_OF_CLEAR = 14;

    /**
     * 清除按钮与边框间距 dp
     */
    private static final int INTERVAL = 10;

    /**
     * 清除资源
     */
    private final int CLEAR = R.drawable.creord_icon_clearfill;

    /**
     * 密码显示资源
     */
    private final int SHOW_PWD = R.drawable.creord_icon_pwd_invisible;

    /**
     * 密码隐藏资源
     */
    private final int HIDE_PWD = R.drawable.creord_icon_pwd_visible;

    /**********    自定义Bitmap      **********/
    /**
     * 清除Bitmap
     */
    private Bitmap mBitmapClear;

    /**
     * 密码显示Bitmap
     */
    private Bitmap mBitmapShowPwd;

    /**
     * 密码隐藏Bitmap
     */
    private Bitmap mBitmapHidePwd;


    /**
     * Clear button side length in pixels, converted from WIDTH_OF_CLEAR in init.
     */
    private int mWidthClear;
    /**
     * Gap in pixels on each side of the clear button, converted from INTERVAL in init.
     */
    private int mInterval;

    /**
     * 密码和清除按钮与边框间距
     */
    private int mPaddingRight;

    /**********    动画      **********/
    private ValueAnimator mAnimatorGone, mAnimatorVisible;

    /**********    画笔      **********/
    //对Bitmap进行抗锯齿
    private DrawFilter mDrawFilter;

    /**
     * 是否显示清除内容按钮
     */
    private boolean isVisible = false;

    /**
     * 清除按钮右侧额外偏移
     */
    private int mRight = 0;

    // 设置小数点后只允许输入两位
    private static final int DECIMAL_DIGITS = 2;
    private static final String ZERO = "0";
    private static final String POINT = ".";

    public ClearEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Converts the icons to bitmaps once, so onDraw only scales existing bitmaps. Example at
     * density 2: gap 20px, button 28px, right padding 20 + 28 + 20 = 68px.
     */
    private void init(Context context) {
        mBitmapClear = drawableToBitmap(ContextCompat.getDrawable(context, CLEAR));
        mBitmapShowPwd = drawableToBitmap(ContextCompat.getDrawable(context, SHOW_PWD));
        mBitmapHidePwd = drawableToBitmap(ContextCompat.getDrawable(context, HIDE_PWD));

        //dp转px
        mInterval = dp2px(INTERVAL);
        mWidthClear = dp2px(WIDTH_OF_CLEAR);
        mPaddingRight = mInterval + mWidthClear + mInterval;
        //按钮消失动画
        mAnimatorGone = ValueAnimator.ofFloat(1f, 0f).setDuration(ANIMATOR_TIME);
        //按钮出现动画
        mAnimatorVisible = ValueAnimator.ofFloat(0f, 1f).setDuration(ANIMATOR_TIME);

        // The first argument clears no paint flags; the second adds these two.
        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //设置清除按钮右侧Padding
        setPadding(getPaddingLeft(), getPaddingTop(), mPaddingRight + mRight, getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(mDrawFilter);

        //画清除按钮
        if (mAnimatorVisible.isRunning()) {//当属性动画进行时
            drawClear((float) mAnimatorVisible.getAnimatedValue(), canvas);
            invalidate();
        } else {
            if (isVisible) {
                drawClear(1f, canvas);
            }
        }

        if (mAnimatorGone.isRunning()) {//当属性动画进行时
            drawClearGone((float) mAnimatorGone.getAnimatedValue(), canvas);
            invalidate();
        }
    }

    /**
     * 画密码按钮  无属性动画
     *
     * @param canvas
     */
    private void drawPwdIcon(Canvas canvas) {
        int mRight = getWidth();
        int mLeft = mRight - mWidthClear;
        int mTop = (getHeight() - mWidthClear) / 2;
        int mBottom = mTop + mWidthClear;

        Rect mRectPwd = new Rect(mLeft, mTop, mRight, mBottom);
        canvas.drawBitmap(mBitmapHidePwd, null, mRectPwd, null);

        invalidate();
    }

    /**
     * 恢复清除按钮动画，画清除按钮
     *
     * @param canvas
     */
    protected void drawClear(float fraction, Canvas canvas) {
        // 动画过程中图片以按钮中心缩放
        float centerX = getScrollX() + getWidth() - mInterval - mRight - (mWidthClear / 2);
        int mLeft = (int) (centerX - (mWidthClear / 2 * fraction));
        int mRightOne = (int) (centerX + (mWidthClear / 2 * fraction));
        int mTop = (int) (((getHeight()) - mWidthClear * fraction) / 2f);
        int mBottom = (int) (mTop + mWidthClear * fraction);

        Rect mRectClear = new Rect(mLeft, mTop, mRightOne, mBottom);
        canvas.drawBitmap(mBitmapClear, null, mRectClear, null);
    }

    /**
     * 清除按钮消失动画，画清除按钮
     *
     * @param canvas
     */
    protected void drawClearGone(float fraction, Canvas canvas) {
        // 动画过程中图片以按钮中心缩放
        float right = getWidth() + getScrollX() - mInterval - mRight;
        int mLeft = (int) (getWidth() + getScrollX() - mInterval - mRight - mWidthClear * (fraction + (1 - fraction) / 2));
        int mTop = (int) (((getHeight()) - mWidthClear * fraction) / 2f);
        int mBottom = (int) (mTop + mWidthClear * fraction);
        int mRightOne = (int) (right - mWidthClear * (1 - fraction) / 2);

        Rect mRectClear = new Rect(mLeft, mTop, mRightOne, mBottom);
        canvas.drawBitmap(mBitmapClear, null, mRectClear, null);
    }

    /**
     * 开始按钮出现动画  visible
     */
    private void startVisibleAnimator() {
        // end() jumps both animators to their final value and stops them, so the show and hide
        // animations never draw at the same time.
        endAnaimator();
        mAnimatorVisible.start();
        invalidate();
    }

    /**
     * 开始按钮消失动画  gone
     */
    private void startGoneAnimator() {
        endAnaimator();
        mAnimatorGone.start();
        invalidate();
    }

    /**
     * 结束属性动画
     */
    private void endAnaimator() {
        mAnimatorGone.end();
        mAnimatorVisible.end();
    }

    /**
     * 限制小数位数，并判断清除按钮是否显示
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        // Keeps at most DECIMAL_DIGITS digits after the first point. Example: "3.14159" has point
        // index 1 and 7 - 1 - 1 = 5 digits after it, so the text is cut to "3.14" and the cursor
        // moves to the end.
        if (text.toString().contains(POINT)) {
            if (text.length() - 1 - text.toString().indexOf(POINT) > DECIMAL_DIGITS) {
                text = text.toString().subSequence(0, text.toString().indexOf(POINT) + DECIMAL_DIGITS + 1);
                setText(text);
                setSelection(text.length());
            }
        }

        // A lone "." becomes "0.", and the cursor goes after the point at index 2.
        if (POINT.equals(text.toString().trim())) {
            text = ZERO + text;
            setText(text);
            setSelection(2);
        }

        // A leading zero may be followed only by a point. Example: "05" is reset to "0", while
        // "0.5" is kept.
        if (text.toString().startsWith(ZERO)) {
            if (text.toString().trim().length() > 1) {
                if (!POINT.equals(text.toString().substring(1, 2))) {
                    setText(text.subSequence(0, 1));
                    setSelection(1);
                }
            }
        }

        // onTextChanged can run from the superclass constructor before init has created the
        // animators, so visibility handling is skipped then.
        if (mAnimatorVisible == null || mAnimatorGone == null) {
            return;
        }
        // Only a change between empty and non-empty text starts an animation; isVisible filters
        // out repeated calls in the same state.
        if (text.length() > 0) {
            if (!isVisible) {
                isVisible = true;
                startVisibleAnimator();
            }
        } else {
            if (isVisible) {
                isVisible = false;
                startGoneAnimator();
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            //判断触摸点是否在清除按钮上
            boolean isInnerWidth = (getWidth() - mInterval - mRight - mWidthClear) < x && x < (getWidth() - mInterval - mRight);
            if (isInnerWidth) {
                setError(null);
                setText("");
            }
        }
        // The event is always passed on, so normal cursor and focus handling still happens for
        // taps on the button.
        return super.onTouchEvent(event);
    }

    /**
     * 开始抖动动画，View左右抖动效果
     */
    public void startShakeAnimation() {
        // The shake animation is created once and then reused from getAnimation() on later calls.
        if (getAnimation() == null) {
            this.setAnimation(shakeAnimation(4));
        }
        this.startAnimation(getAnimation());
    }

    /**
     * 水平抖动动画
     *
     * @param counts 抖动次数
     */
    private Animation shakeAnimation(int counts) {
        // Moves up to 10px horizontally. CycleInterpolator makes the offset swing back and forth
        // counts times within 500 ms and end where it started.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(500);
        return translateAnimation;
    }


    /**
     * Tints the drawable with the current hint text colour before turning it into a bitmap.
     */
    public Bitmap createBitmap(int drawableRes, Context context) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes));
        DrawableCompat.setTint(drawable, getCurrentHintTextColor());
        return drawableToBitmap(drawable);
    }

    /**
     * Uses the drawable's intrinsic size. It picks ARGB_8888 unless the drawable reports itself
     * opaque, so transparent icon pixels are kept.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ?
                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Adds 0.5 before truncating so the pixel value is rounded to nearest. Example: 10dp at
     * density 1.75 gives 17.5 + 0.5, which becomes 18.
     */
    public int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
