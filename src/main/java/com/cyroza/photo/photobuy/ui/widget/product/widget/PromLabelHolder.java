/*
 * Binds a list of promotion labels into a SearchListHotLayout row through a PromLabelAdapter. The
 * whole list is passed with no cap. A null or empty list empties the adapter and hides the row
 * while keeping its space.
 */
package com.cyroza.photo.photobuy.ui.widget.product.widget;

import android.view.View;

import com.cyroza.ecmall.business.dao.bean.PromLabel;
import com.cyroza.photo.photobuy.ui.widget.product.widget.array.holder.ArrayViewHolder;

import java.util.List;

public class PromLabelHolder extends ArrayViewHolder<List<PromLabel>> {

    private final PromLabelAdapter labelAdapter;
    private final SearchListHotLayout layout;

    /**
     * Insets and spacing are zeroed so labels start at the left edge with no gaps; labels that
     * overflow the width are hidden by the layout's onLayout.
     */
    public PromLabelHolder(View itemView) {
        super(itemView);
        layout = (SearchListHotLayout) itemView;
        layout.setLayoutLeft(0);
        layout.setLayoutRight(0);
        layout.setLayoutBottom(0);
        layout.setLayoutTop(0);
        layout.setLayoutDistance(0);
        labelAdapter = new PromLabelAdapter();
        layout.setAdapter(labelAdapter);
    }

    @Override
    public void setData(List<PromLabel> data) {
        super.setData(data);
        if (data != null && data.size() > 0) {
            getView().setVisibility(View.VISIBLE);
            labelAdapter.setItems(data);
        } else {
            // Unlike HotLayoutHolder and FeatureHolder, the adapter is emptied as well as the row
            // being hidden.
            labelAdapter.setItems(null);
            getView().setVisibility(View.INVISIBLE);
        }
    }
}
