/*
 * Binds a sent video card row. updateView gets the sending progress and failed icon instead of
 * avatar and nickname views. Icon, type label, two-line content and one-line title are filled as
 * in the received card, after TextConverter and SmileUtils, with each text view hidden when empty.
 * A tap is only tracked. A long press opens a menu whose entries depend on delivery state, mapping
 * positions to delete, forward and revoke through ChatRecycleViewModel.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.content.DialogInterface;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.core.util.view.DialogUtils;
import com.cyroza.ecmall.core.text.TextConverter;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.fxbim.utils.SmileUtils;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.VideoCardViewBean;
import com.cyroza.im.chat.chat.viewmodel.ChatRecycleViewModel;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgVideoCardSendBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class VideoCardSendItemViewModel extends ChatBaseItemViewModel {
    @Override
    protected void onUpdateView(ViewDataBinding viewDataBinding, Object data) {
        updateVideoCard(viewDataBinding, (BaseViewBean) data);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        // Inflated without a parent, so fill-width, wrap-height params are set directly.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_video_card_send, null, false);
        itemView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(itemView);
    }

    protected void updateVideoCard(ViewDataBinding viewDataBinding, final BaseViewBean baseViewBean) {
        ImChatMsgVideoCardSendBinding binding = (ImChatMsgVideoCardSendBinding) viewDataBinding;
        // No avatar or nickname views are passed for an outgoing row.
        updateView(baseViewBean, binding.timestampText, binding.sendingProgress, binding.sendFailedIcon, binding.selectCheckBox,
                null, null, binding.messageLayout, binding.itemLayout);
        VideoCardViewBean viewBean = (VideoCardViewBean) baseViewBean;
        // Only a null URL shows the default share image; an empty but non-null URL still goes to
        // ImageLoader2.
        if (viewBean.getIconUrl() != null) {
            ImageLoader2.loadImage(getContext(), binding.iconImage, viewBean.getIconUrl());
        } else {
            binding.iconImage.setImageResource(R.drawable.im_share_topic_default);
        }

        String messageBriefTxt = viewBean.getContent();
        binding.typeText.setText("视频");
        if (TextUtils.isEmpty(messageBriefTxt)) {
            binding.contentText.setVisibility(View.GONE);
        } else {
            binding.contentText.setVisibility(View.VISIBLE);
            messageBriefTxt = TextConverter.getInstance().convert(messageBriefTxt);
            // The cast relies on SmileUtils returning a Spannable for this text.
            Spannable span = (Spannable) SmileUtils.getSmiledText(getContext(), messageBriefTxt, true);
            binding.contentText.setMaxLines(2);
            binding.contentText.setText(span, TextView.BufferType.SPANNABLE);
        }
        if (TextUtils.isEmpty(viewBean.getTitle())) {
            binding.titleText.setVisibility(View.GONE);
        } else {
            binding.titleText.setVisibility(View.VISIBLE);
            String messageTipTxt = viewBean.getTitle();
            messageTipTxt = TextConverter.getInstance().convert(messageTipTxt);
            Spannable span = (Spannable) SmileUtils.getSmiledText(getContext(), messageTipTxt, true);
            binding.titleText.setMaxLines(1);
            binding.titleText.setText(span, TextView.BufferType.SPANNABLE);
        }

        // The click listener only reports to analytics; tapping the card opens nothing.
        binding.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        binding.cardLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                String[] dialogItems;
                // A message still sending or marked failed gets the op_message_visit_card entries;
                // a delivered one gets op_message_visit_card_send.
                if (baseViewBean.isShowFailed() || baseViewBean.isShowSending()) {
                    dialogItems = getContext().getResources().getStringArray(R.array.op_message_visit_card);
                } else {
                    dialogItems = getContext().getResources().getStringArray(R.array.op_message_visit_card_send);
                }
                String title = getContext().getResources().getString(R.string.title_chat_context_menu);
                DialogUtils.showItemsDialog(getContext(), title, dialogItems, -1, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        // Choices map by position: 0 deletes, 1 forwards, 2 revokes. Any other
                        // index only dismisses and is tracked. Index 2 is reachable only if the
                        // chosen array has a third entry.
                        if (which == 0) {
                            getViewModel(ChatRecycleViewModel.class).deletteMessage(baseViewBean);
                        } else if (which == 1) {
                            getViewModel(ChatRecycleViewModel.class).forwardMessage(baseViewBean);
                        } else if (which == 2) {
                            getViewModel(ChatRecycleViewModel.class).revokeMessage(baseViewBean);
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
                    }
                }, false, null);
                // Returning true consumes the long press so no click follows it.
                return true;
            }
        });
    }
}
