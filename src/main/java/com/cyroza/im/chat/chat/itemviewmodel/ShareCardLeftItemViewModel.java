/*
 * Fills a received share-card row. The shared base updateView fills the avatar, timestamp, name,
 * position, content area, revoke text and checkbox. The card itself is shown and filled only when
 * the message has a share-card extra.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.im.customerservice.chat.bean.extra.ShareCardExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardShare;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImMsgItemShareCardLeftBinding;

/**
 * A received share card (im_msg_item_share_card_left): the sender with name and position, the card.
 */
public class ShareCardLeftItemViewModel extends ChatBaseItemViewModel {

    @Override
    protected void onUpdateView(ViewDataBinding viewBinding, Object genericObj) {
        // The item must be a CardShare, because any other type fails this cast.
        CardShare share = (CardShare) genericObj;
        ImMsgItemShareCardLeftBinding binding = (ImMsgItemShareCardLeftBinding) viewBinding;
        // The two nulls leave those slots of the shared updateView unset for this layout.
        updateView(share, binding.avatar.avatarView, null, null, binding.timestamp.timestampText, binding.name.userIdText,
                binding.name.userPositionText, binding.contentLayout, binding.revoke.revokeText, binding.checkbox.checkboxView);
        ShareCardExtra shareCardExtra = share.getShareCardExtra();
        // With no extra the whole content area is hidden, so no card and no long-click listener
        // are set.
        binding.contentLayout.setVisibility(shareCardExtra == null ? View.GONE : View.VISIBLE);
        if (shareCardExtra != null) {
            // The listener is given this row class and the message, so a long press on the card is
            // tied to this message.
            binding.shareCard.setOnLongClickListener(new OnViewLongClickListener(getClass(), share));
            binding.shareCard.fillData(shareCardExtra);
        }
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        // Inflating with no parent leaves the view without layout params, so they are set by hand
        // below: full width, height wrapping the content.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_msg_item_share_card_left, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }
}
