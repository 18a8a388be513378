/*
 * Builds a text block whose first line is indented to leave room for a row of small label views
 * drawn over its start. The constructor reads styled attributes, falls back to dp defaults, and
 * inflates a layout holding a label container and a MultiLineTextView. Each label setter clears
 * the container and builds one TextView per label with getTextView. It then adds their widths from
 * getTextWidth into the content view's head space and moves the container down to centre it
 * against the larger content text. Only after that does it set the content text.
 */
package com.cyroza.mobile.widget.view.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.widget.R;
import com.cyroza.mobile.widget.view.util.DisplayUtil;

import java.util.List;

/**
 * Multi-line text with one or more labels drawn in front of the first line.
 */
@Deprecated
public class LabelTextView extends LinearLayout {

    /**
     * Used when the vi_ltLine attribute is absent.
     */
    private final static int DEFALUT_LINE_COUNT = 2;

    /**
     * Right margin of every label view; getTextWidth counts it in each label's width.
     */
    private int mLabelMiddleMarginRight;
    /**
     * Gap between the last label and the content text; only setMultiLabelContentText uses it.
     */
    private int mLabelMarginRight;
    /**
     * Horizontal padding inside each label.
     */
    private int mPadding;
    private MultiLineTextView mContentTv;
    Context context;

    private LinearLayout mAddBkendLabelView;

    private int mContentTextColor;
    private boolean mHasContentTextColor;
    private float mContentTextSize;
    private float mLabelTextSize;
    private int mContentTextLine;

    public LabelTextView(Context context) {
        this(context, null);
    }

