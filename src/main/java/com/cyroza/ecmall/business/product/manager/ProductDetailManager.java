package com.cyroza.ecmall.business.product.manager;

/**
 * The state of the product detail page that is open: which page it was opened from and whether
 * its video guide is on. The IM video plugin reads it to decide whether to check for meetings.
 */
public class ProductDetailManager {
    private static final ProductDetailManager INSTANCE = new ProductDetailManager();

    private String pageSource;
    private boolean videoEnabled;

    public static ProductDetailManager getInstance() {
        return INSTANCE;
    }

    public String getPageSource() {
        return pageSource;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }
}
