/*
 * Carries the tapped goods' id and its shop id, both strings, fixed once the event is made.
 */
package com.cyroza.social.circle.event;

/** A tapped goods of the circle tab. */
public class GotoProductDetailEvent {
    private String productId;
    private String shopId;

    public GotoProductDetailEvent(String productId, String shopId) {
        this.productId = productId;
        this.shopId = shopId;
    }

    public String getProductId() {
        return productId;
    }

    public String getShopId() {
        return shopId;
    }
}
