/*
 * Shows the product heading of a trajectory message. The constructor looks up an image view and
 * two text views once, and setData fills them from a ProdBean with its small image url, name and
 * order time. The description and time view ids match those of the bottom holder, so the two row
 * types share them.
 */
package com.cyroza.im.customerservice.chat.view.recyclerholder;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.customerservice.chat.bean.extra.message.TrajectoryMessage;
import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.type.holder.RecyclerBaseTypeHolder;
import com.cyroza.mim.R;

public class LogisticsTopHolder extends RecyclerBaseTypeHolder<TrajectoryMessage.ProdBean> {

    private SimpleDraweeView imageView;
    private TextView descView;
    private TextView timeView;

    public LogisticsTopHolder(View itemView) {
        super(itemView);
        imageView = (SimpleDraweeView) itemView.findViewById(R.id.im_activity_chat_logistics_item_img);
        descView = (TextView) itemView.findViewById(R.id.im_activity_chat_logistics_item_desc);
        timeView = (TextView) itemView.findViewById(R.id.im_activity_chat_logistics_item_time);
    }

    @Override
    public void setData(TrajectoryMessage.ProdBean data) {
        super.setData(data);
        ImageLoader2.loadImage(imageView.getContext(), imageView, data.simg);
        // The product name goes into the description slot and the order time into the time slot,
        // not into dedicated name or date views.
        bindText(data.name, descView);
        bindText(data.orderTime, timeView);
    }
}
