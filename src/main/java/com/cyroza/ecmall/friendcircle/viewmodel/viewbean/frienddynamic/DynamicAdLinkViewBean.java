package com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic;

/**
 * An ad's link row: the page it opens.
 */
public class DynamicAdLinkViewBean extends DynamicBaseViewBean {
    private String landPage;

    public String getLandPage() {
        return landPage;
    }

    public void setLandPage(String landPage) {
        this.landPage = landPage;
    }
}
