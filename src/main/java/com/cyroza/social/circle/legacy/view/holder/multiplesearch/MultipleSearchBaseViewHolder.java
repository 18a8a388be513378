package com.cyroza.social.circle.legacy.view.holder.multiplesearch;

import android.content.Context;
import android.view.View;

import com.cyroza.social.circle.legacy.view.viewbean.MultipleSearchBaseBean;

/**
 * A row of the search results, kept as its view's tag: shows the row's bean.
 */
public abstract class MultipleSearchBaseViewHolder {
    protected final Context context;
    protected final View itemView;

    public MultipleSearchBaseViewHolder(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;
    }

    public abstract void bindData(MultipleSearchBaseBean bean);
}
