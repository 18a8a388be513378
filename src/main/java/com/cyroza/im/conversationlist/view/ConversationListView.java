/*
 * Callbacks through which the presenter pushes list data, single-row refreshes, network and title
 * state, and paging state to the conversation list screen.
 */
package com.cyroza.im.conversationlist.view;

import com.cyroza.im.conversationlist.bean.ConversationBaseBean;

import java.util.List;

/**
 * The conversation list screen as its presenter drives it.
 */
public interface ConversationListView {
    void updateFriendRequstNum(String countText);

    void updateAllData(List<ConversationBaseBean> actualList);

    void showNoNetBar(boolean isShow);

    void updateItem(int position);

    void updateTitleStatus(String title, boolean isLoading);

    void enableLoadMore(boolean hasNextPage);

    void finishLoadUI();
}
