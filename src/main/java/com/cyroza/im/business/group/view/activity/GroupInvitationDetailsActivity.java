/*
 * Shows the details of a group invitation. The group id, inviter id, message id, creation time and
 * confirmed flag come from the launching Intent. A display name and avatar for the inviter are
 * looked up in local Realm data. These values go to a recycler proxy that wraps the member list
 * and to a view model that holds the same proxy and list. The view model is registered with the
 * activity's view model manager as the last step of onCreate.
 */
package com.cyroza.im.business.group.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.group.view.proxy.GroupMemberInvitationRecycleProxy;
import com.cyroza.im.business.group.viewmodel.GroupInvitationDetailViewModel;
import com.cyroza.im.dao.GMemberTask;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.service.ImSdk;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImActivityGroupInvitationDetailBinding;
import com.mx.brivevel.view.DataBindingFactory;
import com.mx.brivevel.viewmodel.ViewModelFactory;
import com.mx.telrozo.common.view.ui.GBaseActivity;

import org.cyroza.widget.GCommonTitleBar;

public class GroupInvitationDetailsActivity extends GBaseActivity {
    GroupInvitationDetailViewModel viewModel;
    GroupMemberInvitationRecycleProxy memberRecycleProxy;
    long createTime;
    String messageId;
    String groupId;
    String inviterName;
    String inviterAvatar;
    String inviterId;
    boolean isConfirmed;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getStringExtra("groupId");
        inviterId = getIntent().getStringExtra("inviter");
        // Without the extra, createTime is 0, and that value still goes to the view model.
        createTime = getIntent().getLongExtra("createTime",0l);
        messageId = getIntent().getStringExtra("messageID");
        // Without the extra, the invitation is treated as unconfirmed, and the flag goes to both
        // the view model and the proxy.
        isConfirmed = getIntent().getBooleanExtra("invitation_succeed",false);

        // The task is built only to look up the inviter as a member of this group.
        GMemberTask task = new GMemberTask(null,groupId);
        FriendInfoRealm friend = CommonRealmProvider.getRealm().where(FriendInfoRealm.class).equalTo("userId",inviterId+"").findFirst();
        UserRealm temp = CommonRealmProvider.getRealm().where(UserRealm.class).equalTo("userId",inviterId).findFirst();
        GroupMemberRealm member = task.getGroupMemberByID(groupId,inviterId);
        // The name falls back in this order: friend remark, then group-member nickname, then user
        // nickname. For example, a friend with an empty remark who is also a group member shows
        // the member nickname.
        if(friend != null)inviterName = friend.getRemark();
        // Each fallback runs only while the name is still null or empty, so a later source never
        // overwrites an earlier non-empty one.
        if(TextUtils.isEmpty(inviterName)){
            if(member != null)inviterName = member.getNickname();
            if(TextUtils.isEmpty(inviterName) && temp != null)inviterName = temp.getNickname();
        }
        // The avatar prefers the group-member picture and falls back to the user picture; it stays
        // null when neither record exists.
        if(member != null)inviterAvatar = member.getUserPic();
        if(TextUtils.isEmpty(inviterAvatar)&& temp != null)inviterAvatar = temp.getUserPic();



        // The layout must be bound before the proxy is built, because the proxy wraps the
        // binding's membersRecycler.
        ImActivityGroupInvitationDetailBinding binding = DataBindingFactory.setContentView(this, R.layout.im_activity_group_invitation_detail);

        ViewModelFactory modelFactory=ImSdk.getInstance().getViewModelFactory();

        // The view model is created under the key "group_chat_detail" and is scoped to this
        // activity.
        viewModel=modelFactory.createViewModel("group_chat_detail", GroupInvitationDetailViewModel.class,this);
        viewModel.setConfirmed(isConfirmed);
        GroupInfoBody groupInfoBody=IMRealmHelper.getInstance().queryGroup(groupId);

        memberRecycleProxy = new GroupMemberInvitationRecycleProxy(binding.membersRecycler);
        memberRecycleProxy.setGroupChatInfo3(groupInfoBody);
        memberRecycleProxy.setGroupId(groupId);
        memberRecycleProxy.setGroupAvatar(inviterAvatar);
        memberRecycleProxy.setInviterNickname(inviterName);
        memberRecycleProxy.setConfirmed(isConfirmed);
        memberRecycleProxy.setInviterAvatar(messageId);

        viewModel.setRecycleProxy(memberRecycleProxy);
        viewModel.setGroupId(groupId);
        viewModel.setCreateTime(createTime);

        viewModel.setRecyclerView(binding.membersRecycler);
        viewModel.setInviteId(inviterId);
        viewModel.setInviterName(inviterName);


        binding.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only the left title-bar button is handled; it closes the screen, and every other
                // action is ignored.
                if(action == GCommonTitleBar.ACTION_LEFT_BUTTON){
                    GroupInvitationDetailsActivity.this.finish();
                }
            }
        });


        // Registering here lets the manager handle the view model along with the activity.
        getViewModelManager().addViewModel(viewModel);
    }
}
