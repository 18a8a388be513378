/*
 * Lets the user pick a group member on the inherited member search screen. A tap returns that
 * member's id to the calling screen under "selectId" with RESULT_OK and closes this screen.
 * Members whose status is 0 cannot be picked.
 */
package com.cyroza.im.business.group.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.friend.contact.FriendSelectListener;
import com.cyroza.friend.ui.SearchMemberActivity;

public class SearchMemberDelActivity extends SearchMemberActivity implements FriendSelectListener {
    private String groupId;
    @Override
    protected void initDatas() {
        super.initDatas();
        Intent intent = getIntent();
        // Read after the superclass has set up its own data from the same launching intent.
        groupId = intent.getStringExtra("groupId");
    }
    @Override
    public void onItemClicked(AdapterView<?> parent, View view, int position, NewGroupMember member) {
        // A tap on a status-0 member does nothing: no result is set and the screen stays open.
        if(member.getStatus() == 0){
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("selectId", member.getId());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
