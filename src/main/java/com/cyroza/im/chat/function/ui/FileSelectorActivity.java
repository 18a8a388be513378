package com.cyroza.im.chat.function.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyroza.im.chat.function.viewmodel.FileSelectorViewModel;
import com.cyroza.im.service.ImSdk;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatFileSelectorBinding;
import com.mx.brivevel.view.DataBindingFactory;
import com.mx.telrozo.common.view.ui.GBaseActivity;

/**
 * The chat keyboard's file picker: the files of the user's chats of the last seven days and of all
 * time (FileSelectorViewModel); 手机 opens the phone's files; the chosen ones are sent into the chat.
 */
public class FileSelectorActivity extends GBaseActivity {

    public static void start(Activity activity, String groupId, int chatType) {
        Intent intent = new Intent(activity, FileSelectorActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("chatType", chatType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImChatFileSelectorBinding binding = DataBindingFactory.setContentView(this, R.layout.im_chat_file_selector);
        FileSelectorViewModel viewModel = ImSdk.getInstance().getViewModelFactory()
                .createViewModel("im_chat_file_selector", FileSelectorViewModel.class, this);
        viewModel.setGroupId(getIntent().getStringExtra("groupId"));
        viewModel.setChatType(getIntent().getIntExtra("chatType", 0));
        viewModel.setTitleBar(binding.titleBar);
        binding.setViewModel(viewModel);
        getViewModelManager().addViewModel(viewModel);
    }
}
