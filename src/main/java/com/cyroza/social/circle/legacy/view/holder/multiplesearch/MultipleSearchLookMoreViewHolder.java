package com.cyroza.social.circle.legacy.view.holder.multiplesearch;

import android.content.Context;
import android.view.View;

import com.cyroza.social.circle.legacy.view.viewbean.MultipleSearchBaseBean;

/**
 * The row under one kind of results that leads to more of them: nothing to show.
 */
public class MultipleSearchLookMoreViewHolder extends MultipleSearchBaseViewHolder {

    public MultipleSearchLookMoreViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bindData(MultipleSearchBaseBean bean) {
    }
}
