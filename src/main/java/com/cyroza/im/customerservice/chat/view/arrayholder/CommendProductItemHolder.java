/*
 * Holder for one recommended-product card. setData shows a CommendItemMessage's price, name and
 * simg image. Empty labels are hidden, and a default white placeholder drawable is used when the
 * data or simg is missing. Tapping the container opens the item's url through the jumper from
 * ConfigRegistry. Each click is tracked once through SensorsDataAutoTrackHelper.
 */
package com.cyroza.im.customerservice.chat.view.arrayholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.im.customerservice.chat.bean.extra.message.CommendItemMessage;
import com.cyroza.im.customerservice.chat.widget.PriceTextView;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.holder.ItemViewHolder;
import com.cyroza.mim.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommendProductItemHolder extends ItemViewHolder<CommendItemMessage> implements View.OnClickListener {


    private PriceTextView price;
    private TextView desc;
    private SimpleDraweeView image;


    public CommendProductItemHolder(View itemView) {
        super(itemView);

        image = (SimpleDraweeView) itemView.findViewById(R.id.im_activity_chat_product_item_img);
        price = (PriceTextView) itemView.findViewById(R.id.im_activity_chat_product_price);
        desc = (TextView) itemView.findViewById(R.id.im_activity_chat_product_desc);
        // Only the container view receives clicks, and onClick checks for its id.
        itemView.findViewById(R.id.lim_question_container).setOnClickListener(this);
    }

    @Override
    public void setData(@Nullable CommendItemMessage data) {
        super.setData(data);
        if (data == null) {
            ImageLoader2.loadResourceImage(image.getContext(), image, R.drawable.gt_default_white_middle);
            desc.setVisibility(View.INVISIBLE);
            price.setVisibility(View.INVISIBLE);
        } else {
            if (TextUtils.isEmpty(data.price)) {
                price.setVisibility(View.INVISIBLE);
            } else {
                price.setVisibility(View.VISIBLE);
                price.setText(data.price);
            }

            // The name is shown in the desc view, since this card has no separate name label.
            if (TextUtils.isEmpty(data.name)) {
                desc.setVisibility(View.INVISIBLE);
            } else {
                desc.setVisibility(View.VISIBLE);
                desc.setText(data.name);
            }
            // An empty simg falls back to the placeholder used for null data. Otherwise its value
            // is passed straight to loadImage.
            if (TextUtils.isEmpty(data.simg)) {
                ImageLoader2.loadResourceImage(image.getContext(), image, R.drawable.gt_default_white_middle);
            } else {
                ImageLoader2.loadImage(image.getContext(), image, data.simg);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lim_question_container) {
            // A tap before any data is bound is tracked but opens nothing, so jumpToProduct never
            // sees null data from this path.
            if (getData() == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            jumpToProduct();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Any caller outside onClick must make sure data is bound, because getData().url is read
     * without a null check. The jumper receives whatever url holds.
     */
    public void jumpToProduct() {
        ConfigRegistry.getInstance().getJumper().jump(getContext(), getData().url);
    }
}
