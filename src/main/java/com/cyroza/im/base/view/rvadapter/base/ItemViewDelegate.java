package com.cyroza.im.base.view.rvadapter.base;

/** One kind of row of a MultiTypeRvBaseAdapter: its layout, which items it shows, how it binds them. */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T item, int position);
}
