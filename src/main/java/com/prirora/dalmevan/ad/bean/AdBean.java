package com.prirora.dalmevan.ad.bean;

import java.io.Serializable;

/**
 * An ad of the ad SDK: one slot's answer as MXAdDataManger and MXAdsController parse it (the
 * shelves' photo floor CmsFocusPhotoFloor.adBean too). Serializable: AdCache keeps it on disk.
 */
public class AdBean implements Serializable {
    private String slotId;
    private String contentType;
    private int width;
    private int height;
    private String impressionUrl;
    private String clickUrl;
    private String landPage;
    private String resourceType;
    private String resourceUrl;
    private String logLoadTimeUrl;
    /** The end of the ad's validity (ms); 0: no end. */
    private long validEnd;
    /** How long the ad request and the picture request took (ms), for the load-time log. */
    private long reqTime;
    private long picReqTime;

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getImpressionUrl() {
        return impressionUrl;
    }

    public void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getLandPage() {
        return landPage;
    }

    public void setLandPage(String landPage) {
        this.landPage = landPage;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getLogLoadTimeUrl() {
        return logLoadTimeUrl;
    }

    public void setLogLoadTimeUrl(String logLoadTimeUrl) {
        this.logLoadTimeUrl = logLoadTimeUrl;
    }

    public long getValidEnd() {
        return validEnd;
    }

    public void setValidEnd(long validEnd) {
        this.validEnd = validEnd;
    }

    public long getReqTime() {
        return reqTime;
    }

    public void setReqTime(long reqTime) {
        this.reqTime = reqTime;
    }

    public long getPicReqTime() {
        return picReqTime;
    }

    public void setPicReqTime(long picReqTime) {
        this.picReqTime = picReqTime;
    }
}
