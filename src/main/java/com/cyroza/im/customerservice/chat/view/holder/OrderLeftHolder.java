/*
 * Renders an incoming order card in the chat list: initView looks up the card's views once, and
 * each bindData call fills them from the CardOrder's OrderExtra through ViewVisibilityHelper.
 * Binding also replaces the container's click listener. When ConfigProxy reports clicks as
 * enabled, that listener opens an order search by shipping group id if the current app is 6, and
 * otherwise jumps to the extra's scheme URL.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.utils.ChatJumpUtils;
import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.config.proxy.ConfigProxy;
import com.cyroza.im.conversationlist.util.ViewVisibilityHelper;
import com.cyroza.im.customerservice.chat.bean.extra.OrderExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardOrder;
import com.cyroza.mim.R;

public class OrderLeftHolder extends BaseMessageHolder {

    private RelativeLayout headerLayout;
    private LinearLayout containerLayout;
    private TextView headLeftText;
    private TextView headRightText;
    private SimpleDraweeView shareLogo;
    private TextView tagText;
    private TextView subtitleText;
    private TextView contentText;
    private TextView typeText;

    public OrderLeftHolder(Context context,View view){
        super(context,view);
    }

    @Override
    protected void initView(View itemView) {
        // isLeft is an inherited field. It is assigned before the base initView runs, so any use
        // of it inside that call already sees true.
        isLeft = true;
        super.initView(itemView);
        headLeftText = (TextView) itemView.findViewById(R.id.tv_head_left);
        headRightText = (TextView) itemView.findViewById(R.id.tv_head_right);
        shareLogo = (SimpleDraweeView) itemView.findViewById(R.id.iv_share_logo);
        tagText = (TextView) itemView.findViewById(R.id.tvTag);
        subtitleText = (TextView) itemView.findViewById(R.id.tv_subtitle);
        contentText = (TextView) itemView.findViewById(R.id.tv_content);
        typeText = (TextView) itemView.findViewById(R.id.tv_type);
        headerLayout= itemView.findViewById(R.id.rl_header);
        containerLayout= itemView.findViewById(R.id.ll_container);
    }

    @Override
    public void bind(Object message, int position) {
        // Any message that is not a BaseViewBean fails here with a ClassCastException.
        bindData((BaseViewBean) message, position);
    }

    @Override
    public void bindData(BaseViewBean bean, int position) {
        super.bindData(bean, position);
        // This holder must only be bound to CardOrder beans; any other bean type throws at this
        // cast.
        CardOrder card = (CardOrder) bean;
        final OrderExtra orderExtra = card.orderExtra;
        // With no extra, all card parts are hidden, the container's click listener is cleared
        // and the method returns.
        if (orderExtra == null) {
            containerLayout.setOnClickListener(null);
            ViewVisibilityHelper.setViewVisible(headerLayout, false);
            ViewVisibilityHelper.setViewVisible(subtitleText, false);
            ViewVisibilityHelper.setViewVisible(contentText, false);
            ViewVisibilityHelper.setViewVisible(typeText, false);
            ViewVisibilityHelper.setViewVisible(tagText, false);
            ViewVisibilityHelper.setViewVisible(shareLogo, false);
            return;
        }

        // TextUtils.isEmpty is true for both null and "", so either one hides the whole header,
        // including the status text.
        if (TextUtils.isEmpty(orderExtra.orderId)) {
            headerLayout.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
            // For an orderId of "123", the left header text becomes "订单编号：123".
            headLeftText.setText("订单编号："+orderExtra.orderId);
            ViewVisibilityHelper.setTextOrHide(headRightText, orderExtra.orderStatus);

        }
        ViewVisibilityHelper.setTextOrHide(subtitleText, orderExtra.title);
        ViewVisibilityHelper.setTextWithFormat(contentText, orderExtra.content, "订单金额：%s");
        ViewVisibilityHelper.setTextOrHide(typeText, orderExtra.cardType);
        ViewVisibilityHelper.setTextWithFormat(tagText, orderExtra.tag, "%s件商品");
        // The logo is made visible again on each bind because an earlier null-extra bind of this
        // recycled holder may have hidden it.
        ViewVisibilityHelper.setViewVisible(shareLogo, true);
        ImageLoader2.loadImage(getHostContext(),shareLogo,orderExtra.imageUrl);
        // A new listener is set on every bind and replaces the previous item's listener. It
        // captures this bind's orderExtra.
        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click-enabled flag is read when the click happens, not at bind time, so a
                // later config change still applies to rows that are already bound.
                if (!ConfigProxy.getInstance().isClickEnabled()){
                    return;
                }
                // 应用类型为6时按配送单号跳转
                if (IMConfigManager.getInstance().getCurrentApp() == 6){
                    ChatJumpUtils.jumpToOrderSearch(getHostContext(),orderExtra.shippinggroupId);
                }else if(!TextUtils.isEmpty(orderExtra.schemeUrl)) {
                    ConfigRegistry.getInstance().getJumper().jump(context, orderExtra.schemeUrl);
                }
            }

        });
    }
}
