/*
 * Search screen over the member list passed as "groupMember". Each query rebuilds a
 * SearchGroupMemberAdapter from the full list and filters it by the text, and tapping a member
 * opens that user's homepage.
 */
package com.cyroza.friend.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.cyroza.ecmall.business.bridge.friendcircle.FriendCircleNavigator;
import com.cyroza.friend.adapter.SearchGroupMemberAdapter;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.friend.contact.FriendSelectListener;

import java.util.List;

public class SearchMemberActivity extends SearchGroupMemberActivity implements FriendSelectListener {
    protected List<NewGroupMember> members;

    @Override
    protected void initListener() {
        setActionListener(this);
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        // This is null when the extra is missing; searches then do nothing, because no adapter is
        // ever created.
        members = getIntent().getParcelableArrayListExtra("groupMember");

    }

    @Override
    public void onSearchTextChanged(CharSequence s) {
        // A fresh adapter is built for each query, so every filter starts from the whole list
        // rather than from the previous result.
        if (members != null && members.size() > 0) {
            adapter = new SearchGroupMemberAdapter(this, members);
            lv_result.setAdapter(adapter);
        }
        if (adapter != null) {
            ((SearchGroupMemberAdapter) adapter).getFilter().filter(s.toString());
        }
    }

    @Override
    public void onItemClicked(AdapterView<?> parent, View view, int position, NewGroupMember bean) {
        // The id must be a numeric string, because it is parsed to a long for the homepage call.
        if (bean != null && !TextUtils.isEmpty(bean.getId())) {
            FriendCircleNavigator.openUserHomepage(this, Long.parseLong(bean.getId()));
        }
    }

    @Override
    public void onLeftTitleBarClicked() {
    }

    @Override
    public void onRightTitleBarClicked() {
    }

}
