/*
 * Binds the order card shown on the left side of a customer service chat. It reads the OrderExtra
 * carried by a CardOrder bean and shows an order-number header only when an order id is present.
 * The remaining fields go to ViewVisibilityHelper, which sets or hides each text view. A tap
 * handler that opens order search and records an analytics click is attached only when ConfigProxy
 * reports that order-card clicks are enabled.
 */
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
import com.cyroza.im.chat.utils.ChatJumpUtils;
import com.cyroza.im.config.proxy.ConfigProxy;
import com.cyroza.im.conversationlist.util.ViewVisibilityHelper;
import com.cyroza.im.customerservice.chat.bean.extra.OrderExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardOrder;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImMsgItemOrderCardLeftBinding;

/**
 * "云客服左侧_订单卡片"
 */
public class OrderCardLeftItemViewModel extends ChatBaseItemViewModel {

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object bean) {
        bindOrderCardLeft(binding, (BaseViewBean) bean);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.im_msg_item_order_card_left, null, false);
        contentView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(contentView);
    }

    protected void bindOrderCardLeft(ViewDataBinding binding, final BaseViewBean bean) {
        ImMsgItemOrderCardLeftBinding leftBinding = (ImMsgItemOrderCardLeftBinding) binding;
        // Left rows pass the name and position views and leave both status slots null, matching
        // the receive layouts.
        updateView(bean, leftBinding.avatorBinding.avatarView, null, null, leftBinding.timestampBinding.timestampText, leftBinding.nameBinding.userIdText, leftBinding.nameBinding.userPositionText,
                leftBinding.rootLayout, leftBinding.revokeBinding.revokeText, leftBinding.checkboxBinding.checkboxView);

        // The bean must be a CardOrder whose orderExtra is set, since both are used without a
        // check.
        final CardOrder orderCard = (CardOrder) bean;
        final OrderExtra orderExtra = orderCard.orderExtra;

        // An empty or null order id hides the whole header, including the status text on its
        // right.
        if (TextUtils.isEmpty(orderExtra.orderId)) {
            leftBinding.productCardBinding.headerLayout.setVisibility(View.GONE);
        } else {
            leftBinding.productCardBinding.headerLayout.setVisibility(View.VISIBLE);
            leftBinding.productCardBinding.headLeftText.setText("订单编号：" + orderExtra.orderId);
            ViewVisibilityHelper.setTextOrHide(leftBinding.productCardBinding.headRightText, orderExtra.orderStatus);
        }
        ViewVisibilityHelper.setTextOrHide(leftBinding.productCardBinding.subtitleText, orderExtra.title);
        // Content and tag are handed over raw, together with their templates (the amount prefix
        // and the item-count suffix), rather than formatted here.
        ViewVisibilityHelper.setTextWithFormat(leftBinding.productCardBinding.contentText, orderExtra.content, "订单金额：%s");
        ViewVisibilityHelper.setTextOrHide(leftBinding.productCardBinding.typeText, orderExtra.cardType);
        ViewVisibilityHelper.setTextWithFormat(leftBinding.productCardBinding.tagText, orderExtra.tag, "%s件商品");
        // The logo view is made visible on every bind before the image request is issued.
        ViewVisibilityHelper.setViewVisible(leftBinding.productCardBinding.shareLogoImage, true);

        ImageLoader2.loadImage(getContext(), leftBinding.productCardBinding.shareLogoImage, orderExtra.imageUrl);
        if (ConfigProxy.getInstance().isOrderCardClickEnabled()) {
            leftBinding.productCardBinding.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Order search is keyed by shippinggroupId, while the analytics event records
                    // the message id with schemeUrl.
                    ChatJumpUtils.jumpToOrderSearch(getContext(), orderExtra.shippinggroupId);
                    ChatAnalyticsUtils.trackViewClick(v, orderCard.getMessageId(), orderExtra.schemeUrl);
                }
            });
        }
    }
}
