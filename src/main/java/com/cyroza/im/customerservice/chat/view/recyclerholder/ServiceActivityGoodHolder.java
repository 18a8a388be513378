/*
 * Shows one product of a recommended-activity message. setData fills the title, price and image,
 * and wires the goods area to open the product's scheme url through UrlDispatcher, then reports
 * the click to Sensors analytics. The views are public final fields that the constructor finds
 * once.
 */
package com.cyroza.im.customerservice.chat.view.recyclerholder;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.business.bridge.router.UrlDispatcher;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.customerservice.chat.bean.extra.ServiceRecommendActivityExtra;
import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.holder.RecyclerBaseHolder;
import com.cyroza.mim.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ServiceActivityGoodHolder extends RecyclerBaseHolder<ServiceRecommendActivityExtra.ProdsDTO> {

    public final ConstraintLayout goodsLayout;
    public final TextView descView;
    public final TextView nameView;
    public final SimpleDraweeView imageView;

    public ServiceActivityGoodHolder(View itemView) {
        super(itemView);
        goodsLayout = itemView.findViewById(R.id.cons_im_mes_order_goods);
        imageView = itemView.findViewById(R.id.iv_im_goods_image);
        nameView = itemView.findViewById(R.id.tv_im_good_name);
        descView = itemView.findViewById(R.id.tv_im_order_des);
    }

    @Override
    public void setData(ServiceRecommendActivityExtra.ProdsDTO data) {
        super.setData(data);

        // A new listener is set on every bind. It captures this bind's data, and setting it
        // replaces the listener left by the item the holder showed before, so a tap always opens
        // the current product.
        goodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                UrlDispatcher.dispatch(itemView.getContext(), data.schemeUrl);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        bindText(data.title, nameView);
        // The price string is shown in the view held as descView; there is no separate price view.
        bindText(data.price, descView);
        ImageLoader2.loadImage(itemView.getContext(), imageView, data.imageUrl);
    }
}
