/*
 * A mutable holder for the banner row's list of CircleTabBannerViewBean. The list is null until
 * setBannerList is called and is stored as given.
 */
package com.cyroza.social.circletab.bean;

import java.util.List;

/** The banner row: its pictures. */
public class CircleTabBannerListViewBean extends CircleTabBaseItemViewBean {
    private List<CircleTabBannerViewBean> bannerList;

    public List<CircleTabBannerViewBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<CircleTabBannerViewBean> bannerList) {
        this.bannerList = bannerList;
    }
}
