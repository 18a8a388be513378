/*
 * Renders an outgoing order card from a CardOrder's OrderExtra, using the same header, title,
 * amount, type and count fields as the incoming card. Each bind sets a click listener that, when
 * clicks are enabled, jumps to the scheme URL. It also sets a long-click listener that offers a
 * single delete option. Choosing that option posts a DelMsgEvent carrying the bean and position
 * from that bind.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.im.config.proxy.ConfigProxy;
import com.cyroza.im.conversationlist.util.ViewVisibilityHelper;
import com.cyroza.im.customerservice.chat.bean.extra.OrderExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardOrder;
import com.cyroza.im.customerservice.chat.view.event.DelMsgEvent;
import com.cyroza.mim.R;
import com.mx.obverel.event.EventProxy;

public class OrderRightHolder extends BaseMessageHolder {

    /**
     * The delete entry is at index 0; this matches the which == 0 check in the long-click
     * callback.
     */
    private final String [] deleteOptions = {"删除"};


    private TextView headLeftText;
    private TextView headRightText;
    private SimpleDraweeView shareLogo;
    private TextView tagText;
    private TextView subtitleText;
    private TextView contentText;
    private TextView typeText;

    private RelativeLayout headerLayout;
    private LinearLayout containerLayout;

    public OrderRightHolder(Context context,View itemView){
        super(context,itemView);
    }

    @Override
    protected void initView(View itemView) {
        // isLeft is not assigned here, so it keeps whatever value the base class gives it.
        super.initView(itemView);
        headLeftText = (TextView) itemView.findViewById(R.id.tv_head_left);
        headRightText = (TextView) itemView.findViewById(R.id.tv_head_right);
        shareLogo = (SimpleDraweeView) itemView.findViewById(R.id.iv_share_logo);
        tagText = (TextView) itemView.findViewById(R.id.tvTag);
        subtitleText = (TextView) itemView.findViewById(R.id.tv_subtitle);
        contentText = (TextView) itemView.findViewById(R.id.tv_content);
        typeText = (TextView) itemView.findViewById(R.id.tv_type);
        headerLayout = (RelativeLayout) itemView.findViewById(R.id.rl_header);
        containerLayout = (LinearLayout) itemView.findViewById(R.id.ll_container);
    }

    @Override
    public void bind(Object message, int position) {
        bindData((BaseViewBean) message, position);
    }

    @Override
    public void bindData(final BaseViewBean baseViewBean, final int position) {
        super.bindData(baseViewBean,position);
        // This holder must only be bound to CardOrder beans; any other bean type throws at this
        // cast.
        CardOrder card = (CardOrder) baseViewBean;
        final OrderExtra orderExtra = card.orderExtra;
        // With no extra, all card parts are hidden, earlier listeners are cleared and the method
        // returns.
        if (orderExtra ==null){
            // Both listeners are cleared so that a recycled row cannot open or delete the previous
            // message.
            containerLayout.setOnClickListener(null);
            containerLayout.setOnLongClickListener(null);
            ViewVisibilityHelper.setViewVisible(headerLayout, false);
            ViewVisibilityHelper.setViewVisible(subtitleText, false);
            ViewVisibilityHelper.setViewVisible(contentText, false);
            ViewVisibilityHelper.setViewVisible(typeText, false);
            ViewVisibilityHelper.setViewVisible(tagText, false);
            ViewVisibilityHelper.setViewVisible(shareLogo, false);
            return;
        }

        // A null or empty orderId hides the whole header, including the status text.
        if (TextUtils.isEmpty(orderExtra.orderId)){
            headerLayout.setVisibility(View.GONE);
        }else {
            headerLayout.setVisibility(View.VISIBLE);
            headLeftText.setText("订单编号："+orderExtra.orderId);
            ViewVisibilityHelper.setTextOrHide(headRightText,orderExtra.orderStatus);

        }
        ViewVisibilityHelper.setTextOrHide(subtitleText,orderExtra.title);
        ViewVisibilityHelper.setTextWithFormat(contentText,orderExtra.content,"订单金额：%s");
        ViewVisibilityHelper.setTextOrHide(typeText,orderExtra.cardType);
        ViewVisibilityHelper.setTextWithFormat(tagText,orderExtra.tag,"%s件商品");
        // The logo is shown again because an earlier null-extra bind of this recycled holder may
        // have hidden it.
        ViewVisibilityHelper.setViewVisible(shareLogo,true);
        ImageLoader2.loadImage(getHostContext(),shareLogo,orderExtra.imageUrl);

        // Unlike the incoming card, there is no app check here; an enabled click only needs a
        // non-empty schemeUrl.
        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ConfigProxy.getInstance().isClickEnabled()){
                    return;
                }
                if(!TextUtils.isEmpty(orderExtra.schemeUrl)) {
                    ConfigRegistry.getInstance().getJumper().jump(context,orderExtra.schemeUrl);
                }
            }

        });
        // OnViewLongClickListener is built from the option labels and a dialog callback. The
        // callback receives the chosen option's index as which.
        containerLayout.setOnLongClickListener(new OnViewLongClickListener(deleteOptions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed for every choice, before any action is taken.
                dialog.dismiss();
                // The event carries the bean and the position captured when this row was bound,
                // not the row's current adapter position.
                if (which == 0) {
                    // 处理消息删除
                    EventProxy.getDefault().post(new DelMsgEvent(baseViewBean, position));
                }
            }
        }));

    }
}
