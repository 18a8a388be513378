package com.cyroza.social.circle.viewmodel.viewbean;

import java.util.List;

/** The circle tab's ad banner: each ad's picture and the address it opens. */
public class CircleAdBannerListViewBean extends CircleTabHomeBaseItemViewBean {
    private List<String> images;
    private List<String> urls;

    public CircleAdBannerListViewBean(List<String> images, List<String> urls) {
        this.images = images;
        this.urls = urls;
    }

    public List<String> getImages() {
        return images;
    }

    public List<String> getUrls() {
        return urls;
    }
}
