/*
 * View contract for a group member list screen: the caller can set the title, show an empty state,
 * or hand over the member list together with the owner id, an is-owner flag and the member count.
 */
package com.cyroza.im.business.group.view;

import com.cyroza.im.dao.realm.GroupMemberRealm;

import java.util.List;

/**
 * 群成员列表视图对象
 */
public interface GroupMemberListView {

    void showTitle(String title);                                                                  //显示标题

    void showEmptyView();                                                                        //显示空视图

    void showContent(String userId, long ownerId, boolean isOwner, int memberQuantity, String title, List<GroupMemberRealm> memberRealmList);                     //显示成员列表
}
