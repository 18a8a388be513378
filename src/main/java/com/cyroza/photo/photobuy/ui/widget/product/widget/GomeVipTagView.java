/*
 * A compound LinearLayout that inflates three texts (tag name, discount, discount info) and shows
 * itself only when both name and discount are non-empty, otherwise taking a caller-chosen
 * visibility. Text sizes start at 9 and 11 in dp or sp, picked by the fontUnit attribute. The
 * float overload of setGomeVipTag can later override the name and discount sizes. setCornerRadius
 * rounds only the outer corners of the two joined backgrounds so they read as one shape.
 */
package com.cyroza.photo.photobuy.ui.widget.product.widget;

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

import com.cyroza.photo.R;

/**
 * 会员标签View
 */
public class GomeVipTagView extends LinearLayout {
    private TextView mTagName;
    private TextView mTagDiscount;
    private TextView mDiscountInfo;
    /**
     * 0 means dp and any other value sp; only the two-argument constructor reads it from XML, so
     * the other constructors keep 0 (dp).
     */
    private int fontUnit;

    public GomeVipTagView(Context context) {
        super(context);
        initView(context);
    }

    public GomeVipTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // fontUnit has to be read before initView, because setTextSizeByUnit runs inside initView
        // and uses it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GomeVipTagView);
        fontUnit = typedArray.getInt(R.styleable.GomeVipTagView_fontUnit, 0);
        typedArray.recycle();
        initView(context);
    }

    public GomeVipTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the returned view is this layout, so the lookups search the
        // children just inflated into it.
        View view = inflater.inflate(R.layout.photo_buy_bprd_gome_vip_tag_layout, this, true);
        mTagName = (TextView) view.findViewById(R.id.pb_bprd_gome_vip_tag_name);
        mTagDiscount = (TextView) view.findViewById(R.id.pb_bprd_gome_vip_tag_discount);
        mDiscountInfo = (TextView) view.findViewById(R.id.pb_bprd_gome_vip_tag_discount_info);
        setTextSizeByUnit();
    }

    private void setTextSizeByUnit() {
        // E.g. fontUnit 1 gives 9sp for name and discount and 11sp for the info line; with 0 the
        // sizes are dp and ignore the system font scale.
        int unit = (fontUnit == 0) ? TypedValue.COMPLEX_UNIT_DIP : TypedValue.COMPLEX_UNIT_SP;
        mTagName.setTextSize(unit, 9);
        mTagDiscount.setTextSize(unit, 9);
        mDiscountInfo.setTextSize(unit, 11);
    }

    /**
     * 设置Tag，Tag未生效时隐藏
     */
    public void setGomeVipTag(String tagName, String tagDiscount) {
        setGomeVipTag(tagName, tagDiscount, GONE);
    }

    /**
     * 设置Tag
     *
     * @param visibility  Tag未生效时，Tag View的显示方式
     */
    public void setGomeVipTag(String tagName, String tagDiscount, int visibility) {
        // If either string is empty the texts are not touched and only visibility changes, so
        // passing VISIBLE here would show the previous text.
        if (TextUtils.isEmpty(tagName) || TextUtils.isEmpty(tagDiscount)) {
            setVisibility(visibility);
        } else {
            setVisibility(VISIBLE);
            mTagName.setText(TextUtils.isEmpty(tagName) ? "" : tagName);
            mTagDiscount.setText(TextUtils.isEmpty(tagDiscount) ? "" : tagDiscount);
        }
    }

    /**
     * 设置Tag，并在mimeTextSize大于0时使用该文字大小
     */
    public void setGomeVipTag(String tagName, String tagDiscount, float mimeTextSize) {
        // Empty input always falls back to GONE; the size override uses setTextSize(float), which
        // is in sp, is applied even when hidden, and leaves the info line at its unit-based size.
        setGomeVipTag(tagName, tagDiscount, GONE);
        if (mimeTextSize > 0) {
            mTagName.setTextSize(mimeTextSize);
            mTagDiscount.setTextSize(mimeTextSize);
        }
    }

    /**
     * Controls only the info line, independent of the tag's own visibility.
     */
    public void setTagDiscountInfo(String tagDiscountInfo) {
        if (!TextUtils.isEmpty(tagDiscountInfo)) {
            mDiscountInfo.setVisibility(VISIBLE);
            mDiscountInfo.setText(tagDiscountInfo);
        } else {
            mDiscountInfo.setVisibility(GONE);
        }
    }

    public void setCornerRadius(float rid) {
        Drawable drawable;
        // mutate() keeps the radius change from reaching other views sharing the same drawable
        // state; both texts need a background, since getBackground() returns null when none is
        // set.
        drawable = mTagName.getBackground().mutate();
        // Radii are x/y pairs in top-left, top-right, bottom-right, bottom-left order, so the name
        // gets only its left corners rounded.
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setCornerRadii(new float[]{rid, rid, 0, 0, 0, 0, rid, rid});
        }
        drawable = mTagDiscount.getBackground().mutate();
        // Mirror of the name: only the right corners are rounded; backgrounds that are not
        // GradientDrawable are left as they are.
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setCornerRadii(new float[]{0, 0, rid, rid, rid, rid, 0, 0});
        }
    }
}
