/*
 * Pairs a HorizontalStepsViewIndicator, which draws the step icons and connecting bars, with a
 * container of step-name labels aligned under each icon. The setters configure colours, icons and
 * text size and return this for chaining, and setSteps hands the step list to the indicator.
 * Whenever the indicator changes size or draws, it calls back onDrawFinished. That callback
 * rebuilds every label from the indicator's current circle centres, so label colour and size
 * changes appear at the next callback.
 */
package cn.cyroza.staff.buss.returns.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyroza.staff.buss.returns.R;
import cn.cyroza.staff.buss.returns.bean.StepBean;

import java.util.List;

public class HorizontalStepView extends LinearLayout implements HorizontalStepsViewIndicator.OnDrawListener {
    private RelativeLayout stepTextContainer;// 步骤的名称
    private List<StepBean> steps;

    private int currentStep;

    /**
     * Field initializers run after the LinearLayout constructor, so getContext() is already
     * available here.
     */
    private int uncompletedTextColor = ContextCompat.getColor(getContext(), R.color.re_uncompleted_text_color);

    private int completedTextColor = ContextCompat.getColor(getContext(), android.R.color.white);

    private HorizontalStepsViewIndicator indicator;

    private TextView stepTextView;

    /**
     * Label size in sp; setStepTextSize ignores zero and negative values.
     */
    private int stepTextSize = 25;

    public HorizontalStepView(Context context) {
        this(context, null);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflates into this view, so the indicator and the label container become its children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.re_widget_horizontal_stepsview, this);
        indicator = (HorizontalStepsViewIndicator) view.findViewById(R.id.steps_indicator);
        // Registers for the indicator's callback, which fires on each size change and on every
        // draw.
        indicator.setOnDrawListener(this);
        stepTextContainer = (RelativeLayout) view.findViewById(R.id.rl_text_container); // 步骤的名称
    }

    public HorizontalStepView setSteps(List<StepBean> steps) {
        // The same list is shared with the indicator, which ignores an empty list and keeps its
        // previous steps.
        this.steps = steps;
        indicator.setStepNum(this.steps);
        return this;
    }

    /**
     * The label colour is applied only when labels are next rebuilt in onDrawFinished.
     */
    public HorizontalStepView setUncompletedTextColor(int uncompletedTextColor) {
        this.uncompletedTextColor = uncompletedTextColor;
        return this;
    }

    public HorizontalStepView setCompletedTextColor(int completedTextColor) {
        this.completedTextColor = completedTextColor;
        return this;
    }

    public HorizontalStepView setUncompletedLineColor(int uncompletedLineColor) {
        this.indicator.setUnCompletedLineColor(uncompletedLineColor);
        return this;
    }

    public HorizontalStepView setCompletedLineColor(int completedLineColor) {
        indicator.setCompletedLineColor(completedLineColor);
        return this;
    }

    public HorizontalStepView setDefaultIcon(Drawable defaultIcon) {
        indicator.setDefaultIcon(defaultIcon);
        return this;
    }

    public HorizontalStepView setCompleteIcon(Drawable completeIcon) {
        indicator.setCompleteIcon(completeIcon);
        return this;
    }

    public HorizontalStepView setAttentionIcon(Drawable attentionIcon) {
        indicator.setAttentionIcon(attentionIcon);
        return this;
    }

    public HorizontalStepView setStepTextSize(int textSize) {
        if (textSize > 0) {
            this.stepTextSize = textSize;
        }
        return this;
    }

    @Override
    public void onDrawFinished() {

        if(stepTextContainer==null){
            return;
        }

        // 重点：移除 stepTextContainer 以前的字布局,然后再重新添加
        stepTextContainer.removeAllViews();

        List<Float> mCenterPoint = indicator.getCircleCenterPointPositionList();

        // No labels are created until both steps and centres exist; the centres list stays empty
        // until the indicator's first size change.
        if (steps != null && mCenterPoint != null && mCenterPoint.size() > 0) {
            for (int i = 0; i < steps.size(); i++) {

                stepTextView = new TextView(getContext());
                stepTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.stepTextSize);
                stepTextView.setText(steps.get(i).getName());

                stepTextView.setGravity(Gravity.CENTER_HORIZONTAL);// 文字置中
                // Measured without constraints to get the label's natural width before positioning
                // it.
                int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                stepTextView.measure(spec, spec);
                int mMeasuredWidth = stepTextView.getMeasuredWidth();
                // 重点：location, location
                float location = mCenterPoint.get(i);
                // Centres the label on its circle: a centre at 150 px and a 61 px wide label give
                // x = 150 - 30 = 120, because the halving is integer division.
                stepTextView.setX(location - mMeasuredWidth / 2);

                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                stepTextView.setLayoutParams(params);

                // Steps with index up to and including currentStep use the completed colour; the
                // rest use the uncompleted colour.
                if (i <= currentStep) {
                    stepTextView.setTextColor(completedTextColor);
                } else {
                    stepTextView.setTextColor(uncompletedTextColor);
                }

                stepTextContainer.addView(stepTextView);
            }
        }

    }

}
