package com.cyroza.common.base.adapter;

import android.content.Context;

import java.util.List;

/**
 * A CommonAdapter under the name the circle's topic list uses: rows of one GBaseViewHolder class,
 * more of them added at the end as pages come.
 */
public class HolderListAdapter<T> extends CommonAdapter<T> {

    public HolderListAdapter(Context context, Class<? extends GBaseViewHolder<T>> holderClass) {
        super(context, holderClass);
    }

    public void addItems(List<T> list) {
        addData(list);
    }
}
