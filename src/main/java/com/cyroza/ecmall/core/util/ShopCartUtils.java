package com.cyroza.ecmall.core.util;

import android.content.Context;

/**
 * The mall's shopping cart count, kept in the mall's preferences (a logout sets it to 0).
 */
public class ShopCartUtils {

    public static void setCartCount(Context context, int count) {
        PrefsHolder.getPrefs(context).edit().putInt("shop_cart_count", count).apply();
    }
}
