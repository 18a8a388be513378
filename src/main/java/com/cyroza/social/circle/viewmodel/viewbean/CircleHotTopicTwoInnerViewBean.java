/*
 * Holds one goods of a topic: the product and shop ids used by a tap, the name, price text,
 * picture address, and the last-in-list flag. The constructor sets them all, and there are no
 * setters.
 */
package com.cyroza.social.circle.viewmodel.viewbean;

/** A goods of a topic. */
public class CircleHotTopicTwoInnerViewBean {
    private String productId;
    private String shopId;
    private String name;
    /**
     * Kept as text, not a number, so it reaches the view exactly as given.
     */
    private String price;
    private String picUrl;
    /**
     * Marks the goods as the last of its topic's list; the code that builds the list sets it, and
     * nothing here computes it.
     */
    private boolean last;

    public CircleHotTopicTwoInnerViewBean(String productId, String shopId, String name, String price, String picUrl, boolean last) {
        this.productId = productId;
        this.shopId = shopId;
        this.name = name;
        this.price = price;
        this.picUrl = picUrl;
        this.last = last;
    }

    public String getProductId() {
        return productId;
    }

    public String getShopId() {
        return shopId;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public boolean isLast() {
        return last;
    }
}
