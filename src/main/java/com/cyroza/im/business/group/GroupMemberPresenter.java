/*
 * Presenter for the group member screen. The constructor reads group details from the launching
 * intent, and attachView supplies the view. loadMembers fetches members through GMemberTask and
 * pushes a title and content to the view. release drops the view and destroys the task.
 * loadMembers dereferences the view, so attachView must come first, and release must follow a load
 * because memberTask is only created there.
 */
package com.cyroza.im.business.group;

import android.app.Activity;
import android.content.Intent;

import com.cyroza.im.business.group.view.GroupMemberListView;
import com.cyroza.im.dao.GMemberTask;
import com.cyroza.mobile.frame.util.ListUtils;

import java.util.List;

class GroupMemberPresenter {

    private Activity activity;
    private GroupMemberListView view;
    private GMemberTask memberTask;
    private String groupId = "";
    private String storeId = "";
    private long ownerId;
    private int groupChatType;
    private boolean isOwner;

    /**
     * Without an intent the defaults stay: groupChatType falls back to 2, ownerId to 0 and isOwner
     * to false. A missing string extra yields null, which replaces the empty-string default.
     */
    GroupMemberPresenter(Activity activity) {
        this.activity = activity;
        Intent intent = activity.getIntent();
        if (intent != null) {
            groupId = intent.getStringExtra("groupId");
            storeId = intent.getStringExtra("storeId");
            ownerId = intent.getLongExtra("ownerId", 0);
            groupChatType = intent.getIntExtra("groupChatType", 2);
            isOwner = intent.getBooleanExtra("isOwner", false);
        }
    }

    void attachView(GroupMemberListView groupMemberListView){
        if(groupMemberListView == null){
            throw new NullPointerException("this presenter is not attached view");
        }
        view = groupMemberListView;
    }

    public void loadMembers(){
        memberTask = new GMemberTask(activity,groupId);
        // The key joins group id and owner id with '#', so group "g1" with owner 1001 gives
        // "g1#1001".
        List members = memberTask.addFirst(groupId + "#" + ownerId);
        // A null or empty result shows the empty view and leaves the title unset.
        if(ListUtils.isEmpty(members)){
            view.showEmptyView();
            return;
        }
        view.showTitle("群成员(" + members.size() + ")");
        view.showContent(groupId,ownerId,isOwner,groupChatType,storeId,members);
    }

    private void detachView(){
        view = null;
    }

    public void release(){
        detachView();
        memberTask.destroy();
    }

}
