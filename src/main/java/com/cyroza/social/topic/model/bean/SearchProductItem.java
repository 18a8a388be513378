package com.cyroza.social.topic.model.bean;

/**
 * The goods of a shop item: name, price, main picture, sku and the highest rebate.
 */
public class SearchProductItem {
    private String name;
    private String salePriceString;
    private String mainImage;
    private String skuId;
    private double mostRebate;

    public String getName() {
        return name;
    }

    public String getSalePriceString() {
        return salePriceString;
    }

    public String getMainImage() {
        return mainImage;
    }

    public String getSkuId() {
        return skuId;
    }

    public double getMostRebate() {
        return mostRebate;
    }
}
