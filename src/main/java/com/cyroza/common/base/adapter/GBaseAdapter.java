package com.cyroza.common.base.adapter;

import android.content.Context;

import java.util.List;

/**
 * A CommonAdapter under the name the circle category's list uses, showing the given items at once.
 */
public class GBaseAdapter<T> extends CommonAdapter<T> {

    public GBaseAdapter(Context context, Class<? extends GBaseViewHolder<T>> holderClass, List<T> list) {
        super(context, holderClass);
        setItems(list);
    }
}
