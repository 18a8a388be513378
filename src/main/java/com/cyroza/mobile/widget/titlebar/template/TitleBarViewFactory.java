/*
 * Builds and styles the pieces of a title bar. The static create methods each return a new back
 * icon, right-side text, bare image view or centered title text, with colors and sizes read from
 * resources. The two apply methods give a LinearLayout passed in the shared button background,
 * minimum size, padding and gravity. Nothing is stored between calls.
 */
package com.cyroza.mobile.widget.titlebar.template;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.mobile.widget.titlebar.R;

/**
 * 具体类型View生成类
 */
public class TitleBarViewFactory {

    /**
     * Gives a container the shared selector background, the title-bar button height as its minimum
     * height, centered children, and equal left and right padding from DensityUtil.dip2px of 18.
     * No minimum width is set, unlike applyRightStyle.
     */
    public static void applyBaseStyle(Context context, LinearLayout view) {
        view.setBackgroundResource(R.drawable.title_bar_btn_bg_new_selector);
        view.setMinimumHeight((int) context.getResources().getDimension(R.dimen.title_bar_title_btn_height));
        view.setGravity(Gravity.CENTER);
        view.setPadding(DensityUtil.dip2px(context, 18.0F), 0, DensityUtil.dip2px(context, 18.0F), 0);
    }

    /**
     * Styles a right-side container with the same background and minimum height as applyBaseStyle.
     * It adds a minimum width from resources, uses the right-padding dimension for both horizontal
     * sides, and places children with the caller's gravity.
     */
    public static void applyRightStyle(Context context, LinearLayout view, int gravity) {
        view.setBackgroundResource(R.drawable.title_bar_btn_bg_new_selector);
        view.setMinimumWidth((int) context.getResources().getDimension(R.dimen.title_bar_title_btn_width));
        view.setMinimumHeight((int) context.getResources().getDimension(R.dimen.title_bar_title_btn_height));
        view.setPadding((int) context.getResources().getDimension(R.dimen.title_bar_right_padding_right), 0, (int) context.getResources().getDimension(R.dimen.title_bar_right_padding_right), 0);
        view.setGravity(gravity);
    }

    public static View createBackIcon(Context c) {
        ImageView returnIcon = new ImageView(c);
        returnIcon.setImageResource(R.drawable.title_bar_left_back);

        return returnIcon;
    }

    /**
     * Text size is given in raw pixels because getDimension already returns pixels; the default SP
     * unit would scale the value a second time.
     */
    public static TextView createRightText(Context c) {
        TextView rightText = new TextView(c);
        rightText.setTextColor(c.getResources().getColor(R.color.title_bar_color_262C32));
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, c.getResources().getDimension(R.dimen.title_bar_title_right_text_size));
        rightText.setSingleLine();

        return rightText;
    }

    /**
     * No image is set here, so whoever uses the view must supply one.
     */
    public static ImageView createImageView(Context c) {
        ImageView rightIcon = new ImageView(c);

        return rightIcon;
    }

    /**
     * The title stays on one line, at most 8 ems wide, and any text past that width is cut with a
     * trailing ellipsis. The size is in pixels for the same reason as in createRightText.
     */
    public static TextView createMiddleText(Context c) {
        TextView titleView = new TextView(c);
        titleView.setTextColor(c.getResources().getColor(R.color.title_bar_middle_text_color));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, c.getResources().getDimension(R.dimen.title_bar_title_text_size));
        titleView.setSingleLine();
        titleView.setMaxEms(8);
        titleView.setGravity(Gravity.CENTER);
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        return titleView;
    }
}
