/*
 * Renders one store entry of a shop-store message: name, address, hours, phone, a stock badge and
 * a distance. A tap on the distance area opens the entry's location url and a tap on the store
 * area opens its store url, both through the configured jumper. The holder itself is the click
 * listener, and onClick tells the two areas apart by view identity. Text fields go through
 * bindText2, which hides empty ones. The phone divider is left to the caller through
 * setPhoneLineVisibility.
 */
package com.cyroza.im.customerservice.chat.view.recyclerholder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.im.customerservice.chat.bean.extra.ShopStoreExtra;
import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.holder.RecyclerBaseHolder;
import com.cyroza.mim.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ShopStoreItemHolder extends RecyclerBaseHolder<ShopStoreExtra.ShopStoreItemExtra> implements View.OnClickListener {

    private TextView addressNameView;
    private TextView addressDescView;
    private TextView timeView;
    private TextView phoneView;
    private View phoneLineView;
    private TextView goodsFlagView;
    private TextView distanceView;
    private View distanceLayout;
    private View storeLayout;
    /**
     * Restyles the phone number like a link: the span takes the paint's link color and turns the
     * underline off, so it adds color but no underline.
     */
    private UnderlineSpan underlineSpan = new UnderlineSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    };

    public ShopStoreItemHolder(View itemView) {
        super(itemView);
        addressNameView = (TextView) itemView.findViewById(R.id.im_chat_shop_store_address_name);
        addressDescView = (TextView) itemView.findViewById(R.id.im_chat_shop_store_address_des);
        timeView = (TextView) itemView.findViewById(R.id.im_chat_shop_store_time);
        phoneView = (TextView) itemView.findViewById(R.id.im_chat_shop_store_phone);
        goodsFlagView = (TextView) itemView.findViewById(R.id.im_chat_shop_store_goods_flg);
        distanceView = (TextView) itemView.findViewById(R.id.im_chat_shop_store_distance);
        phoneLineView = itemView.findViewById(R.id.im_chat_shop_store_phone_line);
        distanceLayout = itemView.findViewById(R.id.im_chat_shop_store_distance_layout);
        storeLayout = itemView.findViewById(R.id.im_chat_shop_store_layout);
    }

    /**
     * setData never changes the phone divider; this method is the only place that sets its
     * visibility.
     */
    public void setPhoneLineVisibility(int visibility){
        phoneLineView.setVisibility(visibility);
    }

    @Override
    public void setData(ShopStoreExtra.ShopStoreItemExtra data) {
        super.setData(data);
        // With no item, both click areas are cleared, so onClick never runs against a null item.
        // The texts keep whatever the previous item left.
        if (data == null){
            distanceLayout.setOnClickListener(null);
            storeLayout.setOnClickListener(null);
            return;
        }

        bindText2(data.name, addressNameView);
        bindText2(data.address, addressDescView);
        bindText2(data.hours, timeView);
        bindText2(data.phone, phoneView);
        // The span can only be added when the TextView holds a Spannable, as with a spannable
        // buffer type; a plain string stays unstyled. The span covers the whole number.
        if (phoneView.getText() instanceof Spannable){
            Spannable spannable = (Spannable)phoneView.getText();
            spannable.setSpan(underlineSpan, 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        phoneView.setTextColor(Color.parseColor("#2F89ED"));
        addressNameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        addressNameView.getPaint().setFakeBoldText(true);

        // Stock 1 shows the in-stock badge and 2 the out-of-stock badge, each with its own color
        // and background. Any other value hides the badge, because the empty text makes bindText2
        // set it invisible.
        if (data.stock == 1){
            bindText2("有货", goodsFlagView);
            goodsFlagView.setTextColor(Color.parseColor("#B20FD3"));
            goodsFlagView.setBackgroundResource(R.drawable.im_shop_store_youhuo_card_bg);
        }else if (data.stock == 2){
            bindText2("无货", goodsFlagView);
            goodsFlagView.setTextColor(Color.parseColor("#919599"));
            goodsFlagView.setBackgroundResource(R.drawable.im_shop_store_wuhuo_card_bg);
        }else{
            bindText2("", goodsFlagView);
        }

        bindText2(data.distance, distanceView);
        // The distance area is clickable only when a distance is shown, so an empty distance
        // cannot open the location url.
        if (!TextUtils.isEmpty(data.distance)){
            distanceLayout.setOnClickListener(this);
        }else{
            distanceLayout.setOnClickListener(null);
        }

        storeLayout.setOnClickListener(this);
    }

    /**
     * Empty or null text makes the view INVISIBLE, which keeps its space in the layout and leaves
     * its old text. Otherwise the view is shown with the new text.
     */
    private void bindText2(String text, TextView view){
        if (TextUtils.isEmpty(text)){
            view.setVisibility(View.INVISIBLE);
        }else{
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        if (v == distanceLayout){
            ConfigRegistry.getInstance().getJumper().jump(v.getContext(), getData().locationurl);
        }else if (v == storeLayout){
            ConfigRegistry.getInstance().getJumper().jump(v.getContext(), getData().storeurl);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
