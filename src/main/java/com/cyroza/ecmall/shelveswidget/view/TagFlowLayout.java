/*
 * Arranges tag labels in rows that wrap when the next label would overflow the content width.
 * setViews clears the children, and addViews inflates one bordered TextView per CmsGoodsTagBean,
 * colouring its text and stroke from tagColor with a resource colour as fallback. onMeasure groups
 * the measured children into Line rows kept in lines and sums their heights. onLayout then stacks
 * those rows, so it depends on the lines built by the latest measure pass. A channel check at
 * construction selects thicker strokes and alternative label shapes.
 */
package com.cyroza.ecmall.shelveswidget.view;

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

import com.cyroza.channel.ChannelChecker;
import com.cyroza.ecmall.shelveswidget.R;
import com.cyroza.ecmall.shelveswidget.cms.bean.response.template.CmsGoodsTagBean;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class TagFlowLayout extends RelativeLayout {

    /**
     * Row being filled during measuring; lineSize is its running width including one trailing
     * horizontalSpacing. Both are reset on each pass.
     */
    private Line line;
    private int horizontalSpacing = dp2px(5); // 水平间隔
    private int verticalSpacing = dp2px(5); // 竖直间隔
    private List<Line> lines = new ArrayList<Line>();
    private int lineSize = 0;
    private boolean isXLScreen;
    private Context mContext;
    public interface OnItemClickListener {
        void onItemClick(String text);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        isXLScreen = ChannelChecker.isMendianChannel(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int widthActual = specSizeWidth - getPaddingLeft() - getPaddingRight();
        int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightActual = specSizeHeight - getPaddingBottom() - getPaddingTop();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Clears rows from any earlier pass; without this, repeated measure passes would append
        // duplicate rows.
        restoreLine();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(widthActual, widthMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : widthMode),
                    MeasureSpec.makeMeasureSpec(heightActual, heightMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : heightMode));
            if (line == null) {
                line = new Line();
            }
            int viewW = child.getMeasuredWidth();
            lineSize += viewW;
            // A child fits when the earlier widths and spacings plus its own width stay within
            // widthActual. Example with widthActual 100 and spacing 10, widths 40, 40, 30: 40 fits
            // (lineSize 50), 90 fits (100), and 130 does not, so the third label starts row two
            // with lineSize 40.
            if (lineSize <= widthActual) {
                line.addChild(child);
                lineSize += horizontalSpacing;
            } else {
                // newLine stores the full row and zeroes lineSize, so the child's width is added
                // again below for the new row.
                newLine();

                line.addChild(child);
                lineSize += child.getMeasuredWidth();
                lineSize += horizontalSpacing;
            }
        }
        // newLine never stores the final row, so it is added here. With no children, the empty
        // Line from restoreLine is stored; it has height 0 and no gap, so the height is just the
        // padding.
        if (line != null && !lines.contains(line)) {
            lines.add(line);
        }
        int totalH = 0;
        for (int i = 0; i < lines.size(); i++) {
            Line _line = lines.get(i);
            totalH += _line.getHeight();
        }
        // n rows have n - 1 gaps between them.
        totalH += verticalSpacing * (lines.size() - 1);
        totalH += getPaddingBottom() + getPaddingTop();
        // resolveSize keeps the summed height under UNSPECIFIED, caps it at the spec size under
        // AT_MOST and takes the spec size under EXACTLY. Width is always the spec size.
        totalH = resolveSize(totalH, heightMeasureSpec);
        setMeasuredDimension(specSizeWidth, totalH);
    }

    private void restoreLine() {
        lines.clear();
        line = new Line();
        lineSize = 0;
    }

    private void newLine() {
        if (line != null) {
            lines.add(line);
        }
        line = new Line();
        lineSize = 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // RelativeLayout positions the children first, and the row layout below then overrides
        // those positions.
        super.onLayout(changed, l, t, r, b);
        int topOffset = getPaddingTop();// 开始布局的，左上角坐标
        int leftOffset = getPaddingLeft();// 开始布局的，左上角坐标
        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i);
            line.layout(leftOffset, topOffset);
            topOffset += (line.getHeight() + verticalSpacing);
        }
    }

    public void setViews(final List<CmsGoodsTagBean> list, final OnItemClickListener onItemClickListener) {
        removeAllViews();
        // Replaces all labels, with a default text size of 10sp; calling addViews directly appends
        // to the existing labels instead.
        addViews(list, onItemClickListener, 10);
    }

    public void setViews(final List<CmsGoodsTagBean> list, final OnItemClickListener onItemClickListener, int textSize) {
        removeAllViews();
        addViews(list, onItemClickListener, textSize);
    }

    /**
     * 添加布局
     */
    public void addViews(final List<CmsGoodsTagBean> list, final OnItemClickListener onItemClickListener, int textSize) {
        for (int i = 0; i < list.size(); i++) {
            final CmsGoodsTagBean bean = list.get(i);
            final TextView tvProm = (TextView) View.inflate(mContext, R.layout.shlw_prom_label_item, null);
            LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(-2, -2);
            margin.gravity = Gravity.CENTER;
            tvProm.setLayoutParams(margin);
            tvProm.setGravity(Gravity.CENTER);
            tvProm.setText(bean.tagName);
            tvProm.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            try {
                // mutate gives this label its own drawable state, so setting a stroke does not
                // recolour other labels inflated from the same background. A layout without a
                // background makes getBackground return null, and mutate then throws into the
                // outer catch, which applies the default shape.
                Drawable drawable = tvProm.getBackground().mutate();
                if (drawable != null && drawable instanceof GradientDrawable) {
                    try {
                        // tagColor is read as hex digits without the '#'. A malformed or null
                        // value makes parseColor throw, and the catch applies the default colour
                        // resource to both text and stroke.
                        int colorFf0c59 = Color.parseColor("#" + bean.tagColor);
                        tvProm.setTextColor(colorFf0c59);
                        // The stroke is 0.85dp when the channel check is true, otherwise 0.5dp.
                        int strokeWidth = DensityUtils2.dp2px(tvProm.getContext(), isXLScreen ? 0.85f : 0.5f);
                        ((GradientDrawable) drawable).setStroke(strokeWidth, colorFf0c59);
                    } catch (Exception e) {
                        int colorFf0c59 = mContext.getResources().getColor(R.color.gtColorF20C59);
                        tvProm.setTextColor(colorFf0c59);
                        int strokeWidth = DensityUtils2.dp2px(tvProm.getContext(), isXLScreen ? 0.85f : 0.5f);
                        ((GradientDrawable) drawable).setStroke(strokeWidth, colorFf0c59);
                    }
                } else {
                    tvProm.setTextColor(mContext.getResources().getColor(R.color.gtColorF20C59));
                    tvProm.setBackgroundResource(isXLScreen ? R.drawable.shlw_xl_label_f20c59_shape : R.drawable.shlw_support_prom_label_f20c59_shape);
                }
            } catch (Exception e) {
                tvProm.setTextColor(mContext.getResources().getColor(R.color.gtColorF20C59));
                tvProm.setBackgroundResource(isXLScreen ? R.drawable.shlw_xl_label_f20c59_shape : R.drawable.shlw_support_prom_label_f20c59_shape);
            }
            tvProm.setClickable(true);
            // The wrap_content ViewGroup params given here replace the LinearLayout params set
            // above.
            addView(tvProm, new ViewGroup.LayoutParams(-2, -2));
            if (onItemClickListener != null) {
                tvProm.setOnClickListener(new OnClickListener() {

                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        // The listener receives the label's displayed text, not the bean.
                        onItemClickListener.onItemClick(tvProm.getText().toString());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * One row of children; its height is the tallest child's measured height, raised as children
     * are added.
     */
    class Line {
        private List<View> children = new ArrayList<View>();

        public void addChild(View view) {
            children.add(view);
            if (height < view.getMeasuredHeight()) {
                height = view.getMeasuredHeight();
            }
        }

        int height;

        /**
         * Places the children left to right from l with horizontalSpacing between them, all
         * top-aligned at t; shorter labels are not centred vertically within the row.
         */
        public void layout(int l, int t) {
            int leftOffset = l;// 开始布局的，左上角坐标
            int mWidth = TagFlowLayout.this.getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            for (int i = 0; i < children.size(); i++) {
                View child = children.get(i);
                child.layout(leftOffset, t, leftOffset + child.getMeasuredWidth(), t + child.getMeasuredHeight());
                leftOffset += (child.getMeasuredWidth() + horizontalSpacing);
            }
        }

        public int getHeight() {
            return height;
        }

        public int getChildCount() {
            return children.size();
        }
    }

    /**
     * The cast truncates toward zero, for example 5dp at density 1.5 gives 7.5, which becomes 7.
     */
    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private int sp2px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    /**
     * The argument is taken as dp and converted here; it takes effect at the next measure and
     * layout pass.
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = dp2px(horizontalSpacing);
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = dp2px(verticalSpacing);
    }
}
