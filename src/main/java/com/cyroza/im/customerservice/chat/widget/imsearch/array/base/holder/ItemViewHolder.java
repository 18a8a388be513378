package com.cyroza.im.customerservice.chat.widget.imsearch.array.base.holder;

import android.view.View;

/**
 * Adds a view type; setPosition stores into its own field, so the inherited position is left
 * unchanged.
 */
public class ItemViewHolder<T> extends BaseViewHolder2<T> {
    private int viewType;
    private int position2;

    public ItemViewHolder(View view) {
        super(view);
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public void setPosition(int position) {
        this.position2 = position;
    }

}