    public LabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ViLabelTextView);
        // getColor's fallback of -1 is itself a valid colour (opaque white), so only hasValue
        // tells whether a colour was set.
        mContentTextColor = array.getColor(R.styleable.ViLabelTextView_vi_ltTextColor, -1);
        mHasContentTextColor = array.hasValue(R.styleable.ViLabelTextView_vi_ltTextColor);
        mContentTextLine = array.getInt(R.styleable.ViLabelTextView_vi_ltLine, -1);
        // Dimensions come back in pixels; -1 marks an absent attribute and is replaced by a dp
        // default below.
        mContentTextSize = array.getDimension(R.styleable.ViLabelTextView_vi_ltTextSize, -1);
        mLabelTextSize = array.getDimension(R.styleable.ViLabelTextView_vi_ltLabelTextSize, -1);

        mLabelMarginRight = (int) array.getDimension(R.styleable.ViLabelTextView_vi_ltLabelMaginRight, -1);
        mLabelMiddleMarginRight = (int) array.getDimension(R.styleable.ViLabelTextView_vi_ltMiddleMarginRight, -1);

        if (mContentTextLine == -1) {
            mContentTextLine = DEFALUT_LINE_COUNT;
        }
        if (mLabelTextSize == -1) {
            mLabelTextSize = DisplayUtil.dp2px(context, 10);
        }
        if (mContentTextSize == -1) {
            mContentTextSize = DisplayUtil.dp2px(context, 14);
        }
        if (mLabelMarginRight == -1) {
            mLabelMarginRight = DisplayUtil.dp2px(context, 2);
        }
        if (mLabelMiddleMarginRight == -1) {
            mLabelMiddleMarginRight = DisplayUtil.dp2px(context, 2);
        }
        mPadding = DisplayUtil.dp2px(context, 3);
        // Every value is already copied into fields, so init only reads fields after the array is
        // released.
        array.recycle();
        init();
    }


    private void init() {
        // Attaches the inflated layout to this view, so the lookups below search this view's
        // children.
        View view = LayoutInflater.from(context).inflate(R.layout.vi_custom_label_txt_view, this, true);
        mAddBkendLabelView = (LinearLayout) view.findViewById(R.id.ll_gview_add_bkend_label);
        mContentTv = (MultiLineTextView) view.findViewById(R.id.mltx_gview_content_txt);

        if (mContentTextLine != -1) {
            // setMaxLines limits TextView's layout, while setLine also sets the count
            // MultiLineTextView splits and draws by.
            mContentTv.setMaxLines(mContentTextLine);
            mContentTv.setLine(mContentTextLine);
        }
        if (mHasContentTextColor) {
            mContentTv.setTextColor(mContentTextColor);
        }
        if (mContentTextSize > 0) {
            // Pixel unit because the size came from getDimension or dp2px in pixels.
            mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentTextSize);
        }
    }

    /**
     * The one-argument setTextSize reads the value as sp, unlike init; the mContentTextSize field
     * used for label alignment is not updated.
     */
    public void setmContentTextSize(int mContentTextSize) {
        mContentTv.setTextSize(mContentTextSize);
    }


    /**
     * 设置文本内容
     */
    public void setLabelContentText(TextLabelBean label, String content) {
        // Removes labels from an earlier call so repeated calls do not stack them.
        mAddBkendLabelView.removeAllViews();
        if (label != null) {
            TextView labelTextView = getTextView(label);
            mAddBkendLabelView.addView(labelTextView);
            float[] textWidth = getTextWidth(labelTextView, label.labelTitle);
            // Label text width plus margin and both paddings; e.g. title 30px, middle margin 6px,
            // padding 9px gives 30 + (6 + 18) = 54px.
            mContentTv.setHeadSpace(textWidth[0] + textWidth[1]);
        } else {
            mContentTv.setHeadSpace(0);
        }

        //动态调整标签的位置
        float space = mContentTv.getTextScaleX();
        if (mContentTextSize > 0 && mLabelTextSize > 0 && mContentTextSize > mLabelTextSize) {
            // The cast needs the container's parent in the inflated layout to be a RelativeLayout.
            RelativeLayout.LayoutParams labelTextViewParams = (RelativeLayout.LayoutParams) mAddBkendLabelView.getLayoutParams();
            // Centres the label against the larger content text, plus the text scale (1.0 unless
            // changed); e.g. content 42px, label 30px gives (42 - 30) / 2 + 1 = 7px. If the label
            // is not smaller, the earlier margin stays.
            int margin = (int) ((mContentTextSize - mLabelTextSize) / 2.0f + space);
            if (margin > 0) {
                labelTextViewParams.topMargin = margin;
                mAddBkendLabelView.setLayoutParams(labelTextViewParams);
            }
        }
        // Set last: setHeadSpace asks for no redraw, and the redraw after setText picks up the new
        // head space.
        mContentTv.setText(content);
    }

    /**
     * 设置文本内容
     *
     * @param labelList list
     * @param content   文本
     */
    public void setMultiLabelContentText(List<TextLabelBean> labelList, String content) {
        mAddBkendLabelView.removeAllViews();
        if (labelList != null && labelList.size() != 0) {
            int headSpace = 0;
            for (int i = 0; i < labelList.size(); i++) {
                TextLabelBean label = labelList.get(i);
                // Null entries are skipped and add nothing to the head space.
                if (label == null) {
                    continue;
                }
                TextView labelTextView = getTextView(label);
                mAddBkendLabelView.addView(labelTextView);
                float[] textWidth = getTextWidth(labelTextView, label.labelTitle);
                // Truncated to int after each label, so fractions are dropped per label.
                headSpace = (int) (headSpace + (textWidth[0] + textWidth[1]));
            }
            // Swaps the last label's middle gap for mLabelMarginRight; e.g. widths 54 and 64,
            // middle gap 6, end gap 4 give 118 - 6 + 4 = 116. A list of only nulls yields
            // mLabelMarginRight - mLabelMiddleMarginRight.
            mContentTv.setHeadSpace(headSpace - mLabelMiddleMarginRight + mLabelMarginRight);
        } else {
            mContentTv.setHeadSpace(0);
        }

        //动态调整标签的位置
        float space = mContentTv.getTextScaleX();
        // Same vertical centring as in setLabelContentText.
        if (mContentTextSize > 0 && mLabelTextSize > 0 && mContentTextSize > mLabelTextSize) {
            RelativeLayout.LayoutParams labelTextViewParams = (RelativeLayout.LayoutParams) mAddBkendLabelView.getLayoutParams();
            int margin = (int) ((mContentTextSize - mLabelTextSize) / 2.0f + space);
            if (margin > 0) {
                labelTextViewParams.topMargin = margin;
                mAddBkendLabelView.setLayoutParams(labelTextViewParams);
            }
        }
        mContentTv.setText(content);
    }


    /**
     * 添加标签textview
     *
     * @param label 标签
     * @return 标签textview
     */
    private TextView getTextView(TextLabelBean label) {
        // A new view per call; the caller adds it to the container.
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // This right margin is the middle gap that getTextWidth adds to each label.
        textViewParams.setMargins(0, 0, mLabelMiddleMarginRight, 0);
        textView.setLayoutParams(textViewParams);
        // mPadding left and right, 2px top and bottom.
        textView.setPadding(mPadding, 2, mPadding, 2);
        textView.setText(label.labelTitle);
        String textcolor = "#333333";
        if (!TextUtils.isEmpty(label.txColor)) {
            textcolor = label.txColor;
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        textView.setTextColor(Color.parseColor(textcolor));
        if (mLabelTextSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLabelTextSize);
        } else {
            // Fallback for a non-positive label size: 10 pixels below the content size.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentTextSize - 10);

        }
        // Background is chosen in order: colour string, resource id, Drawable, then a fixed
        // colour.
        if (!TextUtils.isEmpty(label.labelBackgroundColor)) {  //自定义背景色
            String backColor = "#8c2d99";
            if (!TextUtils.isEmpty(label.labelBackgroundColor)) {
                backColor = label.labelBackgroundColor;
            }
            textView.setBackgroundColor(Color.parseColor(backColor));
        } else if (label.labelBackgroudResource > 0) {   //标签默认背景图
            textView.setBackgroundResource(label.labelBackgroudResource);

            // A colour of 0 counts as unset: two colours give a start-to-end gradient, one a solid
            // fill, and only a GradientDrawable resource is tinted.
            if (label.labelStartColor != 0 && label.labelEndColor != 0) {
                // mutate keeps the tint from reaching other views loaded from the same resource.
                Drawable d = textView.getBackground().mutate();
                if (d instanceof GradientDrawable) {
                    ((GradientDrawable) d).setColors(new int[]{label.labelStartColor, label.labelEndColor});
                }
            } else if (label.labelStartColor != 0) {
                Drawable d = textView.getBackground().mutate();
                if (d instanceof GradientDrawable) {
                    ((GradientDrawable) d).setColor(label.labelStartColor);
                }
            } else if (label.labelEndColor != 0) {
                Drawable d = textView.getBackground().mutate();
                if (d instanceof GradientDrawable) {
                    ((GradientDrawable) d).setColor(label.labelEndColor);
                }
            }
        } else if (label.background != null) {
            textView.setBackground(label.background);
        } else {
            textView.setBackgroundColor(Color.parseColor("#8c2d99"));
        }
        return textView;
    }


    public void setTextLine(int line) {
        // Changes TextView's line count only; the count MultiLineTextView splits by stays as set
        // through setLine.
        mContentTv.setLines(line);
    }

    public void setContentTextColor(int color) {
        // Goes through MultiLineTextView.setTextColor, which stores the colour for its own
        // drawing.
        if (mContentTv != null) {
            mContentTv.setTextColor(color);
        }
    }

    public void setContentTypeface(Typeface face) {
        if (mContentTv != null) {
            mContentTv.setTypeface(face);
        }
    }

    /**
     * Returns the content view, not a label like the private getTextView(TextLabelBean).
     */
    public MultiLineTextView getTextView() {
        return mContentTv;
    }

    /**
     * 计算TextPaint的实际宽度
     *
     * @param text     内容
     */
    @Deprecated
    public float getTextWidth(String text, float textSize) {
        TextPaint textPaint = new TextPaint();
        // textSize is read as sp and scaled to pixels, e.g. 12sp at scaledDensity 3 gives 36px;
        // the fresh paint ignores the views' typeface.
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(scaledDensity * textSize);
        float textWidth = textPaint.measureText(text);
        return textWidth;
    }

    /**
     * 计算TextPaint的实际宽度
     *
     * @return 宽度 默认的长度
     */
    public float[] getTextWidth(TextView tv, String title) {
        // Index 0 is the label's own width, index 1 the space added around it: middle gap plus
        // both paddings.
        float[] width = new float[2];
        width[0] = mLabelMiddleMarginRight;
        width[1] = mLabelMiddleMarginRight + mPadding * 2;
        if (tv == null) {
            return width;
        }
        if (TextUtils.isEmpty(title)) {
            // An image label with no title takes its width and height from the background's
            // intrinsic size. A drawable with no intrinsic size (a plain colour) takes both
            // horizontal paddings.
            Drawable d = tv.getBackground();
            if (d != null) {
                int tx = d.getIntrinsicWidth();
                int ty = d.getIntrinsicHeight();
                if (ty > 0) {
                    LinearLayout.LayoutParams params = (LayoutParams) tv.getLayoutParams();
                    params.height = ty;
                    // Side effect: the label's height is fixed to the drawable's height; the cast
                    // holds because getTextView set LinearLayout params.
                    tv.setLayoutParams(params);
                }
                width[0] = tx > 0 ? tx : mPadding * 2;
                // The intrinsic width already spans the label, so only the gap is added.
                width[1] = mLabelMiddleMarginRight;
            }
        } else {
            // The label's own paint already carries the label text size from getTextView; index 1
            // keeps gap plus paddings.
            width[0] = tv.getPaint().measureText(title);
        }
        return width;
    }

    /**
     * 设置标签和文本: each label's text and colours shown as with setMultiLabelContentText.
     */
    public void setLabels(List<LabelItem> labels, String content) {
        // Start and end colours and the Drawable stay 0 and null, so the background comes only
        // from the colour string, the resource or the fixed fallback.
        List<TextLabelBean> beans = new java.util.ArrayList<>();
        if (labels != null) {
            for (LabelItem item : labels) {
                TextLabelBean bean = new TextLabelBean();
                bean.labelTitle = item.text;
                bean.txColor = item.textColor;
                bean.labelBackgroundColor = item.backgroundColor;
                bean.labelBackgroudResource = item.backgroundRes;
                beans.add(bean);
            }
        }
        // A null list gives an empty list, which clears the labels and sets head space 0.
        setMultiLabelContentText(beans, content);
    }
}
