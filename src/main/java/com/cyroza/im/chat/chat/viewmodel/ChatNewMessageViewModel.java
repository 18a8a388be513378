package com.cyroza.im.chat.chat.viewmodel;

import android.view.View;
import android.widget.TextView;

import com.mx.framework.viewmodel.ViewModel;

/**
 * The chat's "N条新消息" hint: shown on opening a chat with many unread messages; a tap scrolls the
 * list to the first unread one and hides it.
 */
public class ChatNewMessageViewModel extends ViewModel {

    private TextView newMessageView;

    public void setDataBinding(TextView newMessageView) {
        this.newMessageView = newMessageView;
    }

    public void show(final long unReadCount) {
        newMessageView.setText(unReadCount + "条新消息");
        newMessageView.setVisibility(View.VISIBLE);
        newMessageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getViewModel(ChatRecycleViewModel.class).loadAndScrollToPosition((int) unReadCount);
                dismiss();
            }
        });
    }

    public void dismiss() {
        newMessageView.setVisibility(View.GONE);
    }
}
