package com.cyroza.social.circletab.bean;

/** A feed topic's picture: its address, type (video shows the play mark), isOnLine 1 for a full address. */
public class PictureViewBean {
    private String picUrl;
    private String type;
    private int isOnLine;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIsOnLine() {
        return isOnLine;
    }

    public void setIsOnLine(int isOnLine) {
        this.isOnLine = isOnLine;
    }
}
