/*
 * The constructor hands the message to BaseViewBean, and each of the three fields is then filled
 * through its setter.
 */
package com.cyroza.im.chat.chat.viewbean;

import com.cyroza.im.model.entity.XMessage;

/** A video message: the local video file, its cover image and its length. */
public class VideoViewBean extends BaseViewBean {

    /**
     * An int with no unit fixed here, and 0 until it is set.
     */
    private int playTime;
    private String localUrl;
    private String imgUrl;

    public VideoViewBean(XMessage message) {
        super(message);
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
