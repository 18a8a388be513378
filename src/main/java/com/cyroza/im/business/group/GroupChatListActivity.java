/*
 * Wires up the group list screen with data binding. The main layout and the footer layout share
 * one GroupChatListViewModel, so both show the same data. onCreate binds and registers the view
 * model, onResume pulls the list, and onDestroy ends the view model; the later calls need the
 * field set in onCreate.
 */
package com.cyroza.im.business.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cyroza.im.business.group.viewmodel.GroupChatListViewModel;
import com.cyroza.im.service.ImSdk;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImActivityGroupChatListBinding;
import com.cyroza.mim.databinding.ImIncludeGroupChatFooterBinding;
import com.mx.brivevel.view.DataBindingFactory;
import com.mx.telrozo.common.view.ui.GBaseActivity;

/**
 * 群聊列表（host im_chat_group_list）：用户保存的群，由 GroupChatListViewModel 拉取并显示，
 * 底部是群数。启动的 extras 交给 view model（转发、分享、发表情时的 listener_type 等），
 * 标题取 groupListTitle，没有时为“群聊”。
 */
public class GroupChatListActivity extends GBaseActivity {

    private GroupChatListViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImActivityGroupChatListBinding binding = DataBindingFactory.setContentView(this, R.layout.im_activity_group_chat_list);
        ImIncludeGroupChatFooterBinding footerBinding = DataBindingFactory.inflate(this, R.layout.im_include_group_chat_footer);
        // The footer goes into the inner list of the refreshable view, so it scrolls after the
        // last group.
        binding.chatListRecycler.getRefreshableView().addFooterView(footerBinding.getRoot());

        String title = getIntent().getStringExtra("groupListTitle");
        binding.groupChatListTitle.getCenterTextView().setText(TextUtils.isEmpty(title) ? getString(R.string.friend_group_chat) : title);
        binding.groupChatListTitle.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The view model comes from the SDK's factory under the key "group_chat_list", bound to
        // this activity.
        viewModel = ImSdk.getInstance().getViewModelFactory().createViewModel("group_chat_list", GroupChatListViewModel.class, this);
        // All launch extras are handed over as they are, before either layout binding receives the
        // view model.
        viewModel.setArgument(getIntent().getExtras());
        binding.setViewModel(viewModel);
        footerBinding.setViewModel(viewModel);
        getViewModelManager().addViewModel(viewModel);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // back from a group chat opened here: the list is pulled again
        viewModel.refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // viewModel is never null here, because onCreate always sets it.
        viewModel.destroy();
    }
}
