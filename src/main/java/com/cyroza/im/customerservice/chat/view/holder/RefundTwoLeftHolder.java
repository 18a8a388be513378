/*
 * Shows an incoming refund message with a text bubble and up to two action buttons, taken from the
 * message's RefundTwoExtra. bindData keeps the CardRefundTwo in card and makes the holder itself
 * the click listener of each visible button. onClick then looks the tapped button up again in
 * card.refundExtra.buttons and acts on that entry's opertype. Depending on opertype, a click opens
 * a URL through the registered jumper, posts text to send, or posts an OperTypeEvent, an
 * OrderEvent with a position, or a WaitEvent. Entries past the second in the list are not shown.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.im.customerservice.chat.bean.extra.RefundTwoExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardRefundTwo;
import com.cyroza.im.customerservice.chat.view.event.OperTypeEvent;
import com.cyroza.im.customerservice.chat.view.event.OrderEvent;
import com.cyroza.im.customerservice.chat.view.event.SendTextEvent;
import com.cyroza.im.customerservice.chat.view.event.WaitEvent;
import com.cyroza.mim.R;
import com.mx.obverel.event.EventProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RefundTwoLeftHolder extends BaseMessageHolder implements View.OnClickListener {
    /**
     * button1 shows buttons[0] and button2 shows buttons[1]; no view exists for further entries.
     */
    private TextView refundText, button1, button2;
    private CardRefundTwo card;

    @Override
    public void bind(Object item, int position) {
        bindData((BaseViewBean) item, position);
    }

    public RefundTwoLeftHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    protected void initView(View view) {
        // isLeft is set before super.initView runs, so it is already true for anything the base
        // class does there.
        isLeft = true;
        super.initView(view);

        refundText = (TextView) view.findViewById(R.id.ll_refund_text);
        button1 = (TextView) view.findViewById(R.id.ll_refund_button);
        button2 = (TextView) view.findViewById(R.id.ll_refund_button_2);
    }

    @Override
    public void bindData(BaseViewBean baseMessage, int position) {
        super.bindData(baseMessage, position);
        card = (CardRefundTwo) baseMessage;
        RefundTwoExtra refundExtra = card.refundExtra;
        setTextOrHide((refundExtra != null && refundExtra.exact != null ? refundExtra.exact.name : ""), refundText);
        linkifyText(refundText, refundText.getText().toString());
        refundText.setClickable(true);
        // Both buttons start hidden on each bind, so a recycled row does not keep an earlier
        // message's buttons.
        button1.setVisibility(View.GONE);
        button2.setVisibility(View.GONE);
        if (null != refundExtra && refundExtra.buttons != null && refundExtra.buttons.size() > 0) {
            for (int i = 0; i < refundExtra.buttons.size(); i++) {
                if (i == 0) {
                    button1.setVisibility(View.VISIBLE);
                    RefundTwoExtra.ButtonsBean buttonsBean = refundExtra.buttons.get(i);
                    // A null entry or an empty name hides the button again right after it was made
                    // visible; for example, buttons = [null, {name "Yes"}] shows only button2.
                    setTextOrHide(buttonsBean == null ? "" : buttonsBean.name, button1);
                    button1.setOnClickListener(this);
                } else if (i == 1) {
                    button2.setVisibility(View.VISIBLE);
                    RefundTwoExtra.ButtonsBean buttonsBean = refundExtra.buttons.get(i);
                    setTextOrHide(buttonsBean == null ? "" : buttonsBean.name, button2);
                    button2.setOnClickListener(this);
                }
            }
        } else {
            button1.setVisibility(View.GONE);
            button2.setVisibility(View.GONE);
        }
        // Listeners follow the final visibility: a button hidden because of an empty name loses
        // its listener, so only visible buttons reach onClick.
        if (button1.getVisibility() == View.VISIBLE) {
            button1.setOnClickListener(this);
        } else {
            button1.setOnClickListener(null);
        }
        if (button2.getVisibility() == View.VISIBLE) {
            button2.setOnClickListener(this);
        } else {
            button2.setOnClickListener(null);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The base class's onClick runs first for every click delivered here.
        super.onClick(v);
        // With no bound card there is no data to act on, so the click is only tracked.
        if (null == card) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        RefundTwoExtra refundExtra = card.refundExtra;
        if (null != refundExtra && refundExtra.buttons != null && refundExtra.buttons.size() > 0) {
            RefundTwoExtra.ButtonsBean buttonsBean = null;
            // The button is matched by view identity, and its data is re-read from the card at
            // click time rather than captured at bind.
            if (v == button1) {
                buttonsBean = refundExtra.buttons.get(0);
            } else if (v == button2) {
                // The size check guards buttons.get(1); index 0 needs no check because the list
                // was already found non-empty.
                if (refundExtra.buttons.size() > 1) {
                    buttonsBean = refundExtra.buttons.get(1);
                }
            }
            // A null entry at the tapped index ends the click with only tracking.
            if (buttonsBean == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            RefundTwoExtra.ButtonsBean bean = buttonsBean;
            // opertype 1 passes the button's url to the jumper together with the tapped view's
            // context.
            if (bean.opertype == 1) {
                ConfigRegistry.getInstance().getJumper().jump(v.getContext(), bean.url);
            } else if (bean.opertype == 2) {
                SendTextEvent sendTextEvent = new SendTextEvent(bean.name);
                EventProxy.getDefault().post(sendTextEvent);
                // opertype 2 posts the button name as text, then a plain OrderEvent.
                EventProxy.getDefault().post(new OrderEvent());
            } else if (bean.opertype == 3) {
                SendTextEvent sendTextEvent = new SendTextEvent(bean.name);
                EventProxy.getDefault().post(sendTextEvent);
            } else if (bean.opertype == 4) {
                OperTypeEvent operTypeEvent = new OperTypeEvent();
                operTypeEvent.content = bean.name;
                operTypeEvent.id = bean.id;
                EventProxy.getDefault().post(operTypeEvent);
            } else if (bean.opertype == 5){
                OrderEvent orderEvent = new OrderEvent();
                orderEvent.position = 1;
                EventProxy.getDefault().post(orderEvent);
            } else if (bean.opertype == 6){
                OrderEvent orderEvent = new OrderEvent();
                orderEvent.position = 2;
                EventProxy.getDefault().post(orderEvent);
            } else if (bean.opertype == 7){
                OrderEvent orderEvent = new OrderEvent();
                orderEvent.position = 3;
                EventProxy.getDefault().post(orderEvent);
            } else if (bean.opertype == 8){
                OrderEvent orderEvent = new OrderEvent();
                orderEvent.position = 0;
                EventProxy.getDefault().post(orderEvent);
            } else if (bean.opertype == 11) {
                WaitEvent orderEvent = new WaitEvent();
                orderEvent.waittype = bean.waittype;
                orderEvent.content = bean.name;
                EventProxy.getDefault().post(orderEvent);
            }
        }
        // Reached on every path without an early return, including an extra with no buttons.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void setTextOrHide(String text, TextView textView) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }
}
