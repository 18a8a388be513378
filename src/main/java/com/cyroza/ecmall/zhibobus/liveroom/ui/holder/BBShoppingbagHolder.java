/*
 * Shopping-bag row that reuses the base holder's binding, swaps the buy button for a BB button,
 * and fills that button's label from the item's maximum earning.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ShoppingbagBean;

public class BBShoppingbagHolder extends ShoppingbagHolder {

    private final int highlightColor = Color.parseColor("#FF3D00");

    private RelativeLayout bbButtonLayout;
    private TextView tipText;
    private TextView priceText;

    public BBShoppingbagHolder(Context context, ViewGroup root, String shoppingBaglabel, boolean isUseLiveShoppingBagButton) {
        super(context, root, shoppingBaglabel, isUseLiveShoppingBagButton);
    }

    @Override
    protected void initViews(View view) {
        // Runs after the base binding. It then shows the BB button layout and hides the buy button layout.
        super.initViews(view);

        bbButtonLayout = (RelativeLayout) view.findViewById(R.id.rl_bb_btn);
        // Both layouts are toggled here at view creation, so every row of this holder always shows
        // the BB button instead of the buy button.
        bbButtonLayout.setVisibility(View.VISIBLE);

        tipText = (TextView) view.findViewById(R.id.zb_btn_tip);
        priceText = (TextView) view.findViewById(R.id.zb_btn_price);

        buyButtonLayout.setVisibility(View.GONE);

    }

    @Override
    public void bind(ShoppingbagBean item, int position) {
        // The base binding runs first, and the tip and price below are then set on top of it.
        super.bind(item, position);
        // An empty or null maxCD shows the share label and hides the price. Any other value shows
        // the earning label followed by that value.
        if (TextUtils.isEmpty(item.maxCD)) {
            tipText.setText("一键分享");
            priceText.setVisibility(View.GONE);
        } else {
            tipText.setText("最高赚");
            priceText.setVisibility(View.VISIBLE);
            priceText.setText(item.maxCD);

        }
    }
}
