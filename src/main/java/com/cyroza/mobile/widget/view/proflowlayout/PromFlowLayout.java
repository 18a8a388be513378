/*
 * Lays children out like wrapped text. onMeasure fills Line objects left to right until the next
 * child would overflow the available width, then sizes itself from the summed line heights plus
 * vertical spacing. onLayout places the lines that the last measure pass stored in lines, so
 * layout always reflects the most recent onMeasure. setViews and addViews fill the layout with one
 * TextView tag per PromTagBean, tinted from the bean's color string and optionally clickable.
 */
package com.cyroza.mobile.widget.view.proflowlayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.widget.R;
import com.cyroza.mobile.widget.view.util.DisplayUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class PromFlowLayout extends RelativeLayout {
    //水平方向间距
    private int horizontalSpacing = dp2px(5);
    //垂直方向间距
    private int verticalSpacing = dp2px(5);

    /**
     * 保存所有的Line对象
     */
    private List<Line> lines = new ArrayList<Line>();

    /**
     * 当前的行
     */
    private Line line;

    /**
     * 行宽
     */
    private int lineSize = 0;

    private Context mContext;


    public PromFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * 编码使用
     */
    public PromFlowLayout(Context context) {
        this(context, null);
    }


    /**
     * xml布局的时候使用
     */
    public PromFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * 在这个方法中测量所有子view，并把它们分配到各行
     */
    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        // RelativeLayout's own measurement is overridden by setMeasuredDimension at the end of
        // this method.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //父view指定的尺寸 = 父view的尺寸 - 内边距, 剩下的空间才是孩子能够使用的
        int widthSize = MeasureSpec.getSize(widthMeasureSpec)
                - this.getPaddingLeft() - this.getPaddingRight();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec)
                - this.getPaddingBottom() - this.getPaddingTop();
        //父view的尺寸的模式
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        //因为在重新添加子view的时候，可能添加全部，因此清空以前的内容
        restoreLine();
        //循环添加子view, measure测量他们
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            //测量子view
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    widthSize, widthMode == MeasureSpec.EXACTLY ? //如果是确切数值或者match_parent
                            MeasureSpec.AT_MOST : widthMode); //子view可以在内部自己调整自己的布局尺寸 不能超过父view的大小
            //父view的高度是确切数值时子view最多使用这个高度，否则沿用父view的高度模式
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    heightSize, heightMode == MeasureSpec.EXACTLY ? //如果是确切数值或者match_parent
                            MeasureSpec.AT_MOST : heightMode);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            //创建行, 一直添加控件到line中，直到这个行再也容纳不下其他的控件
            if (line == null) {
                line = new Line();
            }
            //获取子view测量后的尺寸
            int childMeasureWidth = child.getMeasuredWidth();
            //行宽, 每次添加完列的时候，计算一次行宽
            lineSize += childMeasureWidth;
            // The sum already includes the previous child's trailing spacing, so this tests prev +
            // spacing + child <= widthSize. With widthSize 100, spacing 5 and widths 40, 40, 40,
            // the sums run 40 then 85, and 130 wraps onto a second line. The first child of a line
            // is always accepted, even when it is wider than widthSize.
            if (lineSize <= widthSize || line.getChildCount() == 0) {//行宽小于等于最大的建议宽度，继续可以添加数据,把子view添加到line中
                line.addChild(child);
                //小于等于后，再添加下一列，那这里就需要添加一个水平间距了
                //主要用于下一次的计算
                //但是这一次无所谓, 所以要在父view中加入一个变量来记录水平间距
                lineSize += horizontalSpacing;
            } else {//当前的行已经不能继续添加了 ，另起一行
                //把当前的Line保存到lines中
                newLine();
                //将剩余的控件添加进去
                line.addChild(child);
                lineSize += child.getMeasuredWidth();
                lineSize += horizontalSpacing;
            }
        }
        // The last line was never handed to newLine, so it is added here. With no children, the
        // single empty line contributes height 0, and the result equals just the padding.
        if(line!=null&&!lines.contains(line)){
            lines.add(line);
        }
        //计算自己的尺寸
        //宽度根据父view传递过来的数值
        //高度的话， 由各个行决定
        int height = 0;
        for (int i = 0; i < lines.size(); i++) {
            height += lines.get(i).getHeight();
        }
        //添加垂直间距
        height += (lines.size() - 1) * verticalSpacing;
        //添加padding
        height += this.getPaddingBottom() + this.getPaddingTop();
        //根据测量的高度和建议的高度进行校正
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private void restoreLine() {
        lines.clear();
        line = new Line();
        lineSize = 0;
    }

    //换行
    private void newLine() {
        // The current line is saved and an empty one begins with lineSize at 0; the caller then
        // adds the wrapped child's width and spacing.
        if (line != null) {
            lines.add(line);
        }
        //另起一行
        line = new Line();
        lineSize = 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The super call lets RelativeLayout position children first; the Line.layout calls below
        // then override every child's position.
        super.onLayout(changed, l, t, r, b);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i);
            line.layout(left, top);
            // Each next line starts below the tallest child of the previous line plus the vertical
            // spacing.
            top = top + line.getHeight() + verticalSpacing;
        }
    }

    /**
     * 重置子View的内容，适用于每次刷新时填充子View的内容
     *
     * @param promTagBeans
     */
    public void setViews(List<PromTagBean> promTagBeans, PromFlowLayout.OnItemClickListener onItemClickListener) {
        // Existing tags are removed first, so the list given fully replaces the current content.
        removeAllViews();
        addViews(promTagBeans, onItemClickListener);
    }

    /**
     * 添加子View
     *
     * @param promTagBeans
     */
    public void addViews(List<PromTagBean> promTagBeans, final PromFlowLayout.OnItemClickListener onItemClickListener) {
        // The list must not be null. Each bean adds one tag after any existing ones.
        for (int i = 0; i < promTagBeans.size(); i++) {
            final PromTagBean tagBean = promTagBeans.get(i);
            TextView tv = (TextView) View.inflate(mContext, R.layout.vi_prom_label_item, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            tv.setLayoutParams(layoutParams);
            tv.setGravity(Gravity.CENTER);
            tv.setText(tagBean.promLabel);
            try {
                // mutate() gives this TextView its own copy of the drawable, so the stroke change
                // does not affect other tags that share the same resource. A missing background
                // throws here and falls into the outer catch.
                Drawable drawable = tv.getBackground().mutate();
                if (drawable != null && drawable instanceof GradientDrawable) {
                    try {
                        int color;
                        // The color may be given with or without a '#'; for example, "F20C59" is
                        // parsed as "#F20C59". A null or unparseable color throws and uses the
                        // fallback resource color with the same 0.5dp stroke.
                        if (tagBean.color.contains("#")) {
                            color = Color.parseColor(tagBean.color);
                        } else {
                            color = Color.parseColor("#" + tagBean.color);
                        }
                        tv.setTextColor(color);
                        int borderValue = DisplayUtil.dip2px(tv.getContext(), 0.5f);
                        ((GradientDrawable) drawable).setStroke(borderValue, color);
                    } catch (Exception e) {
                        int color = mContext.getResources().getColor(R.color.gtColorF20C59);
                        tv.setTextColor(color);
                        int borderValue = DisplayUtil.dip2px(tv.getContext(), 0.5f);
                        ((GradientDrawable) drawable).setStroke(borderValue, color);
                    }
                } else {
                    // When the background is not a GradientDrawable its stroke cannot be set, so
                    // the whole background is replaced with the fallback shape.
                    int color = mContext.getResources().getColor(R.color.gtColorF20C59);
                    tv.setTextColor(color);
                    tv.setBackgroundResource(R.drawable.vi_shape_support_prom_label_f20c59);
                }
            } catch (Exception e) {
                int color = mContext.getResources().getColor(R.color.gtColorF20C59);
                tv.setTextColor(color);
                tv.setBackgroundResource(R.drawable.vi_shape_support_prom_label_f20c59);
            }
            tv.setClickable(true);
            // Tags are clickable even when no listener is given.
            addView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (onItemClickListener != null) {
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The listener receives the bean the tag was built from; the click is then
                        // reported to the Sensors Data tracker.
                        onItemClickListener.onItemClick(tagBean);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        // The argument is in dp and is converted here. The new value applies from the next measure
        // and layout pass.
        this.horizontalSpacing = dp2px(horizontalSpacing);
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = dp2px(verticalSpacing);
    }

    /**
     * dp转px
     *
     * @param value
     */
    private int dp2px(float value) {
        // The cast truncates; for example, 5dp at density 2.75 is 13.75, which becomes 13px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private int sp2px(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }


    /**
     * 定义许多行
     */
    class Line {
        // 行中的子控件
        private List<View> children = new ArrayList<View>();
        //当前行的高度
        int height;

        /**
         * 添加子控件到行中
         */
        public void addChild(View view) {
            // A line's height is the tallest measured child added to it so far.
            children.add(view);
            if (height < view.getMeasuredHeight()) {
                height = view.getMeasuredHeight();
            }
        }

        /**
         * 摆放行中的所有控件
         */
        public void layout(int l, int t) {
            int width = getMeasuredWidth();
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            //从左到右依次放置每个控件
            for (int i = 0; i < children.size(); i++) {
                View child = children.get(i);
                //根据子view的宽度和高度和位置
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                int right = l + childWidth;
                int bottom = t + childHeight;
                // Children are top-aligned within the line, so shorter ones leave space below
                // them. x advances by each child's width plus the horizontal spacing.
                child.layout(l, t, right, bottom);
                l += childWidth + horizontalSpacing;
            }
        }

        public int getHeight() {
            return this.height;
        }

        public int getChildCount() {
            return children.size();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(PromTagBean promTagBean);
    }
}
