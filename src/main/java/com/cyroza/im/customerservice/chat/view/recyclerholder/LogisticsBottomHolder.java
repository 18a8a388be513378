/*
 * Shows one entry of a trajectory message's list: the constructor looks up the description and
 * time views once, and setData writes the entry's desc and time strings into them on each bind.
 */
package com.cyroza.im.customerservice.chat.view.recyclerholder;

import android.view.View;
import android.widget.TextView;

import com.cyroza.im.customerservice.chat.bean.extra.message.TrajectoryMessage;
import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.type.holder.RecyclerBaseTypeHolder;
import com.cyroza.mim.R;

public class LogisticsBottomHolder extends RecyclerBaseTypeHolder<TrajectoryMessage.ListBean> {

    private TextView descView;
    private TextView timeView;

    public LogisticsBottomHolder(View itemView) {
        super(itemView);
        descView = (TextView) itemView.findViewById(R.id.im_activity_chat_logistics_item_desc);
        timeView = (TextView) itemView.findViewById(R.id.im_activity_chat_logistics_item_time);
    }

    @Override
    public void setData(TrajectoryMessage.ListBean data) {
        super.setData(data);
        // The description goes to the description view and the time to the time view. These are
        // the same view ids that the top holder uses, so both row layouts share them.
        bindText(data.desc, descView);
        bindText(data.time, timeView);
    }
}
