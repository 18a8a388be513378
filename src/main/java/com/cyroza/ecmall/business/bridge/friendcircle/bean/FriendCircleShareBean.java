/*
 * Holds the text and image URLs shared into the friend circle, as a Serializable bean.
 */
package com.cyroza.ecmall.business.bridge.friendcircle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分享到朋友圈中的扩展bean
 */

public class FriendCircleShareBean implements Serializable{
    //分享到朋友圈详情文本
    private String mShareContent;
    //分享到朋友圈扩展图片
    private List<String> mShareUrls;

    public String getShareContent() {
        return mShareContent;
    }

    public void setShareContent(String mShareContent) {
        this.mShareContent = mShareContent;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this bean.
     */
    public List<String> getShareUrls() {
        return mShareUrls;
    }

    public void setShareUrls(List<String> mShareUrls) {
        this.mShareUrls = mShareUrls;
    }


}
