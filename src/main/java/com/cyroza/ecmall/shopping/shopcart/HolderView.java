package com.cyroza.ecmall.shopping.shopcart;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A row of the cart's list: each kind of row (store head, goods, promotion, empty cart, recommended
 * goods...) is a HolderView that inflates its layout into itself and keeps its child views, so the
 * list reuses it as the row's convertView.
 */
public class HolderView extends FrameLayout {

    public HolderView(Context context) {
        super(context);
    }
}
