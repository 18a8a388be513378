/*
 * Draws a horizontal row of step icons joined by short filled bars, one icon per StepBean, chosen
 * by its state. onMeasure fixes the width and height, and onSizeChanged spreads the circle centres
 * evenly across the width. onDraw paints the bars and then the icons. Both onSizeChanged and
 * onDraw call the OnDrawListener, so a container can align labels to
 * getCircleCenterPointPositionList. setStepNum supplies the steps and requests layout, while the
 * colour and icon setters take effect only on the next draw.
 */
package cn.cyroza.staff.buss.returns.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.cyroza.staff.buss.returns.R;
import cn.cyroza.staff.buss.returns.bean.StepBean;

import com.cyroza.mobile.frame.gutils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：根据状态获取icon
 */

public class HorizontalStepsViewIndicator extends View {
    /**
     * 46 dp in pixels: the default and maximum height, and the base for the radius, stroke width
     * and spacing.
     */
    private int defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46, getResources().getDisplayMetrics());// 默认高度
    private List<StepBean> stepBeans;
    private int stepCount = 0;   // 总数
    /**
     * Width from the last measure spec that was not UNSPECIFIED; onSizeChanged spreads the centres
     * over this value, not over its w argument.
     */
    private int widthSize;

    private int uncompletedColor = ContextCompat.getColor(getContext(), R.color.re_uncompleted_color);  //虚线的颜色

    private int completedColor = Color.WHITE; // 完成后，上下两部分线的颜色
    // 画第一部分的线
    private Paint dashedLinePaint;  // 灰色虚线画笔
    private Paint completedLinePaint;  // 正常线画笔
    /**
     * One defaultSize; used only to estimate the width under an UNSPECIFIED spec.
     */
    private float segmentSpacing;  //线与园之间的间距
    /**
     * 笔画的宽度
     */
    private float lineStrokeWidth;
    private float circleRadius; //圆圈的半径
    /**
     * X positions in pixels, one per step; rebuilt in onSizeChanged and handed out as-is to
     * listeners.
     */
    private List<Float> circleCenterPositions; //圆的圆心
    private float centerY;
    private float lineTop;  //线上
    private float lineBottom;  //线下

    // 画第二部分的icon
    private Drawable completeIcon; //完成的icon
    private Drawable attentionIcon;  //正在进行icon
    /**
     * default step icon
     */
    private Drawable defaultIcon;   // 默认icon

    private OnDrawListener drawListener;


    public synchronized void setOnDrawListener(OnDrawListener listener) {
        drawListener = listener;
    }

    public interface OnDrawListener {
        // 画完之后回调
        void onDrawFinished();
    }

    public HorizontalStepsViewIndicator(Context context) {
        this(context, null);
    }

    public HorizontalStepsViewIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalStepsViewIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        stepBeans = new ArrayList<>();

        // Dashes 8 px long with 8 px gaps, shifted by a phase of 1.
        DashPathEffect dbe = new DashPathEffect(new float[]{8, 8, 8, 8}, 1);
        circleCenterPositions = new ArrayList<>();

        dashedLinePaint = new Paint(); //灰色的
        completedLinePaint = new Paint();
        //设置画笔
        dashedLinePaint.setAntiAlias(true);
        dashedLinePaint.setColor(uncompletedColor);
        dashedLinePaint.setStyle(Paint.Style.STROKE);
        dashedLinePaint.setStrokeWidth(2);
        //设置画笔
        completedLinePaint.setAntiAlias(true);
        completedLinePaint.setColor(completedColor);
        completedLinePaint.setStyle(Paint.Style.STROKE);
        completedLinePaint.setStrokeWidth(1);

        dashedLinePaint.setPathEffect(dbe);  //设置画笔的模式
        // The completed paint ends up in fill style, which drawRect needs for solid bars.
        completedLinePaint.setStyle(Paint.Style.FILL);

        // With defaultSize at 46 px (density 1), these give a stroke of 0.92 px, a radius of 9.2
        // px and a spacing of 46 px.
        lineStrokeWidth = defaultSize * 0.02f;
        circleRadius = defaultSize * 0.2f;
        segmentSpacing = defaultSize * 1.0f;

        // 去除默认的icon
        completeIcon = null;
        // All three icons start null, so the icon for every state used by the steps must be set
        // before the first draw.
        attentionIcon = null;
        defaultIcon = null;

    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int measuredHeight;
        int measuredWidth;

        // Determine the width
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode != MeasureSpec.UNSPECIFIED) {
            widthSize = MeasureSpec.getSize(widthMeasureSpec);
        }
        // Under UNSPECIFIED with 3 steps and a defaultSize of 46: 3 × 18.4 + 46 × 2 = 147.2,
        // truncated to 147 px.
        measuredWidth = widthMode != MeasureSpec.UNSPECIFIED ? widthSize
                : (int) (stepCount * 2.0f * circleRadius + segmentSpacing * Math.max(0, stepCount - 1));

        // Determine the height
        int heightSize = defaultSize;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Height is capped at defaultSize under both AT_MOST and EXACTLY specs; UNSPECIFIED gives
        // exactly defaultSize.
        if (heightMode != MeasureSpec.UNSPECIFIED) {
            heightSize = MeasureSpec.getSize(heightMeasureSpec);
            measuredHeight = Math.min(defaultSize, heightSize);
        } else {
            measuredHeight = heightSize;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);

    }


    @Override
    protected synchronized void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 50%的y位置，是重点
        centerY = getHeight() * 0.5f;

        // Bars are lineStrokeWidth tall and centred on centerY.
        lineTop = centerY - lineStrokeWidth / 2;
        lineBottom = centerY + lineStrokeWidth / 2;

        // 一些准备工作
        circleCenterPositions.clear();
        // Prepare
        int deviation = 12;
        for (int i = 0; i < stepCount; i++) {
            // Integer arithmetic runs before the float assignment: widthSize 300 with 3 steps
            // gives (300 - 24) / 3 = 92, so the centres land at 58, 150 and 242. With no steps the
            // loop is skipped, so there is no division by zero.
            float divisionX = (widthSize - deviation * 2) / stepCount;// 每一步的宽度
            float cx = deviation + i * divisionX + divisionX / 2;
            circleCenterPositions.add(cx);
        }

        // Notifies only after the positions exist, so listeners can place labels against them.
        if (drawListener != null) {
            drawListener.onDrawFinished();
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // 重点：调监听器
        // 用于回调的。说明第一遍画完了
        // HorizontalStepView 开始重新添加下面的步骤名称
        if (drawListener != null) {
            // Called before painting on every draw, so the listener rebuilds its labels on each
            // frame.
            drawListener.onDrawFinished();
        }
        // 重点：特意设置的
        dashedLinePaint.setColor(uncompletedColor);
        // Colours are reloaded from the fields on each draw, so the line-colour setters apply
        // here, and the white set for an in-progress step lasts only until the next draw.
        completedLinePaint.setColor(completedColor);

        //画之前先 画每一部分的小线
        // 大线的绘图
        // 画线
        for (int i = 0; i < circleCenterPositions.size() - 1; i++) {
            float leftX = circleCenterPositions.get(i);
            float rightX = circleCenterPositions.get(i + 1);
            //线与园之间插入间距
            float interval = 15;
            // Each bar stops circleRadius + 15 px short of both centres: centres at 58 and 150
            // with a radius of 9.2 give a bar from 82.2 to 125.8.
            float leftStartX = leftX + circleRadius + interval;
            float rightEndX = rightX - circleRadius - interval;
            canvas.drawRect(leftStartX, lineTop, rightEndX, lineBottom, completedLinePaint);
        }
        float circleCenterPositionX;
        for (int i = 0; i < circleCenterPositions.size(); i++) {
            circleCenterPositionX = circleCenterPositions.get(i);
            int left = (int) (circleCenterPositionX - circleRadius);
            int right = (int) (circleCenterPositionX + circleRadius);
            int top = (int) (centerY - circleRadius);
            int bottom = (int) (centerY + circleRadius);
            // Icon bounds are the circle's bounding square, truncated to whole pixels. States -1,
            // 0 and 1 pick the default, attention and complete icon; any other state draws nothing
            // at that position.
            Rect rect = new Rect(left, top, right, bottom);
            //获取StepBean实体
            StepBean stepBean = stepBeans.get(i);
            // 画icon
            // 根据状态，获取不同的icon
            // 要画icon circle
            if (stepBean.getState() == -1) {
                //默认
                defaultIcon.setBounds(rect);
                defaultIcon.draw(canvas);
            } else if (stepBean.getState() == 0) {
                //正在处理中
                completedLinePaint.setColor(Color.WHITE);
                attentionIcon.setBounds(rect);
                attentionIcon.draw(canvas);
            } else if (stepBean.getState() == 1) {
                //已完成
                completeIcon.setBounds(rect);
                completeIcon.draw(canvas);
            }
        }

    }

    /**
     * Returns the live list, not a copy, which onSizeChanged clears and refills.
     */
    public List<Float> getCircleCenterPointPositionList() {
        return circleCenterPositions;
    }

    /**
     * 重点:设置总步数
     *
     * @param stepBeans
     */
    public synchronized void setStepNum(List<StepBean> stepBeans) {
        // Returns early when ListUtils.isEmpty reports the list empty, keeping the previous steps
        // and count.
        if (ListUtils.isEmpty(stepBeans)) {
            return;
        }
        this.stepBeans = stepBeans;
        this.stepCount = this.stepBeans.size();
        // Triggers a new measure; the centres are recomputed when a resulting size change reaches
        // onSizeChanged.
        requestLayout();
    }

    public synchronized void setUnCompletedLineColor(int uncompletedLineColor) {
        // Picked up by onDraw on the next draw; no invalidate is issued here.
        this.uncompletedColor = uncompletedLineColor;
    }

    public synchronized void setCompletedLineColor(int completedLineColor) {
        this.completedColor = completedLineColor;
    }

    public synchronized void setDefaultIcon(Drawable defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    public synchronized void setCompleteIcon(Drawable completeIcon) {
        this.completeIcon = completeIcon;
    }

    public synchronized void setAttentionIcon(Drawable attentionIcon) {
        this.attentionIcon = attentionIcon;
    }

}
