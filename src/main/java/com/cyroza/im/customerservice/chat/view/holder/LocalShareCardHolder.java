/*
 * Renders a locally built share card in the chat list with a send button, filling title, subtitle,
 * content and logo from the card's ShareCardExtra. initView looks up the child views once. bind,
 * reached directly or through bindData, hides the type label and divider, fills the card and
 * attaches a click listener. Tapping the button posts a SendShareCardEvent carrying that extra on
 * the default EventProxy bus.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.conversationlist.util.ViewVisibilityHelper;
import com.cyroza.im.customerservice.chat.bean.extra.ShareCardExtra;
import com.cyroza.im.customerservice.chat.bean.msg.LocalShareCard;
import com.cyroza.im.customerservice.chat.view.event.SendShareCardEvent;
import com.cyroza.mim.R;
import com.mx.obverel.event.EventProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LocalShareCardHolder extends BaseMessageHolder {
    private TextView timestampText;
    private SimpleDraweeView shareLogoImage;
    private TextView subtitleText;
    private TextView contentText;
    private TextView content2Text;
    private TextView sendButton;
    private TextView typeText;
    private View shareLineView;

    @Override
    public void bindData(Object data, int position) {
        // bindData accepts any object but casts it to BaseViewBean, so it must be given a view
        // bean; bind then casts it again to LocalShareCard.
        bind((BaseViewBean) data, position);
    }

    public LocalShareCardHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initView(View itemView) {
        timestampText = itemView.findViewById(R.id.tv_timestamp);
        shareLogoImage = itemView.findViewById(R.id.iv_share_logo);
        subtitleText = itemView.findViewById(R.id.tv_subtitle);
        contentText = itemView.findViewById(R.id.tv_content);
        content2Text = itemView.findViewById(R.id.tv_content2);
        sendButton = itemView.findViewById(R.id.btn_send_card);
        typeText = itemView.findViewById(R.id.tv_type);
        shareLineView = itemView.findViewById(R.id.shareLineView);
    }

    @Override
    public void bind(BaseViewBean bean, int position) {
        showTime(timestampText, bean);
        // The type label and divider are hidden on every bind, so each share card starts with
        // neither shown.
        typeText.setVisibility(View.GONE);
        shareLineView.setVisibility(View.GONE);

        // Visibility and label are set on every bind rather than once in initView, so each bound
        // card starts from the same button state.
        sendButton.setVisibility(View.VISIBLE);
        sendButton.setText("发送");

        // The cast assumes the bean is a LocalShareCard. The extra is final so the click listener
        // below can capture it.
        final ShareCardExtra shareExtra = ((LocalShareCard) bean).shareExtra;
        // The extra's title goes into the view named subtitleText, and its subtitle and content
        // fill the two content lines.
        subtitleText.setText(shareExtra.title);
        ViewVisibilityHelper.setTextOrHide(contentText, shareExtra.subtitle);
        ViewVisibilityHelper.setTextOrHide(content2Text, shareExtra.content);
        ImageLoader2.loadImage(getHostContext(), shareLogoImage, shareExtra.imageUrl);

        // A new listener is attached on each bind and replaces the previous one, so a tap sends
        // the extra of the card that is bound now, not one from an earlier position.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                EventProxy.getDefault().post(new SendShareCardEvent(shareExtra));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
