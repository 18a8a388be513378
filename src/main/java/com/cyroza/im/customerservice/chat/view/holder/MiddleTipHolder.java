/*
 * Shows a centered tip: a timestamp through showTime and the message body as plain text.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.mim.R;

public class MiddleTipHolder extends BaseMessageHolder {
    private TextView timestampText;
    private TextView tipText;

    @Override
    public void bindData(Object data, int position) {
        bind((BaseViewBean) data, position);
    }

    public MiddleTipHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initView(View itemView) {
        timestampText = (TextView) itemView.findViewById(R.id.tv_timestamp);
        tipText = (TextView) itemView.findViewById(R.id.tv_tip);
    }

    @Override
    public void bind(BaseViewBean bean, int position) {
        showTime(timestampText, bean);
        // The message body is set as-is, with no link or span handling.
        tipText.setText(bean.getXMessage().getMsgBody());
    }
}
