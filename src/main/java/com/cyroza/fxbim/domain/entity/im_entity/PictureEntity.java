package com.cyroza.fxbim.domain.entity.im_entity;

import java.io.Serializable;

/**
 * A picture of a dynamic, topic or reply: its address and its size in pixels.
 */
public class PictureEntity implements Serializable {
    private String url;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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
}
