package com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic;

/**
 * An ad's picture in the list: its address, its size in pixels and the page it opens.
 */
public class DynamicADImageViewBean extends DynamicBaseViewBean {
    private String thumbnailUrl;
    private int width;
    private int height;
    private String landPage;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getLandPage() {
        return landPage;
    }

    public void setLandPage(String landPage) {
        this.landPage = landPage;
    }
}
