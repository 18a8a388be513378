/*
 * Binds the chat row for a sent emoji message, matching the received version apart from the status
 * views. bindView passes the avatar, sending progress, status icon, time, revoke and checkbox
 * views to the inherited updateView, with nulls for the name views. It then resolves the image
 * source, preferring an existing local file over the remote URL, and loads it unless the view's
 * tag already holds that source. Long-press is set on the image and disabled while selecting.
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
import com.cyroza.mim.databinding.ImChatMsgEmotionSendBinding;

import java.io.File;

/**
 * 发送的emoji类型消息
 */
public class EmotionSendViewModel extends ChatBaseItemViewModel {

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object viewBean) {
        this.bindView(binding, (BaseViewBean) viewBean);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_emotion_send, null, false);
        // Needed because inflation had no parent: MATCH_PARENT width and WRAP_CONTENT
        // height.
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }

    protected void bindView(ViewDataBinding binding, BaseViewBean baseViewBean) {
        ImChatMsgEmotionSendBinding emojiSendBinding = (ImChatMsgEmotionSendBinding) binding;
        // pictureLayout is the content area handed to updateView for sent emoji rows.
        updateView(baseViewBean, emojiSendBinding.avatorItem.avatarView, emojiSendBinding.statusItem.sendingProgress, emojiSendBinding.statusItem.statusIcon, emojiSendBinding.timeItem.timeText, null, null,
                emojiSendBinding.pictureLayout, emojiSendBinding.revokeItem.revokeText, emojiSendBinding.checkImgView);
        EmotionViewBean emotionViewBean = (EmotionViewBean) baseViewBean;
        String emotionUrl = null;
        File emotionFile = new File(emotionViewBean.getLocalUrl());
        if (emotionFile.exists()) {
            emotionUrl = "file://" + emotionViewBean.getLocalUrl();
        } else {
            emotionUrl = emotionViewBean.getRemoteUrl();
        }
        // The image view's tag caches the last source loaded. Loading happens only on first bind
        // (null tag) or when the source changed, which is what happens when the row is reused.
        if (emojiSendBinding.sendPictureView.getTag() == null) {
            ImageLoader2.loadImage(getContext(), emojiSendBinding.sendPictureView, emotionUrl);
            emojiSendBinding.sendPictureView.setTag(emotionUrl);
        } else if (!emojiSendBinding.sendPictureView.getTag().equals(emotionUrl)) {
            ImageLoader2.loadImage(getContext(), emojiSendBinding.sendPictureView, emotionUrl);
            emojiSendBinding.sendPictureView.setTag(emotionUrl);
        }
        emojiSendBinding.sendPictureView.setOnLongClickListener(new OnViewLongClickListener(this.getClass(), baseViewBean));
        // Long-press is off while checkboxes are visible.
        emojiSendBinding.sendPictureView.setLongClickable(!baseViewBean.isShowCheckBox());
    }
}
