package com.cyroza.social.topic.model.bean;

/**
 * A shop found by the shop search: its id, name, picture, how many keep it and its sales.
 */
public class ShopSearchDetail {
    private long shopId;
    private String shopName;
    private String shopImage;
    private long scCount;
    private long volume;

    public long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopImage() {
        return shopImage;
    }

    public long getScCount() {
        return scCount;
    }

    public long getVolume() {
        return volume;
    }
}
