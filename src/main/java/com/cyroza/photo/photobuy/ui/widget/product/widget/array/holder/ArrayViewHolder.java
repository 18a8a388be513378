package com.cyroza.photo.photobuy.ui.widget.product.widget.array.holder;

import android.view.View;

import com.cyroza.photo.photobuy.ui.widget.product.widget.ItemHolder;

/**
 * A holder of an array layout's item view: ItemHolder with the item's type, which the adapter
 * sets on every bind.
 */
public class ArrayViewHolder<T> extends ItemHolder<T> {
    private int type;

    public ArrayViewHolder(View view) {
        super(view);
    }

    public void setPosition2(int type) {
        this.type = type;
    }
}
