/*
 * Renders a coupon card message as a left-side chat bubble and posts a TicketEvent when the card
 * is tapped. Both bind overloads cast the bean to CardTicketText and hand it to bindTicket, which
 * fills the views that initView looked up once. Every text field goes through setTextOrHide, so an
 * empty value leaves its view invisible but still taking up space. A card whose extra is null has
 * its fields blanked and its click listeners detached, so onClick only runs for cards that carried
 * ticket data when they were bound.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.TicketExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardTicketText;
import com.cyroza.im.customerservice.chat.view.event.TicketEvent;
import com.cyroza.im.customerservice.chat.view.holder.binuess.BaseBusinessHolder;
import com.cyroza.mim.R;
import com.mx.obverel.event.EventProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 优惠券消息-左边
 */
public class TicketLeftHolder extends BaseBusinessHolder implements View.OnClickListener {

    private TextView priceDesView;
    private TextView priceView;
    private TextView priceTagView;
    private TextView titleView;
    private TextView titleDesView;
    private TextView timeView;
    private View priceLayout;

    @Override
    public void bind(BaseViewBean xmessage, int position) {
        bindTicket((CardTicketText) xmessage, position);
    }

    @Override
    public void bind(Object viewbean, int position) {
        bindTicket((CardTicketText) viewbean, position);
    }

    public TicketLeftHolder(Context hostContext, View itemView) {
        super(hostContext, itemView);
    }

    @Override
    protected void initView(View itemView) {
        // The flag is set before the superclass initView runs, so it is already true during that
        // call.
        isLeft = true;
        super.initView(itemView);
        priceView = itemView.findViewById(R.id.im_ticket_price);
        priceTagView = itemView.findViewById(R.id.im_ticket_price_tag);
        priceDesView = itemView.findViewById(R.id.im_ticket_price_des);
        titleView = itemView.findViewById(R.id.im_ticket_title);
        titleDesView = itemView.findViewById(R.id.im_ticket_title_des);
        timeView = itemView.findViewById(R.id.im_ticket_title_time);
        priceLayout = itemView.findViewById(R.id.im_ticket_price_layout);
    }

    public void bindTicket(final CardTicketText cardTicketText, final int position) {
        super.bind(cardTicketText, position);
        final TicketExtra ticketExtra = cardTicketText.mExtra;
        // With no extra, the text views are made invisible and both the root view and the ticket
        // layout lose their listener, so tapping this row cannot post a TicketEvent.
        if (ticketExtra == null) {
            setTextOrHide(priceView, "");
            setTextOrHide(priceDesView, "");
            setTextOrHide(titleView, "");
            setTextOrHide(titleDesView, "");
            setTextOrHide(timeView, "");
            priceLayout.setVisibility(View.INVISIBLE);
            getView().setOnClickListener(null);
            getView().findViewById(R.id.im_ticket_layout).setOnClickListener(null);
            return;
        }
        // Taps reach onClick through the ticket layout only, and the listener is attached again on
        // every bind that has an extra.
        getView().findViewById(R.id.im_ticket_layout).setOnClickListener(this);
        String price_value = "";
        if (TextUtils.isEmpty(ticketExtra.couponValue)) {
            priceLayout.setVisibility(View.INVISIBLE);
        } else {
            // The first character of couponValue becomes the price tag and the rest becomes the
            // amount, e.g. "¥25" gives tag "¥" and amount "25". A one-character value hides the
            // tag and leaves the amount empty, so priceView is hidden below while priceLayout
            // stays visible.
            if (ticketExtra.couponValue.length() > 0) {
                String price_tag = ticketExtra.couponValue.substring(0, 1);
                priceTagView.setVisibility(View.VISIBLE);
                priceTagView.setText(price_tag);
                if (ticketExtra.couponValue.length() > 1) {
                    if (ticketExtra.couponValue.length() > 1) {
                        price_value = ticketExtra.couponValue.substring(1, ticketExtra.couponValue.length());
                    }
                } else {
                    priceTagView.setVisibility(View.GONE);
                }
            }
            priceLayout.setVisibility(View.VISIBLE);
        }

        // Amounts of four or more characters use 28sp instead of 32sp, e.g. "1000" is drawn at
        // 28sp and "200" at 32sp.
        if (!TextUtils.isEmpty(price_value) && price_value.length() >= 4) {
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        } else {
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        }
        setTextOrHide(priceView, price_value);//实际优惠券金额

        setTextOrHide(priceDesView, ticketExtra.limitValue);//满多少使用，但为空不展示

        //优惠券名称
        setTextOrHide(titleView, ticketExtra.couponShowName);

        //优惠券描述
        setTextOrHide(titleDesView, ticketExtra.couponLabel);

        // Start and end are joined as "start - end". With only an end, the text begins with " - ";
        // with only a start, no dash is added; with neither, the time view is hidden.
        String expire = "";
        if (!TextUtils.isEmpty(ticketExtra.couponStartTime)) {
            expire = ticketExtra.couponStartTime;
        }
        if (!TextUtils.isEmpty(ticketExtra.couponEndTime)) {
            expire += " - " + ticketExtra.couponEndTime;
        }
        setTextOrHide(timeView, expire);//领取时间
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (getViewBean() == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        CardTicketText cardTicketText = (CardTicketText) getViewBean();
        TicketExtra ticketExtra = cardTicketText.mExtra;
        TicketEvent event = new TicketEvent();
        event.id = ticketExtra.id;
        EventProxy.getDefault().post(event);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Hides with INVISIBLE rather than GONE, so the card keeps its size when a field is empty.
     */
    private void setTextOrHide(TextView view, String text) {
        setTextOrVisibility(view, text, View.INVISIBLE);
    }

    /**
     * Null or empty text changes only the visibility and leaves the view's previous text in place.
     */
    private void setTextOrVisibility(TextView view, String text, int visibility) {
        if (!TextUtils.isEmpty(text)) {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        } else {
            view.setVisibility(visibility);
        }
    }
}
