/*
 * Binds the chat row for a received custom sticker message. createViewDataBinding inflates the
 * row, and onUpdateView casts the bean and passes it to bindView. bindView fills the shared
 * avatar, time, name, revoke and checkbox views through the inherited updateView, then sizes and
 * loads the sticker image and wires its long-press. The last URL loaded is stored as the tag of
 * customExpressionLayout, so rebinding the same message does not reload the image.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.im.chat.chat.utils.ImageLoadHelper;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.CustomExpressionViewBean;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgCustomExpressionReceiveBinding;

/**
 * 接收的表情包消息
 */
public class CustomExpressionReceiveViewModel extends ChatBaseItemViewModel {

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object viewBean) {
        this.bindView(binding, (BaseViewBean) viewBean);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        // The view is inflated with no parent, so any root layout params from the XML are dropped;
        // the next line sets MATCH_PARENT width and WRAP_CONTENT height by hand.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_custom_expression_receive, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }

    protected void bindView(final ViewDataBinding binding, BaseViewBean baseViewBean) {
        ImChatMsgCustomExpressionReceiveBinding expressionReceiveBinding = (ImChatMsgCustomExpressionReceiveBinding) binding;
        // Received rows pass null for the sending-progress and status-icon slots and pass real
        // views for the sender id and position texts.
        updateView(baseViewBean, expressionReceiveBinding.avatarBinding.avatarView, null, null, expressionReceiveBinding.timeBinding.timeText, expressionReceiveBinding.nameBinding.userIdText, expressionReceiveBinding.nameBinding.userPositionText,
                expressionReceiveBinding.contentLayout, expressionReceiveBinding.revokeBinding.revokeText, expressionReceiveBinding.checkImageView);
        CustomExpressionViewBean expressionViewBean = (CustomExpressionViewBean) baseViewBean;
        ViewGroup.LayoutParams layoutParams = expressionReceiveBinding.sendPictureView.getLayoutParams();
        // The bean's size replaces the layout size only when both dimensions are positive; a 0 or
        // negative value keeps the size from the layout XML. In both cases the params go through
        // limitImageSize with the activity before they are applied.
        if (expressionViewBean.getWidth() > 0 && expressionViewBean.getHeight() > 0) {
            layoutParams.width = expressionViewBean.getWidth();
            layoutParams.height = expressionViewBean.getHeight();
        }
        ImageLoadHelper.limitImageSize(getActivity(), layoutParams);
        expressionReceiveBinding.sendPictureView.setLayoutParams(layoutParams);
        // 重新绘制
        expressionReceiveBinding.sendPictureView.invalidate();
        String expressionUrl = expressionViewBean.getExpressionUrl();
        if (!TextUtils.isEmpty(expressionUrl) && expressionUrl.startsWith("//")) {
            expressionUrl = "http:" + expressionUrl;
        }
        // A null tag means this row has not loaded an image yet, and a different tag means a
        // recycled row now shows another message; in both cases the image is loaded and the URL is
        // stored. The tag sits on customExpressionLayout although the image goes into
        // sendPictureView.
        if (expressionReceiveBinding.customExpressionLayout.getTag() == null) {
            ImageLoadHelper.displayCustomExpression(expressionReceiveBinding.sendPictureView, expressionViewBean.getMd5(), expressionUrl, false);
            expressionReceiveBinding.customExpressionLayout.setTag(expressionUrl);
        } else if (!expressionReceiveBinding.customExpressionLayout.getTag().equals(expressionUrl)) {
            ImageLoadHelper.displayCustomExpression(expressionReceiveBinding.sendPictureView, expressionViewBean.getMd5(), expressionUrl, false);
            expressionReceiveBinding.customExpressionLayout.setTag(expressionUrl);
        }
        expressionReceiveBinding.sendPictureView.setOnLongClickListener(new OnViewLongClickListener(getClass(), baseViewBean));
        // Long-press is turned off while the selection checkboxes are shown, so the listener
        // cannot fire in that mode.
        expressionReceiveBinding.sendPictureView.setLongClickable(baseViewBean.isShowCheckBox() ? false : true);
    }
}
