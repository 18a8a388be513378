/*
 * Picks friends or members for creating a group, adding to a group with or without validation, or
 * adding members to a group video call. initData reads the Intent and sets the static
 * CommonConstants.mode, which the title bar proxy and the search launcher read later. onCreate
 * then inflates the header and footer, creates the view model, and passes it the ids, limits and
 * proxies from the Intent. Search opens SearchMemberAddActivity with request 101, and the selectId
 * it returns is pushed into the view model. The static start, creatVideo and startVideo helpers
 * build the extras that initData reads.
 */
package com.cyroza.im.business.group.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.cyroza.dalmevan.utils.CommonConstants;

import com.cyroza.ecmall.business.bridge.im.group.ChatGroupLauncher;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.friend.proxy.SelectFriendTitleBarProxy;
import com.cyroza.friend.proxy.SelectFriendsRecycleProxy;
import com.cyroza.im.business.group.FaceGroupActivity;
import com.cyroza.im.business.group.view.SearchMemberAddActivity;
import com.cyroza.im.business.group.viewmodel.GroupMemberAddViewModel;
import com.cyroza.im.config.message.bean.ChatInfo;
import com.cyroza.im.service.ImSdk;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImGroupMemberAddBinding;
import com.mx.brivevel.view.DataBindingFactory;
import com.mx.brivevel.viewmodel.ViewModelFactory;
import com.mx.telrozo.common.view.ui.GBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.common.databinding.ImFooterSelectFriendsBinding;
import org.cyroza.common.databinding.ImSelectFriendsHeaderBinding;
import org.cyroza.widget.SideBarNew;

public class GroupMemberAddActivity extends GBaseActivity {

    /**
     * groupId comes from the Intent or, failing that, from the chat info.
     */
    public String groupId;
    public ArrayList<String> existsIds;
    private long selectId;
    private int maxCount;
    /**
     * The value is 2 for add_validate and 1 for every other mode; the view model receives it.
     */
    private int validate;
    public ArrayList<String> mShieldIdList;

    /**
     * The raw select_mode value from the Intent, which defaults to 1 when the extra is missing.
     */
    private int selectMode;
    private GroupMemberAddViewModel viewModel;
    private ImGroupMemberAddBinding binding;
    private SelectFriendTitleBarProxy titleBarProxy;

    private boolean mIscreat;
    private boolean mIsvideo;
    private ChatInfo mChatInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData has to run first, because every later step reads the fields and the static mode
        // it sets.
        initData();
        ViewModelFactory modelFactory=ImSdk.getInstance().getViewModelFactory();
        binding=DataBindingFactory.setContentView(GroupMemberAddActivity.this, R.layout.im_group_member_add);
        ImSelectFriendsHeaderBinding headerBinding=DataBindingFactory.inflate(GroupMemberAddActivity.this, R.layout.im_select_friends_header);
        ImFooterSelectFriendsBinding footBinding=DataBindingFactory.inflate(GroupMemberAddActivity.this, R.layout.im_footer_select_friends);
        SelectFriendsRecycleProxy recycleProxy=new SelectFriendsRecycleProxy(binding.recyclerView);
        recycleProxy.setFooterView(footBinding.footerText);
        viewModel=modelFactory.createViewModel("group_member_add", GroupMemberAddViewModel.class,GroupMemberAddActivity.this);
        // This call needs the view model created just above, since it only forwards Intent data
        // into it.
        initSelectData();

