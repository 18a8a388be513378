/*
 * Picks members to remove from a group. initData sets the static CommonConstants.mode to delete
 * and reads groupId, selectId, exists_member and max_count from the Intent. onCreate then builds
 * the list header and footer, creates the "group_member_del" view model, and wires it to the title
 * and recycler proxies. Search opens SearchMemberDelActivity with REQCODE_SEARCH. A RESULT_OK
 * reply adds the returned id to the selection, and a 2022 reply is passed up to this screen's
 * caller as 1022, after which this screen closes.
 */
package com.cyroza.im.business.group.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.cyroza.dalmevan.utils.CommonConstants;

import com.cyroza.ecmall.business.bridge.im.group.ChatGroupLauncher;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.friend.proxy.SelectFriendTitleBarProxy;
import com.cyroza.friend.proxy.SelectFriendsRecycleProxy;
import com.cyroza.im.business.group.viewmodel.GroupMemberDeleteViewModel;
import com.cyroza.im.service.ImSdk;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImGroupMemberDelBinding;
import com.mx.brivevel.view.DataBindingFactory;
import com.mx.brivevel.viewmodel.ViewModelFactory;
import com.mx.telrozo.common.view.ui.GBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.common.databinding.ImFooterSelectFriendsBinding;
import org.cyroza.common.databinding.ImSelectFriendsHeaderBinding;
import org.cyroza.widget.SideBarNew;

public class GroupMemberDelActivity extends GBaseActivity {

    public String groupId;
    public ArrayList<String> existsIds;
    private long selectId;
    private int maxCount;
    private GroupMemberDeleteViewModel viewModel;
    private ImGroupMemberDelBinding binding;
    private SelectFriendTitleBarProxy titleBarProxy;
    /**
     * Request code for the search screen, and the only one whose RESULT_OK reply is handled.
     */
    private static final int REQCODE_SEARCH = 201;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData has to run before the title proxy reads the static mode and before the view
        // model receives groupId, selectId, existsIds and maxCount.
        initData();
        binding=DataBindingFactory.setContentView(GroupMemberDelActivity.this, R.layout.im_group_member_del);
        ViewModelFactory modelFactory=ImSdk.getInstance().getViewModelFactory();
        ImSelectFriendsHeaderBinding headerBinding=DataBindingFactory.inflate(GroupMemberDelActivity.this, R.layout.im_select_friends_header);
        ImFooterSelectFriendsBinding footBinding=DataBindingFactory.inflate(GroupMemberDelActivity.this, R.layout.im_footer_select_friends);
        SelectFriendsRecycleProxy recycleProxy=new SelectFriendsRecycleProxy(binding.recyclerView);
        recycleProxy.setFooterView(footBinding.footerText);
        viewModel=modelFactory.createViewModel("group_member_del", GroupMemberDeleteViewModel.class,GroupMemberDelActivity.this);

        headerBinding.selectGroupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatGroupLauncher.openChatGroupList(getContext(),getContext().getString(R.string.im_select_a_group));
            }
        });

        binding.sideBar.setOnTouchingLetterChangedListener(new SideBarNew.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                viewModel.onSideBarTouch(s);
            }
        });

        /**搜索入口**/
        headerBinding.commonSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no candidates from the view model, the search tap does nothing; otherwise
                // groupId goes along with the candidates.
                ArrayList<NewGroupMember> temp= viewModel.getSearchDelData();
                if(temp==null||temp.size()==0)return;
                Intent intent= new Intent(GroupMemberDelActivity.this, SearchMemberDelActivity.class);
                intent.putParcelableArrayListExtra("groupMember", temp);
                intent.putExtra("groupId",groupId);
                startActivityForResult(intent,REQCODE_SEARCH);

            }
        });

        binding.pullRefreshList.getRefreshableView().addHeaderView(headerBinding.getRoot());
        binding.pullRefreshList.getRefreshableView().addFooterView(footBinding.getRoot());

        viewModel.setGroupId(groupId);
        viewModel.setSelectId(selectId);
        titleBarProxy=new SelectFriendTitleBarProxy(binding.titleBar);
        // This reads the static mode that initData has just set to delete.
        titleBarProxy.setSelectMode(CommonConstants.mode);
        titleBarProxy.setTitle("删除成员");
        viewModel.setExitUser(existsIds);
        viewModel.setTitleProxy(titleBarProxy);
        viewModel.setMaxCount(maxCount);
        viewModel.setProxy(recycleProxy);
        binding.setViewModel(viewModel);

        titleBarProxy.resetConfirmButton();
        // Delete mode doesn't show the group-selection entry, so its layout is hidden once the
        // header is wired.
        headerBinding.selectGroupLayout.setVisibility(View.GONE);
        getViewModelManager().addViewModel(viewModel);
    }

    public void setIndexArray(List<String> array) {
        binding.sideBar.setIndexArray(array.toArray(new String[array.size()]));
    }

    private void initData() {
        Intent intent=getIntent();
        // The mode is static and shared, so this overwrites whatever mode the add screen set
        // before.
        CommonConstants.mode = CommonConstants.SelectMode.delete;
        groupId=intent.getStringExtra("groupId");
        selectId = intent.getLongExtra("selectId",0);
        existsIds=intent.getStringArrayListExtra("exists_member");
        maxCount=intent.getIntExtra("max_count",Integer.MAX_VALUE);
    }

    /**
     * Passes only groupId, so selectId is 0, existsIds is null and maxCount is Integer.MAX_VALUE.
     */
    public static void start(Context context,String groupId) {
        Intent starter = new Intent(context, GroupMemberDelActivity.class);
        starter.putExtra("groupId",groupId);
        context.startActivity(starter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQCODE_SEARCH) {
                String selectids=data.getStringExtra("selectId");
                // An empty or missing id from search leaves the selection unchanged.
                if(!TextUtils.isEmpty(selectids)){
                    viewModel.setAddSelect(Long.valueOf(selectids));
                }
            }
        }else if(resultCode == 2022){
            setResult(1022,data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view model is cancelled when the screen is destroyed; the null check covers
        // destruction before it was created.
        if(viewModel != null)viewModel.cancel();
    }
}
