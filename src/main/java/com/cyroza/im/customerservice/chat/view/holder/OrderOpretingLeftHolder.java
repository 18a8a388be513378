/*
 * Renders an incoming order card that has action buttons. bindData stores the CardOperatingOrder
 * in the order field, then fills the title, an optional goods section, a list of info fields via
 * ImCustomerOrderExtraInfoAdapter, and the buttons in ChatOrderCardButtonView. A button click
 * builds a CommonOperTypeEventData from either the button's first or its after-click values and
 * hands it to OperTypeDispatcher. It then marks the button as clicked, may hide the other buttons,
 * writes the extra back into the message and posts an UpdateMsgEvent for this row. The order field
 * is shared between binding and the click path, so a click always acts on the message bound last.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.business.bridge.router.UrlDispatcher;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.conversationlist.util.ViewVisibilityHelper;
import com.cyroza.im.customerservice.chat.bean.extra.ServiceOpratingOrderExtra;
import com.cyroza.im.customerservice.chat.bean.extra.message.CardButtonMessage;
import com.cyroza.im.customerservice.chat.bean.msg.CardOperatingOrder;
import com.cyroza.im.customerservice.chat.view.OperTypeDispatcher;
import com.cyroza.im.customerservice.chat.view.adapter.ImCustomerOrderExtraInfoAdapter;
import com.cyroza.im.customerservice.chat.view.event.CommonOperTypeEventData;
import com.cyroza.im.customerservice.chat.view.event.UpdateMsgEvent;
import com.cyroza.im.customerservice.chat.widget.ChatOrderCardButtonView;
import com.cyroza.im.customerservice.chat.widget.NoTouchRecyclerView;
import com.cyroza.mim.R;
import com.mx.obverel.event.EventProxy;

import java.util.List;

public class OrderOpretingLeftHolder extends BaseMessageHolder  {

    private LinearLayout containerLayout;
    private TextView titleText;
    private ConstraintLayout goodsLayout;
    private SimpleDraweeView goodsImage;
    private TextView goodsNameText;
    private TextView goodsDescText;
    private NoTouchRecyclerView cardInfoRecycler;
    private ChatOrderCardButtonView operationView;
    /**
     * Holds the message from the latest bindData. Button clicks read it, and it stays null until
     * the first bind.
     */
    private CardOperatingOrder order;
    private ImCustomerOrderExtraInfoAdapter infoAdapter;

    public OrderOpretingLeftHolder(Context context, View view){
        super(context,view);
    }

    @Override
    protected void initView(View itemView) {
        isLeft = true;
        super.initView(itemView);
        titleText = (TextView) itemView.findViewById(R.id.tv_im_order_card_title);
        containerLayout = (LinearLayout) itemView.findViewById(R.id.ll_container);
        goodsLayout = (ConstraintLayout) itemView.findViewById(R.id.cons_im_mes_order_goods);
        goodsImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_im_goods_image);
        goodsNameText = (TextView) itemView.findViewById(R.id.tv_im_good_name);
        goodsDescText = (TextView) itemView.findViewById(R.id.tv_im_order_des);
        cardInfoRecycler = (NoTouchRecyclerView)itemView.findViewById(R.id.rv_im_chat_order_card_info);
        operationView = (ChatOrderCardButtonView)itemView.findViewById(R.id.chat_order_operation);

        // The layout manager and adapter are created once per holder; later binds only replace the
        // adapter's items.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getHostContext());
        cardInfoRecycler.setLayoutManager(linearLayoutManager);
        infoAdapter = new ImCustomerOrderExtraInfoAdapter();
        cardInfoRecycler.setAdapter(infoAdapter);

        // The listener is registered once for the holder's lifetime and forwards each click to
        // onButtonClick.
        operationView.setOnOrderBtnOperationListener(new ChatOrderCardButtonView.OnOrderBtnOperationListener() {

            @Override
            public void clickBtn(View v, CardButtonMessage msg, List<CardButtonMessage> buttons, int position) {
                OrderOpretingLeftHolder.this.onButtonClick(msg, buttons, position);
            }

        });
    }

    private void onButtonClick(CardButtonMessage btnBean, List<CardButtonMessage> adapterList,
                               int position) {
        CommonOperTypeEventData data = new CommonOperTypeEventData();
        // A clickType of 0 selects the button's first values; any other value selects the after*
        // values. For example, with clickType 1 the event gets afterOpertype, afterOperval,
        // aftervalue and afterUrl. All four fields follow the same rule.
        data.opertype =
                btnBean.clickType == 0
                        ? btnBean.opertype : btnBean.afterOpertype;
        data.operval =
                btnBean.clickType == 0
                        ? btnBean.operval : btnBean.afterOperval;
        data.content = btnBean.clickType == 0
                ? btnBean.value : btnBean.aftervalue;
        data.url = btnBean.clickType == 0
                ? btnBean.url : btnBean.afterUrl;

        // skillid is taken from the button whatever its clickType is.
        data.message = order;
        data.skillid = btnBean.skillid;

        // Dispatch runs before updateButtons, so the event carries values chosen from the button's
        // state before this click.
        OperTypeDispatcher.getInstance().dispatch(data);
        updateButtons(adapterList, position);
    }

    /**
     * Any exception in this method is caught and printed, so a bad position or a missing list
     * never crashes the chat. Steps that completed before the failure stay applied.
     */
    private void updateButtons(List<CardButtonMessage> bs, int position) {
        try {
            // The button is read from the view's list and then stored at the same index in the
            // message's own button list, so position must be valid in both lists.
            CardButtonMessage btn = bs.get(position);
            // A clickType of 1 makes later clicks and later binds of this message use the button's
            // after* values.
            btn.clickType = 1;
            order.orderInfoExtra.buttons.set(position, btn);
            // With clickOtherHide set to 1 and more than one button, every other button gets
            // hideType 1. For example, with three buttons and a click on index 1, indices 0 and 2
            // are marked. The != check compares references, so only the clicked instance itself is
            // spared.
            if (btn.clickOtherHide == 1) {
                if (order.orderInfoExtra.buttons.size() > 1) {
                    for (int i=0; i<order.orderInfoExtra.buttons.size(); i++) {
                        CardButtonMessage tmpBtn = order.orderInfoExtra.buttons.get(i);
                        if(tmpBtn != btn) {
                            tmpBtn.hideType = 1;
                        }
                    }
                }
            }
            // The extra is written back into the message so the changed button state outlives this
            // view.
            order.upDataMesExtraData(order.orderInfoExtra);

            //通知更新数据
            EventProxy.getDefault().post(new UpdateMsgEvent(order, getAdapterPosition()));
        }catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void bind(Object message, int position) {
        bindData((BaseViewBean) message, position);
    }

    @Override
    public void bindData(BaseViewBean bean, int position) {
        super.bindData(bean, position);
        // order is replaced before the null check, so a message without an extra still becomes the
        // target of later button clicks.
        order = (CardOperatingOrder) bean;
        // A missing extra clears the container's click listener and leaves every view as it is.
        if (order.orderInfoExtra==null){
            containerLayout.setOnClickListener(null);
            return;
        }
        // The listener captures this local reference and reads schemeUrl at click time. Unlike the
        // other cards, it does not check the click-enabled flag or whether the URL is empty.
        ServiceOpratingOrderExtra orderInfoExtra = order.orderInfoExtra;
        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlDispatcher.dispatch(context, orderInfoExtra.schemeUrl);
            }

        });
        bindHeader(order.orderInfoExtra);
        bindFields(order.orderInfoExtra);
        operationView.loadBtnView(order.orderInfoExtra.buttons);
    }

    private void bindHeader(ServiceOpratingOrderExtra data) {
        // The argument order is (text, view), the reverse of ViewVisibilityHelper.setTextOrHide.
        setTextOrHide(data.title,titleText);
        // Without prod, the goods section is hidden.
        ViewVisibilityHelper.setViewVisible(goodsLayout, data.prod != null);
        // The image and the two texts are only set when prod exists. Otherwise the section stays
        // hidden and its old contents are not cleared.
        if (data.prod !=null){
            ImageLoader2.loadImage(getHostContext(),goodsImage,data.prod.imageUrl);
            setTextOrHide(data.prod.title,goodsNameText);
            setTextOrHide(data.prod.subtitle,goodsDescText);
        }
    }

    private void bindFields(ServiceOpratingOrderExtra data) {
        List<ServiceOpratingOrderExtra.FieldsDTO> fields = data.fields;
        // When fields is null, neither the adapter items nor the list's visibility change on this
        // bind.
        if (fields !=null){
            infoAdapter.setItems(fields);
            // An empty field list hides the recycler; any other size shows it.
            ViewVisibilityHelper.setViewVisible(cardInfoRecycler,fields.size() !=0);
        }
    }

    /**
     * A null or empty string sets the view to GONE. Any other text makes it VISIBLE and shows the
     * string unchanged.
     */
    private void setTextOrHide(String str, TextView textView){
        if (TextUtils.isEmpty(str)){
            textView.setVisibility(View.GONE);
        }else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(str);
        }
    }
}
