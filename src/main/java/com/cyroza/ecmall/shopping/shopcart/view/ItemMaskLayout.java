/*
 * A LinearLayout that fills itself with the item mask layout when constructed, so
 * ItemLongClickMaskHelper can look up its buttons by id right after creating it.
 */
package com.cyroza.ecmall.shopping.shopcart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.cyroza.ecmall.shoppingcart.R;

public class ItemMaskLayout extends LinearLayout {
    public ItemMaskLayout(Context context) {
        this(context, null);
    }

    public ItemMaskLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemMaskLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // attachToRoot true adds the inflated children directly to this view.
        LayoutInflater.from(context).inflate(R.layout.sc_shop_cart_goods_item_mask, this, true);
    }
}
