/*
 * Fills a list cell with a FeatureInfo's value and label and hides the divider on the last cell.
 * Each view that has text is reset to wrap its content, then a posted callback computes an equal
 * share of the layout width, caps the view to it and sets the text once the layout has a width.
 * Missing text leaves a view INVISIBLE, so it still keeps its space.
 */
package com.cyroza.photo.photobuy.ui.widget.product.widget;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyroza.ecmall.business.dao.bean.FeatureInfo;
import com.cyroza.photo.R;
import com.cyroza.photo.photobuy.ui.widget.product.widget.array.holder.ArrayViewHolder;

public class FeatureListViewHolder extends ArrayViewHolder<FeatureInfo> {
    private final TextView promTypeView;
    private final TextView promLabelView;
    private final View lineView;
    private final SearchListHotLayout layout;

    public FeatureListViewHolder(@NonNull View itemView, SearchListHotLayout arrayLayout) {
        super(itemView);
        layout = arrayLayout;
        promTypeView = itemView.findViewById(R.id.pb_search_special_item_promType);
        promLabelView = itemView.findViewById(R.id.pb_search_special_item_promLabel);
        lineView = itemView.findViewById(R.id.pb_search_special_item_line);
    }

    public void bind(@Nullable FeatureInfo data, int last, int itemCount) {
        super.setData(data);
        // last is the adapter's final index, compared with this holder's own position.
        if (last == getPosition()) {
            lineView.setVisibility(View.INVISIBLE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
        if (data != null && !TextUtils.isEmpty(data.value)) {
            ViewGroup.LayoutParams layoutParams = promLabelView.getLayoutParams();
            // Reset to WRAP_CONTENT because a reused holder may still carry a fixed width from an
            // earlier cap.
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            promLabelView.setVisibility(View.VISIBLE);
            promLabelView.setLayoutParams(layoutParams);
            promLabelView.post(() -> updateValueWidth(itemCount, data));
        } else {
            promLabelView.setVisibility(View.INVISIBLE);
        }

        if (data != null && !TextUtils.isEmpty(data.label)) {
            ViewGroup.LayoutParams layoutParams = promTypeView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            promTypeView.setVisibility(View.VISIBLE);
            promTypeView.setLayoutParams(layoutParams);
            promTypeView.post(() -> updateLabelWidth(itemCount, data));
        } else {
            promTypeView.setVisibility(View.INVISIBLE);
        }
    }

    private void updateValueWidth(int itemCount, @Nullable FeatureInfo data) {
        int allItemWidth = layout.getWidth() - layout.getLayoutLeft() - layout.getLayoutRight();
        // Each gap counts the layout spacing plus a 20dp margin; e.g. width 1000, side padding 20
        // each, spacing 10, margin 40px and 3 items give (960 - 100) / 3 = 286 once the float
        // result is truncated.
        float allDistance = (itemCount - 1) * (layout.getLayoutDistance() + getContext().getResources().getDimension(R.dimen.margin_20dp));
        int maxWidth = (int) ((allItemWidth - allDistance) / itemCount);
        promLabelView.setMaxWidth(maxWidth);
        // Beyond the cap, the width is also pinned in the layout params, not only through
        // setMaxWidth.
        if (promLabelView.getWidth() > maxWidth) {
            ViewGroup.LayoutParams layoutParams = promLabelView.getLayoutParams();
            layoutParams.width = maxWidth;
            promLabelView.setLayoutParams(layoutParams);
        }
        // The text is applied only here, after the width cap is in place.
        promLabelView.setText(data.value);
    }

    private void updateLabelWidth(int itemCount, @Nullable FeatureInfo data) {
        int allItemWidth = layout.getWidth() - layout.getLayoutLeft() - layout.getLayoutRight();
        // Same share as updateValueWidth, applied to the label view.
        float allDistance = (itemCount - 1) * (layout.getLayoutDistance() + getContext().getResources().getDimension(R.dimen.margin_20dp));
        int maxWidth = (int) ((allItemWidth - allDistance) / itemCount);
        promTypeView.setMaxWidth(maxWidth);
        if (promTypeView.getWidth() > maxWidth) {
            ViewGroup.LayoutParams layoutParams = promTypeView.getLayoutParams();
            layoutParams.width = maxWidth;
            promTypeView.setLayoutParams(layoutParams);
        }
        promTypeView.setText(data.label);
    }
}
