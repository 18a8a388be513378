/*
 * Stateless styling and factory routines shared by the title-bar templates. The apply methods give
 * a LinearLayout the common pressed-state background, minimum size, padding and gravity. The
 * create methods build the child views a template adds. A template calls an apply method on
 * itself, then adds one or more children from a create method. Sizes come from dimension
 * resources, except the back padding, which converts 18dp to pixels.
 */
package com.cyroza.mobile.widget.titlebar.template;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.cyroza.mobile.widget.titlebar.R;

/**
 * 模版样式辅助类
 */
public class TitleBarTemplateHelper {
    /**
     * Min width and height are truncated from the float dimension to whole pixels. The caller's
     * horizontal padding goes on both sides, so passing 0 leaves the content flush with the edges.
     */
    public static void applyButtonStyle(Context context, LinearLayout view, int gravity, int paddingHorizontal) {
        view.setBackgroundResource(R.drawable.title_bar_btn_bg_new_selector);
        view.setMinimumWidth(
                (int) context.getResources().getDimension(R.dimen.title_bar_title_btn_width));
        view.setMinimumHeight(
                (int) context.getResources().getDimension(R.dimen.title_bar_title_btn_height));
        view.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
        view.setGravity(gravity);
    }

    /**
     * Unlike the other styles this sets no minimum width, so the back area's width follows its
     * content plus 18dp on each side. At density 2.0 that is 36 px per side.
     */
    public static void applyBackStyle(Context context, LinearLayout view) {
        view.setBackgroundResource(R.drawable.title_bar_btn_bg_new_selector);
        view.setMinimumHeight((int) context.getResources().getDimension(R.dimen.title_bar_title_btn_height));
        view.setGravity(Gravity.CENTER);
        view.setPadding(DensityUtils2.dpToPx(context, 18.0F), 0,
                DensityUtils2.dpToPx(context, 18.0F), 0);
    }


    public static View createBackIcon(Context context) {
        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.title_bar_left_back);
        return icon;
    }

    /**
     * The size uses COMPLEX_UNIT_PX because getDimension already returns pixels; passing it as sp
     * would scale it a second time.
     */
    public static TextView createRightText(Context context) {
        TextView TextView = new TextView(context);
        TextView.setTextColor(context.getResources().getColor(R.color.title_bar_color_262C32));
        TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimension(R.dimen.title_bar_title_right_text_size));
        TextView.setSingleLine();
        return TextView;
    }

    public static ImageView createImage(Context context) {
        return new ImageView(context);
    }

    public static Button createButton(Context context) {
        return new Button(context);
    }

    /**
     * The title stays on one line at most 8 ems wide, and longer titles are cut with an ellipsis
     * at the end.
     */
    public static TextView createMiddleText(Context context) {
        TextView TextView = new TextView(context);
        TextView.setTextColor(context.getResources().getColor(R.color.title_bar_middle_text_color));
        TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimension(R.dimen.title_bar_title_text_size));
        TextView.setSingleLine();
        TextView.setMaxEms(8);
        TextView.setGravity(Gravity.CENTER);
        TextView.setEllipsize(TextUtils.TruncateAt.END);
        return TextView;
    }

    /**
     * This matches applyButtonStyle, but both horizontal paddings come from the right-padding
     * dimension instead of a caller value.
     */
    public static void applyImageStyle(Context context, LinearLayout view, int gravity) {
        view.setBackgroundResource(R.drawable.title_bar_btn_bg_new_selector);
        view.setMinimumWidth(
                (int) context.getResources().getDimension(R.dimen.title_bar_title_btn_width));
        view.setMinimumHeight(
                (int) context.getResources().getDimension(R.dimen.title_bar_title_btn_height));
        view.setPadding((int) context.getResources().getDimension(R.dimen.title_bar_right_padding_right), 0,
                (int) context.getResources().getDimension(R.dimen.title_bar_right_padding_right), 0);
        view.setGravity(gravity);
    }
}
