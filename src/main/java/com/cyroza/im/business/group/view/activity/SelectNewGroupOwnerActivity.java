/*
 * Screen listing group members from which a new owner is chosen, backed by
 * SelectNewGroupOwnerViewModel. onCreate reads the group id, then inflates the layout with a
 * search header and footer. It wires the side-bar letters, title bar and search entry, and hands
 * the group id, id lists and recycler proxy to the view model before binding it. The search entry
 * opens SearchMemberOwnerActivity with the view model's member list. When that screen answers with
 * code 30001 and data, the same intent is passed back to this screen's caller and this screen
 * closes. onDestroy cancels the view model.
 */
package com.cyroza.im.business.group.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.friend.proxy.SelectFriendsRecycleProxy;
import com.cyroza.im.business.group.viewmodel.SelectNewGroupOwnerViewModel;
import com.cyroza.im.service.ImSdk;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImGroupSelectNewGroupOwnerBinding;
import com.mx.brivevel.view.DataBindingFactory;
import com.mx.brivevel.viewmodel.ViewModelFactory;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.common.databinding.ImFooterSelectFriendsBinding;
import org.cyroza.common.databinding.ImSelectFriendsHeaderBinding;
import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.SideBarNew;

/**
 * 选择新群主界面
 */
public class SelectNewGroupOwnerActivity extends GBaseActivity {
    /**
     * Intent key under which start() stores the mode.
     */
    public static final String SELECT_MODE = "select_mode";
    public static final String GROUPID = "groupId";
    private ImGroupSelectNewGroupOwnerBinding binding;
    private SelectNewGroupOwnerViewModel viewModel;
    /**
     * Handed to the view model unchanged in onCreate.
     */
    public ArrayList<String> mShieldIdList;
    public ArrayList<String> existsIds;
    public String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the view model is configured so groupId holds the intent value when it
        // is passed on.
        initData();
        binding = (ImGroupSelectNewGroupOwnerBinding) DataBindingFactory.setContentView(this, R.layout.im_group_select_new_group_owner);
        ViewModelFactory factory = ImSdk.getInstance().getViewModelFactory();
        ImSelectFriendsHeaderBinding headerBinding = (ImSelectFriendsHeaderBinding) DataBindingFactory.inflate(this, R.layout.im_select_friends_header);
        ImFooterSelectFriendsBinding footerBinding = (ImFooterSelectFriendsBinding) DataBindingFactory.inflate(this, R.layout.im_footer_select_friends);
        SelectFriendsRecycleProxy proxy = new SelectFriendsRecycleProxy(binding.recyclerView);
        proxy.setFooterView(footerBinding.footerText);
        // Created under the key "im_select_friends" with this activity as its owner; set up and
        // bound below.
        viewModel = factory.createViewModel("im_select_friends", SelectNewGroupOwnerViewModel.class, this);
        binding.sideBar.setOnTouchingLetterChangedListener(new SideBarNew.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The touched index letter is passed to the view model unchanged.
                viewModel.onSideBarTouch(s);
            }
        });
        binding.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });
        headerBinding.commonSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ArrayList<NewGroupMember> member = viewModel.getSearchDelData();
                // With a null or empty member list, no search screen opens; the tap is still
                // tracked.
                if (member == null || member.size() == 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Intent intent = new Intent(SelectNewGroupOwnerActivity.this, SearchMemberOwnerActivity.class);
                intent.putParcelableArrayListExtra("groupMember", member);
                intent.putExtra("groupId", groupId);
                // The key is spelled "slectIds", so the receiving screen must read that exact
                // spelling.
                intent.putStringArrayListExtra("slectIds", viewModel.getSelectedIds());
                // Request code 101 is not checked in onActivityResult; only the result code
                // matters there.
                startActivityForResult(intent, 101);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The header and footer roots go onto the pull-refresh list, while the proxy gets the
        // footer's text view.
        binding.pullRefreshList.getRefreshableView().addHeaderView(headerBinding.getRoot());
        binding.pullRefreshList.getRefreshableView().addFooterView(footerBinding.getRoot());
        viewModel.setGroupId(groupId);
        viewModel.setExitUser(existsIds);
        viewModel.setShieldIdList(mShieldIdList);
        viewModel.setProxy(proxy);
        // Bound only after the view model has its group id, id lists and proxy.
        binding.setViewModel(viewModel);
        // The group-selection row of the shared header is hidden on this screen.
        headerBinding.selectGroupLayout.setVisibility(View.GONE);
        getViewModelManager().addViewModel(viewModel);
    }
    /**
     * Turns the letter list into an array for the side bar; binding is set only after onCreate has
     * run.
     */
    public void setIndexArray(List<String> data){
        binding.sideBar.setIndexArray(data.toArray(new String[data.size()]));
    }


    private void initData() {
        groupId = getIntent().getStringExtra(GROUPID);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 30001 is forwarded. Other codes, including a cancel, leave this screen open, and a
        // 30001 without data is dropped.
        if (resultCode == 30001) {
            if (data == null) {
                return;
            }
            setResult(30001, data);
            finish();
        }
    }

    /**
     * Launches the screen with a plain startActivity, so no result request is made by this helper.
     */
    public static void start(Context context, int mode, String groupId) {
        Intent intent = new Intent(context, SelectNewGroupOwnerActivity.class);
        intent.putExtra(SELECT_MODE, mode);
        intent.putExtra(GROUPID, groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // viewModel is still null if onCreate did not reach its creation.
        if (viewModel != null) {
            viewModel.cancel();
        }
    }
}
