/*
 * Plain Serializable holder with getters and setters, so it can travel in an Intent extra or
 * Bundle; nothing here checks or fills the fields, which stay null until set.
 */
package com.cyroza.photo.scan.data.bean;

import java.io.Serializable;

/**
 * 扫码登录二维码里的内容：类型、来源和登录秘钥
 */
public class BarcodeLoginEntity implements Serializable {
    private String type;
    private String source;
    private String key;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
