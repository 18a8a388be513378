/*
 * Shows a circle found by the search. The constructor finds the name, count and introduction views
 * once. bindData fills them from a MultipleSearchCircleBean and makes a tap open that circle's
 * home page by its id.
 */
package com.cyroza.social.circle.legacy.view.holder.multiplesearch;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.view.ui.activity.GroupCircleHomePageActivity;
import com.cyroza.social.circle.legacy.view.viewbean.MultipleSearchBaseBean;
import com.cyroza.social.circle.legacy.view.viewbean.MultipleSearchCircleBean;

/**
 * A circle found: name, counts and introduction; a tap opens the circle's home page.
 */
public class MultipleSearchCircleViewHolder extends MultipleSearchBaseViewHolder {
    private final TextView nameText;
    private final TextView countText;
    private final TextView introText;

    public MultipleSearchCircleViewHolder(Context context, View itemView) {
        super(context, itemView);
        nameText = itemView.findViewById(R.id.tv_multiple_search_circle_name);
        countText = itemView.findViewById(R.id.tv_multiple_search_circle_count);
        introText = itemView.findViewById(R.id.tv_multiple_search_circle_intro);
    }

    @Override
    public void bindData(MultipleSearchBaseBean bean) {
        // The row must be given a circle bean; any other bean class fails this cast.
        MultipleSearchCircleBean circle = (MultipleSearchCircleBean) bean;
        nameText.setText(circle.getCircleName());
        // The two counts are strings joined by two spaces, so "12" and "3" show as "12  3".
        countText.setText(circle.getCircleMemberNums() + "  " + circle.getCircleTopicNums());
        introText.setText(circle.getCircleIntroduction());
        // The listener is replaced on every bind, so a reused row opens the circle it shows now.
        itemView.setOnClickListener(v -> GroupCircleHomePageActivity.intoCircleHomePage(context, circle.getCircleId()));
    }
}
