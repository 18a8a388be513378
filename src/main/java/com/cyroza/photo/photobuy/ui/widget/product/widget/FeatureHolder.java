/*
 * Binds a list of feature entries into a SearchListHotLayout row through a FeatureAdapter. Only
 * the first three entries are shown. When the list is null or empty the row is hidden entirely.
 */
package com.cyroza.photo.photobuy.ui.widget.product.widget;

import android.view.View;

import com.cyroza.ecmall.business.dao.bean.FeatureInfo;
import com.cyroza.photo.photobuy.ui.widget.product.widget.array.holder.ArrayViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FeatureHolder extends ArrayViewHolder<List<FeatureInfo>> {

    private final FeatureAdapter adapter;

    /**
     * The item view must be a SearchListHotLayout or the cast throws; all insets and spacing are
     * zeroed so children sit flush from the left edge, and gridMode is handed to the adapter
     * unchanged.
     */
    public FeatureHolder(View itemView, boolean gridMode) {
        super(itemView);
        SearchListHotLayout layout = (SearchListHotLayout) itemView;
        layout.setLayoutLeft(0);
        layout.setLayoutRight(0);
        layout.setLayoutBottom(0);
        layout.setLayoutTop(0);
        layout.setLayoutDistance(0);
        adapter = new FeatureAdapter(gridMode);
        layout.setAdapter(adapter);
    }

    @Override
    public void setData(List<FeatureInfo> data) {
        super.setData(data);
        if (data != null && data.size() > 0) {
            getView().setVisibility(View.VISIBLE);
            List<FeatureInfo> models = new ArrayList<>();
            // Copies into a new capped list, e.g. five features yield entries 0 to 2 only.
            int size = Math.min(data.size(), 3);
            for (int i = 0; i < size; i++) {
                models.add(data.get(i));
            }

            adapter.setFeatures(models);
        } else {
            // GONE frees the row's space; setFeatures is not called here, so the adapter still
            // holds the features set before.
            getView().setVisibility(View.GONE);
        }
    }
}
