package com.cyroza.social.circle.legacy.view.ui;

import com.cyroza.friend.ui.SearchMemberWithFilterActivity;

/**
 * 发动态时查找成员
 */
public class SearchMemberDynamicActivity extends SearchMemberWithFilterActivity {
}
