/*
 * A picture stored with Realm: an address, a key, and a width and height in pixels, each with a
 * getter and a setter.
 */
package com.cyroza.ecmall.friendcircle.model.bean.remalbean;

import io.realm.RealmObject;

/**
 * A picture of a kept dynamic.
 */
public class PictureRealmObject extends RealmObject {
    /**
     * The fields match those of Components.Picture, so a received picture can be copied across
     * field by field.
     */
    private String url;
    private String key;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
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
