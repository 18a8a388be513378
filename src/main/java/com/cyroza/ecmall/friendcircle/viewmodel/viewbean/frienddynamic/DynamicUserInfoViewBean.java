/*
 * Holds an author row; the translator fills name and header image from the dynamic's user, or
 * empty strings when there is none, and copies createTime from the dynamic.
 */
package com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic;

import android.text.Spannable;

/**
 * A dynamic's author row: face, name, the time it was sent and, for an ad, its text and landing page.
 */
public class DynamicUserInfoViewBean extends DynamicBaseViewBean {
    /**
     * An empty string, not null, when the dynamic has no user; name follows the same rule.
     */
    private String headerImg;
    private String name;
    private Spannable content;
    private boolean adData;
    private String iconLandPage;
    private String showTime;
    /**
     * The raw value copied from the dynamic, not formatted.
     */
    private long createTime;

    public String getHeaderImg() {
        return headerImg;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Spannable getContent() {
        return content;
    }

    public void setContent(Spannable content) {
        this.content = content;
    }

    public boolean isAdData() {
        return adData;
    }

    public void setAdData(boolean adData) {
        this.adData = adData;
    }

    public String getIconLandPage() {
        return iconLandPage;
    }

    public void setIconLandPage(String iconLandPage) {
        this.iconLandPage = iconLandPage;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
