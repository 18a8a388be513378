/*
 * Shows one task question with an optional logo, a title and a description. A tap maps to an
 * action by opertype, using the same mapping as the skill-card holder: a jump to the url, or
 * events posted on the EventProxy bus. The listener is set once on the item view in the
 * constructor and reads the current item through getData when tapped.
 */
package com.cyroza.im.customerservice.chat.view.recyclerholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.im.customerservice.chat.bean.extra.message.TaskQuestionMessage;
import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.holder.RecyclerBaseHolder;
import com.cyroza.im.customerservice.chat.view.event.BotEvent;
import com.cyroza.im.customerservice.chat.view.event.OperTypeEvent;
import com.cyroza.im.customerservice.chat.view.event.OrderEvent;
import com.cyroza.im.customerservice.chat.view.event.SendTextEvent;
import com.cyroza.mim.R;
import com.mx.obverel.event.EventProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TaskRecyclerHolder extends RecyclerBaseHolder<TaskQuestionMessage> implements View.OnClickListener {
    private SimpleDraweeView logoView;
    private TextView titleView;
    private TextView descView;

    public TaskRecyclerHolder(View itemView) {
        super(itemView);
        logoView = (SimpleDraweeView) itemView.findViewById(R.id.im_activity_chat_task_item_img);
        titleView = (TextView) itemView.findViewById(R.id.im_activity_chat_task_item_text_one);
        descView = (TextView) itemView.findViewById(R.id.im_activity_chat_task_item_text_two);
        itemView.setOnClickListener(this);
    }

    @Override
    public void setData(TaskQuestionMessage data) {
        super.setData(data);
        // An empty logo is made INVISIBLE rather than GONE, so the image keeps its space and the
        // title and description stay in place.
        if (TextUtils.isEmpty(data.logo)) {
            logoView.setVisibility(View.INVISIBLE);
        } else {
            logoView.setVisibility(View.VISIBLE);
            ImageLoader2.loadImage(logoView.getContext(), logoView, data.logo);
        }
        bindText(data.title, titleView);
        bindText(data.desc, descView);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A tap acts only when an item is bound and its title is non-empty. Both branches end by
        // reporting the click to Sensors analytics.
        if (getData() != null && !TextUtils.isEmpty(getData().title)){
            System.out.println("======holder : " + getClass() + " prodtype : " + getData().opertype);
            // opertype 2 posts SendTextEvent with the title, then OrderEvent. opertype 3 posts a
            // BotEvent with the item's bot before the text. opertype 4 posts the BotEvent, then an
            // OperTypeEvent with the title as content plus skillid. Other values are only tracked.
            if (getData().opertype == 1){
                ConfigRegistry.getInstance().getJumper().jump(v.getContext(), getData().url);
            } else if (getData().opertype == 2){
                EventProxy.getDefault().post(new SendTextEvent(getData().title));
                EventProxy.getDefault().post(new OrderEvent());
            }else if (getData().opertype == 3){

                BotEvent botEvent = new BotEvent();
                botEvent.bot = getData().bot;
                EventProxy.getDefault().post(botEvent);
                EventProxy.getDefault().post(new SendTextEvent(getData().title));
            }else if (getData().opertype == 4){
                BotEvent botEvent = new BotEvent();
                botEvent.bot = getData().bot;
                EventProxy.getDefault().post(botEvent);
                OperTypeEvent operTypeEvent = new OperTypeEvent();
                operTypeEvent.content= getData().title;
                operTypeEvent.skillid = getData().skillid;
                EventProxy.getDefault().post(operTypeEvent);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }else{
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
