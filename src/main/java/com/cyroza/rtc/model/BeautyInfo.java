package com.cyroza.rtc.model;

/**
 * A beauty effect that can be downloaded: its names, thumbnail and package URL, and whether it is
 * the chosen one.
 */
public class BeautyInfo {
    private String englishName;
    private String chineseName;
    private String thumbnailUrl;
    private String androidUrl;
    private boolean selected;

    public String getEnglishName() {
        return englishName;
    }

    public String getChineseName() {
        return chineseName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
