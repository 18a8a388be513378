/*
 * Renders a guide-transfer card. The card shows a title and two or three tappable options taken
 * from the card's extra data. When that data is missing or malformed it shows a fixed error title
 * instead. Both bind entry points cast their input to CardGuideTransfer and pass it to
 * bindGuideTransfer, which sets texts and visibilities and attaches one click listener per shown
 * button. A tap first posts a GuideTransferOperTypeEvent carrying that button's fields when its
 * opertype is non-zero. It then posts a DelMsgEvent for the card and finally reports the click to
 * the analytics helper.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.msg.CardGuideTransfer;
import com.cyroza.im.customerservice.chat.view.event.DelMsgEvent;
import com.cyroza.im.customerservice.chat.view.event.GuideTransferOperTypeEvent;
import com.cyroza.im.customerservice.chat.view.holder.binuess.BaseBusinessHolder;
import com.cyroza.mim.R;
import com.mx.obverel.event.EventProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GuideTransferHolder extends BaseBusinessHolder {
    /**
     * These views are looked up once in initView and reused by every later bind, which overwrites
     * their text, visibility and click listeners each time.
     */
    private TextView titleView, firstButton, secondButton, thirdButton;

    /**
     * Both entry points cast without a check, so a bean of another type throws ClassCastException
     * here, outside the try block in bindGuideTransfer.
     */
    @Override
    public void bind(BaseViewBean baseViewBean, int position) {
        bindGuideTransfer((CardGuideTransfer) baseViewBean, position);
    }

    @Override
    public void bindData(Object object, int position) {
        bindGuideTransfer((CardGuideTransfer) object, position);
    }

    public GuideTransferHolder(Context context, View itemView) {
        super(context, itemView);

    }

    @Override
    protected void initView(View itemView) {
        titleView = (TextView) itemView.findViewById(R.id.tv_guide_transfer_title);
        firstButton = (TextView) itemView.findViewById(R.id.tv_guide_transfer_button1);
        secondButton = (TextView) itemView.findViewById(R.id.tv_guide_transfer_button2);
        thirdButton = (TextView) itemView.findViewById(R.id.tv_guide_transfer_button3);

    }

    /**
     * Reads get(0) and get(1) of mExtra.buttons unconditionally, so the list needs at least two
     * entries. A shorter or null list throws, and the catch below turns that into the error state.
     * With three or more entries the third button is shown, and entries past index 2 are ignored.
     */
    public void bindGuideTransfer(final CardGuideTransfer guideTransfer, final int position) {
        try {
            if (guideTransfer.mExtra != null) {
                titleView.setText(guideTransfer.mExtra.title);
                firstButton.setText(guideTransfer.mExtra.buttons.get(0).name);
                secondButton.setText(guideTransfer.mExtra.buttons.get(1).name);
                // The error branches hide these buttons, so a later successful bind on the same
                // views has to make them visible again.
                firstButton.setVisibility(View.VISIBLE);
                secondButton.setVisibility(View.VISIBLE);

                firstButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // The button fields are read from guideTransfer at tap time, not at bind
                        // time. An opertype of 0 skips the transfer event, so such a button only
                        // posts DelMsgEvent.
                        if (guideTransfer.mExtra.buttons.get(0).opertype != 0) {
                            GuideTransferOperTypeEvent event = new GuideTransferOperTypeEvent();
                            event.secdispatch = guideTransfer.mExtra.buttons.get(0).secdispatch;
                            event.opertype = guideTransfer.mExtra.buttons.get(0).opertype;
                            event.skillid = guideTransfer.mExtra.buttons.get(0).skillid;
                            event.content = guideTransfer.mExtra.buttons.get(0).name;
                            event.message = guideTransfer.getXMessage();
                            EventProxy.getDefault().post(event);
                        }

                        // the guide card is removed once any button was tapped
                        EventProxy.getDefault().post(new DelMsgEvent(guideTransfer,position));
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                secondButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // Same handling as the first button, using the entry at index 1.
                        if (guideTransfer.mExtra.buttons.get(1).opertype != 0) {
                            GuideTransferOperTypeEvent event = new GuideTransferOperTypeEvent();
                            event.secdispatch = guideTransfer.mExtra.buttons.get(1).secdispatch;
                            event.opertype = guideTransfer.mExtra.buttons.get(1).opertype;
                            event.skillid = guideTransfer.mExtra.buttons.get(1).skillid;
                            event.content = guideTransfer.mExtra.buttons.get(1).name;
                            event.message = guideTransfer.getXMessage();
                            EventProxy.getDefault().post(event);
                        }

                        EventProxy.getDefault().post(new DelMsgEvent(guideTransfer,position));
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                // With exactly two entries the third button is hidden, so one left visible by an
                // earlier bind of a three-button card does not linger.
                if (guideTransfer.mExtra.buttons.size() > 2) {
                    thirdButton.setText(guideTransfer.mExtra.buttons.get(2).name);
                    thirdButton.setVisibility(View.VISIBLE);
                    thirdButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            if (guideTransfer.mExtra.buttons.get(2).opertype != 0) {
                                GuideTransferOperTypeEvent event = new GuideTransferOperTypeEvent();
                                event.secdispatch = guideTransfer.mExtra.buttons.get(2).secdispatch;
                                event.opertype = guideTransfer.mExtra.buttons.get(2).opertype;
                                event.skillid = guideTransfer.mExtra.buttons.get(2).skillid;
                                event.content = guideTransfer.mExtra.buttons.get(2).name;
                                event.message = guideTransfer.getXMessage();
                                EventProxy.getDefault().post(event);
                            }

                            EventProxy.getDefault().post(new DelMsgEvent(guideTransfer,position));
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);

                        }
                    });
                } else {
                    thirdButton.setVisibility(View.GONE);
                }
            } else {
                // With a null extra the title view stays visible and shows the fixed error text,
                // while all three buttons are hidden.
                titleView.setText("消息错误");
                firstButton.setVisibility(View.GONE);
                secondButton.setVisibility(View.GONE);
                thirdButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception in the block above ends in the same state as a null extra. Examples
            // are a buttons list with one entry, where get(1) throws after the first button's text
            // was set, or a null list.
            titleView.setText("消息错误");
            firstButton.setVisibility(View.GONE);
            secondButton.setVisibility(View.GONE);
            thirdButton.setVisibility(View.GONE);
        }


    }
}
