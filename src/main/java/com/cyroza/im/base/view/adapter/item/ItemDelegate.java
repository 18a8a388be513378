package com.cyroza.im.base.view.adapter.item;

/** One kind of row of a BaseListAdapter: its layout, which items it shows and how it binds them. */
public interface ItemDelegate<T> {

    int getLayoutId();

    boolean matchesItem(T item, int position);

    void bindView(BaseViewHolder2 holder, T item, int position);
}
