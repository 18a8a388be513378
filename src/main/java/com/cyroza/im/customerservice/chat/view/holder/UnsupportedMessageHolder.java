/*
 * Shows a fixed grey notice asking the user to upgrade, whatever message is bound. The text view
 * is made non-clickable and disabled on every bind.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.mim.R;

public class UnsupportedMessageHolder extends BaseMessageHolder {

    private TextView textView;

    /**
     * Routes the Object overload to the BaseViewBean overload, so both paths run super.bind before
     * the notice is set.
     */
    @Override
    public void bind(Object viewbean, int position) {
        bind((BaseViewBean) viewbean, position);
    }

    public UnsupportedMessageHolder(Context hostContext, View itemView) {
        super(hostContext, itemView);
    }

    @Override
    protected void initView(View itemView) {
        super.initView(itemView);
        textView = (TextView) itemView.findViewById(R.id.tv_chatcontent);
        // The colour is set once when the views are created; bind changes only the text and the
        // enabled and clickable state.
        textView.setTextColor(getHostContext().getResources().getColor(R.color.color_999999));
    }

    @Override
    public void bind(BaseViewBean xmessage, int position) {
        super.bind(xmessage, position);
        textView.setText("不支持的消息，请升级后查看");
        textView.setClickable(false);
        textView.setEnabled(false);
    }
}
