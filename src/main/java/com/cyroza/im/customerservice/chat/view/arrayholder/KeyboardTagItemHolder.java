/*
 * Holder for a keyboard tag whose tap action depends on its KeyboardTagMsg.OperType. The opertype
 * code chooses between opening a url through the ConfigRegistry jumper, posting a SendTextEvent,
 * OrderEvent or FinishConversationEvent on the EventProxy bus, or doing nothing for any other
 * code. After every bound tap, the optional OnItemActionListener is notified and the click is
 * tracked.
 */
package com.cyroza.im.customerservice.chat.view.arrayholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.im.customerservice.chat.bean.msg.KeyboardTagMsg;
import com.cyroza.im.customerservice.chat.view.cardadapter.listener.OnItemActionListener;
import com.cyroza.im.customerservice.chat.view.event.FinishConversationEvent;
import com.cyroza.im.customerservice.chat.view.event.OrderEvent;
import com.cyroza.im.customerservice.chat.view.event.SendTextEvent;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.holder.ItemViewHolder;
import com.cyroza.mim.R;
import com.mx.obverel.event.EventProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class KeyboardTagItemHolder extends ItemViewHolder<KeyboardTagMsg.OperType> implements View.OnClickListener {

    private TextView label;
    private OnItemActionListener listener;

    public KeyboardTagItemHolder(View itemView, OnItemActionListener listener) {
        super(itemView);
        label = (TextView) itemView.findViewById(R.id.im_activity_chat_tag_desc);
        this.listener = listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void setData(@Nullable KeyboardTagMsg.OperType data) {
        super.setData(data);
        if (data == null) {
            label.setVisibility(View.INVISIBLE);
        } else {
            // Unlike CommendTagItemHolder, an empty name still makes the label visible; only null
            // data hides it.
            label.setVisibility(View.VISIBLE);
            label.setText(data.name);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Unbound taps skip both the action and the listener and are only tracked.
        if (getData() == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // The codes are compared one by one. Codes 4, 9 to 13, any code above 16 and any code of
        // zero or below match no branch, yet the listener is still called below.
        if (getData().opertype == 1){
            // 跳转h5
            ConfigRegistry.getInstance().getJumper().jump(v.getContext(), getData().url);
        }else if (getData().opertype == 2){
            // 发送消息
            EventProxy.getDefault().post(new SendTextEvent(getData().operval));
            // Code 2 sends operval, not value, as the text, and then posts an OrderEvent without
            // setting its position.
            EventProxy.getDefault().post(new OrderEvent());
        }else if (getData().opertype == 3){
            // 发送消息
            EventProxy.getDefault().post(new SendTextEvent(getData().value));
        }else if (getData().opertype == 5){
            // 订单事件，position 指定页
            OrderEvent event = new OrderEvent();
            // Codes 5, 6, 7 and 8 each post an OrderEvent, with position 1, 2, 3 and 0
            // respectively. So code 8, not 5, maps to position 0.
            event.position = 1;
            EventProxy.getDefault().post(event);
        }else if (getData().opertype == 6){
            OrderEvent event = new OrderEvent();
            event.position = 2;
            EventProxy.getDefault().post(event);
        }else if (getData().opertype == 7){
            OrderEvent event = new OrderEvent();
            event.position = 3;
            EventProxy.getDefault().post(event);
        }else if (getData().opertype == 8){
            OrderEvent event = new OrderEvent();
            event.position = 0;
            EventProxy.getDefault().post(event);
        }else if (getData().opertype == 14){
            // 发送消息
            SendTextEvent sendTextEvent = new SendTextEvent(getData().value);
            // Codes 14 and 16 send value as the text, but also copy opertype and operval onto the
            // event. This lets subscribers tell them apart from code 3, which sends value alone.
            sendTextEvent.opertype = getData().opertype;
            sendTextEvent.operval = getData().operval;
            EventProxy.getDefault().post(sendTextEvent);
        } else if (getData().opertype == 16){
            // 发送消息
            SendTextEvent sendTextEvent = new SendTextEvent(getData().value);
            sendTextEvent.opertype = getData().opertype;
            sendTextEvent.operval = getData().operval;
            EventProxy.getDefault().post(sendTextEvent);
        } else if (getData().opertype == 15){
            // 结束会话
            FinishConversationEvent finishConversationEvent = new FinishConversationEvent(getData().value);
            // The finish event carries value, opertype and operval, the same fields as the send
            // events for codes 14 and 16.
            finishConversationEvent.opertype = getData().opertype;
            finishConversationEvent.operval = getData().operval;
            EventProxy.getDefault().post(finishConversationEvent);
        }


        // The listener runs after whichever event was posted, and also when no branch matched.
        if (this.listener != null) {
            listener.onAction();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
