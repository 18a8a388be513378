/*
 * Chat-row data for an image. The URLs, sizes and original flag are filled in by setters after
 * construction, while getExtWidth and getExtHeight read the dimensions from the message's extra
 * JSON. That JSON is parsed once into mObject, and the cached object is shared by both getters.
 */
package com.cyroza.im.chat.chat.viewbean;

import com.cyroza.im.model.entity.XMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageViewBean extends BaseViewBean {

    private String remoteUrl;//网络地址
    private String originalUrl;//原图网络地址
    private String localUrl;//本地路径
    private String thumbnail;//缩略图
    private int size;
    private int imaRelWidth;
    private int imaRelHeight;
    /**
     * Null until the extra text parses successfully; if parsing fails it stays null, so the next
     * call tries to parse again.
     */
    private JSONObject mObject;
    public ImageViewBean(XMessage message) {
        super(message);
    }

    private boolean isOriginal;

    public boolean isOriginal() {
        return isOriginal;
    }

    public void setOriginal(boolean original) {
        isOriginal = original;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getImaRelWidth() {
        return imaRelWidth;
    }

    public void setImaRelWidth(int imaRelWidth) {
        this.imaRelWidth = imaRelWidth;
    }

    public int getImaRelHeight() {
        return imaRelHeight;
    }

    public void setImaRelHeight(int imaRelHeight) {
        this.imaRelHeight = imaRelHeight;
    }

    /**
     * For extra {"width":300} the first call parses, caches the object and returns 300, and later
     * calls read the cache. If the key is missing, getInt throws and is caught, the cached object
     * is asked again, throws again, and 0 is returned.
     */
    public int getExtWidth() {
        if (mObject == null) {
            String extra = getXMessage().getExtra();
            try {
                mObject = new JSONObject(extra);
                return mObject.getInt("width");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // extra could not be parsed
        if (mObject == null) {
            return 0;
        }
        try {
            return mObject.getInt("width");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Works like getExtWidth; if the width was read first, the cached object is used here without
     * parsing again.
     */
    public int getExtHeight() {
        if (mObject == null) {
            String extra = getXMessage().getExtra();
            try {
                mObject = new JSONObject(extra);
                return mObject.getInt("height");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // extra could not be parsed
        if (mObject == null) {
            return 0;
        }
        try {
            return mObject.getInt("height");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
