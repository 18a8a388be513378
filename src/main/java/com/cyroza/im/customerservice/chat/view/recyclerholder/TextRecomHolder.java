/*
 * Shows one recommended text line and acts on taps by opertype, either with a jump through the
 * configured jumper or with events on the EventProxy bus. bindWithPosition is the entry point that
 * also hides the divider under the last row, while setData alone only shows or hides the whole
 * row.
 */
package com.cyroza.im.customerservice.chat.view.recyclerholder;

import android.view.View;
import android.widget.TextView;

import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.im.customerservice.chat.bean.extra.message.ReCommendMessage;
import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.holder.RecyclerBaseHolder;
import com.cyroza.im.customerservice.chat.view.event.OperTypeEvent;
import com.cyroza.im.customerservice.chat.view.event.OrderEvent;
import com.cyroza.im.customerservice.chat.view.event.SendTextEvent;
import com.cyroza.mim.R;
import com.mx.obverel.event.EventProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TextRecomHolder extends RecyclerBaseHolder<ReCommendMessage> {

    private TextView textView;
    private View lineView;

    public TextRecomHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.im_chat_msg_thumbs_text_recom_item_text);
        lineView = itemView.findViewById(R.id.im_chat_msg_thumbs_text_recom_item_line);
        // The listener is set once and reads getData at tap time, so it follows whatever item is
        // bound now. A tap with no item is only tracked.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (getData() == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (getData().opertype == 1){
                    ConfigRegistry.getInstance().getJumper().jump(v.getContext(), getData().url);
                }else if (getData().opertype == 2){
                    EventProxy.getDefault().post(new SendTextEvent(getData().name));
                    EventProxy.getDefault().post(new OrderEvent());
                } else if (getData().opertype == 3){
                    EventProxy.getDefault().post(new SendTextEvent(getData().name));
                } else if (getData().opertype == 4){
                    OperTypeEvent event = new OperTypeEvent();
                    event.content = getData().name;
                    event.docid = getData().docid;
                    EventProxy.getDefault().post(event);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void bindWithPosition(ReCommendMessage item, int count) {
        this.setData(item);

        // The divider is hidden only on the last row. With count 3, the rows at positions 0 and 1
        // show it and position 2 hides it.
        if (getLayoutPosition() == (count - 1)){
            lineView.setVisibility(View.GONE);
        }else{
            lineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setData(ReCommendMessage data) {
        super.setData(data);
        // A null item hides the whole row but keeps its space. The VISIBLE below undoes that when
        // the recycled row gets an item again.
        if (data == null) {
            getView().setVisibility(View.INVISIBLE);
            return;
        }

        getView().setVisibility(View.VISIBLE);
        bindText(data.name, textView);
    }
}
