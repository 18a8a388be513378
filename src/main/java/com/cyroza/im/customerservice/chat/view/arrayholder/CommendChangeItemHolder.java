/*
 * Holder for one change-products card. setData fills the name, description and image from a
 * CommendProductExtra.ChangeProducts. When the data is null or a field is empty, it hides the
 * label or falls back to a bundled drawable. Tapping the container posts a SendTextEvent carrying
 * the item's name on the EventProxy bus for subscribers to handle. Each path through onClick ends
 * with one SensorsData trackViewOnClick call.
 */
package com.cyroza.im.customerservice.chat.view.arrayholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.customerservice.chat.bean.extra.CommendProductExtra;
import com.cyroza.im.customerservice.chat.view.event.SendTextEvent;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.holder.ItemViewHolder;
import com.cyroza.mim.R;
import com.mx.obverel.event.EventProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommendChangeItemHolder extends ItemViewHolder<CommendProductExtra.ChangeProducts> implements View.OnClickListener {


    private TextView name, desc;
    private SimpleDraweeView image;


    public CommendChangeItemHolder(View itemView) {
        super(itemView);
        image = (SimpleDraweeView) itemView.findViewById(R.id.im_activity_chat_product_item_img);
        name = (TextView) itemView.findViewById(R.id.im_activity_chat_product_name);
        desc = (TextView) itemView.findViewById(R.id.im_activity_chat_product_desc);
        // The click listener sits on the inner container, not on itemView, which is why onClick
        // compares ids against this one view.
        itemView.findViewById(R.id.lim_question_container).setOnClickListener(this);
    }

    @Override
    public void setData(@Nullable CommendProductExtra.ChangeProducts data) {
        // super.setData stores the item first, so getData in onClick returns the same object that
        // is shown.
        super.setData(data);
        if (data == null) {
            ImageLoader2.loadResourceImage(image.getContext(), image, R.drawable.im_commend_products_card_change);
            // INVISIBLE rather than GONE keeps the card's layout size fixed while the labels are
            // empty.
            desc.setVisibility(View.INVISIBLE);
            name.setVisibility(View.INVISIBLE);
        } else {
            if (TextUtils.isEmpty(data.name)) {
                name.setVisibility(View.INVISIBLE);
            } else {
                name.setVisibility(View.VISIBLE);
                name.setText(data.name);
            }
            if (TextUtils.isEmpty(data.desc)) {
                desc.setVisibility(View.INVISIBLE);
            } else {
                desc.setVisibility(View.VISIBLE);
                desc.setText(data.desc);
            }
            // A missing image address falls back to the same bundled change drawable used for null
            // data.
            if (TextUtils.isEmpty(data.img)) {
                ImageLoader2.loadResourceImage(image.getContext(), image, R.drawable.im_commend_products_card_change);
            } else {
                ImageLoader2.loadImage(image.getContext(), image, data.img);
            }
        }


    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lim_question_container) {
            // With no bound data, the tap is only tracked and no event is posted.
            if (getData() == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            System.out.println("======CommendChangeItemHolder : "+ CommendChangeItemHolder.class +" prodtype : "+getData().prodtype);
            EventProxy.getDefault().post(new SendTextEvent(getData().name));
        }
        // trackViewOnClick runs exactly once on each path through onClick.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
