/*
 * Renders a local notice row saying that a whisper message is destroyed automatically once the
 * other party reads it; the row shows no per-message content.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgLocalBinding;

public class LocalMessageViewModel extends ChatBaseItemViewModel {

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object object) {
        bindView(binding, (BaseViewBean) object);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_local, null, false);
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        ImChatMsgLocalBinding binding = DataBindingUtil.bind(view);
        return binding;
    }

    protected void bindView(ViewDataBinding binding, final BaseViewBean viewBean) {

        ImChatMsgLocalBinding localBinding = (ImChatMsgLocalBinding)binding;

        // The text is fixed and does not depend on the bound bean.
        localBinding.localText.setText("悄悄话对方阅读后自动销毁");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
