/*
 * Static helpers that give title bar pieces a shared look. Three methods style an existing
 * LinearLayout as a tappable button area, and the create methods return new ImageView, TextView or
 * Button children with preset images, colors and text sizes. Each template class in this package
 * calls one style method on itself and then adds a child from a create method.
 */
package com.cyroza.ecmall.core.widget.titleBar.template;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.ecmall.widget.R;
import com.cyroza.mobile.frame.util.DensityUtils2;

public class TitleBarViewFactory {

    public static void applyButtonStyle(Context context, LinearLayout layout, int gravity) {
        layout.setBackgroundResource(R.drawable.title_bar_btn_bg_new_selector);
        // Dimensions come back as float pixels and the cast truncates them, e.g. 44.6 becomes 44.
        layout.setMinimumWidth((int) context.getResources().getDimension(R.dimen.title_bar_title_btn_width));
        layout.setMinimumHeight((int) context.getResources().getDimension(R.dimen.title_bar_title_btn_height));
        // Uses the same right-padding dimension on both sides, giving symmetric horizontal padding
        // and no vertical padding.
        layout.setPadding((int) context.getResources().getDimension(R.dimen.title_bar_right_padding_right), 0, (int) context.getResources().getDimension(R.dimen.title_bar_right_padding_right), 0);
        layout.setGravity(gravity);
    }

    /**
     * Same as applyButtonStyle except that the horizontal padding is the caller's pixel value;
     * TitleRightTemplateButton passes 0.
     */
    public static void applyButtonStyleWithPadding(Context context, LinearLayout layout, int gravity, int padding) {
        layout.setBackgroundResource(R.drawable.title_bar_btn_bg_new_selector);
        layout.setMinimumWidth((int) context.getResources().getDimension(R.dimen.title_bar_title_btn_width));
        layout.setMinimumHeight((int) context.getResources().getDimension(R.dimen.title_bar_title_btn_height));
        layout.setPadding(padding, 0, padding, 0);
        layout.setGravity(gravity);
    }

    /**
     * Sets no minimum width, so the back area is only as wide as its content plus padding.
     */
    public static void applyLeftStyle(Context context, LinearLayout layout) {
        layout.setBackgroundResource(R.drawable.title_bar_btn_bg_new_selector);
        layout.setMinimumHeight((int) context.getResources().getDimension(R.dimen.title_bar_title_btn_height));
        layout.setGravity(Gravity.CENTER);
        // Pads each side by the pixel value DensityUtils2.dip2px returns for 18.
        layout.setPadding(DensityUtils2.dip2px(context, 18.0f), 0, DensityUtils2.dip2px(context, 18.0f), 0);
    }

    public static View createBackView(Context context) {
        ImageView ivBack = new ImageView(context);
        ivBack.setImageResource(R.drawable.title_bar_left_back);
        return ivBack;
    }


    public static TextView createRightText(Context context) {
        TextView rightTextView = new TextView(context);
        rightTextView.setTextColor(context.getResources().getColor(R.color.title_bar_middle_text_color));
        // COMPLEX_UNIT_PX because getDimension has already returned pixels; the one-argument
        // setTextSize would read the number as sp and scale it a second time.
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.title_bar_title_right_text_size));
        rightTextView.setSingleLine();
        return rightTextView;
    }

    public static ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        return imageView;
    }

    public static Button createButton(Context context) {
        Button button = new Button(context);
        return button;
    }

    public static TextView createMiddleText(Context context) {
        TextView middleTextView = new TextView(context);
        middleTextView.setTextColor(context.getResources().getColor(R.color.title_bar_middle_text_color));
        middleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.title_bar_title_text_size));
        middleTextView.setSingleLine();
        // With single line and END ellipsize, a title wider than eight ems is cut off and ends in
        // an ellipsis.
        middleTextView.setMaxEms(8);
        middleTextView.setEllipsize(TextUtils.TruncateAt.END);
        return middleTextView;
    }
}
