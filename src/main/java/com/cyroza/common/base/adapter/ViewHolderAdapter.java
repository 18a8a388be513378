package com.cyroza.common.base.adapter;

import android.content.Context;

/**
 * A CommonAdapter under the name the topic's favour list uses: rows of one GBaseViewHolder class.
 */
public class ViewHolderAdapter<T> extends CommonAdapter<T> {

    public ViewHolderAdapter(Context context, Class<? extends GBaseViewHolder<T>> holderClass) {
        super(context, holderClass);
    }
}
