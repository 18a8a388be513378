package com.cyroza.common.base.adapter;

import android.content.Context;

/**
 * A CommonAdapter under the name the IM local search uses: rows of one GBaseViewHolder class.
 */
public class ViewHolderListAdapter<T> extends CommonAdapter<T> {

    public ViewHolderListAdapter(Context context, Class<? extends GBaseViewHolder<T>> holderClass) {
        super(context, holderClass);
    }
}
