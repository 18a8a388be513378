package com.cyroza.im.business.group.view;

import com.cyroza.friend.ui.SearchMemberWithFilterActivity;

/**
 * 添加群成员
 */
public class SearchMemberAddActivity extends SearchMemberWithFilterActivity {
}
