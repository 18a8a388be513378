/*
 * Adapts FeatureInfo items into either grid or list cells inside a SearchListHotLayout, with the
 * cell style fixed by the constructor flag. setFeatures records the item count before storing the
 * items, and every bind passes that count so each holder can split the layout width evenly.
 * Storing items ends in a null-mode request, which requestData here drops, so filling this adapter
 * does not by itself ask the layout to refresh.
 */
package com.cyroza.photo.photobuy.ui.widget.product.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cyroza.ecmall.business.dao.bean.FeatureInfo;
import com.cyroza.photo.R;
import com.cyroza.photo.photobuy.ui.widget.product.widget.array.adapter.BaseArrayAdapter;
import com.cyroza.photo.photobuy.ui.widget.product.widget.array.holder.ArrayViewHolder;

import java.util.List;

public class FeatureAdapter extends BaseArrayAdapter<FeatureInfo, ArrayViewHolder<FeatureInfo>> {
    /**
     * Set only by setFeatures, so items handed straight to setItems leave it at the previous
     * count.
     */
    private int itemCount;
    /**
     * 是否网格模式
     */
    private final boolean gridMode;

    public FeatureAdapter(boolean isGridMode) {
        gridMode = isGridMode;
    }

    @Override
    public ArrayViewHolder<FeatureInfo> createViewHolder(ViewGroup parent, int position) {
        ArrayViewHolder<FeatureInfo> holder;
        if (gridMode) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_buy_adapter_special_item_grid, parent, false);
            // The attached layout must be a SearchListHotLayout, because both holders read its
            // width, padding and spacing.
            holder = new FeatureGridViewHolder(view, (SearchListHotLayout) getArrayLayout());
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_buy_adapter_special_item, parent, false);
            holder = new FeatureListViewHolder(view, (SearchListHotLayout) getArrayLayout());
        }
        return holder;
    }

    @Override
    public void bindViewHolder(ArrayViewHolder<FeatureInfo> holder, int position) {
        if (holder != null) {
            if (holder instanceof FeatureGridViewHolder) {
                ((FeatureGridViewHolder) holder).bind(getView().get(position), itemCount);
            } else if (holder instanceof FeatureListViewHolder) {
                ((FeatureListViewHolder) holder).bind(getView().get(position), getPosition() - 1, itemCount);
            }
        }
    }

    public void setFeatures(@NonNull List<FeatureInfo> items) {
        itemCount = items.size();
        super.setItems(items);
    }

    @Override
    public void getContext() {
        requestData((int[]) null);
    }

    @Override
    public void requestData(int... mode) {
        if (mode != null) {
            super.requestData(mode);
        }
    }
}
