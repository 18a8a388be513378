/*
 * Shows a locally prepared product card with a send button; tapping the button posts a
 * SendProductEvent carrying the card's ProductExtra. initView looks up the views once without
 * calling the base initView. bind sets the timestamp, hides type label and divider, fills title,
 * content and image, and replaces the click listener.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.conversationlist.util.ViewVisibilityHelper;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.customerservice.chat.bean.msg.LocalCardProduct;
import com.cyroza.im.customerservice.chat.view.event.SendProductEvent;
import com.cyroza.mim.R;
import com.mx.obverel.event.EventProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LocalProductHolder extends BaseMessageHolder {
    private TextView timeView5, typeView, contentView, sendButton;
    private SimpleDraweeView logoView;
    private TextView subtitleView;
    private View shareLineView;


    @Override
    public void bindData(Object object, int position) {
        bind((BaseViewBean) object ,position);
    }

    public LocalProductHolder(Context context, View itemView) {
        super(context, itemView);
    }


    /**
     * Does not call super.initView; all views used by bind are looked up here.
     */
    @Override
    protected void initView(View itemView) {
        timeView5 = (TextView) itemView.findViewById(R.id.tv_timestamp);
        logoView = (SimpleDraweeView) itemView.findViewById(R.id.iv_share_logo);
        subtitleView = (TextView) itemView.findViewById(R.id.tv_subtitle);
        subtitleView.setSingleLine(false);
        subtitleView.setMaxLines(2);
        contentView = (TextView) itemView.findViewById(R.id.tv_content);
        sendButton = (TextView) itemView.findViewById(R.id.btn_send_card);
        typeView = (TextView) itemView.findViewById(R.id.tv_type);
        shareLineView = itemView.findViewById(R.id.shareLineView);

    }

    @Override
    public void bind(BaseViewBean baseViewBean, int position) {
        // Does not call super.bind. Each bind hides the type label and divider and shows the send
        // button with its fixed label, so a reused view starts from the same state.
        showTime(timeView5, baseViewBean);
        typeView.setVisibility(View.GONE);
        shareLineView.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
        sendButton.setText("发送商品");
        // Unchecked cast to LocalCardProduct; its productExtra supplies every field below and the
        // click event.
        LocalCardProduct localCardProduct = (LocalCardProduct) baseViewBean;
        final ProductExtra productExtra = localCardProduct.productExtra;
        subtitleView.setText(productExtra.title);
        ViewVisibilityHelper.setTextOrHide(contentView, productExtra.content);
        ImageLoader2.loadImage(getHostContext(),logoView, productExtra.imageUrl);

        // Setting the listener again on each bind replaces the old one, so the event always sends
        // the productExtra of the current bind.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                EventProxy.getDefault().post(new SendProductEvent(productExtra));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }
}
