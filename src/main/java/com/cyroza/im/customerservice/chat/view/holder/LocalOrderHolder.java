/*
 * Shows a locally prepared order card with a send button; tapping the button posts a
 * SendOrderEvent carrying the card's OrderExtra. initView looks up the views once without the base
 * initView, and bind fills them from the extra on each call. The header row with goods text and
 * order status appears only when the extra has a non-empty orderId. The content and tag texts go
 * through ViewVisibilityHelper with format strings.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.conversationlist.util.ViewVisibilityHelper;
import com.cyroza.im.customerservice.chat.bean.extra.OrderExtra;
import com.cyroza.im.customerservice.chat.bean.msg.LocalCardOrder;
import com.cyroza.im.customerservice.chat.view.event.SendOrderEvent;
import com.cyroza.mim.R;
import com.mx.obverel.event.EventProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LocalOrderHolder extends BaseMessageHolder {
    private TextView timeView4;
    private TextView headLeftView, headRightView;
    private RelativeLayout headerLayout;
    private TextView typeView, contentView, sendButton;
    private SimpleDraweeView logoView;
    private TextView subtitleView;
    private View shareLineView;
    private TextView tagView;

    @Override
    public void bindData(Object object, int position) {
        bind((BaseViewBean) object ,position);
    }

    public LocalOrderHolder(Context context, View itemView) {
        super(context, itemView);
    }


    /**
     * Does not call super.initView; every view bind touches is found here.
     */
    @Override
    protected void initView(View itemView) {
        timeView4 = (TextView) itemView.findViewById(R.id.tv_timestamp);
        headLeftView = (TextView) itemView.findViewById(R.id.tv_head_left);
        headRightView = (TextView) itemView.findViewById(R.id.tv_head_right);
        headerLayout = (RelativeLayout) itemView.findViewById(R.id.rl_header);
        logoView = (SimpleDraweeView) itemView.findViewById(R.id.iv_share_logo);
        tagView = (TextView) itemView.findViewById(R.id.tvTag);
        subtitleView = (TextView) itemView.findViewById(R.id.tv_subtitle);
        subtitleView.setSingleLine(false);
        subtitleView.setMaxLines(2);
        contentView = (TextView) itemView.findViewById(R.id.tv_content);
        sendButton = (TextView) itemView.findViewById(R.id.btn_send_card);
        shareLineView = itemView.findViewById(R.id.shareLineView);
        typeView = (TextView) itemView.findViewById(R.id.tv_type);
    }

    @Override
    public void bind(BaseViewBean baseViewBean, int position) {
        // Does not call super.bind. Type label and divider are hidden and the send button shown
        // with its fixed label on every bind, resetting a reused view.
        showTime(timeView4, baseViewBean);
        typeView.setVisibility(View.GONE);
        shareLineView.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
        sendButton.setText("发送订单");

        // Unchecked cast; the extra read here feeds every view below and the click event.
        LocalCardOrder localCardOrder = (LocalCardOrder) baseViewBean;
        final OrderExtra orderExtra = localCardOrder.orderExtra;
        subtitleView.setText(orderExtra.title);
        // The content is handed to setTextWithFormat together with a format string holding one %s
        // placeholder.
        ViewVisibilityHelper.setTextWithFormat(contentView, orderExtra.content,"订单金额：%s");
        ImageLoader2.loadImage(getHostContext(),logoView, orderExtra.imageUrl);

        // the order header is only shown when the card carries an order id
        if (TextUtils.isEmpty(orderExtra.orderId)) {
            // TextUtils.isEmpty treats both null and "" as empty, so either hides the whole header
            // row.
            headerLayout.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
            // goodsDodt is set as it is, while the status goes through setTextOrHide.
            headLeftView.setText(orderExtra.goodsDodt);
            ViewVisibilityHelper.setTextOrHide(headRightView, orderExtra.orderStatus);
        }

        // The tag is formatted into a string with a single %s placeholder.
        ViewVisibilityHelper.setTextWithFormat(tagView, orderExtra.tag, "%s件商品");

        // Replaces any earlier listener; the posted event carries the orderExtra captured in this
        // bind.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                EventProxy.getDefault().post(new SendOrderEvent(orderExtra));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }
}
