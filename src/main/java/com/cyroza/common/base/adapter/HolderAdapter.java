package com.cyroza.common.base.adapter;

import android.content.Context;

import java.util.List;

/**
 * A CommonAdapter under the name the topic lists use: rows of one GBaseViewHolder class.
 */
public class HolderAdapter<T> extends CommonAdapter<T> {

    public HolderAdapter(Context context, Class<? extends GBaseViewHolder<T>> holderClass) {
        super(context, holderClass);
    }

    public HolderAdapter(Context context, Class<? extends GBaseViewHolder<T>> holderClass, List<T> list) {
        super(context, holderClass);
        setItems(list);
    }

    public List<T> getData() {
        return getItems();
    }

    /** Shows these items after the ones shown (the next page). */
    public void appendData(List<T> list) {
        addData(list);
    }
}
