/*
 * Shows a row of coloured labels in front of the first line of a MultiLineTextView, inside a
 * layout inflated into this LinearLayout. The constructor reads styled attributes, puts pixel
 * defaults in place of the absent ones, and then init applies them to the content view.
 * setLabelContentText and setMultiLabelContentText rebuild the label row from TextLabelBean values
 * through getTextView. They add up each label's width with getTextWidth and pass the total to the
 * content view as head space, so its first line starts after the labels. They then set the text
 * and size the label row to one content line.
 */
package com.cyroza.mobile.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.widget.R;
import com.cyroza.mobile.widget.density.DpConverter;

import java.util.List;

public class LabelTextView extends LinearLayout {

    private LinearLayout mAddBkendLabelView;
    /**
     * Draws the content text itself, using the head space and line count given here.
     */
    private MultiLineTextView mContentTv;

    private int mContentTextColor;
    private boolean mHasContentTextColor;
    private int mContentTextLine;
    private float mContentTextSize;
    private float mLabelTextSize;

    private int mLabelMarginTop;
    private int mLabelMarginRight;
    /**
     * Right margin put after every label, and counted in each label's width.
     */
    private int mLabelMiddleMarginRight;

    /**
     * Holds one of LABEL_CENTER, LABEL_TOP or LABEL_BOTTOM; setLabelGravity maps it to a Gravity
     * constant.
     */
    private int mLabelGravity = LABEL_CENTER;
    private static final int LABEL_CENTER = 0;
    private static final int LABEL_TOP = 1;
    private static final int LABEL_BOTTOM = 2;

    /**
     * Horizontal padding on each side of a label, fixed at 3dp.
     */
    private int mPadding;
    private static final int DEFALUT_LINE_COUNT = 2;
    Context context;

    public LabelTextView(Context context) {
        this(context, null);
    }

    public LabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Each attribute read below uses -1 to mean absent, so a dimension set to exactly -1 px
        // also gets the default.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.LabelTextView);
        mContentTextColor = a.getColor(R.styleable.LabelTextView_ltTextColor,
                0xFFFFFFFF);
        // Only an explicitly set colour is applied in init, so the content view otherwise keeps
        // its own text colour field.
        mHasContentTextColor = a.hasValue(R.styleable.LabelTextView_ltTextColor);
        mContentTextLine = a.getInt(R.styleable.LabelTextView_ltLine, -1);
        mContentTextSize = a.getDimension(R.styleable.LabelTextView_ltTextSize,
                -1);
        mLabelTextSize = a.getDimension(R.styleable.LabelTextView_ltLabelTextSize, -1);
        mLabelMarginTop = (int) a.getDimension(R.styleable.LabelTextView_ltLabelMarginTop, -1);
        mLabelMarginRight = (int) a.getDimension(R.styleable.LabelTextView_ltLabelMaginRight, -1);
        mLabelMiddleMarginRight = (int) a.getDimension(R.styleable.LabelTextView_ltLabelMiddleMarginRight, -1);
        mLabelGravity = a.getInt(R.styleable.LabelTextView_ltLabelGravity, mLabelGravity);

        if (mContentTextLine == -1) {
            mContentTextLine = DEFALUT_LINE_COUNT;
        }
        if (mLabelTextSize == -1) {
            mLabelTextSize = DpConverter.dpToPx(context, 10);
        }
        if (mContentTextSize == -1) {
            mContentTextSize = DpConverter.dpToPx(context, 14);
        }
        if (mLabelMarginTop == -1) {
            mLabelMarginTop = DpConverter.dpToPx(context, 0);
        }
        if (mLabelMarginRight == -1) {
            mLabelMarginRight = DpConverter.dpToPx(context, 2);
        }
        if (mLabelMiddleMarginRight == -1) {
            mLabelMiddleMarginRight = DpConverter.dpToPx(context, 2);
        }

