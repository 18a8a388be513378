/*
 * A text view drawn on a coloured oval, used to number the pictures in a collage.
 */
package com.cyroza.bus.share.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 拼图中图片的序号：圆形底色上的数字
 */
public class CircleIndexView extends AppCompatTextView {

    /**
     * The same drawable stays as the background, so setBgColor recolours it in place instead of
     * replacing it.
     */
    private final GradientDrawable background = new GradientDrawable();

    public CircleIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setShape(GradientDrawable.OVAL);
        setBackground(background);
        setGravity(Gravity.CENTER);
    }

    public void setBgColor(int color) {
        background.setColor(color);
        invalidate();
    }
}
