/*
 * Compound tag view that inflates a layout with a name label, a discount label and a discount-info
 * label, and fills them for callers. Text sizes are fixed at 9, 9 and 11, in dp or sp according to
 * the fontUnit attribute, which only the two-argument constructor reads. setGomeVipTag shows the
 * view only when both name and discount are non-empty, and otherwise applies a caller-chosen
 * visibility that defaults to GONE. setCornerRadius rounds the outer corners, so the two labels
 * form one shape.
 */
package com.cyroza.ecmall.commonwidget.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyroza.ecmall.placeholder.R;

public class GomeVipTagView extends LinearLayout {

    private Context mContext;

    private TextView mTagName;

    private TextView mTagDiscount;

    private TextView mDiscountInfo;

    private int fontUnit;//单位 0-dp,1-sp

    /**
     * fontUnit stays 0 here, so sizes are set in dp.
     */
    public GomeVipTagView(Context context) {
        super(context);
        initView(context);
    }

    public GomeVipTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GomeVipTagView);
        fontUnit = ta.getInt(R.styleable.GomeVipTagView_fontUnit, 0);
        ta.recycle();
        initView(context);
    }

    /**
     * Reads no attributes, so fontUnit stays 0 (dp).
     */
    public GomeVipTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.bprd_gome_vip_tag_layout, this, true);
        mTagName = (TextView) inflate.findViewById(R.id.bprd_gome_vip_tag_name);
        mTagDiscount = (TextView) inflate.findViewById(R.id.bprd_gome_vip_tag_discount);
        mDiscountInfo = (TextView) inflate.findViewById(R.id.bprd_gome_vip_tag_discount_info);
        setTextSizeByUnit();
    }

    //根据不同的尺寸单位适配字体
    private void setTextSizeByUnit() {
        int unit = fontUnit == 0 ? TypedValue.COMPLEX_UNIT_DIP : TypedValue.COMPLEX_UNIT_SP;
        mTagName.setTextSize(unit, 9);
        mTagDiscount.setTextSize(unit, 9);
        mDiscountInfo.setTextSize(unit, 11);
    }

    public void setGomeVipTag(String tagName, String tagDiscount) {
        setGomeVipTag(tagName, tagDiscount, View.GONE);
    }

    public void setGomeVipTag(String tagName, String tagDiscount, int VisibilityType) {
        // If either value is empty, the labels keep their previous text and only the view's
        // visibility changes.
        if (TextUtils.isEmpty(tagName) || TextUtils.isEmpty(tagDiscount)) {
            setVisibility(VisibilityType);
        } else {
            setVisibility(View.VISIBLE);
            mTagName.setText(TextUtils.isEmpty(tagName) ? "" : tagName);
            mTagDiscount.setText(TextUtils.isEmpty(tagDiscount) ? "" : tagDiscount);
        }
    }

    public void setGomeVipTag(String tagName, String tagDiscount, float iconTextSize) {
        setGomeVipTag(tagName, tagDiscount, View.GONE);
        // setTextSize(float) uses sp whatever fontUnit is, and a value of 0 or less keeps the
        // unit-based sizes.
        if (iconTextSize > 0) {
            mTagName.setTextSize(iconTextSize);
            mTagDiscount.setTextSize(iconTextSize);
        }
    }

    public void setTagDiscountInfo(String detailDiscountInfo) {
        // An empty or null value hides the info label and leaves its old text in place.
        if (!TextUtils.isEmpty(detailDiscountInfo)) {
            mDiscountInfo.setVisibility(VISIBLE);
            mDiscountInfo.setText(detailDiscountInfo);
        } else {
            mDiscountInfo.setVisibility(GONE);
        }
    }

    public void setCornerRadius(float pixel) {
        // mutate() lets the radius change without altering other views that share the same
        // background state.
        Drawable leftDrawable = mTagName.getBackground().mutate();
        if (leftDrawable instanceof GradientDrawable) {
            ((GradientDrawable) leftDrawable).setCornerRadii(new float[]{pixel, pixel, 0, 0, 0, 0, pixel, pixel});
        }

        Drawable rightDrawable = mTagDiscount.getBackground().mutate();
        if (rightDrawable instanceof GradientDrawable) {
            ((GradientDrawable) rightDrawable).setCornerRadii(new float[]{0, 0, pixel, pixel, pixel, pixel, 0, 0});
        }
    }
}
