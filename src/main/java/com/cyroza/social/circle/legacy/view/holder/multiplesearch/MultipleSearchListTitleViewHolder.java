/*
 * Shows the title text of a MultipleSearchListTitleBean above one kind of search results; the view
 * is found once, in the constructor.
 */
package com.cyroza.social.circle.legacy.view.holder.multiplesearch;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.view.viewbean.MultipleSearchBaseBean;
import com.cyroza.social.circle.legacy.view.viewbean.MultipleSearchListTitleBean;

/**
 * The title above one kind of results.
 */
public class MultipleSearchListTitleViewHolder extends MultipleSearchBaseViewHolder {
    private final TextView titleText;

    public MultipleSearchListTitleViewHolder(Context context, View itemView) {
        super(context, itemView);
        titleText = itemView.findViewById(R.id.tv_multiple_search_title);
    }

    @Override
    public void bindData(MultipleSearchBaseBean bean) {
        // Only a title bean may reach this row; another bean class fails the cast.
        titleText.setText(((MultipleSearchListTitleBean) bean).getTitle());
    }
}
