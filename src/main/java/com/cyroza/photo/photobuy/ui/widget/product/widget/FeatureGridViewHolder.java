/*
 * Shows one FeatureInfo label in a grid cell and caps the label's width to an equal share of the
 * surrounding layout's content width.
 */
package com.cyroza.photo.photobuy.ui.widget.product.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyroza.ecmall.business.dao.bean.FeatureInfo;
import com.cyroza.photo.R;
import com.cyroza.photo.photobuy.ui.widget.product.widget.array.holder.ArrayViewHolder;

public class FeatureGridViewHolder extends ArrayViewHolder<FeatureInfo> {
    private final TextView promTypeView;
    private final SearchListHotLayout layout;

    public FeatureGridViewHolder(@NonNull View itemView, SearchListHotLayout arrayLayout) {
        super(itemView);
        layout = arrayLayout;
        promTypeView = itemView.findViewById(R.id.pb_search_special_item_promType);
    }

    public void bind(@Nullable FeatureInfo data, int itemCount) {
        super.setData(data);
        // Posted so the measured width is read after the layout pass; the label text itself is set
        // immediately below.
        layout.post(() -> updatePromTypeWidth(itemCount));
        if (data == null || TextUtils.isEmpty(data.label)) {
            promTypeView.setVisibility(View.INVISIBLE);//如果 promType=空, 则隐藏控制
        } else {
            promTypeView.setVisibility(View.VISIBLE);
            promTypeView.setText(data.label);
        }
    }

    private void updatePromTypeWidth(int itemCount) {
        int allItemWidth = layout.getMeasuredWidth() - layout.getLayoutLeft() - layout.getLayoutRight();
        int allDistance = (itemCount - 1) * layout.getLayoutDistance();
        // Integer division of the space left after the gaps; e.g. width 1000, side padding 20
        // each, spacing 10 and 4 items give (960 - 30) / 4 = 232.
        int maxWidth = (allItemWidth - allDistance) / itemCount;
        promTypeView.setMaxWidth(maxWidth);
    }
}
