package com.cyroza.im.chat.chat.itemviewmodel;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.utils.ChatAnalyticsUtils;
import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.im.conversationlist.util.ViewVisibilityHelper;
import com.cyroza.im.customerservice.chat.bean.extra.OrderExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardOrder;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImMsgItemOrderCardRightBinding;

/**
 * "云客服右侧_订单卡片"
 */
public class OrderCardRightItemViewModel extends ChatBaseItemViewModel {
    @Override
    protected void onUpdateView(ViewDataBinding binding, Object bean) {
        bindOrderCardRight(binding, (BaseViewBean) bean);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.im_msg_item_order_card_right, null, false);
        contentView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(contentView);
    }

    protected void bindOrderCardRight(ViewDataBinding binding, final BaseViewBean bean) {
        ImMsgItemOrderCardRightBinding rightBinding = (ImMsgItemOrderCardRightBinding) binding;
        // Sent side: failed icon and sending progress are passed, while name and label are null.
        updateView(bean,
                rightBinding.avatarLayout.avatarImage,
                rightBinding.sendStatusLayout.failedIcon,
                rightBinding.sendStatusLayout.sendingProgress,
                rightBinding.timeLayout.timeText,
                null,
                null,
                rightBinding.contentLayout,
                rightBinding.hintLayout.hintText,
                rightBinding.checkBoxLayout.checkBox);

        // The status container takes no space unless the message is failed or still sending.
        rightBinding.sendStatusLayout.statusContainer.setVisibility((bean.isShowFailed() || bean.isShowSending()) ? View.VISIBLE : View.GONE);

        // The bean must be a CardOrder. orderExtra has no null check, so a missing extra throws
        // here.
        final CardOrder orderCard = (CardOrder) bean;
        final OrderExtra orderExtra = orderCard.orderExtra;
        if (TextUtils.isEmpty(orderExtra.orderId)) {
            rightBinding.orderCard.orderIdLayout.setVisibility(View.GONE);
        } else {
            // The status text is only updated together with a visible order id row.
            rightBinding.orderCard.orderIdLayout.setVisibility(View.VISIBLE);
            rightBinding.orderCard.orderIdText.setText("订单编号：" + orderExtra.orderId);
            ViewVisibilityHelper.setTextOrHide(rightBinding.orderCard.orderStatusText, orderExtra.orderStatus);
        }
        ViewVisibilityHelper.setTextOrHide(rightBinding.orderCard.titleText, orderExtra.title);
        // For example, content "99.00" gives "订单金额：99.00", and tag "3" gives "3件商品".
        ViewVisibilityHelper.setTextWithFormat(rightBinding.orderCard.amountText, orderExtra.content, "订单金额：%s");
        ViewVisibilityHelper.setTextOrHide(rightBinding.orderCard.cardTypeText, orderExtra.cardType);
        ViewVisibilityHelper.setTextWithFormat(rightBinding.orderCard.countText, orderExtra.tag, "%s件商品");
        ViewVisibilityHelper.setViewVisible(rightBinding.orderCard.productImage, true);

        ImageLoader2.loadImage(getContext(), rightBinding.orderCard.productImage, orderExtra.imageUrl);

        // Unlike the left card, this listener is always set regardless of config. The jump only
        // happens with a non-empty schemeUrl, but the tap is tracked either way.
        rightBinding.orderCard.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(orderExtra.schemeUrl)) {
                    ConfigRegistry.getInstance().getJumper().jump(getContext(), orderExtra.schemeUrl);
                }
                ChatAnalyticsUtils.trackViewClick(v, orderCard.getMessageId(), orderExtra.schemeUrl);
            }
        });
    }


}
