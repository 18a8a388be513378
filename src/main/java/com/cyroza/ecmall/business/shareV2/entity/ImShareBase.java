/*
 * A serializable holder for what a share card shows: a title, body text, a source label and icon,
 * a link, an image and an image tag, with a color string for several of these. Callers fill it
 * through setters or copy it from another instance. getShareImg is the only accessor that changes
 * state: it turns a null or empty image into "" and stores that back, so later reads never see
 * null.
 */
package com.cyroza.ecmall.business.shareV2.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class ImShareBase implements Serializable {
    private String title;
    private String shareContent;
    private String sourceContent;
    private String sourceIcon;
    private String shareContentColor;
    private String sourceContentColor;
    private String shareUrl;
    private String shareImg;
    private String titleColor;
    private String imgTag;
    private String imgTagColor;
    private String imgTagBgColor;

    public ImShareBase() {
    }

    /**
     * Copies all twelve fields through the source's getters, so source must not be null. Because
     * getShareImg normalizes, a source holding a null image gives the copy "", and the source's
     * own field is also set to "" by that call.
     */
    public ImShareBase(ImShareBase source) {
        this.title = source.getTitle();
        this.titleColor = source.getTitleColor();
        this.shareContent = source.getShareContent();
        this.shareContentColor = source.getShareContentColor();
        this.sourceContent = source.getSourceContent();
        this.sourceContentColor = source.getSourceContentColor();
        this.sourceIcon = source.getSourceIcon();
        // getOriginShareUrl returns the field unchanged in this class, so the copy keeps the
        // stored URL as is.
        this.shareUrl = source.getOriginShareUrl();
        this.shareImg = source.getShareImg();
        this.imgTag = source.getImgTag();
        this.imgTagColor = source.getImgTagColor();
        this.imgTagBgColor = source.getImgTagBgColor();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getSourceContent() {
        return sourceContent;
    }

    public void setSourceContent(String sourceContent) {
        this.sourceContent = sourceContent;
    }

    public String getSourceIcon() {
        return sourceIcon;
    }

    public void setSourceIcon(String sourceIcon) {
        this.sourceIcon = sourceIcon;
    }

    public String getShareContentColor() {
        return shareContentColor;
    }

    public void setShareContentColor(String shareContentColor) {
        this.shareContentColor = shareContentColor;
    }

    public String getSourceContentColor() {
        return sourceContentColor;
    }

    public void setSourceContentColor(String sourceContentColor) {
        this.sourceContentColor = sourceContentColor;
    }

    /**
     * Returns the same field as getShareUrl; it is the accessor the copy constructor uses.
     */
    public String getOriginShareUrl() {
        return shareUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Null and empty both become "", written back into the field. For example, after
     * setShareImg(null), getShareImg() returns "" and shareImg stays "" until it is set again.
     */
    public String getShareImg() {
        if (TextUtils.isEmpty(shareImg)) {
            return shareImg = "";
        }
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getImgTag() {
        return imgTag;
    }

    public void setImgTag(String imgTag) {
        this.imgTag = imgTag;
    }

    public String getImgTagColor() {
        return imgTagColor;
    }

    public void setImgTagColor(String imgTagColor) {
        this.imgTagColor = imgTagColor;
    }

    public String getImgTagBgColor() {
        return imgTagBgColor;
    }

    public void setImgTagBgColor(String imgTagBgColor) {
        this.imgTagBgColor = imgTagBgColor;
    }
}
