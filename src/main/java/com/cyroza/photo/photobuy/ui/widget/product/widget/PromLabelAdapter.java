/*
 * Binds PromLabel items to holders inflated from one fixed layout, ignoring the item type passed
 * to createViewHolder. Unlike FeatureAdapter, storing items here does forward a null-mode request
 * to the attached layout, because requestData passes every mode, null included, to the base class.
 */
package com.cyroza.photo.photobuy.ui.widget.product.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.ecmall.business.dao.bean.PromLabel;
import com.cyroza.photo.R;
import com.cyroza.photo.photobuy.ui.widget.product.widget.array.adapter.BaseArrayAdapter;

public class PromLabelAdapter extends BaseArrayAdapter<PromLabel, PromLabelViewHolder> {
    @Override
    public void bindViewHolder(PromLabelViewHolder holder, int position) {
        bindPromLabel(holder, position);
    }

    @Override
    public PromLabelViewHolder createViewHolder(ViewGroup parent, int position) {
        return createPromLabelHolder(parent, position);
    }

    public PromLabelViewHolder createPromLabelHolder(ViewGroup parent, int position) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_buy_adapter_prom_label_item, parent, false);
        return new PromLabelViewHolder(convertView);
    }

    public void bindPromLabel(PromLabelViewHolder holder, int position) {
        // The position indexes the stored item list directly, so it must be below getPosition().
        holder.setData(getView().get(position));
    }

    @Override
    public void getContext() {
        requestData((int[]) null);
    }

    @Override
    public void requestData(int... mode) {
        super.requestData(mode);
    }
}