        // Only create mode shows the pick-an-existing-group and create-by-face entries; every
        // other mode hides them and their divider.
        if(CommonConstants.SelectMode.create.getMode() == selectMode){
            headerBinding.selectGroupLayout.setVisibility(View.VISIBLE);
            headerBinding.selectGroupLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatGroupLauncher.openChatGroupList(getContext(),getContext().getString(R.string.im_select_a_group));

                }
            });

            headerBinding.createGroupLine.setVisibility(View.VISIBLE);
            headerBinding.createGroupByFaceLayout.setVisibility(View.VISIBLE);
            headerBinding.createGroupByFaceLayout.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GroupMemberAddActivity.this,FaceGroupActivity.class);
                    // Request 14 has no branch of its own in onActivityResult. A RESULT_OK result
                    // is only logged, and a result code of 101 closes this screen.
                    startActivityForResult(intent,14);
                }
            });
        }else{
            headerBinding.createGroupLine.setVisibility(View.GONE);
            headerBinding.createGroupByFaceLayout.setVisibility(View.GONE);
            headerBinding.selectGroupLayout.setVisibility(View.GONE);
        }
        binding.sideBar.setOnTouchingLetterChangedListener(new SideBarNew.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                viewModel.onSideBarTouch(s);
            }
        });
        /**添加搜索入口**/
        headerBinding.commonSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<NewGroupMember> temp= viewModel.getSearchAddData();

                // With no candidates from the view model, the search tap does nothing.
                if (temp==null||temp.size()==0) {
                    return;
                }

                // These branches use the static mode, not selectMode. Only add mode also passes
                // the ids of existing members. If the mode matches none of the three, no search
                // screen opens.
                if(CommonConstants.mode == CommonConstants.SelectMode.add){
                    Intent intent= new Intent(GroupMemberAddActivity.this, SearchMemberAddActivity.class);
                    intent.putStringArrayListExtra("existMembers",viewModel.getExistMemberIds());
                    intent.putParcelableArrayListExtra("groupMember", temp);
                    intent.putStringArrayListExtra("slectIds",viewModel.getSelectedIds());
                    startActivityForResult(intent, 101);

                } else if(CommonConstants.mode == CommonConstants.SelectMode.create){
                    Intent intent= new Intent(GroupMemberAddActivity.this, SearchMemberAddActivity.class);
                    intent.putParcelableArrayListExtra("groupMember", temp);
                    intent.putStringArrayListExtra("slectIds",viewModel.getSelectedIds());
                    startActivityForResult(intent, 101);
                }else if(CommonConstants.mode == CommonConstants.SelectMode.add_group_member){
                    Intent intent= new Intent(GroupMemberAddActivity.this, SearchMemberAddActivity.class);
                    intent.putParcelableArrayListExtra("groupMember", temp);
                    intent.putStringArrayListExtra("slectIds",viewModel.getSelectedIds());
                    startActivityForResult(intent, 101);
                }

            }
        });



        // The header and footer go on the pull-to-refresh list's inner view, so they scroll with
        // the list.
        binding.pullRefreshList.getRefreshableView().addHeaderView(headerBinding.getRoot());
        binding.pullRefreshList.getRefreshableView().addFooterView(footBinding.getRoot());

        viewModel.setGroupId(groupId);
        viewModel.setSelectId(selectId);
        titleBarProxy=new SelectFriendTitleBarProxy(binding.titleBar);
        titleBarProxy.setSelectMode(CommonConstants.mode);
        // In add_group_member mode the title asks for members; in every other mode it asks for
        // friends.
        if(selectMode == CommonConstants.SelectMode.add_group_member.getMode()){
            titleBarProxy.setTitle("选择成员");
        }else{
            titleBarProxy.setTitle("选择好友");
        }
        // existsIds and mShieldIdList are null when the caller didn't supply them; they are passed
        // on as they are.
        viewModel.setExitUser(existsIds);
        viewModel.setShieldIdList(mShieldIdList);
        viewModel.setTitleProxy(titleBarProxy);
        viewModel.setMaxCount(maxCount);
        viewModel.setProxy(recycleProxy);
        viewModel.setValidate(validate);
        binding.setViewModel(viewModel);

        // The confirm button is reset only after the view model holds the title proxy.
        titleBarProxy.resetConfirmButton();
        getViewModelManager().addViewModel(viewModel);
    }

    private void initSelectData() {
        // video_members is read only in add_group_member mode. In startVideo it is set only when
        // usersList isn't null, so otherwise null is passed here.
        if (selectMode == CommonConstants.SelectMode.add_group_member.getMode()){
            ArrayList<String>array=getIntent().getStringArrayListExtra("video_members");
            viewModel.setVideoIds(array);
        }
        viewModel.setChatInfo(mChatInfo);
        viewModel.setIscreat(mIscreat);
        viewModel.setIsvideo(mIsvideo);
    }

    /**
     * Turns the list into an array for the side bar; this is public so code holding the activity
     * can supply index letters.
     */
    public void setIndexArray(List<String> array) {
        binding.sideBar.setIndexArray(array.toArray(new String[array.size()]));
    }

    private void initData() {
        Intent intent=getIntent();
        selectMode = intent.getIntExtra("select_mode",1);
        // Both add and add_validate map to the shared add mode, so the validate field is what
        // tells them apart. A select_mode that matches none of the branches leaves the static mode
        // as it was.
        if(CommonConstants.SelectMode.create.getMode() == selectMode){
            CommonConstants.mode = CommonConstants.SelectMode.create;
        }else if(CommonConstants.SelectMode.add.getMode() == selectMode || CommonConstants.SelectMode.add_validate.getMode() == selectMode){
            CommonConstants.mode = CommonConstants.SelectMode.add;
        }else if(CommonConstants.SelectMode.add_group_member.getMode() == selectMode){
            CommonConstants.mode = CommonConstants.SelectMode.add_group_member;
        }

        if(CommonConstants.SelectMode.add_validate.getMode() == selectMode){
            validate = 2;
        }else{
            validate = 1;
        }

        groupId=intent.getStringExtra("groupId");
        selectId = intent.getLongExtra("selectId",0);
        mShieldIdList = intent.getStringArrayListExtra("shield_list");
        existsIds=intent.getStringArrayListExtra("exists_member");
        // When max_count is missing, the limit is Integer.MAX_VALUE, which means no practical
        // limit.
        maxCount=intent.getIntExtra("max_count",Integer.MAX_VALUE);
        // Both flags default to true when the extras are missing.
        mIscreat = intent.getBooleanExtra("is_creat",true);
        mIsvideo = intent.getBooleanExtra("is_video",true);
        mChatInfo = (ChatInfo) intent.getSerializableExtra("chat_info");
        // creatVideo passes chat info but no groupId, so the group id is taken from the chat info
        // in that case.
        if(TextUtils.isEmpty(groupId) && mChatInfo != null){
            groupId = mChatInfo.getGroupID();
        }
    }

    /**
     * Passes only the mode; groupId, selectId and max_count fall back to the defaults in initData.
     */
    public static void start(Context context,int selectMode) {
        Intent starter = new Intent(context, GroupMemberAddActivity.class);
        starter.putExtra("select_mode",selectMode);
        context.startActivity(starter);
    }

    /**
     * maxCount is passed on unchanged as the selection limit for this group.
     */
    public static void start(Context context,int selectMode,String groupId,int maxCount){
        Intent starter = new Intent(context, GroupMemberAddActivity.class);
        starter.putExtra("max_count",maxCount);
        starter.putExtra("select_mode",selectMode);
        starter.putExtra("groupId",groupId);
        context.startActivity(starter);
    }

    /**
     * selectId reaches the view model as the initial selection; 0 is the default when it is left
     * out.
     */
    public static void start(Context context,int selectMode,long selectId) {
        Intent starter = new Intent(context, GroupMemberAddActivity.class);
        starter.putExtra("select_mode",selectMode);
        starter.putExtra("selectId",selectId);
        context.startActivity(starter);
    }

    /**
     * Unlike startVideo, this passes maxCount straight through, without subtracting the members
     * already present.
     */
    public static void creatVideo(Context context, boolean isvideo, boolean iscreat, ChatInfo chatInfo, int maxCount){
        Intent starter = new Intent(context, GroupMemberAddActivity.class);
        starter.putExtra("select_mode",CommonConstants.SelectMode.add_group_member.getMode());
        starter.putExtra("chat_info",chatInfo);
        starter.putExtra("is_video",isvideo);
        starter.putExtra("is_creat",iscreat);
        starter.putExtra("max_count",maxCount);
        context.startActivity(starter);
    }

    /**
     * The limit passed on is the room that is left. For example, maxCount 9 with 3 current users
     * gives max_count 6. When the result is 0 or less, max_count 0 is passed, so no more members
     * can be selected; a negative maxCount (no limit reported yet) leaves the extra out, so the
     * picker falls back to Integer.MAX_VALUE.
     */
    public static void startVideo(Context context, boolean isvideo, boolean iscreat, String groupId, ArrayList<String> usersList, int maxCount){
        Intent starter = new Intent(context, GroupMemberAddActivity.class);
        starter.putExtra("select_mode",CommonConstants.SelectMode.add_group_member.getMode());
        starter.putExtra("groupId",groupId);
        starter.putExtra("is_video",isvideo);
        starter.putExtra("is_creat",iscreat);
        // A null usersList counts as 0 members, so max equals maxCount, and no video_members extra
        // is sent.
        int size = 0;
        if(usersList != null){
            size = usersList.size();
            starter.putExtra("video_members",usersList);
        }
        int max =  maxCount-size;
        if(max >0){
            starter.putExtra("max_count",max);
        }else if(maxCount>=0){
            starter.putExtra("max_count",0);
        }
        context.startActivity(starter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            LogUtils.logDebug("GroupMemberAddActivity","onActivityResult :"+requestCode);
            // Search returns its selection as a string id; an empty or missing value adds nothing.
            if(requestCode ==101){//searchactivity refresh addactivity
                String selectids=data.getStringExtra("selectId");
                if(!TextUtils.isEmpty(selectids)){
                    viewModel.setAddSelect(Long.valueOf(selectids));
                }
            }
        }

        // This check is separate from the RESULT_OK branch, so a result code of 101 from any
        // request closes this screen.
        if(resultCode == 101){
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
