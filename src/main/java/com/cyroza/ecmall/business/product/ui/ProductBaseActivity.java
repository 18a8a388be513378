/*
 * Base for product activities: each onStart calls handleActivityRemain with this class and 3, and
 * needEventBus returns true.
 */
package com.cyroza.ecmall.business.product.ui;

import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;

public class ProductBaseActivity extends AbsSubActivity {

    public static final String TAG = "ProductBaseActivity";

    @Override
    protected void onStart() {
        super.onStart();
        handleActivityRemain(ProductBaseActivity.class, 3);
    }

    @Override
    public boolean needEventBus() {
        return true;
    }
}
