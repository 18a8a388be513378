/*
 * Styles one promotion tag: picks its text, icon and background from the label type, then tints
 * the text and the background stroke with the item's color.
 */
package com.cyroza.photo.photobuy.ui.widget.product.widget;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.business.dao.bean.PromLabel;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.cyroza.photo.R;
import com.cyroza.photo.photobuy.ui.widget.product.widget.array.holder.ArrayViewHolder;

public class PromLabelViewHolder extends ArrayViewHolder<PromLabel> {
    private final TextView labelView;
    private final SimpleDraweeView iconView;

    public PromLabelViewHolder(View item) {
        super(item);
        labelView = item.findViewById(R.id.pb_search_prom_label_tv);
        iconView = item.findViewById(R.id.pb_search_prom_label_tv_img);
    }

    @Override
    public void setData(PromLabel data) {
        super.setData(data);
        // Type 1 shows value and, when an image address is present, loads it as a leading icon on
        // the alternate background; every other type shows promLabel with no icon.
        if(data.labelType == 1){
            labelView.setText(data.value);
            if(TextUtils.isEmpty(data.img)){
                iconView.setVisibility(View.GONE);
                labelView.setBackgroundResource(R.drawable.photo_buy_support_prom_label_shape);
            }else{
                labelView.setBackgroundResource(R.drawable.photo_buy_support_prom_label_shape1);
                iconView.setVisibility(View.VISIBLE);
                ImageUtils.getInstance(getContext()).loadImage(data.img,iconView,R.drawable.gt_default_grey_little);
            }
        }else {
            labelView.setText(data.promLabel);
            iconView.setVisibility(View.GONE);
            labelView.setBackgroundResource(R.drawable.photo_buy_support_prom_label_shape);
        }
        // mutate() gives this view its own drawable state, so changing the stroke does not recolor
        // other views built from the same background resource.
        Drawable drawable = labelView.getBackground().mutate();
        if (drawable instanceof GradientDrawable) {
            try {
                // Color.parseColor throws for a null or unparseable string; the catch then falls
                // back to the resource color for both text and stroke.
                int color = Color.parseColor(data.color);
                labelView.setTextColor(color);
                // The stroke width is 0.5dp converted to pixels for this screen.
                int strokeWideth = DensityUtils2.dpToPx(labelView.getContext(), 0.5f);
                ((GradientDrawable) drawable).setStroke(strokeWideth, color);
            } catch (Exception e) {
                int color = getContext().getResources().getColor(R.color.gtColorF20C59);
                labelView.setTextColor(color);
                int strokeWideth = DensityUtils2.dpToPx(labelView.getContext(), 0.5f);
                ((GradientDrawable) drawable).setStroke(strokeWideth, color);
            }
        } else {
            // A background that is not a GradientDrawable cannot take a stroke, so the text gets
            // the fallback color and the plain shape is set again.
            labelView.setTextColor(getContext().getResources().getColor(R.color.gtColorF20C59));
            labelView.setBackgroundResource(R.drawable.photo_buy_support_prom_label_shape);
        }

    }

}
