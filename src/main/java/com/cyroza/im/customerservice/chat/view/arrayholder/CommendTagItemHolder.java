/*
 * Holder for a tappable tag. setData shows an ItemMessage's value as the label. A tap notifies the
 * optional OnItemActionListener and then posts a SendTextEvent with that value on the EventProxy
 * bus.
 */
package com.cyroza.im.customerservice.chat.view.arrayholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyroza.im.customerservice.chat.bean.extra.message.ItemMessage;
import com.cyroza.im.customerservice.chat.view.cardadapter.listener.OnItemActionListener;
import com.cyroza.im.customerservice.chat.view.event.SendTextEvent;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.holder.ItemViewHolder;
import com.cyroza.mim.R;
import com.mx.obverel.event.EventProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommendTagItemHolder extends ItemViewHolder<ItemMessage> implements View.OnClickListener {

    private TextView label;
    private OnItemActionListener listener;

    public CommendTagItemHolder(View itemView, OnItemActionListener listener) {
        super(itemView);
        label = (TextView) itemView.findViewById(R.id.im_activity_chat_tag_desc);
        this.listener = listener;
        // Unlike the product cards, the whole row view takes the click.
        itemView.setOnClickListener(this);
    }

    @Override
    public void setData(@Nullable ItemMessage data) {
        super.setData(data);
        if (data == null) {
            label.setVisibility(View.INVISIBLE);
        } else {
            // Null data and an empty value both hide the label but keep its space.
            if (TextUtils.isEmpty(data.value)) {
                label.setVisibility(View.INVISIBLE);
            } else {
                label.setVisibility(View.VISIBLE);
                label.setText(data.value);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Unbound taps are only tracked: the listener is not called and no text is sent.
        if (getData() == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // A null listener is allowed and is simply skipped. When present, it is called before the
        // SendTextEvent is posted.
        if (this.listener != null) {
            listener.onAction();
        }
        EventProxy.getDefault().post(new SendTextEvent(getData().value));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
