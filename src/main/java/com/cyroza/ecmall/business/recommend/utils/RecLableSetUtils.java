/*
 * Fills a LinearLayout with promotion label chips and formats a couple of small promo texts. Each
 * label method clears the layout and inflates bprd_prom_label_item for every label, with a 3dp
 * right margin and centered text. When the view's background is a GradientDrawable, it tints the
 * text and a 0.5dp stroke with the label's color; on any failure it falls back to the
 * gtColorF20C59 color and shape. One promlableAddOnNew overload also sums estimated chip widths
 * and drops chips once they no longer fit a given width. dp2px converts dp to pixels for all of
 * them.
 */
package com.cyroza.ecmall.business.recommend.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.ecmall.business.product.R;
import com.cyroza.ecmall.business.rec.bean.Label;
import com.cyroza.ecmall.business.recommend.bean.PromotionLabel;
import com.cyroza.mobile.frame.util.DensityUtils2;

import java.util.List;

public class RecLableSetUtils {

    /**
     * A null or empty list leaves the layout cleared with no chips.
     */
    public static void promlableAdd(final Context context, LinearLayout linearLayout, List<PromotionLabel> list) {

        if (linearLayout != null) {
            linearLayout.removeAllViews();
        }

        if (list == null || list.size() == 0) return;

        for (int i = 0; i < list.size(); i++) {

            PromotionLabel label = list.get(i);

            TextView textView = (TextView) View.inflate(context, R.layout.bprd_prom_label_item, null);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, dp2px(context, 3), 0);
            layoutParams.gravity = Gravity.CENTER;
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER);
            textView.setText(label.promLabel);

