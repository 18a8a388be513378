/*
 * Binds the chat row for a sent custom sticker message, in the same way as the received variant.
 * bindView first hands the avatar, send-progress, status icon, time, revoke and checkbox views to
 * the inherited updateView, passing null for the name views. It then sizes the image from the
 * bean, loads it from the normalised URL and sets long-press behaviour. The tag of pictureLayout
 * remembers the URL already loaded, so repeated binds of one message skip the image load.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.im.chat.chat.utils.ImageLoadHelper;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.CustomExpressionViewBean;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgCustomExpressionSendBinding;

/**
 * 发送的表情包消息
 */
public class CustomExpressionSendViewModel extends ChatBaseItemViewModel {

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object viewBean) {
        this.bindView(binding, (BaseViewBean) viewBean);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        // Inflated without a parent, so layout params are set by hand: MATCH_PARENT width
        // and WRAP_CONTENT height.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_custom_expression_send, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }

    protected void bindView(ViewDataBinding binding, BaseViewBean baseViewBean) {
        ImChatMsgCustomExpressionSendBinding expressionSendBinding = (ImChatMsgCustomExpressionSendBinding) binding;
        // Sent rows supply the sending progress and status icon views and pass null for the sender
        // id and position texts, the reverse of the received row.
        updateView(baseViewBean, expressionSendBinding.avatarBinding.avatarView, expressionSendBinding.statusBinding.sendingProgress, expressionSendBinding.statusBinding.statusIcon, expressionSendBinding.timeBinding.timeText, null, null,
                expressionSendBinding.contentLayout, expressionSendBinding.revokeBinding.revokeText, expressionSendBinding.checkImageView);

        CustomExpressionViewBean expressionViewBean = (CustomExpressionViewBean) baseViewBean;
        ImageView expressionImageView = expressionSendBinding.sendPictureView;
        ViewGroup.LayoutParams layoutParams = expressionImageView.getLayoutParams();
        // The bean's size is copied only when both width and height are above zero, so a sticker
        // with unknown size keeps the layout's own params. limitImageSize then receives the params
        // together with the activity before they are set back on the view.
        if (expressionViewBean.getWidth() > 0 && expressionViewBean.getHeight() > 0) {
            layoutParams.width = expressionViewBean.getWidth();
            layoutParams.height = expressionViewBean.getHeight();
        }
        ImageLoadHelper.limitImageSize(getActivity(), layoutParams);
        expressionImageView.setLayoutParams(layoutParams);
        // 重新绘制
        expressionImageView.invalidate();
        String expressionUrl = expressionViewBean.getExpressionUrl();
        if (!TextUtils.isEmpty(expressionUrl) && expressionUrl.startsWith("//")) {
            expressionUrl = "http:" + expressionUrl;
        }
        // pictureLayout's tag holds the URL currently shown. The image is loaded when the tag is
        // missing (first bind) or differs (row reused for another sticker). An equal tag means the
        // image is already there and no load happens.
        if (expressionSendBinding.pictureLayout.getTag() == null) {
            ImageLoadHelper.displayCustomExpression(expressionSendBinding.sendPictureView, expressionViewBean.getMd5(), expressionUrl, false);
            expressionSendBinding.pictureLayout.setTag(expressionUrl);
        } else if (!expressionSendBinding.pictureLayout.getTag().equals(expressionUrl)) {
            ImageLoadHelper.displayCustomExpression(expressionSendBinding.sendPictureView, expressionViewBean.getMd5(), expressionUrl, false);
            expressionSendBinding.pictureLayout.setTag(expressionUrl);
        }
        expressionImageView.setOnLongClickListener(new OnViewLongClickListener(this.getClass(), baseViewBean));
        // Long-press stays off while selection checkboxes are visible.
        expressionImageView.setLongClickable(!baseViewBean.isShowCheckBox());
    }
}
