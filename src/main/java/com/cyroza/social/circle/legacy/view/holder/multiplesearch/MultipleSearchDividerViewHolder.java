package com.cyroza.social.circle.legacy.view.holder.multiplesearch;

import android.content.Context;
import android.view.View;

import com.cyroza.social.circle.legacy.view.viewbean.MultipleSearchBaseBean;

/**
 * The gap between two kinds of results: nothing to show.
 */
public class MultipleSearchDividerViewHolder extends MultipleSearchBaseViewHolder {

    public MultipleSearchDividerViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bindData(MultipleSearchBaseBean bean) {
    }
}