            try {
                // mutate gives this view its own drawable, so setting the stroke does not recolor
                // other views that share the background. A null background throws here and lands
                // in the outer catch, which applies the fallback.
                Drawable drawable = textView.getBackground().mutate();
                // Only a GradientDrawable takes setStroke; any other background is replaced by the
                // fallback shape.
                if (drawable == null || !(drawable instanceof GradientDrawable)) {
                    textView.setTextColor(context.getResources().getColor(R.color.gtColorF20C59));
                    textView.setBackgroundResource(R.drawable.bprd_support_prom_label_f20c59_shape);
                } else {
                    try {
                        // label.color must be a form Color.parseColor accepts, such as #RRGGBB. A
                        // rejected value throws, and the inner catch strokes with the fallback
                        // color instead.
                        int colorInt = Color.parseColor(label.color);

                        textView.setTextColor(colorInt);
                        // 0.5dp in pixels, truncated to int: at density 3 this is 1.5, which
                        // becomes 1.
                        int width = (int) DensityUtils2.dp2pxFloat(textView.getContext(), 0.5f);
                        ((GradientDrawable) drawable).setStroke(width, colorInt);

                    } catch (Exception e) {
                        int colorInt = context.getResources().getColor(R.color.gtColorF20C59);
                        textView.setTextColor(colorInt);
                        int width = (int) DensityUtils2.dp2pxFloat(textView.getContext(), 0.5f);
                        ((GradientDrawable) drawable).setStroke(width, colorInt);
                    }
                }

            } catch (Exception e) {
                textView.setTextColor(context.getResources().getColor(R.color.gtColorF20C59));
                textView.setBackgroundResource(R.drawable.bprd_support_prom_label_f20c59_shape);
            }
            linearLayout.addView(textView);
        }
    }

    /**
     * Variant for Label with a width budget w in pixels. Each chip's estimated width plus its
     * margin is added to the running sum half, and the chip is added only while w minus that sum
     * stays positive.
     */
    public static void promlableAddOnNew(final Context context, int w, LinearLayout linearLayout, List<Label> list) {

        if (linearLayout != null) {
            linearLayout.removeAllViews();
        }

        if (list == null || list.size() == 0) return;
        int half = 0;
        for (int i = 0; i < list.size(); i++) {

            Label label = list.get(i);

            TextView textView = (TextView) View.inflate(context, R.layout.bprd_prom_label_item, null);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = dp2px(context, 3);
            layoutParams.setMargins(0, 0, margin, 0);
            layoutParams.gravity = Gravity.CENTER;
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER);
            String promLabel = label.labelName;
            // labelName is read without a null check, and its length picks the width estimate
            // below.
            int len = promLabel.length();
            textView.setText(promLabel);

            try {
                int width = (int) DensityUtils2.dp2pxFloat(textView.getContext(), 0.5f);
                Drawable drawable = textView.getBackground().mutate();
                if (drawable == null || !(drawable instanceof GradientDrawable)) {
                    textView.setTextColor(context.getResources().getColor(R.color.gtColorF20C59));
                    textView.setBackgroundResource(R.drawable.bprd_support_prom_label_f20c59_shape);
                } else {
                    try {
                        int colorInt = Color.parseColor(label.labelColor);
                        textView.setTextColor(colorInt);
                        ((GradientDrawable) drawable).setStroke(width, colorInt);
                    } catch (Exception e) {
                        int colorInt = context.getResources().getColor(R.color.gtColorF20C59);
                        textView.setTextColor(colorInt);
                        ((GradientDrawable) drawable).setStroke(width, colorInt);
                    }
                }

            } catch (Exception e) {
                textView.setTextColor(context.getResources().getColor(R.color.gtColorF20C59));
                textView.setBackgroundResource(R.drawable.bprd_support_prom_label_f20c59_shape);
            }

            // accumulated width of the labels so far, including their right margins
            if (len == 1) {
                // Lengths 1, 2 and 4 use fixed estimates of 30dp, 25dp and 45dp instead of
                // measuring, each plus the 3dp margin.
                half = half + dp2px(context, 30) + margin;
            } else if (len == 2) {
                half = half + dp2px(context, 25) + margin;
            } else if (len == 4) {
                half = half + dp2px(context, 45) + margin;
            } else {
                // Any other length is measured with an UNSPECIFIED spec, which gives the chip's
                // natural width.
                int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                textView.measure(spec, spec);
                half = half + textView.getMeasuredWidth() + margin;
            }

            // half only grows, so once a chip fails the test every later chip fails too, and the
            // strict > drops a chip that would end exactly at w. For example, at density 2 a
            // 2-character chip adds 50+6=56px; two of them reach 112, and a 4-character chip adds
            // 96 to reach 208. With w=200 the third chip is skipped.
            if (w - half > 0) {
                linearLayout.addView(textView);
            }
        }


    }

    /**
     * Same rendering as promlableAdd, but for Label, using labelName and labelColor, with no width
     * limit.
     */
    public static void promlableAddOnNew(final Context context, LinearLayout linearLayout, List<Label> list) {
        if (linearLayout != null) {
            linearLayout.removeAllViews();
        }
        if (list == null || list.size() == 0) return;
        for (int i = 0; i < list.size(); i++) {
            Label label = list.get(i);
            TextView textView = (TextView) View.inflate(context, R.layout.bprd_prom_label_item, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, dp2px(context, 3), 0);
            layoutParams.gravity = Gravity.CENTER;
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER);
            textView.setText(label.labelName);
            try {
                Drawable drawable = textView.getBackground().mutate();
                if (drawable == null || !(drawable instanceof GradientDrawable)) {
                    textView.setTextColor(context.getResources().getColor(R.color.gtColorF20C59));
                    textView.setBackgroundResource(R.drawable.bprd_support_prom_label_f20c59_shape);
                } else {
                    try {
                        int colorInt = Color.parseColor(label.labelColor);
                        textView.setTextColor(colorInt);
                        int width = (int) DensityUtils2.dp2pxFloat(textView.getContext(), 0.5f);
                        ((GradientDrawable) drawable).setStroke(width, colorInt);
                    } catch (Exception e) {
                        int colorInt = context.getResources().getColor(R.color.gtColorF20C59);
                        textView.setTextColor(colorInt);
                        int width = (int) DensityUtils2.dp2pxFloat(textView.getContext(), 0.5f);
                        ((GradientDrawable) drawable).setStroke(width, colorInt);
                    }
                }
            } catch (Exception e) {
                textView.setTextColor(context.getResources().getColor(R.color.gtColorF20C59));
                textView.setBackgroundResource(R.drawable.bprd_support_prom_label_f20c59_shape);
            }
            linearLayout.addView(textView);
        }
    }

    /**
     * 设置红包的金额
     *
     * @param textView
     * @param string
     */
    public static void promlablePrice(TextView textView, String string) {
        // A null view or empty text does nothing; otherwise the text is shown in white on the
        // price shape.
        if (textView == null || TextUtils.isEmpty(string)) return;

        textView.setText(string);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setBackgroundResource(R.drawable.bprd_support_prom_label_price_shape);
    }

    /**
     * Maps the type PALMPRICE to its display text; any other value, including empty, gives an
     * empty string.
     */
    public static String promTypeToStr(String prom) {
        if (TextUtils.isEmpty(prom)) return "";

        if ("PALMPRICE".equals(prom))//APP专享价
        {
            return "APP专享价";
        } else {
            return "";
        }

    }


    /**
     * Scales by the display density and truncates, so 3dp at density 2.75 gives 8.25 and returns
     * 8.
     */
    public static int dp2px(Context context, float dipValue) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, r.getDisplayMetrics());
    }
}
