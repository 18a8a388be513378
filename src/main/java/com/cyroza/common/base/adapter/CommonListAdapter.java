/*
 * A CommonAdapter that can start out holding a list's items.
 */
package com.cyroza.common.base.adapter;

import android.content.Context;

import java.util.List;

/**
 * A CommonAdapter that starts with the items of a list.
 */
public class CommonListAdapter<T> extends CommonAdapter<T> {

    public CommonListAdapter(Context context, Class<? extends GBaseViewHolder<T>> holderClass) {
        super(context, holderClass);
    }

    public CommonListAdapter(Context context, Class<? extends GBaseViewHolder<T>> holderClass, List<T> list) {
        super(context, holderClass);
        // The items are copied straight in without notifyDataSetChanged, which is enough while the
        // adapter is still being built.
        if (list != null) {
            items.addAll(list);
        }
    }
}
