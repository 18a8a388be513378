/*
 * Binds the order card on the right side of a customer service chat from the OrderExtra in a
 * CardOrder bean. It fills the same header, subtitle, amount, type, item-count and logo fields as
 * the left card. It hands updateView the sending progress and status image, and shows the status
 * area only while the message is sending or has failed. Its tap handler is attached on every bind:
 * it follows schemeUrl through the registered jumper when one is set and records an analytics
 * click either way.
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
        updateView(bean, rightBinding.avatarBinding.avatarView, rightBinding.statusBinding.sendingProgress, rightBinding.statusBinding.statusImage, rightBinding.timestampBinding.timestampText, null, null,
                rightBinding.rowLayout, rightBinding.revokeBinding.revokeText, rightBinding.checkboxBinding.checkboxView);

        // Runs after updateView, so this decision on the whole status block wins; a message that
        // is neither sending nor failed has the block removed from the layout.
        rightBinding.statusBinding.rootLayout.setVisibility((bean.isShowFailed() || bean.isShowSending()) ? View.VISIBLE : View.GONE);

        final CardOrder orderCard = (CardOrder) bean;
        final OrderExtra orderExtra = orderCard.orderExtra;
        // A missing order id drops the header, and with it the status text on its right.
        if (TextUtils.isEmpty(orderExtra.orderId)) {
            rightBinding.productCardBinding.headerLayout.setVisibility(View.GONE);
        } else {
            rightBinding.productCardBinding.headerLayout.setVisibility(View.VISIBLE);
            rightBinding.productCardBinding.headLeftView.setText("订单编号：" + orderExtra.orderId);
            ViewVisibilityHelper.setTextOrHide(rightBinding.productCardBinding.headRightView, orderExtra.orderStatus);
        }
        ViewVisibilityHelper.setTextOrHide(rightBinding.productCardBinding.subtitleView, orderExtra.title);
        // The templates go to ViewVisibilityHelper along with the raw amount and item count.
        ViewVisibilityHelper.setTextWithFormat(rightBinding.productCardBinding.contentView, orderExtra.content, "订单金额：%s");
        ViewVisibilityHelper.setTextOrHide(rightBinding.productCardBinding.typeView, orderExtra.cardType);
        ViewVisibilityHelper.setTextWithFormat(rightBinding.productCardBinding.tagView, orderExtra.tag, "%s件商品");
        // The logo is set visible on every bind, before its image is requested.
        ViewVisibilityHelper.setViewVisible(rightBinding.productCardBinding.shareLogoView, true);

        ImageLoader2.loadImage(getContext(), rightBinding.productCardBinding.shareLogoView, orderExtra.imageUrl);

        rightBinding.productCardBinding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty scheme URL skips only the navigation; the analytics call below still
                // fires.
                if (!TextUtils.isEmpty(orderExtra.schemeUrl)) {
                    ConfigRegistry.getInstance().getJumper().jump(getContext(), orderExtra.schemeUrl);
                }
                ChatAnalyticsUtils.trackViewClick(v, orderCard.getMessageId(), orderExtra.schemeUrl);
            }
        });
    }


}
