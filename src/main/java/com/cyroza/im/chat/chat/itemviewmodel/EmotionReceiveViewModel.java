/*
 * Binds the chat row for a received emoji message. bindView fills the shared row views through
 * updateView, then picks an image source: the local file if it exists on disk, otherwise the
 * remote URL. It loads that source with ImageLoader2 and stores it as the image view's tag, so a
 * rebind with the same source skips the load. Long-press is wired on the image and disabled in
 * checkbox mode.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.EmotionViewBean;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgEmotionReceiveBinding;

import java.io.File;

/**
 * 接收的emoji类型消息
 */
public class EmotionReceiveViewModel extends ChatBaseItemViewModel {

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object viewBean) {
        this.bindView(binding, (BaseViewBean) viewBean);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_emotion_receive, null, false);
        // The layout params are needed because the view was inflated with no parent.
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }

    protected void bindView(ViewDataBinding binding, BaseViewBean baseViewBean) {
        ImChatMsgEmotionReceiveBinding emojiReceiveBinding = (ImChatMsgEmotionReceiveBinding) binding;
        // Received layout: null for the two send-status slots, name views supplied, and
        // messageLayout used as the content area.
        updateView(baseViewBean, emojiReceiveBinding.avatorItem.avatarView, null, null, emojiReceiveBinding.timeItem.timeText, emojiReceiveBinding.nameItem.userIdText, emojiReceiveBinding.nameItem.userPositionText,
                emojiReceiveBinding.messageLayout, emojiReceiveBinding.revokeItem.revokeText, emojiReceiveBinding.checkImgView);
        EmotionViewBean emotionViewBean = (EmotionViewBean) baseViewBean;
        String emotionUrl = null;
        File emotionFile = new File(emotionViewBean.getLocalUrl());
        if (emotionFile.exists()) {
            emotionUrl = "file://" + emotionViewBean.getLocalUrl();
        } else {
            emotionUrl = emotionViewBean.getRemoteUrl();
        }
        // The tag lives on sendPictureView itself and is compared with equals. A null tag or a
        // different source triggers a load and updates the tag; an equal source leaves the image
        // alone.
        if (emojiReceiveBinding.sendPictureView.getTag() == null) {
            ImageLoader2.loadImage(getContext(), emojiReceiveBinding.sendPictureView, emotionUrl);
            emojiReceiveBinding.sendPictureView.setTag(emotionUrl);
        } else if (!emojiReceiveBinding.sendPictureView.getTag().equals(emotionUrl)) {
            ImageLoader2.loadImage(getContext(), emojiReceiveBinding.sendPictureView, emotionUrl);
            emojiReceiveBinding.sendPictureView.setTag(emotionUrl);
        }

        emojiReceiveBinding.sendPictureView.setOnLongClickListener(new OnViewLongClickListener(this.getClass(), baseViewBean));
        // Long-press is turned off while selection checkboxes are shown.
        emojiReceiveBinding.sendPictureView.setLongClickable(!baseViewBean.isShowCheckBox());
    }
}
