package com.cyroza.fxbim.domain.entity.im_entity;

/**
 * How many users collected a shop, as the topic answers wrap it.
 */
public class ShopCollectionQuantity {
    private long quantity;

    public long getQuantity() {
        return quantity;
    }
}
