/*
 * Renders a card that offers up to two action buttons under a title; tapping one posts the
 * button's operation details followed by a request to delete this message. Both bind overloads
 * cast to CardTransfer and call bindTransfer, which hides all three buttons first and then shows
 * one button per list entry, reading at most the first two entries. Each click listener captures
 * the card and position from bind time and reads the button fields from the card's extra when
 * clicked. A null extra, or any exception while binding, leaves an error title with every button
 * hidden.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.msg.CardTransfer;
import com.cyroza.im.customerservice.chat.view.event.DelMsgEvent;
import com.cyroza.im.customerservice.chat.view.event.TransferOperTypeEvent;
import com.cyroza.im.customerservice.chat.view.holder.binuess.BaseBusinessHolder;
import com.cyroza.mim.R;
import com.mx.obverel.event.EventProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TransferHolder extends BaseBusinessHolder {

    private TextView titleView;
    private TextView button1View;
    private TextView button2View;
    private TextView button3View;

    @Override
    public void bind(BaseViewBean xmessage, int position) {
        bindTransfer((CardTransfer) xmessage, position);
    }

    @Override
    public void bind(Object viewbean, int position) {
        bindTransfer((CardTransfer) viewbean, position);
    }

    public TransferHolder(Context hostContext, View itemView) {
        super(hostContext, itemView);
    }

    @Override
    protected void initView(View itemView) {
        titleView = (TextView) itemView.findViewById(R.id.tv_guide_transfer_title);
        button1View = (TextView) itemView.findViewById(R.id.tv_guide_transfer_button1);
        button2View = (TextView) itemView.findViewById(R.id.tv_guide_transfer_button2);
        button3View = (TextView) itemView.findViewById(R.id.tv_guide_transfer_button3);
    }

    /**
     * All buttons are hidden before being filled, so a holder rebound with fewer buttons shows
     * none left over from an earlier card.
     */
    public void bindTransfer(final CardTransfer guideTransfer, final int position) {
        try {
            if (guideTransfer.mExtra != null) {
                titleView.setText(guideTransfer.mExtra.title);
                button1View.setVisibility(View.GONE);
                button2View.setVisibility(View.GONE);
                button3View.setVisibility(View.GONE);
                // With no button list only the title is set, and all buttons stay hidden.
                if (guideTransfer.mExtra.buttons == null) {
                    return;
                }
                // A one-entry list shows only the first button; a three-entry list shows the first
                // two, and the third entry is ignored.
                if (!guideTransfer.mExtra.buttons.isEmpty()) {
                    button1View.setText(guideTransfer.mExtra.buttons.get(0).name);
                    button1View.setVisibility(View.VISIBLE);
                    button1View.setOnClickListener(new View.OnClickListener() {
                        @SensorsDataInstrumented
                        @Override
                        public void onClick(View v) {

                            // The operation event is posted first and DelMsgEvent second, with the
                            // position fixed when the card was bound rather than looked up at
                            // click time.
                            TransferOperTypeEvent event = new TransferOperTypeEvent();
                            event.opertype = guideTransfer.mExtra.buttons.get(0).opertype;
                            event.content = guideTransfer.mExtra.buttons.get(0).name;
                            event.message = guideTransfer.getXMessage();
                            event.operval = guideTransfer.mExtra.buttons.get(0).operval;
                            event.url = guideTransfer.mExtra.buttons.get(0).url;
                            EventProxy.getDefault().post(event);
                            EventProxy.getDefault().post(new DelMsgEvent(guideTransfer, position));
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }

                // With zero or one button the method ends here, so the second and third buttons
                // stay hidden.
                if (guideTransfer.mExtra.buttons.size() <= 1) {
                    return;
                }
                button2View.setText(guideTransfer.mExtra.buttons.get(1).name);
                button2View.setVisibility(View.VISIBLE);
                button2View.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        TransferOperTypeEvent event = new TransferOperTypeEvent();
                        event.opertype = guideTransfer.mExtra.buttons.get(1).opertype;
                        event.content = guideTransfer.mExtra.buttons.get(1).name;
                        event.message = guideTransfer.getXMessage();
                        event.operval = guideTransfer.mExtra.buttons.get(1).operval;
                        event.url = guideTransfer.mExtra.buttons.get(1).url;
                        EventProxy.getDefault().post(event);
                        EventProxy.getDefault().post(new DelMsgEvent(guideTransfer, position));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                // The third button is never filled; it stays hidden.
                button3View.setVisibility(View.GONE);

            } else {
                // A null extra shows the error title in place of content.
                titleView.setText("消息错误");
                button1View.setVisibility(View.GONE);
                button2View.setVisibility(View.GONE);
                button3View.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            titleView.setText("消息错误");
            button1View.setVisibility(View.GONE);
            button2View.setVisibility(View.GONE);
            button3View.setVisibility(View.GONE);
        }
    }
}
