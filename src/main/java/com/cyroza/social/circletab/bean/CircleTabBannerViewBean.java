/*
 * A mutable bean holding an image address and an ad id, both null until set. It extends
 * AbsHybridPlugin directly rather than CircleTabBaseItemViewBean, so it is an element inside a
 * row, not a row itself.
 */
package com.cyroza.social.circletab.bean;

import com.cyroza.ecmall.core.hybrid.bean.AbsHybridPlugin;

/** One banner picture; an ad carries its ad id. */
public class CircleTabBannerViewBean extends AbsHybridPlugin {
    private String imageUrl;
    /**
     * Stays null for a banner that is not an ad.
     */
    private String adId;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }
}
