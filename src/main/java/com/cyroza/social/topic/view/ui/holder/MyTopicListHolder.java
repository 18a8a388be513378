package com.cyroza.social.topic.view.ui.holder;

import android.content.Context;

import com.cyroza.ecmall.friendcircle.homepage.holder.FriendCircleMineTopicListHolder;

/**
 * A row of my topics: the user home page's topic row (its author left out), under the name that
 * the my-topics list uses.
 */
public class MyTopicListHolder extends FriendCircleMineTopicListHolder {
    public MyTopicListHolder(Context context) {
        super(context);
    }
}
