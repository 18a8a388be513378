/*
 * A LinearLayout that holds one inflated item with an icon and a label for a crop aspect ratio,
 * and stores that ratio as X divided by Y. init reads the ratio from XML attributes, and
 * setAspectRatio can replace it later. getAspectRatio returns the quotient, or 0 when either side
 * is 0. setActive sets the icon and the label colors, and setSelected passes the selected state
 * down to both children so they change their look together.
 */
package com.cyroza.mediaPicker.crop.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.cyroza.mediaPicker.crop.model.AspectRatio;
import com.cyroza.photopicker.R;

public class AspectRatioLayout extends LinearLayout {

    /**
     * Raw sides of the ratio, kept so that mAspectRatio can be derived from them.
     */
    private float mAspectRatioX, mAspectRatioY;
    /**
     * X over Y, so 16 and 9 give about 1.78. A value of 0 means no fixed ratio, because a zero
     * side is never divided.
     */
    private float mAspectRatio;

    private ImageView aspectRatioImage;
    private TextView aspectRatioText;

    public AspectRatioLayout(Context context) {
        this(context, null);
    }

    public AspectRatioLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 初始化控件
     */
    private void init(Context context, @Nullable AttributeSet attrs) {

        // The attributes are read and the TypedArray is recycled before inflation. Missing
        // attributes default to 0, which leaves the ratio at 0.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ucrop_AspectRatioLayout);
        mAspectRatioX = ta.getFloat(R.styleable.ucrop_AspectRatioLayout_ucrop_arlv_ratio_x, 0);
        mAspectRatioY = ta.getFloat(R.styleable.ucrop_AspectRatioLayout_ucrop_arlv_ratio_y, 0);
        if (mAspectRatioX != 0 && mAspectRatioY != 0) {
            mAspectRatio = mAspectRatioX / mAspectRatioY;
        } else {
            mAspectRatio = 0;
        }
        ta.recycle();

        // The item is inflated with no parent, so it gets no layout params from its XML root, and
        // they are set below instead.
        View inflateView = LayoutInflater.from(context).inflate(R.layout.ucrop_aspect_ratio_item, null, false);
        aspectRatioImage = inflateView.findViewById(R.id.img_ratio);
        aspectRatioText = inflateView.findViewById(R.id.text_ratio);

        // A zero width with weight 1 lets the single child take all of this layout's width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        inflateView.setLayoutParams(params);
        addView(inflateView);
    }

    /**
     * Uses the same zero check as init, so a 0 side from the model gives 0 rather than infinity or
     * NaN. It does not redraw the view or change the text.
     */
    public void setAspectRatio(@NonNull AspectRatio aspectRatio) {
        mAspectRatioX = aspectRatio.getAspectRatioX();
        mAspectRatioY = aspectRatio.getAspectRatioY();
        if (mAspectRatioX != 0 && mAspectRatioY != 0) {
            mAspectRatio = mAspectRatioX / mAspectRatioY;
        } else {
            mAspectRatio = 0;
        }
    }

    public float getAspectRatio() {
        return mAspectRatio;
    }

    public void setActive(int seletedResId) {
        applyActive(seletedResId);
        invalidate();
    }

    public void setText(String text) {
        aspectRatioText.setText(text);
    }

    private void applyActive(int seletedResId) {
        // The selected entry comes first because the first matching state set wins. The second
        // entry matches any state and gives the unselected color.
        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_selected}, new int[]{0}},
                new int[]{ContextCompat.getColor(getContext(), R.color.text_crop_ratio_selected_color), ContextCompat.getColor(getContext(), R.color.text_crop_ratio_unselected_color)});
        aspectRatioText.setTextColor(colorStateList);
        Drawable drawable = ContextCompat.getDrawable(getContext(), seletedResId);
        aspectRatioImage.setImageDrawable(drawable);
    }


    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The children need the selected state themselves, so the color list and any state-based
        // icon can switch.
        aspectRatioImage.setSelected(selected);
        aspectRatioText.setSelected(selected);
        invalidate();
    }
}
