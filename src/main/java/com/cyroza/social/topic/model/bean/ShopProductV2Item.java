package com.cyroza.social.topic.model.bean;

/**
 * One item of a shop's goods page: its id in the shop, the store it comes from and the goods.
 */
public class ShopProductV2Item {
    private long itemId;
    private String trId;
    private SearchProductItem item;

    public long getItemId() {
        return itemId;
    }

    public String getTrId() {
        return trId;
    }

    public SearchProductItem getItem() {
        return item;
    }
}
