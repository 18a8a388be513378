/*
 * Search screen that lets the user pick one member from the list passed in the Intent and returns
 * the choice to the caller. initDatas reads the selected ids, a selectable flag, the ids that must
 * not be picked and the member list, then builds an AddGroupMemberAdapter from them. Typed text
 * filters that adapter. Tapping a member not in existMembers finishes with RESULT_OK and extras
 * saying whether the id was already among the selected ids.
 */
package com.cyroza.friend.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyroza.friend.adapter.AddGroupMemberAdapter;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.friend.contact.FriendSelectListener;

import java.util.List;

public class SearchMemberWithFilterActivity extends SearchGroupMemberActivity implements
        FriendSelectListener {
    private List<String> existMembers;
    private List<NewGroupMember> members;
    private List<String> selectIds;
    private boolean mSelectable;

    @Override
    protected void initListener() {
        setActionListener(this);
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        // Read under the key "slectIds"; launchers must write that exact key.
        selectIds = getIntent().getStringArrayListExtra("slectIds");

        //1、控制是否可选
        mSelectable = getIntent().getBooleanExtra("key_selectable", true);

        //2、控制哪些不可以勾选
        existMembers = getIntent().getStringArrayListExtra("existMembers");
        members = getIntent().getParcelableArrayListExtra("groupMember");

        // The last constructor argument is false. The selectable flag, which defaults to true when
        // the extra is missing, and the selected ids are applied right after the adapter is
        // attached.
        adapter = new AddGroupMemberAdapter(this, members, existMembers,
                false);
        lv_result.setAdapter(adapter);
        ((AddGroupMemberAdapter) adapter).setEnabled(mSelectable);
        ((AddGroupMemberAdapter) adapter).setSelectedIds(selectIds);
    }


    /**
     * The adapter exists by now, because onCreate runs initDatas before any text event can arrive.
     */
    @Override
    public void onSearchTextChanged(CharSequence s) {
        ((AddGroupMemberAdapter) adapter).getFilter().filter(s.toString());
    }

    @Override
    public void onItemClicked(AdapterView<?> parent, View view, int position, NewGroupMember bean) {
        // Ids listed in existMembers cannot be chosen: the tap is ignored and the screen stays
        // open.
        if (existMembers != null && existMembers.contains(bean.getId())) {
            //不可点击
            return;
        } else {
            Intent intent = new Intent();
            //未在已选列表中则为添加
            boolean isAdd = selectIds == null ? true : !selectIds.contains(bean.getId());
            intent.putExtra("selectMember", bean);
            intent.putExtra("selectId", bean.getId());
            intent.putExtra("is_add", isAdd);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * The title-bar buttons need nothing extra here; the base class already sets the result and
     * finishes on action 2.
     */
    @Override
    public void onLeftTitleBarClicked() {
    }

    @Override
    public void onRightTitleBarClicked() {
    }
}
