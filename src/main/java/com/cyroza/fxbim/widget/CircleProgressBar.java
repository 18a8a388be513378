/*
 * Draws a circular progress indicator: a stroked ring in one color, with a filled pie wedge inside
 * it in another color. The wedge sweeps clockwise from the top in proportion to progress over the
 * maximum. The three-argument constructor reads the colors, ring width, gap and maximum from XML
 * attributes, falling back to red, green, 5, 5 and 100. setProgress stores the clamped value and
 * requests a redraw through postInvalidate, so it may be called off the UI thread; onDraw reads
 * the fields on every frame.
 */
package com.cyroza.fxbim.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.cyroza.common.R;

public class CircleProgressBar extends View {
    /**
     * One Paint is shared by the ring and the wedge, so onDraw resets its style and color before
     * drawing each shape.
     */
    private Paint paint=new Paint();
    /**
     * 圆环的颜色
     */
    private int roundColor;
    /**
     * 圆环进度的颜色
     */
    private int roundProgressColor;
    /**
     * 圆环的宽度
     */
    private float roundWidth;

    /**
     * 当前进度
     */
    private int progress;
    /**
     * 间隔
     */
    private float gap;
    /**
     * 总共进度
     */
    private int plusmax;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With null attrs, as passed by the one-argument constructor, every read below returns its
        // default; the TypedArray is recycled once all values are read.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);

        roundColor = mTypedArray.getColor(R.styleable.CircleProgressBar_plusroundColor, Color.RED);
        roundProgressColor = mTypedArray.getColor(R.styleable.CircleProgressBar_plusroundProgressColor, Color.GREEN);
        roundWidth = mTypedArray.getDimension(R.styleable.CircleProgressBar_circleWidth,5);
        gap = mTypedArray.getDimension(R.styleable.CircleProgressBar_gap,5);
        plusmax = mTypedArray.getInteger(R.styleable.CircleProgressBar_plusmax, 100);
        mTypedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both circle coordinates use half the width, so the shapes fit only when the view's
        // height is at least its width.
        int centre = getWidth()/2; //获取圆心的x坐标
        // The stroke is centred on the radius, so subtracting the full width leaves half a stroke
        // of margin: for width 200 and roundWidth 10, centre is 100, radius 90, and the ring
        // covers 85 to 95.
        int radius = (int) (centre - roundWidth); //圆环的半径


        //画圆环
        paint.setColor(roundColor);  //设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setStrokeWidth(roundWidth); //设置圆环的宽度
        paint.setAntiAlias(true);  //消除锯齿
        canvas.drawCircle(centre, centre, radius, paint); //画出圆环




        //画割圆弧
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(roundProgressColor);
        // The oval is inset by twice the ring width plus the gap on each side: width 200,
        // roundWidth 10 and gap 5 give bounds 25 to 175, a radius of 75, leaving 10 px inside the
        // ring's inner edge.
        RectF oval = new RectF(roundWidth*2+gap, roundWidth*2+gap, centre*2-roundWidth*2-gap, centre*2-roundWidth*2-gap);  //用于定义的圆弧的形状和大小的界限
        // The sweep uses integer math, so 25 of 100 gives 90 degrees starting at -90 (twelve
        // o'clock). useCenter true makes a pie wedge, and the check skips the draw on zero
        // progress and avoids dividing by a zero maximum.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        //根据进度画圆弧
        if (progress!=0 && plusmax!=0)
            canvas.drawArc(oval, -90, 360 * progress / plusmax, true, paint);
    }


    public synchronized int getMax() {
        return plusmax;
    }

    /**
     * 设置进度的最大值
     */
    public synchronized void setMax(int max) {
        // Zero is accepted; onDraw then draws no wedge.
        if(max < 0){
            throw new IllegalArgumentException("max not less than 0");
        }
        this.plusmax = max;
    }

    /**
     * 获取进度.需要同步
     */
    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步
     * 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public synchronized void setProgress(int progress) {
        if(progress < 0){
            throw new IllegalArgumentException("plus_progress not less than 0");
        }
        // Values above the maximum are clamped: with max 100, setting 150 stores 100 and draws a
        // full circle.
        if(progress > plusmax){
            progress = plusmax;
        }
        if(progress <= plusmax){
            this.progress = progress;
            postInvalidate();

        }

    }

    public int getCricleColor() {
        return roundColor;
    }

    /**
     * The new color is used on the next onDraw; this setter does not request one itself.
     */
    public void setCricleColor(int cricleColor) {
        this.roundColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return roundProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.roundProgressColor = cricleProgressColor;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }





}
