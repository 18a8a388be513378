package com.cyroza.mobile.widget.dialog.builder;

import android.content.Context;

import java.util.List;

/**
 * A dialog listing items; a tap closes it and tells the OnItemClickListener the item's position.
 */
public class ListDialogBuilder<T> extends SimpleItemsDialogBuilder<T> {

    public interface OnItemClickListener {
        void onItemClick(long groupId, int position);
    }

    public ListDialogBuilder(Context context) {
        super(context);
    }

    public ListDialogBuilder<T> setOnItemClickListener(final OnItemClickListener listener) {
        setListCallback(listener::onItemClick);
        return this;
    }

    @Override
    public ListDialogBuilder<T> setItems(List<T> items) {
        super.setItems(items);
        return this;
    }
}
