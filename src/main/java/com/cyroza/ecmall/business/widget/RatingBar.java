/*
 * A horizontal row of star ImageViews, built once in the constructor from styled attributes.
 * setStar paints full, half and empty stars, and tapping a star sets a whole-star rating and
 * notifies the listener. The star count, size and spacing are used only while building the stars.
 * Setters called later store values but do not resize anything, and new drawables show only on the
 * next setStar call.
 */
package com.cyroza.ecmall.business.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyroza.ecmall.widget.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;

public class RatingBar extends LinearLayout {

    public void setStarHalfDrawable(Drawable starHalfDrawable) {
        this.starHalfDrawable = starHalfDrawable;
    }

    /**
     * Not read from attributes, so it stays null until setStarHalfDrawable is called, and a half
     * star then shows no image.
     */
    private Drawable starHalfDrawable;

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    private OnRatingChangeListener onRatingChangeListener;

    /**
     * Read at tap time, so changing it through setmClickable also affects stars that already
     * exist.
     */
    private boolean mClickable;

    public void setmClickable(boolean clickable) {
        mClickable = clickable;
    }

    private int starCount;//星星的数量
    private Drawable starFillDrawable;
    private Drawable starEmptyDrawable;

    public void setStarFillDrawable(Drawable starFillDrawable) {
        this.starFillDrawable = starFillDrawable;
    }

    public void setStarEmptyDrawable(Drawable starEmptyDrawable) {
        this.starEmptyDrawable = starEmptyDrawable;
    }

    public void setStarImageSize(float starImageSize) {
        this.starImageSize = starImageSize;
    }

    public void setStarSpacing(int starSpacing) {
        this.starSpacing = starSpacing;
    }

    private float starImageSize;
    private int starSpacing;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        //加载属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        //图片的大小
        starImageSize = a.getDimension(R.styleable.RatingBar_starImageSize, -1);
        //默认有五个星星
        starCount = a.getInteger(R.styleable.RatingBar_starCount, 5);
        //空星图片
        starEmptyDrawable = a.getDrawable(R.styleable.RatingBar_starEmpty);
        //实星图片
        starFillDrawable = a.getDrawable(R.styleable.RatingBar_starFill);
        //间距
        starSpacing = a.getDimensionPixelOffset(R.styleable.RatingBar_spacing, 5);
        //是否可以点击
        mClickable = a.getBoolean(R.styleable.RatingBar_clickable, true);
        a.recycle();
        // Must run after the attributes are read, because it sizes and counts the stars from those
        // fields.
        initView(context);
    }


    private void initView(Context context) {
        for (int i = 0; i < starCount; i++) {
            ImageView img = new ImageView(context);
            // The default size of -1 means both dimensions fall back to WRAP_CONTENT.
            int width = starImageSize > 0 ? Math.round(starImageSize) : LayoutParams.WRAP_CONTENT;
            int height = starImageSize > 0 ? Math.round(starImageSize) : LayoutParams.WRAP_CONTENT;
            LayoutParams params = new LayoutParams(width, height);
            img.setLayoutParams(params);
            // Only the gap to the next star is added, so the last star has no trailing margin.
            params.setMargins(0, 0, i < starCount - 1 ? starSpacing : 0, 0);
            img.setImageDrawable(starEmptyDrawable);
            img.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (mClickable) {
                        // The rating is the tapped star's 1-based position, so a tap always gives
                        // a whole number.
                        RatingBar.this.setStar(RatingBar.this.indexOfChild(view) + 1);
                        if (onRatingChangeListener != null) {
                            onRatingChangeListener.onRatingChange(RatingBar.this.indexOfChild(view) + 1);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            addView(img);
        }
    }


    /**
     * Splits the rating into its integer part and fraction. BigDecimal works on the float's
     * decimal string, so 3.5 gives exactly 0.5. With 5 stars, 3.5 fills stars 0 to 2, makes star 3
     * half and empties stars 4 onward. 2.0 fills stars 0 and 1 and empties stars 2 to 4. Any
     * positive fraction, such as 3.1, shows a half star.
     */
    public void setStar(float rating) {
        int a = (int) rating;
        BigDecimal b1 = new BigDecimal(Float.toString(rating));
        BigDecimal b2 = new BigDecimal(Integer.toString(a));
        float round = b1.subtract(b2).floatValue();
        float rs;
        // Clamps the number of full stars: 7 gives all 5 filled, and a negative rating fills none.
        if (a > starCount) {
            rs = starCount;
        } else if (a < 0) {
            rs = 0;
        } else {
            rs = a;
        }

        for (int i = 0; i < rs; i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(starFillDrawable);
        }
        if (round > 0) {
            ((ImageView) getChildAt(a)).setImageDrawable(starHalfDrawable);
            // Starting at rs + 1 keeps the half star at index a from being overwritten with an
            // empty one.
            for (int i = starCount - 1; i >= rs + 1; i--) {
                ((ImageView) getChildAt(i)).setImageDrawable(starEmptyDrawable);
            }
        } else {
            // With no fraction, every star from index rs onward is emptied, which clears stars
            // left filled by an earlier, higher rating.
            for (int i = starCount - 1; i >= rs; i--) {
                ((ImageView) getChildAt(i)).setImageDrawable(starEmptyDrawable);
            }
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChange(int rating);
    }
}
