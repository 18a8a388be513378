/*
 * onCreate binds the layout, creates the view model through ImSdk's factory under the layout's
 * key, and hands it the title bar. It then sets the view model on the binding and registers it
 * with this screen's view model manager. Back presses are not handled here: they are posted as
 * OnBackPressedEvent on EventProxy.
 */
package com.cyroza.im.chat.function.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyroza.im.chat.chat.event.OnBackPressedEvent;
import com.cyroza.im.chat.function.viewmodel.LocalFileSelectorViewModel;
import com.cyroza.im.service.ImSdk;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatLocalFileSelectorBinding;
import com.mx.brivevel.view.DataBindingFactory;
import com.mx.obverel.event.EventProxy;
import com.mx.telrozo.common.view.ui.GBaseActivity;

/**
 * The phone's files, folder by folder (LocalFileSelectorViewModel): back goes up a folder, and
 * closes the screen from the top; the chosen files are sent into the chat.
 */
public class LocalFileSelectorActivity extends GBaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, LocalFileSelectorActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImChatLocalFileSelectorBinding binding = DataBindingFactory.setContentView(this, R.layout.im_chat_local_file_selector);
        LocalFileSelectorViewModel viewModel = ImSdk.getInstance().getViewModelFactory()
                .createViewModel("im_chat_local_file_selector", LocalFileSelectorViewModel.class, this);
        viewModel.setTitleBar(binding.titleBar);
        binding.setViewModel(viewModel);
        getViewModelManager().addViewModel(viewModel);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this activity never finishes on its own from a
        // back press. Going up a folder or closing the screen depends entirely on a receiver of
        // OnBackPressedEvent.
        EventProxy.getDefault().post(new OnBackPressedEvent());
    }
}
