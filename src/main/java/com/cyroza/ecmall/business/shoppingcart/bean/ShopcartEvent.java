/*
 * Immutable event carrying a cart count; ShopcartEntranceView receives it, stores the count in
 * ShoppingCartManager.cartCount and redraws its badge.
 */
package com.cyroza.ecmall.business.shoppingcart.bean;

/**
 * 类名: ShopcartEvent</p>
 * 包名: com.cyroza.ecmall.business.shoppingcart.bean</p>
 * 描述:购物车事件类
 */
public class ShopcartEvent {
    private int shopCartNum = 0;

    public ShopcartEvent(int shopCartNum) {
        this.shopCartNum = shopCartNum;
    }

    public int getShopCartNum() {
        return shopCartNum;
    }
}
