/*
 * Binds one gift row: the icon via ImageManager, the name and formatted price, and a background
 * picked by the bean's isSelected flag. A tap marks the bean selected and repaints it. It then
 * posts a BVGiftItemEvent on the default EventBus carrying the gift's id, icon and currency.
 */
package com.cyroza.business.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.business.view.R;
import com.cyroza.business.view.bean.BVGiftListBean;
import com.cyroza.business.view.bean.event.BVGiftItemEvent;
import com.cyroza.mobile.frame.image.ImageManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public class BVGiftHolder extends RecyclerView.ViewHolder {

    private Context context;
    private View itemLayout;
    private ImageView iconView;
    private TextView nameView;

    private TextView priceView;

    public BVGiftHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
        bindViews(itemView);
    }

    private void bindViews(View itemView) {
        itemLayout = itemView.findViewById(R.id.bv_gift_item_layout);
        iconView = itemView.findViewById(R.id.bv_gift_item_iv);
        nameView = itemView.findViewById(R.id.bv_gift_item_name);
        priceView = itemView.findViewById(R.id.bv_gift_item_price);
    }

    public void bind(BVGiftListBean gift) {
        ImageManager.getInstance().with(context).load(gift.icon).into(iconView);
        nameView.setText(gift.name);
        priceView.setText(gift.priceFormat);
        updateBackground(gift);
        // A new listener replaces the old one on every bind, so a recycled holder acts on the gift
        // it currently shows.
        itemLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The flag lives on the bean itself, so a later bind of the same bean draws it
                // selected again.
                gift.isSelected = true;
                updateBackground(gift);
                EventBus.getDefault().post(new BVGiftItemEvent(gift.id, gift.icon, gift.currency));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void updateBackground(BVGiftListBean gift) {
        // Selected rows get a drawable and others a plain colour; both branches set a background
        // so a reused view never keeps the previous row's look.
        if(gift.isSelected) {
            itemLayout.setBackground(context.getResources().getDrawable(R.drawable.bv_gift_item_selected_bg));
        } else {
            itemLayout.setBackgroundColor(context.getResources().getColor(R.color.bv_gift_bg));
        }
    }
}
