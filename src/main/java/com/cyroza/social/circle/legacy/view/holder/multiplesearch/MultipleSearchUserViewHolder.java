/*
 * Shows a user found by the search by name, and makes a tap open that user's home page through
 * FriendCircleNavigator with the bean's user id.
 */
package com.cyroza.social.circle.legacy.view.holder.multiplesearch;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyroza.ecmall.business.bridge.friendcircle.FriendCircleNavigator;
import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.view.viewbean.MultipleSearchBaseBean;
import com.cyroza.social.circle.legacy.view.viewbean.MultipleSearchUserBean;

/**
 * A user found: the nick name; a tap opens the user's home page.
 */
public class MultipleSearchUserViewHolder extends MultipleSearchBaseViewHolder {
    private final TextView nameText;

    public MultipleSearchUserViewHolder(Context context, View itemView) {
        super(context, itemView);
        nameText = itemView.findViewById(R.id.tv_multiple_search_user_name);
    }

    @Override
    public void bindData(MultipleSearchBaseBean bean) {
        // The row accepts only a user bean; another bean class fails the cast.
        MultipleSearchUserBean user = (MultipleSearchUserBean) bean;
        nameText.setText(user.getUserName());
        // The listener is set anew on each bind, so a reused row opens its current user.
        itemView.setOnClickListener(v -> FriendCircleNavigator.openUserHomepage(context, user.getUserId()));
    }
}
