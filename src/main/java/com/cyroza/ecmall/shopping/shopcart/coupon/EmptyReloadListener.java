/*
 * Handles taps on the coupon dialog's empty-state view. With no network it asks
 * ShopCouponHelperNew for its error state (code 13); otherwise it asks for its content view.
 */
package com.cyroza.ecmall.shopping.shopcart.coupon;

import android.view.View;

import com.cyroza.ecmall.core.widget.EmptyViewBox;
import com.cyroza.mobile.frame.util.NetworkUtils;

class EmptyReloadListener implements EmptyViewBox.OnEmptyClickListener {
    final ShopCouponHelperNew helper;

    EmptyReloadListener(ShopCouponHelperNew schn) {
        helper = schn;
    }

    @Override
    public void reload(View v) {
        if (!NetworkUtils.isNetworkAvailable(helper.activity)) {
            helper.showErrorState(13);
        } else {
            helper.showLoadingView();
        }

    }
}
