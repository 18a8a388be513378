/*
 * Password field built on the PassGuardEdit secure input that paints its own rounded box, split
 * into mSquaredNum cells with one filled dot per entered character. onDraw never calls super, so
 * the characters themselves are not drawn. init reads colors, strokes, radii and cell count from
 * XML attributes, falling back to resources, builds the paints, and takes a starting width of
 * screen width minus two margins. onMeasure then fixes width and height, and onDraw uses the
 * measured size. A text watcher reports a full or partial entry to the OnEditFinishListener after
 * each change.
 */
package com.cyroza.ecmall.business.yinyingtong;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.yyt.passguard.PassGuardEdit;

import com.cyroza.ecmall.business.yytpassword.R;

public class YYTPasswordEditText extends PassGuardEdit {

    /**
     * Cell count used when the square_num attribute is absent.
     */
    public static final int DEF_VALUE = 6;

    private int mLineColor;

    /**
     * Border stroke in pixels. It is also the stroke width of the back and dot paints, and onDraw
     * insets the box by half of it.
     */
    public int mLineStroke;

    private int mSplitLineColor;

    private int mSplitLineStroke;

    /**
     * Divides the width in both onMeasure and onDraw, so it must be positive.
     */
    private int mSquaredNum;

    private int mMinHeight;

    /**
     * Starts from the screen-based width and is overwritten in onMeasure. An AT_MOST pass takes
     * the minimum with the previous value, so it can only shrink it.
     */
    public int mWidth;

    public int mHeight;

    /**
     * Corner radius of the border. getPath insets each curve by this much from every edge.
     */
    public int mRadius;

    private int mPointRadius;

    private Paint mLinePaint;

    private Paint mSplitLinePaint;

    private Paint mBackPaint;

    private Paint mCirclePaint;

    private OnEditFinishListener mFinishListener;

    static {
        // Also loaded here, so the view does not depend on PassGuardUtils having been loaded
        // first.
        System.loadLibrary("YYTPassGuard");
    }

    public YYTPasswordEditText(Context context) {
        // With no attrs, init falls back to the resource defaults for every value.
        super(context, null);
        init(context, null);

    }

