/*
 * Shows the members of a group in a grid. jump packs groupId, ownerId and isOwner into the intent,
 * and onCreate reads them back to build the title bar, the MemberAdapter and a GMemberTask. The
 * task reports members through the listener methods: localData and updateData both refresh the
 * title count and the grid, while noUpdate changes nothing.
 */
package com.cyroza.im.business.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.im.business.group.adapter.MemberAdapter;
import com.cyroza.im.dao.GMemberTask;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.mim.R;

import org.cyroza.widget.GCommonTitleBar;

import java.util.List;

/**
 * All members of a group in a grid (the group detail's "all members"); its owner also gets the add
 * and remove cells, which open the member pickers and close this screen.
 */
public class GroupMemberActivity extends GBaseActivity implements GMemberTask.OnUpdateUIListener2<GroupMemberRealm> {

    private MemberAdapter adapter;
    private GCommonTitleBar titleBar;

    /**
     * The way to start this screen. Started without these extras, groupId is null, ownerId 0 and
     * isOwner false.
     */
    public static void jump(Context context, String groupId, long ownerId, boolean isOwner) {
        Intent intent = new Intent(context, GroupMemberActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("ownerId", ownerId);
        intent.putExtra("isOwner", isOwner);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_group_member);
        String groupId = getIntent().getStringExtra("groupId");
        // 0 when the extra is missing.
        long ownerId = getIntent().getLongExtra("ownerId", 0);
        titleBar = findViewById(R.id.titleBar);
        titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only the left button is handled; other title bar actions are ignored.
                if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });
        // the adapter marks the member whose id is its long argument: the owner
        adapter = new MemberAdapter(this, ownerId, groupId, getIntent().getBooleanExtra("isOwner", false));
        ((GridView) findViewById(R.id.gv_group_members)).setAdapter(adapter);
        GMemberTask memberTask = new GMemberTask(this, groupId);
        // The owner id is set before loadGMembers, so it is in place when the load starts.
        memberTask.setOwnerId(ownerId);
        // The activity is passed as the listener, and the results arrive through localData,
        // updateData and noUpdate.
        memberTask.loadGMembers(this);
    }

    @Override
    public void localData(List<GroupMemberRealm> data) {
        showMembers(data);
    }

    @Override
    public void updateData(List<GroupMemberRealm> data) {
        showMembers(data);
    }

    /**
     * Leaves the title and grid as they were last shown.
     */
    @Override
    public void noUpdate() {
    }

    private void showMembers(List<GroupMemberRealm> data) {
        // The count goes into the string resource's format argument. data.size() requires a
        // non-null list.
        titleBar.getCenterTextView().setText(getString(R.string.im_group_member_title, data.size()));
        adapter.setMembers(data);
    }
}
