package com.cyroza.im.chat.face.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A sticker set that the server offers: its name and description, its banner, detail, logo and
 * package addresses, the address of its names' list, and whether it is on this device.
 */
public class EntityMsgFace implements Serializable {
    private String id;
    private String name;
    private String description;
    private String bannerUrl;
    private String detailUrl;
    private String logoUrl;
    private String packageUrl;
    private String configUrl;
    private List<String> names;
    private boolean download;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public List<String> getNames() {
        return names;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }
}