        mPadding = DpConverter.dpToPx(context, 3);
        // Every value is already copied into fields, so the array can be recycled before init
        // runs.
        a.recycle();
        init();
    }

    private void init() {
        // With attachToRoot true, inflate returns this view, and the lookups search its new
        // children.
        View labelTextView = LayoutInflater.from(context).inflate(R.layout.widget_custom_label_txt_view, this, true);
        mAddBkendLabelView = (LinearLayout) labelTextView.findViewById(R.id.add_bkend_label_view);
        mContentTv = (MultiLineTextView) labelTextView.findViewById(R.id.content_txt_view);
        if (mContentTextLine != -1) {
            // setMaxLines limits the TextView's height, while setLine gives MultiLineTextView the
            // line count that its autoSplit and onDraw use.
            mContentTv.setMaxLines(mContentTextLine);
            mContentTv.setLine(mContentTextLine);
        }
        if (mHasContentTextColor) {
            mContentTv.setTextColor(mContentTextColor);
        }
        if (mContentTextSize > 0) {
            // Pixel units, because getDimension and dpToPx already return pixels.
            mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentTextSize);
        }
    }

    public void setmContentTextSize(int size) {
        // This overload takes sp, and mContentTextSize is not updated, so amendLabelPlace still
        // sizes the label row from the size set in the constructor.
        mContentTv.setTextSize(size);
    }

    /**
     * 没赋值前，一定要先计算好tv 的高度 @param bean
     *
     * @param bean
     * @param contentText
     */
    public void setLabelContentText(TextLabelBean bean, String contentText) {
        // Labels from any earlier call are removed first, so repeated calls never stack labels.
        mAddBkendLabelView.removeAllViews();
        if (bean != null) {
            TextView tv = getTextView(bean);
            mAddBkendLabelView.addView(tv);
            float[] textWidth = getTextWidth(tv, bean.labelTitle);
            // The head space is the label's text width plus both paddings and the right margin.
            // For example, text of 40px with padding 3 and margin 2 gives 40 + (2 + 6) = 48px.
            mContentTv.setHeadSpace(textWidth[0] + textWidth[1]);
        } else {
            mContentTv.setHeadSpace(0);
        }
        mContentTv.setText(contentText);
        // Runs after setText, so the label row's height and gravity match the content text.
        amendLabelPlace();
    }

    /**
     * 多个标签的时候，明确指定距离左边的距离 可以再索要的tv加padding
     *
     * @param title
     * @param contentText
     */
    public void setMultiLabelContentText(List<TextLabelBean> title, String contentText) {
        mAddBkendLabelView.removeAllViews();
        if (title != null && title.size() != 0) {
            int headSpa = 0;
            for (int i = 0; i < title.size(); i++) {
                TextLabelBean bean = title.get(i);
                if (bean != null) {
                    TextView tv = getTextView(bean);
                    mAddBkendLabelView.addView(tv);
                    float[] textWidth = getTextWidth(tv, bean.labelTitle);
                    // Adding into an int drops the fraction of each label's width before the next
                    // one is added.
                    headSpa += textWidth[0] + textWidth[1];
                }
            }
            // The last label's middle margin is swapped for mLabelMarginRight. For example, two
            // labels of 48 and 38 px, middle margin 2 and right margin 2, give 86 - 2 + 2 = 86px.
            // Null beans add nothing.
            mContentTv.setHeadSpace(headSpa - mLabelMiddleMarginRight + mLabelMarginRight);
        } else {
            mContentTv.setHeadSpace(0);
        }
        mContentTv.setText(contentText);
        amendLabelPlace();
    }

    public TextView getTextView(TextLabelBean bean) {
        TextView tv = new TextView(context);
        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, mLabelMiddleMarginRight, 0);
        tv.setLayoutParams(lp);
        tv.setPadding(mPadding, 2, mPadding, 2);
        tv.setText(bean.labelTitle);
        // Color.parseColor throws IllegalArgumentException on an unparseable string, and a fixed
        // default colour is used when txColor is empty.
        tv.setTextColor(Color.parseColor(TextUtils.isEmpty(bean.txColor) ? "#333333"
                : bean.txColor));
        if (mLabelTextSize > 0) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLabelTextSize);
        } else {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mContentTextSize - 10));
        }
        // Background precedence: a colour string first, then a drawable resource with optional
        // colours, then a fixed colour.
        if (!TextUtils.isEmpty(bean.labelBackgroundColor)) {
            tv.setBackgroundColor(Color.parseColor(TextUtils.isEmpty(bean.labelBackgroundColor) ? "#8c2d99" : bean.labelBackgroundColor));
        } else {
            if (bean.labelBackgroudResource > 0) {
                tv.setBackgroundResource(bean.labelBackgroudResource);
                // A value of 0 counts as unset. Both colours set give a two-colour gradient, and a
                // single colour gives a solid fill. Either only applies when the resource is a
                // GradientDrawable.
                if (bean.labelStartColor != 0 && bean.labelEndColor != 0) {
                    // mutate() gives this view its own drawable state, so recolouring does not
                    // change other views that use the same resource.
                    Drawable grad = tv.getBackground().mutate();
                    if (grad instanceof GradientDrawable) {
                        ((GradientDrawable) grad).setColors(new int[]{bean.labelStartColor, bean.labelEndColor});
                    }
                } else {
                    if (bean.labelStartColor != 0) {
                        Drawable grad = tv.getBackground().mutate();
                        if (grad instanceof GradientDrawable) {
                            ((GradientDrawable) grad).setColor(bean.labelStartColor);
                        }
                    } else if (bean.labelEndColor != 0) {
                        Drawable grad = tv.getBackground().mutate();
                        if (grad instanceof GradientDrawable) {
                            ((GradientDrawable) grad).setColor(bean.labelEndColor);
                        }
                    }
                }
            } else {
                tv.setBackgroundColor(Color.parseColor("#8c2d99"));
            }
        }
        return tv;
    }

    /**
     * 调整标签的位置
     */
    private void amendLabelPlace() {
        // The label row is made exactly one content line high, so the gravity below places the
        // labels within the first line.
        int height = getTextLineHeight(mContentTextSize);
        // The cast requires the inflated layout to place the label row in a RelativeLayout.
        RelativeLayout.LayoutParams mLp = (RelativeLayout.LayoutParams) mAddBkendLabelView.getLayoutParams();
        mLp.height = height;
        mLp.topMargin = mLabelMarginTop;
        setLabelGravity();
    }

    /**
     * 调整标签的位置--在内容被填充后调用，以便于去取第一行 的真实的高度
     */
    private void amendLabelPlaceAfterLayout() {
        int height = mContentTv.getLineBounds(0, null);
        RelativeLayout.LayoutParams mLp = (RelativeLayout.LayoutParams) mAddBkendLabelView.getLayoutParams();
        mLp.height = height;
        mLp.topMargin = mLabelMarginTop;
        setLabelGravity();
    }

    private int getTextLineHeight(float textSize) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The line height spans from the top to the bottom font metric, rounded up. For example,
        // top -15.2 and bottom 4.1 give ceil(19.3) = 20.
        double ceil = Math.ceil(fm.bottom - fm.top);
        int textHeight = (int) ceil;
        return textHeight;
    }

    /**
     * 这个地方注意，TopMargin是标签的一部分，具体是改变LinearLayout的属性，和 具体View没有关系
     */
    private void setLabelGravity() {
        // Any value other than the three constants keeps this vertical-centre default.
        int gravityParam = Gravity.CENTER_VERTICAL;
        switch (mLabelGravity) {
            case LABEL_CENTER:
                gravityParam = Gravity.CENTER_VERTICAL;
                break;

            case LABEL_TOP:
                gravityParam = Gravity.TOP;
                break;

            case LABEL_BOTTOM:
                gravityParam = Gravity.BOTTOM;
                break;
        }
        mAddBkendLabelView.setGravity(gravityParam);
    }

    public void setTextLine(int line) {
        // Changes only the TextView's line count; the count used by MultiLineTextView's splitting
        // stays as set by setLine.
        mContentTv.setLines(line);
    }

    /**
     * 过期，替换为setContentTextColor
     */
    @Deprecated
    public void setTextColor(int color) {
        mContentTv.setTextColor(color);
    }

    public void setContentTextColor(int color) {
        mContentTv.setTextColor(color);
    }

    /**
     * 过期，替换为setContentTypeface
     */
    @Deprecated
    public void setTypeface(Typeface typeface) {
        mContentTv.setTypeface(typeface);
    }

    public void setContentTypeface(Typeface typeface) {
        mContentTv.setTypeface(typeface);
    }

    public MultiLineTextView getTextView() {
        return mContentTv;
    }

    // 过期
    @Deprecated
    public float getTextWidth(String text, float textSize) {
        // 得到使用该paint写上text的时候,像素为多少
        TextPaint paint = new TextPaint();
        // textSize is taken as sp. For example, 14 at a scaledDensity of 3 is measured at 42px.
        float scale = getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(textSize * scale);// 有自适应dpi
        return paint.measureText(text);
    }

    public float[] getTextWidth(TextView tv, String text) {
        // Callers add both entries together. Entry 0 is the text (or background) width, and entry
        // 1 is the surrounding space: the margin plus both paddings for a text label.
        float[] textWidth = new float[2];
        textWidth[0] = mLabelMiddleMarginRight;//左padding
        textWidth[1] = mLabelMiddleMarginRight + mPadding * 2;
        if (tv == null) {
            return textWidth;
        }
        // For a label without text, the width is the background's intrinsic width, or both
        // horizontal paddings for a plain colour, which has none. The view takes the intrinsic
        // height when it is positive.
        if (TextUtils.isEmpty(text)) {
            Drawable background = tv.getBackground();
            if (background != null) {
                int width = background.getIntrinsicWidth();
                int height = background.getIntrinsicHeight();
                if (height > 0) {
                    LinearLayout.LayoutParams layoutParams = (LayoutParams) tv.getLayoutParams();
                    layoutParams.height = height;
                    tv.setLayoutParams(layoutParams);
                }
                textWidth[0] = width > 0 ? width : mPadding * 2;
                textWidth[1] = mLabelMiddleMarginRight;
                return textWidth;
            } else {
                return textWidth;
            }
        } else {
            // Measured with the label's own paint, which already has the label text size; entry 1
            // keeps the margin plus both paddings.
            textWidth[0] = tv.getPaint().measureText(text);
            return textWidth;
        }
    }

}
