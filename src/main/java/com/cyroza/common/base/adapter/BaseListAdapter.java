/*
 * Builds rows through CommonAdapter and adds a click listener that passes the row's view and
 * position to the ItemClickListener, if one is set.
 */
package com.cyroza.common.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A CommonAdapter that hands a tap on a row to its ItemClickListener with the row's position.
 */
public class BaseListAdapter<T> extends CommonAdapter<T> {
    private ItemClickListener itemClickListener;

    public BaseListAdapter(Context context, Class<? extends GBaseViewHolder<T>> holderClass, List<T> list) {
        super(context, holderClass);
        // setItems copies the given list and notifies observers, so later changes to the caller's
        // list do not reach the adapter.
        setItems(list);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        // Set again on every getView because a recycled row may now show another position; the
        // listener field is read at click time, so a listener set later still applies to rows
        // already shown.
        row.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onClick(v, position);
            }
        });
        return row;
    }
}
