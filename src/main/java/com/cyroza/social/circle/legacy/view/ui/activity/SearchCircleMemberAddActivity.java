package com.cyroza.social.circle.legacy.view.ui.activity;

import com.cyroza.friend.ui.SearchMemberWithFilterActivity;

/**
 * 邀请圈子成员时查找好友
 */
public class SearchCircleMemberAddActivity extends SearchMemberWithFilterActivity {
}
