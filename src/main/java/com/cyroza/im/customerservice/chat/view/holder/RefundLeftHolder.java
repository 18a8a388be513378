/*
 * Shows an incoming refund message as one linkified text bubble. For messages flagged isNetSend,
 * it runs the card's embedded command once by posting events on the app's event bus. bindData
 * stores the CardRefund in card, which handleShowDialog then reads. Clearing the message's
 * isShowDialog flag on the first run stops a rebind of the same message from posting again. The
 * command's opertype decides what is posted: text to send, an OrderEvent with a position value, or
 * an OperTypeEvent with the command's name and id.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.RefundExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardRefund;
import com.cyroza.im.customerservice.chat.view.event.OperTypeEvent;
import com.cyroza.im.customerservice.chat.view.event.OrderEvent;
import com.cyroza.im.customerservice.chat.view.event.SendTextEvent;
import com.cyroza.mim.R;
import com.mx.obverel.event.EventProxy;

public class RefundLeftHolder extends BaseMessageHolder {
    private TextView contentView;
    /**
     * Last bound message; kept so handleShowDialog can read and clear its flag.
     */
    private CardRefund card;

    @Override
    public void bind(Object item, int position) {
        bindData((BaseViewBean) item, position);
    }

    public RefundLeftHolder(Context context, View view) {
        super(context, view);
        contentView = (TextView) view.findViewById(R.id.tv_chatcontent);
    }

    @Override
    protected void initView(View view) {
        // isLeft is set before super.initView runs, so it is already true for anything the base
        // class does there.
        isLeft = true;
        super.initView(view);
        contentView = (TextView) view.findViewById(R.id.tv_chatcontent);
    }

    @Override
    public void bindData(BaseViewBean baseMessage, int position) {
        super.bindData(baseMessage, position);
        card = (CardRefund) baseMessage;
        RefundExtra refundExtra = card.refundExtra;
        // A missing extra or a missing exact both become an empty string, which hides the text
        // view.
        setTextOrHide((refundExtra != null && refundExtra.exact != null ? refundExtra.exact.name : ""), contentView);
        // linkifyText receives the view's current text and is called even when setTextOrHide has
        // just hidden the view.
        linkifyText(contentView, contentView.getText().toString());
        contentView.setClickable(true);
        // Only messages flagged isNetSend can trigger the command; other messages are just
        // displayed.
        if (baseMessage.isNetSend){
            handleShowDialog();
        }
    }

    // Runs the card's command once; opertype 1 is not handled here
    private void handleShowDialog(){
        if (card != null && card.isShowDialog) {
            // The flag is cleared before any event is posted, so each message runs its command at
            // most once however often holders rebind it.
            card.isShowDialog = false;
            RefundExtra extras = card.refundExtra;
            if (extras != null && extras.cmd != null) {
                // opertype 2 posts the exact text when present, then a plain OrderEvent; the
                // OrderEvent is posted even when exact is null.
                if (extras.cmd.opertype == 2) {
                    if (extras.exact != null) {
                        SendTextEvent sendTextEvent = new SendTextEvent(extras.exact.name);
                        EventProxy.getDefault().post(sendTextEvent);
                    }
                    EventProxy.getDefault().post(new OrderEvent());
                } else if (extras.cmd.opertype == 3 && extras.exact != null) {
                    SendTextEvent sendTextEvent = new SendTextEvent(extras.exact.name);
                    EventProxy.getDefault().post(sendTextEvent);
                } else if (extras.cmd.opertype == 4) {
                    OperTypeEvent operTypeEvent = new OperTypeEvent();
                    operTypeEvent.content = extras.cmd.name;
                    operTypeEvent.id = extras.cmd.id;
                    EventProxy.getDefault().post(operTypeEvent);
                } else if (extras.cmd.opertype == 5) {
                    OrderEvent orderEvent = new OrderEvent();
                    orderEvent.position = 1;
                    EventProxy.getDefault().post(orderEvent);
                } else if (extras.cmd.opertype == 6) {
                    OrderEvent orderEvent = new OrderEvent();
                    orderEvent.position = 2;
                    EventProxy.getDefault().post(orderEvent);
                } else if (extras.cmd.opertype == 7) {
                    OrderEvent orderEvent = new OrderEvent();
                    orderEvent.position = 3;
                    EventProxy.getDefault().post(orderEvent);
                } else if (extras.cmd.opertype == 8) {
                    OrderEvent orderEvent = new OrderEvent();
                    orderEvent.position = 0;
                    EventProxy.getDefault().post(orderEvent);
                }
            }
        }
    }

    private void setTextOrHide(String text, TextView textView) {
        // TextUtils.isEmpty treats null and "" alike, so both hide the view.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }
}
