/*
 * Binds a group notification row: the shared time view is updated and the message body is shown as
 * plain text. The text view is hidden when the body is null or empty, so it takes no space.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgGroupChatNotifyReceiveBinding;

public class GroupNotifyReceiveItemViewModel extends ChatBaseItemViewModel {
    @Override
    protected void onUpdateView(ViewDataBinding binding, Object data) {
        bindView(binding, (BaseViewBean) data);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_group_chat_notify_receive, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }

    protected void bindView(ViewDataBinding binding, BaseViewBean data) {
        ImChatMsgGroupChatNotifyReceiveBinding notifyReceiveBinding = (ImChatMsgGroupChatNotifyReceiveBinding) binding;
        // Only the time view is passed; the avatar, status and name slots are null because this
        // row has none.
        updateView(data, null, null, null, notifyReceiveBinding.timeBinding.timeText, null, null);
        String msgBody = data.getXMessage().getMsgBody();
        if (TextUtils.isEmpty(msgBody)) {
            notifyReceiveBinding.groupNotifyText.setVisibility(View.GONE);
        } else {
            notifyReceiveBinding.groupNotifyText.setVisibility(View.VISIBLE);
        }
        // setText runs in both branches, so a recycled row never keeps an earlier message's text.
        notifyReceiveBinding.groupNotifyText.setText(msgBody);

    }
}
