/*
 * Renders a sent merged-forward message in a chat list and opens ChatRecordActivity when it is
 * tapped. createViewDataBinding inflates and binds the row; onUpdateView runs per bean, gives the
 * base updateView the avatar, sending progress, status icon, time, revoke and check views, fills
 * title and summary from the bean's MultiFwdMsgExtra, and resets click and long-click handlers.
 */
package com.cyroza.im.chat.viewmodel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.business.bridge.im.param.MultiFwdMsgExtra;
import com.cyroza.im.chat.chat.itemviewmodel.ChatBaseItemViewModel;
import com.cyroza.im.chat.chat.ui.ChatRecordActivity;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.forward.bean.MultiFwdMsgViewBean;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImMessageMultiFwdSendBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 多合一转发(发送)消息
 */

public class MultiFwdMsgSendViewModel extends ChatBaseItemViewModel {
    @Override
    public ViewDataBinding createViewDataBinding() {
        // The view is inflated with a null parent, so the layout's own root params are dropped.
        // The next line sets them to match_parent width and wrap_content height.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.im_message_multi_fwd_send, null, false);
        v.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        // The binding returned here is the one onUpdateView casts to ImMessageMultiFwdSendBinding.
        return DataBindingUtil.bind(v);
    }

    @Override
    protected void onUpdateView(ViewDataBinding binding, final BaseViewBean bean) {
        ImMessageMultiFwdSendBinding viewBinding = (ImMessageMultiFwdSendBinding) binding;
        // Sending progress and status icon are passed so the base class can show delivery state;
        // the name and position views are null because this row has none.
        updateView(
                bean, viewBinding.avatorBinding.avatarView, viewBinding.statusBinding.sendingProgress,
                viewBinding.statusBinding.statusIcon, viewBinding.timeBinding.timeText, null, null,
                viewBinding.container, viewBinding.revokeBinding.revokeText, viewBinding.checkImage);

        // A bean that is not a MultiFwdMsgViewBean makes this cast throw, and a null extra fails
        // at the first getter below.
        final MultiFwdMsgViewBean replaceBean = (MultiFwdMsgViewBean) bean;
        final MultiFwdMsgExtra extra = replaceBean.getMsgExtra();

        if (viewBinding.mergeTitle != null) {
            // Empty or null text is written as an empty string so a recycled row never keeps an
            // older title.
            viewBinding.mergeTitle.setText(TextUtils.isEmpty(extra.getTitle()) ? "" : extra.getTitle());
        }
        if (viewBinding.mergeContent != null) {
            viewBinding.mergeContent.setText(TextUtils.isEmpty(extra.getContent()) ? "" : extra.getContent());
        }
        // Setting a new listener on each bind drops the previous one, so the click always uses the
        // current bean's extra and ids.
        viewBinding.shareContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ChatRecordActivity.class);
                Bundle bundle = new Bundle();
                //传递extra
                bundle.putParcelable("msg_merge", extra);
                // These string keys must match exactly whatever the opened screen reads from its
                // extras.
                bundle.putString("current_msg_id", replaceBean.getMessageId());
                bundle.putString("current_group_id", replaceBean.getGroupId());
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        viewBinding.shareContainer.setOnLongClickListener(new OnViewLongClickListener(getClass(), bean));
        // In check-box mode both clicks and long presses on the card are disabled, so multi-select
        // does not launch the record screen.
        viewBinding.shareContainer.setClickable(!bean.isShowCheckBox());
        viewBinding.shareContainer.setLongClickable(!bean.isShowCheckBox());
    }
}
