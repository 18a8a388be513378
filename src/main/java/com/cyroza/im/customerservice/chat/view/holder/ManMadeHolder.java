/*
 * Shows a card with an optional text block and an optional button; tapping the button posts an
 * event on the default EventProxy bus, chosen by artificial.opertype. initView marks the holder as
 * left-side and looks up the views. bind and bindData both go through showManMade, which clears
 * the button listener and re-attaches this holder only when the artificial entry has a non-empty
 * name. onClick first passes the click to the base holder and then reads the bean again through
 * getViewBean, so it acts on the card bound when the tap happens.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ManMadeExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardManMade;
import com.cyroza.im.customerservice.chat.view.event.OperTypeEvent;
import com.cyroza.im.customerservice.chat.view.event.OrderEvent;
import com.cyroza.im.customerservice.chat.view.event.SendTextEvent;
import com.cyroza.im.customerservice.chat.view.holder.binuess.BaseBusinessHolder;
import com.cyroza.mim.R;
import com.mx.obverel.event.EventProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ManMadeHolder extends BaseBusinessHolder{

    private TextView contentText;
    private View leftView;
    private TextView artificialText;
    private View artificialLayout;

    @Override
    public void bind(BaseViewBean bean, int position) {
        // Both entry points cast to CardManMade, and onClick later relies on the same type.
        showManMade((CardManMade)bean, position);
    }

    @Override
    public void bindData(Object data, int position) {
        showManMade((CardManMade)data,position);
    }

    public ManMadeHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initView(View itemView) {
        isLeft=true;
        super.initView(itemView);
        contentText=(TextView)itemView.findViewById(R.id.tv_chatcontent);
        leftView=itemView.findViewById(R.id.im_man_made_chat_msg_text_left);
        artificialText=(TextView)itemView.findViewById(R.id.im_activity_chat_man_made_text);
        artificialLayout=itemView.findViewById(R.id.im_activity_chat_man_made_layout);
    }

    public void showManMade(CardManMade made, int position){
        super.bind(made,position);
        // Clearing the listener first means that after rebinding to a card without a button, taps
        // on the layout no longer reach onClick.
        artificialLayout.setOnClickListener(null);
        ManMadeExtra mExtra=made.mExtra;
        // With no extra, the text part and the button text are hidden. The button layout keeps
        // its state but has no listener.
        if(mExtra == null){
            leftView.setVisibility(View.GONE);
            artificialText.setVisibility(View.GONE);
            return;
        }
        // The text block shows only when exact exists with a non-empty name. linkifyText receives
        // the text just set.
        if (mExtra.exact != null&& !TextUtils.isEmpty(mExtra.exact.name)){
            leftView.setVisibility(View.VISIBLE);
            contentText.setText(mExtra.exact.name);
            linkifyText(contentText, contentText.getText().toString());
            contentText.setClickable(true);
        }else {
            leftView.setVisibility(View.GONE);
        }

        // Visibility and the listener are set only in this branch, and the label shown is
        // artificial.value.
        if(mExtra.artificial != null&&!TextUtils.isEmpty(mExtra.artificial.name)){
            artificialText.setVisibility(View.VISIBLE);
            artificialLayout.setOnClickListener(this);
            artificialText.setText(mExtra.artificial.value);
        }else{
            artificialText.setVisibility(View.GONE);
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        // Only taps on the button layout are dispatched by opertype. Other views reach only the
        // base handler and the tracking call.
        if(artificialLayout == v){
            // If the bean, extra or artificial entry is missing, the click is recorded and the
            // method returns before the casts below read the entry.
            if(null== getViewBean()|| null== ((CardManMade) getViewBean()).mExtra|| null== ((CardManMade) getViewBean()).mExtra.artificial){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            System.out.println("======holder : "+getClass()+" prodtype : "+ ((CardManMade) getViewBean()).mExtra.artificial.opertype);
            // opertype 1 does nothing here
            if (((CardManMade) getViewBean()).mExtra.artificial.opertype==1){

            }else if (((CardManMade) getViewBean()).mExtra.artificial.opertype==2){
                // opertype 2 posts an OrderEvent with no payload.
                EventProxy.getDefault().post(new OrderEvent());
            }else if (((CardManMade) getViewBean()).mExtra.artificial.opertype==3){
                // opertype 3 posts a SendTextEvent carrying artificial.name.
                EventProxy.getDefault().post(new SendTextEvent(((CardManMade) getViewBean()).mExtra.artificial.name));
            }else if (((CardManMade) getViewBean()).mExtra.artificial.opertype==4){
                // opertype 4 sends artificial.name as content and the id turned into a string by
                // concatenation. Any opertype other than 2, 3 or 4 posts nothing.
                OperTypeEvent otpEvent=new OperTypeEvent();
                otpEvent.content=((CardManMade) getViewBean()).mExtra.artificial.name;
                otpEvent.id=((CardManMade) getViewBean()).mExtra.artificial.id+"";
                EventProxy.getDefault().post(otpEvent);
            }

        }
        // Each tap is recorded exactly once, either in the guard above or here.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
