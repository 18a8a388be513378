/*
 * Renders a CardShare message in the right-aligned share-card item. The framework calls
 * createViewDataBinding once to inflate the layout and create the binding, then calls onUpdateView
 * for each bind, which forwards to bindShareCard. bindShareCard first refreshes the common message
 * views and then shows or hides the card depending on whether the message carries a
 * ShareCardExtra. Passing any other bean type or binding fails at the casts.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.im.chat.chat.itemviewmodel.view.IMChatMsgItemShareCardView;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ShareCardExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardShare;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImMsgItemShareCardRightBinding;

public class ShareCardRightItemViewModelDup extends ChatBaseItemViewModel {

    @Override
    protected void onUpdateView(ViewDataBinding viewBinding, Object genericObj) {
        bindShareCard(viewBinding, (BaseViewBean) genericObj);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        // Inflating with a null root drops any root layout params, so match-parent width and
        // wrap-content height are applied on the following line.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_msg_item_share_card_right, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewDataBinding binding = DataBindingUtil.bind(view);
        return binding;
    }


    /**
     * 绑定分享卡片
     */
    protected void bindShareCard(ViewDataBinding viewBinding, BaseViewBean bean) {
        CardShare share = (CardShare) bean;
        ImMsgItemShareCardRightBinding mRightBinding = (ImMsgItemShareCardRightBinding) viewBinding;
        // updateView receives only the avatar, timestamp, container, revoke text and checkbox from
        // this layout; the remaining arguments are null.
        updateView(bean, mRightBinding.includeAvatar.avatarView, null, null, mRightBinding.includeTimestamp.timestampText, null, null,
                mRightBinding.containerLayout, mRightBinding.includeRevoke.revokeText, mRightBinding.includeCheckbox.checkboxView);


        ShareCardExtra shareCardExtra = share.getShareCardExtra();
        // The container's visibility is reset on every bind, so a recycled row that earlier held a
        // card is hidden when the new message has no extra.
        mRightBinding.containerLayout.setVisibility(shareCardExtra == null ? View.GONE : View.VISIBLE);


        if (shareCardExtra != null) {
            final IMChatMsgItemShareCardView cardView = mRightBinding.shareCardView;
            // A fresh listener holding the current bean replaces any listener from an earlier bind
            // of this recycled view.
            cardView.setOnLongClickListener(new OnViewLongClickListener(getClass(), bean));
            cardView.fillData(shareCardExtra);
        }
    }
}
