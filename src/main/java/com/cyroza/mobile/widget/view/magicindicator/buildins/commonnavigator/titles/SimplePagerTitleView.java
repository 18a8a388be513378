/*
 * A centred, single-line text title that swaps between selected and normal colour and size when
 * the navigator calls onSelected or onDeselected. The normal-look setters apply at once. The
 * selected-look setters wait for the next selection.
 */
package com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.cyroza.mobile.widget.view.magicindicator.buildins.UIUtil;
import com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A title that shows its text in the selected colour and size while its page is selected, in the
 * normal ones otherwise.
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {
    protected int mSelectedColor;
    protected int mNormalColor;
    protected float mSelectedSize;
    protected float mNormalSize;
    private int mPosition;

    public SimplePagerTitleView(Context context) {
        super(context, null);
        // Padding is horizontal only; the height comes from the navigator's match-parent layout.
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
        // A size of zero or less leaves the current text size as it is, so sizes are optional.
        // Colours always apply, and an unset colour is 0, which is fully transparent.
        if (mSelectedSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, mSelectedSize);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        if (mNormalSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, mNormalSize);
        }
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
        // Applied at once, so the title shows the normal colour before any selection call.
        setTextColor(normalColor);
    }

    public void setSelectedSize(float size) {
        mSelectedSize = size;
    }

    public void setNormalSize(float size) {
        mNormalSize = size;
        // Sizes are in sp, here and in onSelected and onDeselected.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /** The title drawn in a bold stroke of its own font. */
    public void setFakeBold(boolean fakeBold) {
        getPaint().setFakeBoldText(fakeBold);
        invalidate();
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }
}