    public YYTPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // With a transparent background and a hidden cursor, only what onDraw paints is visible.
        setBackgroundResource(android.R.color.transparent);
        setCursorVisible(false);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.YYTPasswordEditText);
        int backColor;
        int pointColor;
        mLineColor = ta.getColor(R.styleable.YYTPasswordEditText_line_color, getResources().getColor(R.color.password_edit_line_color));
        backColor = ta.getColor(R.styleable.YYTPasswordEditText_back_color, getResources().getColor(R.color.password_edit_back_color));
        pointColor = ta.getColor(R.styleable.YYTPasswordEditText_point_color, getResources().getColor(R.color.password_edit_point_color));
        mSplitLineColor = ta.getColor(R.styleable.YYTPasswordEditText_split_line_color, getResources().getColor(R.color.password_edit_split_line_color));

        mSplitLineStroke = ta.getDimensionPixelOffset(R.styleable.YYTPasswordEditText_split_line_stroke, getResources().getDimensionPixelOffset(R.dimen.password_edit_split_line_stroke));
        mLineStroke = ta.getDimensionPixelOffset(R.styleable.YYTPasswordEditText_line_stroke, getResources().getDimensionPixelOffset(R.dimen.password_edit_line_stroke));
        mRadius = ta.getDimensionPixelOffset(R.styleable.YYTPasswordEditText_line_radius, getResources().getDimensionPixelOffset(R.dimen.password_edit_line_radius));
        mPointRadius = ta.getDimensionPixelOffset(R.styleable.YYTPasswordEditText_point_radius, getResources().getDimensionPixelOffset(R.dimen.password_edit_point_radius));
        mSquaredNum = ta.getColor(R.styleable.YYTPasswordEditText_square_num, DEF_VALUE);
        // Recycled once all values are read, before any paint is built.
        ta.recycle();

        setLinePaint();
        setSplitLinePaint();

        mBackPaint = getPaint(backColor, Paint.Style.FILL, mLineStroke);
        mCirclePaint = getPaint(pointColor, Paint.Style.FILL, mLineStroke);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);
        // For example, a 1080 px screen with a 16 px margin gives 1048 px.
        mWidth = size.x - getContext().getResources().getDimensionPixelOffset(R.dimen.default_password_edit_margin) * 2;
        mMinHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.default_password_edit_height);

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change. A length equal to the cell count calls onFinish, and
                // any other length, whether typing or deleting, calls onBack.
                if (mFinishListener != null) {
                    if (getLength() == mSquaredNum) {
                        mFinishListener.onFinish();
                    } else {
                        mFinishListener.onBack();
                    }
                }
            }
        });
    }

    public void setLineColor(int lineColor) {
        mLineColor = lineColor;
        setLinePaint();
    }


    public void setLineStroke(int lineStroke) {
        mLineStroke = lineStroke;
        setLinePaint();
    }

    public void setSplitLineColor(int mSplitLineColor) {
        this.mSplitLineColor = mSplitLineColor;
        setSplitLinePaint();
    }

    public void setSplitLineStroke(int mSplitLineStroke) {
        this.mSplitLineStroke = mSplitLineStroke;
        setSplitLinePaint();
    }

    /**
     * A new Paint is built each time and invalidate redraws with it, so the setters take effect
     * immediately.
     */
    private void setLinePaint() {
        mLinePaint = getPaint(mLineColor, Paint.Style.STROKE, mLineStroke);
        invalidate();
    }

    private void setSplitLinePaint() {
        mSplitLinePaint = getPaint(mSplitLineColor, Paint.Style.STROKE, mSplitLineStroke);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = View.MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = View.MeasureSpec.getMode(heightMeasureSpec);
        int sizeWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        // UNSPECIFIED leaves mWidth as it was.
        if (modeWidth == View.MeasureSpec.EXACTLY) {
            mWidth = sizeWidth;
        }else if (modeWidth == View.MeasureSpec.AT_MOST) {
            mWidth = Math.min(sizeWidth, mWidth);
        }

        // By default the height equals one cell's width, which makes the cells square, e.g. 1048 /
        // 6 = 174. An EXACTLY height overrides this, and either result is raised to at least
        // mMinHeight.
        mHeight = mWidth / mSquaredNum;
        if (modeHeight == View.MeasureSpec.EXACTLY) {
            mHeight = sizeHeight;
        }

        mHeight = Math.max(mHeight, mMinHeight);


        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke, rounded up, keeps the stroked border inside the view, e.g. a stroke of
        // 3 gives an inset of 2.
        int left = (mLineStroke + 1) / 2;
        int top = (mLineStroke + 1) / 2;
        int right = getMeasuredWidth() - (mLineStroke + 1) / 2;
        int bottom = getMeasuredHeight() - (mLineStroke + 1) / 2;

        Path borderPath = getPath(left, top, right, bottom);

        // The fill goes first, then the border over it, then the dividers on top.
        canvas.drawPath(borderPath, mBackPaint);
        canvas.drawPath(borderPath, mLinePaint);
        canvas.drawPath(getSplitLinePath(left, top, right, bottom), mSplitLinePaint);

        int length = getText().toString().length();
        // The dots use the same spacing as the dividers, centered in each cell. With an inner
        // width of 600 and 6 cells the spacing is 100, so the first dot sits at left + 50 and the
        // second at left + 150.
        float circleSpace = (float) ((right - left)) / (float) mSquaredNum;
        float circleY = (bottom - top) / 2.0f;
        for (int i = 0; i < length; i++) {
            float circleX = left + circleSpace / 2.0f + i * circleSpace;
            canvas.drawCircle(circleX, top + circleY, mPointRadius, mCirclePaint);
        }
    }

    @NonNull
    private Path getPath(int left, int top, int right, int bottom) {
        Path path = new Path();
        path.moveTo(left + mRadius, top);
        path.lineTo(right - mRadius, top);
        path.quadTo(right, top, right, top + mRadius);
        path.lineTo(right, bottom - mRadius);
        path.quadTo(right, bottom, right - mRadius, bottom);
        path.lineTo(left + mRadius, bottom);
        path.quadTo(left, bottom, left, bottom - mRadius);
        path.lineTo(left, top + mRadius);
        path.quadTo(left, top, left + mRadius, top);
        return path;
    }

    private Path getSplitLinePath(int left, int top, int right, int bottom) {
        Path path = new Path();

        float circleSpace = (float) ((right - left)) / (float) mSquaredNum;
        // Draws mSquaredNum - 1 vertical lines at the inner cell boundaries, for example five
        // lines for six cells.
        for (int i = 1; i < mSquaredNum; i++) {
            float lineX = left + i * circleSpace;
            path.moveTo(lineX, top);
            path.lineTo(lineX, bottom);
        }

        return path;
    }

    /**
     * Anti-aliased paint. strokeWidth only matters for STROKE styles.
     */
    public Paint getPaint(int color, Paint.Style style, int strokeWidth) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(style);
        paint.setColor(color);
        return paint;
    }

    public void setOnEditFinishListener(OnEditFinishListener finishListener) {
        mFinishListener = finishListener;
    }

    /**
     * onFinish fires when the entry fills all cells, and onBack for every other length.
     */
    public interface OnEditFinishListener {
        void onBack();
        void onFinish();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Any exception from the parent's restore is swallowed, and the view keeps its current
        // state.
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {

        }
    }
}
