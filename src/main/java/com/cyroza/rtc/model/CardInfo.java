/*
 * Serializable data holder for one card: two integer codes for card type and action type, an
 * optional ShopCart and a free-form extra string, all read and written through plain getters and
 * setters. By default both codes are zero, the cart is null and extra is an empty string.
 */
package com.cyroza.rtc.model;

import java.io.Serializable;

public class CardInfo implements Serializable {
    private int cardType = 0;       // 卡片类型
    private int actionType = 0;
    private ShopCart shopCart = null;
    private String extra = "";      // 扩展字段

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public ShopCart getShopCart() {
        return shopCart;
    }

    public void setShopCart(ShopCart shopCart) {
        this.shopCart = shopCart;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        // String concatenation prints a missing cart as the text null, and otherwise embeds
        // ShopCart.toString.
        return "CardInfo{" +
            "cardType=" + cardType +
            ", actionType=" + actionType +
            ", shopCart=" + shopCart +
            ", extra='" + extra + '\'' +
            '}';
    }
}
