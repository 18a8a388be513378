/*
 * Renders a coupon card message on the right side of the chat, using the same field layout and
 * formatting rules as the left ticket holder but with no click handling. Both bind overloads cast
 * to CardTicketText and call bindTicket, which fills the views found in initView. Empty fields
 * become invisible through setTextOrHide. initView does not set isLeft, which the left holder sets
 * to true.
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
import com.cyroza.im.customerservice.chat.view.holder.binuess.BaseBusinessHolder;
import com.cyroza.mim.R;

public class TicketRightHolder extends BaseBusinessHolder {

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

    public TicketRightHolder(Context hostContext, View itemView) {
        super(hostContext, itemView);
    }

    @Override
    protected void initView(View itemView) {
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
        TicketExtra ticketExtra = cardTicketText.mExtra;
        // A null extra blanks every text field and hides the price block; unlike the left holder,
        // no listeners are touched here.
        if (ticketExtra == null) {
            setTextOrHide(priceView, "");
            setTextOrHide(priceDesView, "");
            setTextOrHide(titleView, "");
            setTextOrHide(titleDesView, "");
            setTextOrHide(timeView, "");
            priceLayout.setVisibility(View.INVISIBLE);
            return;
        }
        String price_value = "";
        if (ticketExtra != null) {
            if (TextUtils.isEmpty(ticketExtra.couponValue)) {
                priceLayout.setVisibility(View.INVISIBLE);
            } else {
                // The first character is shown as the tag and the remainder as the amount, e.g.
                // "¥5" gives tag "¥" and amount "5". A one-character value hides the tag, and the
                // empty amount then hides priceView.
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
        } else {
            priceLayout.setVisibility(View.INVISIBLE);
        }
        // A four-character amount such as "12.5" is drawn at 28sp; anything shorter, including an
        // empty amount, is drawn at 32sp.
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
        //领取时间
        String expire = "";
        // For a start "A" and an end "B" the text is "A - B". With only an end it starts with " -
        // ", and with neither the time view is hidden.
        if (!TextUtils.isEmpty(ticketExtra.couponStartTime)) {
            expire = ticketExtra.couponStartTime;
        }
        if (!TextUtils.isEmpty(ticketExtra.couponEndTime)) {
            expire += " - " + ticketExtra.couponEndTime;
        }
        setTextOrHide(timeView, expire);//领取时间
    }

    /**
     * INVISIBLE keeps the field's space in the card instead of collapsing it.
     */
    private void setTextOrHide(TextView view, String text) {
        setTextOrVisibility(view, text, View.INVISIBLE);
    }

    /**
     * Empty text only changes the visibility, so whatever text was set earlier stays in the view.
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
